/*
 * Shows a small modal progress dialog, and its constructor starts a worker thread that replaces
 * OWLauncher.jar with the release named by OWLauncher.LAST_VERSION, starts the new jar and exits.
 * The thread moves the current jar aside, streams the download into a new OWLauncher.jar while
 * updating the label and progress bar, and if anything fails it removes the partial file, puts the
 * old jar back and disposes the dialog. Because the download starts as soon as the dialog is
 * built, getInstance reuses a single instance, and the failure path clears it so a later call
 * builds a fresh one.
 */
package main.ui.dialog;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import main.OWLauncher;
import main.support.LanguageSupport;
import main.support.LoggerSupport;
import main.support.RessourcesSupport;

public class UpdateDialog extends JDialog
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Instance shared through getInstance.
     */
    private static UpdateDialog dialog = null;
    
    public UpdateDialog()
    {
        super();
        this.setTitle(String.format(LanguageSupport.NEW_VERSION_AVAILABLE, OWLauncher.LAST_VERSION));
        // Undecorated on every system, unlike the other dialogs, so the OWDialogBar added below is
        // always its title bar.
        this.setUndecorated(true);
        this.setLayout(new BorderLayout());
        this.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        this.add(new OWDialogBar(this), BorderLayout.NORTH);
        this.setSize(400, 70);
        this.setModal(true);

        JPanel center = new JPanel()
        {
            private static final long serialVersionUID = 1L;

            @Override
            protected void paintComponent(Graphics g)
            {
                Graphics2D g2d = (Graphics2D) g;
                g2d.drawImage(RessourcesSupport.SETTING, 0, 0, this.getWidth(), this.getHeight(), this);
            };
        };
        center.setLayout(new BorderLayout(5, 5));
        // A single space gives the label a line's height before the first message arrives.
        final JLabel label = new JLabel(" ");
        label.setFont(new Font("Arial", Font.PLAIN, 12));
        center.add(label, BorderLayout.NORTH);
        // The bar runs from 0 to 100 and is filled in as a percentage.
        final JProgressBar bar = new JProgressBar(0, 100);
        bar.setStringPainted(true);
        center.add(bar, BorderLayout.CENTER);

        // Replaces the current jar with the latest release, then restarts the program
        new Thread(new Runnable()
        {
            public void run()
            {
                DataInputStream in = null;
                FileOutputStream out = null;
                try
                {
                    label.setText("Renommage de OWLauncher.jar en OWlauncher.old ...");
                    File owlOld = null;
                    // The current jar is kept under the .old name so the failure path can rename
                    // it back.
                    new File("OWLauncher.jar").renameTo(owlOld = new File("OWLauncher.old"));
                    URL u = new URL("https://downloads.sourceforge.net/project/owtetris/" + OWLauncher.LAST_VERSION + "/OWLauncher.jar");
                    URLConnection uc = u.openConnection();
                    // Held as a double so the progress ratio below divides in floating point.
                    double fileLength = uc.getContentLength();

                    in = new DataInputStream(uc.getInputStream());
                    out = new FileOutputStream("OWLauncher.jar");
                    byte[] buffer = new byte[1024];
                    int l = 0;
                    double totalRead = 0;

                    // Size in kilobytes: for example 2,097,152 bytes shows as 2048.
                    label.setText(new StringBuilder("Téléchargement du fichier (").append((int) fileLength / 1024).append("ko) ...").toString());
                    while ((l = in.read(buffer)) > 0)
                    {
                        totalRead = totalRead + l;
                        out.write(buffer, 0, l);
                        // Example: 512,000 bytes read out of 1,024,000 sets the bar to 50.
                        bar.setValue((int) ((totalRead / fileLength) * 100.0));
                    }

                    // A connection that ends early reads as the end of the file
                    if (totalRead < fileLength) throw new IOException("Téléchargement incomplet");
                    out.flush();
                    out.close();
                    in.close();
                    // Clearing out marks the new jar as complete, so the failure path will not
                    // delete it.
                    out = null;
                    label.setText("Téléchargement OK!");
                    owlOld.delete();
                    label.setText("Suppression de OWLauncher.old ...");
                    Thread.sleep(1000);

                    label.setText("Redémarrage du programme ...");
                    Thread.sleep(1000);
                    try
                    {
                        // The socket is closed before the new process starts, and OWLauncher.exit
                        // runs afterwards even if the launch fails.
                        OWLauncher.SOCKET.close();
                        Runtime.getRuntime().exec("java -jar OWLauncher.jar");
                    }
                    catch (Exception e)
                    {
                        LoggerSupport.error(e.getMessage(), e);
                        JOptionPane.showMessageDialog(null, LanguageSupport.ERROR_FRAME_MSG, LanguageSupport.ERROR_FRAME_TITLE, JOptionPane.ERROR_MESSAGE);
                    }
                    OWLauncher.exit();
                }
                catch (Exception e)
                {
                    // A download that stopped partway leaves part of a jar, deleted so that the old jar can be put back
                    try
                    {
                        if (out != null) out.close();
                        if (in != null) in.close();
                    }
                    catch (Exception ex)
                    {
                    }
                    // out is non-null only after the new file is opened and before the complete
                    // download is closed, so nothing is deleted if the failure came before the
                    // file was created.
                    if (out != null) new File("OWLauncher.jar").delete();
                    new File("OWLauncher.old").renameTo(new File("OWLauncher.jar"));
                    LoggerSupport.error(e.getMessage(), e);
                    JOptionPane.showMessageDialog(null, LanguageSupport.ERROR_FRAME_MSG, LanguageSupport.ERROR_FRAME_TITLE, JOptionPane.ERROR_MESSAGE);
                    // The next click makes a new dialog, which tries again
                    dialog = null;
                    UpdateDialog.this.dispose();
                }
            }
        }).start();

        this.add(center, BorderLayout.CENTER);
    }
    
    @Override
    public void setVisible(boolean visible)
    {
        this.setLocationRelativeTo(OWLauncher.FRAME);
        super.setVisible(visible);
    }
    
    /**
     * Returns the existing dialog or builds a new one, and building one starts the download at
     * once.
     */
    public static UpdateDialog getInstance()
    {
        if(dialog==null)
        {
            dialog = new UpdateDialog();
        }
        return dialog;
    }
}

/*
 * Builds a modal about box with a background image, a read-only styled text pane and a row of
 * three links below it. On Windows the native frame is replaced by an OWDialogBar title bar.
 * generateCenterPanel creates the text and form fields that insertText relies on, so insertText
 * works only after that call. Style changes to form apply only to text inserted after them.
 */
package main.ui.dialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import main.OWLauncher;
import main.core.OWModel;
import main.support.LanguageSupport;
import main.support.LoggerSupport;
import main.support.RessourcesSupport;
import main.ui.utils.JLink;
import main.ui.utils.XPanel;

public class AboutDialog extends JDialog
{
    private static final long serialVersionUID = -9107471674419801942L;
    /**
     * Text pane that insertText appends to, created in generateCenterPanel.
     */
    private JTextPane text;
    /**
     * One attribute set is changed between insertText calls, and each insertion takes whatever
     * attributes it holds at that moment.
     */
    private SimpleAttributeSet form;
   
    public AboutDialog(OWModel model)
    {
        super();
        this.setTitle(LanguageSupport.ABOUT);
        this.setLayout(new BorderLayout());
        // Closing hides the dialog instead of disposing it, so the same instance can be shown
        // again.
        this.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        if(System.getProperty("os.name").startsWith("Win"))
        {
            // setUndecorated has to be called before the dialog is first displayed, which is why
            // it happens here in the constructor.
            this.setUndecorated(true);
            this.add(new OWDialogBar(this), BorderLayout.NORTH);
        }
        this.setSize(640, 480);
        this.setModal(true);
        
        JPanel center = new JPanel()
        {
            private static final long serialVersionUID = 1L;
            
            @Override
            protected void paintComponent(Graphics g)
            {
                Graphics2D g2d = (Graphics2D) g;
                // Draws the background image stretched to the panel's current size on every
                // repaint.
                g2d.drawImage(RessourcesSupport.SETTING, 0, 0, this.getWidth(), this.getHeight(), this);
            };
        };
        center.setBorder(BorderFactory.createRaisedBevelBorder());
        center.setBackground(Color.DARK_GRAY);
        BorderLayout layout;
        // The layout is kept in a local so its gaps can be set after it is installed; the 20 px
        // gaps space the margin labels from the content.
        center.setLayout(layout = new BorderLayout());
        layout.setHgap(20);
        layout.setVgap(20);
        
        // Empty labels act as margins around the content
        center.add(new JLabel(), BorderLayout.WEST);
        center.add(new JLabel(), BorderLayout.EAST);
        center.add(new JLabel(), BorderLayout.NORTH);
        center.add(this.generateCenterPanel(), BorderLayout.CENTER);
        center.add(this.generateSouthPanel(), BorderLayout.SOUTH);
        
        this.add(center, BorderLayout.CENTER);
    }
    
    private JPanel generateSouthPanel()
    {
        XPanel p = new XPanel();
        p.setLayout(new FlowLayout(FlowLayout.CENTER));
        
        JLink l1 = new JLink("sourceforge.net","http://sourceforge.net/projects/owtetris/");
        // All three links use the same RGB (195, 183, 23) foreground.
        l1.setForeground(new Color(195, 183, 23));
        JLink l2 = new JLink("General Public License","http://www.gnu.org/licenses/gpl.html");
        l2.setForeground(new Color(195, 183, 23));
        JLink l3 = new JLink("Release notes","http://owtetris.cvs.sourceforge.net/viewvc/*checkout*/owtetris/OWLauncherProject/release_notes.txt");
        l3.setForeground(new Color(195, 183, 23));
        
        p.add(l1);
        p.add(l2);
        p.add(l3);
        
        return p;
    }

    private JPanel generateCenterPanel()
    {
        XPanel p = new XPanel();
        p.setLayout(new BorderLayout());
        
        this.text = new JTextPane();
        this.form = new SimpleAttributeSet();
        this.text.setOpaque(false);
        this.text.setEditable(false);
        this.text.setFocusable(true);
        p.add(this.text, BorderLayout.CENTER);
        
        // First style is an 18 pt bold blue heading.
        StyleConstants.setForeground(form, new Color(27, 120, 189));
        StyleConstants.setFontSize(form, 18);
        StyleConstants.setBold(form, true);
        this.insertText(new StringBuilder("Open Wow Launcher, ").append(LanguageSupport.ABOUT).toString());
        // An empty string inserts only the newline, which gives a blank line.
        this.insertText("");
        StyleConstants.setForeground(form, Color.WHITE);
        StyleConstants.setFontSize(form, 14);
        StyleConstants.setBold(form, true);
        this.insertText(LanguageSupport.ABOUT_AUTHORS);
        this.insertText("");
        StyleConstants.setForeground(form, Color.LIGHT_GRAY);
        StyleConstants.setFontSize(form, 14);
        // Bold is switched off here and stays off for the rest of the text.
        StyleConstants.setBold(form, false);
        this.insertText(LanguageSupport.ABOUT_TESTERS);
        StyleConstants.setForeground(form, Color.WHITE);
        StyleConstants.setFontSize(form, 10);
        // Italic is never cleared, so both separator lines and the license text come out 10 pt
        // italic white.
        StyleConstants.setItalic(form, true);
        this.insertText("________________________________________________________________________________________");
        this.insertText(LanguageSupport.GPL);
        this.insertText("________________________________________________________________________________________");
        
        return p;
    }
    
    @Override
    public void setVisible(boolean visible)
    {
        // Re-centres over the main frame on every show, so the dialog follows the frame if it has
        // moved.
        this.setLocationRelativeTo(OWLauncher.FRAME);
        super.setVisible(visible);
    }
    
    private void insertText(String t)
    {
        try
        {
            // Appends at the current end of the document and adds a newline, so each call produces
            // its own line; String.valueOf turns a null argument into the text "null".
            this.text.getDocument().insertString(text.getDocument().getLength(), new StringBuilder(String.valueOf(t)).append("\n").toString(), this.form);
        }
        catch (Exception e)
        {
            // A failed insertion is only logged; the dialog still opens with whatever text was
            // inserted.
            LoggerSupport.error(e.getMessage(),e);
        }
    }
}

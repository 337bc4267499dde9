/*
 * Lets the user edit launcher settings stored in OWLauncher.PROP. A General panel covers the check
 * interval, play action, realmlist check and cache deletion, and a Linux panel, added on Linux or
 * in debug mode, holds the two launch commands. Each panel has its own Apply button, which starts
 * disabled, is enabled by typing in that panel's fields or changing a combo or check box, and on
 * press writes the panel's values to PROP, saves them and disables itself again. The check
 * interval goes through model.setCheckTime and is read back from the model, so the stored and
 * shown value is whatever the model holds afterwards.
 */
package main.ui.dialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import main.OWLauncher;
import main.core.OWModel;
import main.support.LanguageSupport;
import main.support.RessourcesSupport;
import main.ui.utils.GBC;
import main.ui.utils.XButton;
import main.ui.utils.XPanel;

public class SettingsDialog extends JDialog implements KeyListener, ActionListener
{
    private static final long serialVersionUID = 5727230981245896438L;
    private JButton applyGeneral;
    private JButton applyLinux;
    private JTextField checkTime;
    private JComboBox playAction;
    private JCheckBox verifyRealmlist;
    private JCheckBox deleteCache;
    private JTextField commandWow;
    private JTextField commandLauncher;
    private OWModel model;
    /**
     * Preferred height of the General panel, set in generateGeneralPanel and used by
     * generateLinuxPanel to place itself underneath; the General panel must therefore be built
     * first.
     */
    private int generalPanelHeight;

    /**
     * These UIManager defaults are global and apply to components created after this class loads,
     * in any window, not only this dialog.
     */
    static
    {
        UIManager.put("TitledBorder.titleColor", Color.WHITE);
        UIManager.put("Label.foreground", Color.WHITE);
        UIManager.put("CheckBox.foreground", Color.WHITE);
        UIManager.put("Label.font", new Font("Arial", Font.PLAIN, 12));
    }

    public SettingsDialog(OWModel model)
    {
        super();
        this.model = model;
        this.setTitle(LanguageSupport.SETTINGS);
        this.setLayout(new BorderLayout());
        this.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        if(System.getProperty("os.name").startsWith("Win"))
        {
            this.setUndecorated(true);
            this.add(new OWDialogBar(this), BorderLayout.NORTH);
        }
        // The size must be set before the panels are built, because both use getWidth() - 40 as
        // their width: 680 - 40 = 640 px, leaving 20 px on each side.
        this.setSize(680, 480);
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
        center.setBorder(BorderFactory.createRaisedBevelBorder());
        center.setBackground(Color.DARK_GRAY);
        
        // Panels are placed with absolute bounds
        center.setLayout(null);
        
        center.add(this.generateGeneralPanel());
        // The Linux panel appears when os.name starts with "Linux" or when OWLauncher.DEBUG is
        // set.
        if(System.getProperty("os.name").startsWith("Linux")||OWLauncher.DEBUG)
            center.add(this.generateLinuxPanel());      
        
        this.add(center, BorderLayout.CENTER);
    }

    @Override
    public void setVisible(boolean visible)
    {
        this.setLocationRelativeTo(OWLauncher.FRAME);
        super.setVisible(visible);
    }

    private XPanel generateLinuxPanel()
    {
        XPanel p = new XPanel();
        p.setLayout(new GridBagLayout());
        TitledBorder border;
        p.setBorder(border = BorderFactory.createTitledBorder(".:| Linux |:."));
        // An empty inner border leaves only the title text of the titled border visible.
        border.setBorder(new EmptyBorder(0, 0, 0, 0));
        border.setTitleFont(new Font("Arial", Font.BOLD, 14));  
        
        this.applyLinux = new XButton(LanguageSupport.APPLY);

        // index is the row passed to each GBC and is incremented after every row, so rows stack
        // from top to bottom.
        int index = 0;
        JLabel commandWowLabel = new JLabel(LanguageSupport.COMMAND_WOW);
        // Starts from the stored commandWow value, with a wine command passed as getKey's second
        // argument.
        this.commandWow = new JTextField(OWLauncher.PROP.getKey("commandWow", "wine Wow.exe -opengl"), 15);
        this.commandWow.addKeyListener(this);
        JLabel commandWowExample = new JLabel(LanguageSupport.COMMAND_WOW_EXAMPLE);
        commandWowExample.setForeground(Color.gray);
        p.add(commandWowLabel, new GBC(0, index).setAnchor(GBC.CENTER).setInsets(10, 0, 0, 0));
        p.add(this.commandWow, new GBC(1, index).setAnchor(GBC.CENTER).setInsets(10, 20, 0, 0));
        p.add(commandWowExample, new GBC(2, index).setAnchor(GBC.CENTER).setInsets(10, 20, 0, 0));
        ++index;

        JLabel commandLauncherLabel = new JLabel(LanguageSupport.COMMAND_LAUNCHER);
        this.commandLauncher = new JTextField(OWLauncher.PROP.getKey("commandLauncher", "wine Launcher.exe -opengl"), 15);
        this.commandLauncher.addKeyListener(this);
        JLabel commandLauncherExample = new JLabel(LanguageSupport.COMMAND_LAUNCHER_EXAMPLE);
        commandLauncherExample.setForeground(Color.gray);
        p.add(commandLauncherLabel, new GBC(0, index).setAnchor(GBC.CENTER).setInsets(10, 0, 0, 0));
        p.add(this.commandLauncher, new GBC(1, index).setAnchor(GBC.CENTER).setInsets(10, 20, 0, 0));
        p.add(commandLauncherExample, new GBC(2, index).setAnchor(GBC.CENTER).setInsets(10, 20, 0, 0));
        ++index;

        // Stays disabled until a key is typed in one of the two command fields.
        this.applyLinux.setEnabled(false);
        this.applyLinux.addActionListener(this);
        p.add(this.applyLinux, new GBC(2, index).setAnchor(GBC.CENTER).setInsets(10, 20, 10, 0));

        // Placed below the general panel
        p.setBounds(20, this.generalPanelHeight + 40, this.getWidth() - 40, p.getPreferredSize().height);
        return p;
    }

    private XPanel generateGeneralPanel()
    {
        XPanel p = new XPanel();
        p.setLayout(new GridBagLayout());
        TitledBorder border;
        p.setBorder(border = BorderFactory.createTitledBorder(LanguageSupport.GENERAL));
        border.setBorder(new EmptyBorder(0, 0, 0, 0));
        border.setTitleFont(new Font("Arial", Font.BOLD, 14));  
        
        this.applyGeneral = new XButton(LanguageSupport.APPLY);

        int index = 0;
        JLabel checkTimeLabel = new JLabel(LanguageSupport.TIME_CHECK);
        // Shows the stored interval, with 20 passed as the second argument to getKey, in a field
        // four columns wide.
        this.checkTime = new JTextField(String.valueOf(OWLauncher.PROP.getKey("checkTime", 20)), 4);
        this.checkTime.addKeyListener(this);
        // The hint is formatted with the model's minimum and maximum check times.
        JLabel checkTimeInfo = new JLabel(String.format(LanguageSupport.TIME_CHECK_INFO, OWModel.MIN_CHECK_TIME, OWModel.MAX_CHECK_TIME));
        checkTimeInfo.setForeground(Color.gray);
        p.add(checkTimeLabel, new GBC(0, index).setAnchor(GBC.CENTER).setInsets(10, 0, 0, 0));
        p.add(this.checkTime, new GBC(1, index).setAnchor(GBC.CENTER).setInsets(10, 20, 0, 0));
        p.add(checkTimeInfo, new GBC(2, index).setAnchor(GBC.CENTER).setInsets(10, 20, 0, 0));
        ++index;

        JLabel playActionLabel = new JLabel(LanguageSupport.PLAY_ACTION);
        this.playAction = new JComboBox<String>(new String[]
        { LanguageSupport.PLAY_ACTION_0, LanguageSupport.PLAY_ACTION_1 });
        // The listener is attached before setSelectedIndex, and setSelectedIndex fires an action
        // event; this is why applyGeneral is disabled again further down.
        this.playAction.addActionListener(this);
        // The stored index must be 0 or 1 for these two items, because JComboBox rejects an
        // out-of-range index with IllegalArgumentException.
        this.playAction.setSelectedIndex(OWLauncher.PROP.getKey("playAction", 0));
        p.add(playActionLabel, new GBC(0, index).setAnchor(GBC.CENTER).setInsets(10, 0, 0, 0));
        p.add(this.playAction, new GBC(1, index).setAnchor(GBC.CENTER).setInsets(10, 20, 0, 0));
        ++index;

        // A line of underscores spanning all three columns acts as a separator.
        p.add(new JLabel("_____________________________________________________________"), new GBC(0, index, 3, 1).setInsets(10).setInsets(0, 0, 0, 0));
        ++index;

        this.verifyRealmlist = new JCheckBox(LanguageSupport.VERIFY_REALM);
        this.verifyRealmlist.setSelected(OWLauncher.PROP.getKey("verifyRealmlist", true));
        this.verifyRealmlist.addActionListener(this);
        this.verifyRealmlist.setOpaque(false);
        p.add(this.verifyRealmlist, new GBC(1, index).setAnchor(GBC.WEST).setInsets(10, 0, 0, 0));
        ++index;

        this.deleteCache = new JCheckBox(LanguageSupport.DELETE_CACHE);
        this.deleteCache.setSelected(OWLauncher.PROP.getKey("deleteCache", true));
        this.deleteCache.addActionListener(this);
        this.deleteCache.setOpaque(false);
        p.add(this.deleteCache, new GBC(1, index).setAnchor(GBC.CENTER).setInsets(10, 0, 0, 0));
        ++index;

        p.add(new JLabel("_____________________________________________________________"), new GBC(0, index, 3, 1).setInsets(10).setInsets(0, 0, 0, 0));
        ++index;

        // Disabled after all initial values are set, which undoes the enabling caused by the combo
        // box's initial selection event.
        this.applyGeneral.setEnabled(false);
        this.applyGeneral.addActionListener(this);
        p.add(this.applyGeneral, new GBC(2, index).setAnchor(GBC.CENTER).setInsets(10, 20, 10, 0));

        // Records the panel's preferred height in generalPanelHeight while setting the bounds, so
        // the Linux panel can be placed below it.
        p.setBounds(20, 20, this.getWidth() - 40, this.generalPanelHeight = p.getPreferredSize().height);
        return p;
    }
    
    public void keyPressed(KeyEvent e)
    {
    }

    public void keyReleased(KeyEvent e)
    {
    }

    /**
     * Enables the Apply button of whichever panel owns the field being typed in.
     */
    public void keyTyped(KeyEvent e)
    {
        if (e.getSource().equals(this.checkTime))
        {
            this.applyGeneral.setEnabled(true);
        }
        else if (e.getSource().equals(this.commandWow) || e.getSource().equals(this.commandLauncher))
        {
            this.applyLinux.setEnabled(true);
        }
    }

    public void actionPerformed(ActionEvent e)
    {
        // Changing any combo or check box enables only the General panel's Apply button.
        if (e.getSource().equals(this.playAction) || e.getSource().equals(this.verifyRealmlist) || e.getSource().equals(this.deleteCache))
        {
            this.applyGeneral.setEnabled(true);
        }
        else if (e.getSource().equals(this.applyGeneral))
        {
            try
            {
                // Input that is not a number leaves the model untouched.
                int time = Integer.parseInt(this.checkTime.getText());
                this.model.setCheckTime(time);
            }
            catch (NumberFormatException e1) {}

            // Shows the model's value again. Example: typing "abc" brings back the previous
            // interval, and a number is replaced by whatever the model kept after setCheckTime.
            this.checkTime.setText(String.valueOf(this.model.getCheckTime()));
            OWLauncher.PROP.setKey("checkTime", String.valueOf(this.model.getCheckTime()));
            // Values are stored as strings: the index 0 or 1 and the booleans as "true" or
            // "false".
            OWLauncher.PROP.setKey("playAction", String.valueOf(this.playAction.getSelectedIndex()));
            OWLauncher.PROP.setKey("verifyRealmlist", String.valueOf(this.verifyRealmlist.isSelected()));
            OWLauncher.PROP.setKey("deleteCache", String.valueOf(this.deleteCache.isSelected()));
            // Saved once, after all four keys are set.
            OWLauncher.PROP.save();
            this.applyGeneral.setEnabled(false);
        }
        else if (e.getSource().equals(this.applyLinux))
        {
            // The commands are stored exactly as typed.
            OWLauncher.PROP.setKey("commandWow", this.commandWow.getText());
            OWLauncher.PROP.setKey("commandLauncher", this.commandLauncher.getText());
            OWLauncher.PROP.save();
            this.applyLinux.setEnabled(false);
        }
    }
}

/*
 * Places an icon with a popup menu in the desktop system tray and turns model and chat events into
 * tray notifications and icon changes. The constructor subscribes to the model, builds the menu
 * and then adds the icon. It also stores itself in a static field that getInstance returns. Menu
 * clicks and icon activation all arrive in actionPerformed, which picks the action by comparing
 * the event source with each stored component. Server state callbacks show balloons, and the game
 * server callback also swaps the icon and records it in lastState, which timeBeforeNextCheck
 * restores after a sync icon.
 */
package main.support;

import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import nordaria.events.IRCEvent;
import nordaria.events.MessageEvent;
import nordaria.listeners.IRCEventListener;

import main.OWLauncher;
import main.core.OWListener;
import main.core.OWModel;
import main.core.OWNews;
import main.ui.CenterPanel;

public class SysTraySupport
 implements OWListener, ActionListener, IRCEventListener
{

    // Attributs
    private SystemTray systemTray;
    private TrayIcon trayIcon;
    private PopupMenu menu;
    private MenuItem showItem;
    private MenuItem playItem;
    private MenuItem settingsItem;
    private MenuItem chatItem;
    private MenuItem aboutItem;
    private MenuItem exitItem;
    /**
     * Lets only the first valid player count produce a population balloon; refreshPlayerCount
     * clears it afterwards.
     */
    private boolean isFirstLoad = true;
    private OWModel model;
    private CenterPanel centerPanel;
    /**
     * Set by the constructor to the newest instance; getInstance returns null until one has been
     * built.
     */
    private static SysTraySupport sts = null;
    /**
     * Icon to put back once a sync ends; it starts as the default icon and changes only when the
     * game server state callback runs.
     */
    private Image lastState = RessourcesSupport.SYSTRAY_ICON;

    /**
     * The listener is registered before the tray icon exists, so a callback arriving during
     * construction finds trayIcon null; the server state, player count and chat callbacks check
     * for that and then do nothing.
     */
    public SysTraySupport (OWModel model, CenterPanel center)
    {
        // Abonnement aux events
        model.addOWListener (this);
        this.model = model;
        this.centerPanel = center;

        // Init popup menu
        initPopMenu ();
        // Init systrayIcon
        initSysTray ();

        sts = this;
        
    }// ---

    /**
     * Builds Show, a separator, Play, Settings, Chat, About, another separator and Exit, in that
     * order; every item reports to this object's actionPerformed.
     */
    private void initPopMenu ()
    {
        menu = new PopupMenu ();
        // Show
        showItem = new MenuItem (LanguageSupport.SHOW);
        showItem.addActionListener (this);
        menu.add (showItem);
        menu.addSeparator ();
        // Play
        playItem = new MenuItem (LanguageSupport.PLAY);
        playItem.addActionListener (this);
        // Settings
        settingsItem = new MenuItem (LanguageSupport.SETTINGS);
        settingsItem.addActionListener (this);
        // Chat
        chatItem = new MenuItem (LanguageSupport.CHAT);
        chatItem.addActionListener (this);
        // About
        aboutItem = new MenuItem (LanguageSupport.ABOUT);
        aboutItem.addActionListener (this);
        // On les ajoute
        menu.add (playItem);
        menu.add (settingsItem);
        menu.add (chatItem);
        menu.add (aboutItem);
        // Exit
        exitItem = new MenuItem (LanguageSupport.EXIT);
        exitItem.addActionListener (this);
        menu.addSeparator ();
        menu.add (exitItem);

    }// ---

    /**
     * Any failure here, such as a platform without tray support or a rejected add, is logged and
     * ends the launcher with status -1.
     */
    private void initSysTray ()
    {
        try
        {
            // Creating icon component
            trayIcon = new TrayIcon (RessourcesSupport.SYSTRAY_ICON,
                                     LanguageSupport.APP_TITLE + " " + OWLauncher.VERSION, menu);
            // Icon activation goes to actionPerformed too, where it reopens the main frame just
            // like Show.
            trayIcon.addActionListener (this);
            // Scales the image to whatever size the tray slot has.
            trayIcon.setImageAutoSize (true);

            // Init system tray
            systemTray = SystemTray.getSystemTray ();
            systemTray.add (trayIcon);

        }
        catch (Exception e)
        {
            LoggerSupport.error (e.getMessage (), e);
            OWLauncher.exit (-1);
        }
    }// ---

    @Override
    public void networkBlockingPort ()
    {
        trayIcon.displayMessage (LanguageSupport.SINGLETON_TITLE,
                                 LanguageSupport.PROXY_BLOCKING_PORT,
                                 TrayIcon.MessageType.ERROR);
    }// ---

    //////////////////////////////////////////////////////
    ////////////// Les events de l'application ///////////
    //////////////////////////////////////////////////////
    @Override
    public void actionPerformed (ActionEvent e)
    {
        // Exit
        if (e.getSource ().equals (exitItem))
        {
            OWLauncher.exit ();
        }
        // Show
        else if (e.getSource ().equals (showItem))
        {
            OWLauncher.FRAME.setVisible (true);
        }
        else if (e.getSource ().equals (trayIcon))
        {
            OWLauncher.FRAME.setVisible (true);
        }
        // Play
        else if (e.getSource ().equals (playItem))
        {
            model.doPlay ();
        }
        // Settings
        else if (e.getSource ().equals (settingsItem))
        {
            centerPanel.getSettingsDialog ().setVisible (true);
        }
        // About
        else if (e.getSource ().equals (aboutItem))
        {
            centerPanel.getAboutDialog ().setVisible (true);
        }
        // Chat
        else if (e.getSource ().equals (chatItem))
        {
            centerPanel.getChatDialog ().setVisible (true);
        }
    }// ---

    /**
     * Fills the placeholder of the port blocking text with the online label and shows it as an
     * error balloon; does nothing before the icon exists.
     */
    public void proxyBlockingPort ()
    {
        if (trayIcon != null)
        {
            trayIcon.displayMessage (LanguageSupport.SINGLETON_TITLE,
                                     String.format (LanguageSupport.
                                    PROXY_BLOCKING_PORT,
                                                    LanguageSupport.ONLINE),
                                     TrayIcon.MessageType.ERROR);
        }
    }// ---

    /**
     * ONLINE gives an info balloon and OFFLINE a warning, both from the same format string; any
     * other state shows nothing.
     */
    @Override
    public void authentificationServerStateToggle (OWModel.ServerState s)
    {
        if (trayIcon != null)
        {
            switch (s)
            {
                case ONLINE:
                    trayIcon.displayMessage (LanguageSupport.SINGLETON_TITLE,
                                             String.format (LanguageSupport.
                                            AUTHEN_SERVER_STATE,
                                                            LanguageSupport.ONLINE),
                                             TrayIcon.MessageType.INFO);
                    break;
                case OFFLINE:
                    trayIcon.displayMessage (LanguageSupport.SINGLETON_TITLE,
                                             String.format (LanguageSupport.
                                            AUTHEN_SERVER_STATE,
                                                            LanguageSupport.OFFLINE),
                                             TrayIcon.MessageType.WARNING);
                    break;
            }
        }
    }// ---

    /**
     * Besides the balloon, switches the icon to the online or offline image.
     */
    @Override
    public void gameServerStateToggle (OWModel.ServerState s)
    {
        if (trayIcon != null)
        {
            switch (s)
            {
                case ONLINE:
                    trayIcon.displayMessage (LanguageSupport.SINGLETON_TITLE,
                                             String.format (LanguageSupport.
                                            GAME_SERVER_STATE,
                                                            LanguageSupport.ONLINE),
                                             TrayIcon.MessageType.INFO);
                    trayIcon.setImage (RessourcesSupport.SYSTRAY_ICON_ONLINE);
                    break;
                case OFFLINE:
                    trayIcon.displayMessage (LanguageSupport.SINGLETON_TITLE,
                                             String.format (LanguageSupport.
                                            GAME_SERVER_STATE,
                                                            LanguageSupport.OFFLINE),
                                             TrayIcon.MessageType.WARNING);
                    trayIcon.setImage (RessourcesSupport.SYSTRAY_ICON_OFFLINE);
                    break;
            }

            // Saved so timeBeforeNextCheck can restore it after the sync icon; for a state outside
            // the two cases this records the current image unchanged.
            lastState = trayIcon.getImage ();
        }
    }// ---

    @Override
    public void webSiteServerStateToggle (OWModel.ServerState s)
    {
        if (trayIcon != null)
        {
            switch (s)
            {
                case ONLINE:
                    trayIcon.displayMessage (LanguageSupport.SINGLETON_TITLE,
                                             String.format (LanguageSupport.
                                            WEB_SITE_SERVER_STATE,
                                                            LanguageSupport.ONLINE),
                                             TrayIcon.MessageType.INFO);
                    break;
                case OFFLINE:
                    trayIcon.displayMessage (LanguageSupport.SINGLETON_TITLE,
                                             String.format (LanguageSupport.
                                            WEB_SITE_SERVER_STATE,
                                                            LanguageSupport.OFFLINE),
                                             TrayIcon.MessageType.WARNING);
                    break;
            }
        }
    }// ---

    /**
     * A count of -1 is ignored and leaves the flag set, so the balloon waits for a real count; for
     * example -1, then 42, then 50 shows a single balloon, for 42.
     */
    @Override
    public void refreshPlayerCount (int i)
    {
        if (i != -1)
        {
            // If the icon does not exist yet, the flag is still cleared below, so that first count
            // is never announced.
            if (trayIcon != null && isFirstLoad)
            {
                trayIcon.displayMessage (LanguageSupport.POPULATION,
                                         String.format (LanguageSupport.
                                        POPULATION_MSG, i),
                                         TrayIcon.MessageType.INFO);
            }
            isFirstLoad = false;
        }
    }// ---

    /**
     * These callbacks need no reaction in the tray and are left empty.
     */
    @Override
    public void version (String version)
    {
    }// ---

    @Override
    public void honnorRate (String rate)
    {
    }

    @Override
    public void xpRate (String rate)
    {
    }

    @Override
    public void newLauncherVersion (String v)
    {
    }// ---

    @Override
    public void playerVersion (String v)
    {
    }// ---

    @Override
    public void newsMessage (OWNews news)
    {
    }

    @Override
    public void newsMessageToggle (OWNews news)
    {
        // Shows a fixed text; the news object is not read.
        trayIcon.displayMessage (LanguageSupport.NEW_NEWS,
                                 LanguageSupport.NEW_NEWS_MORE,
                                 TrayIcon.MessageType.INFO);
    }

    @Override
    public void twitterMessage (String s)
    {
    }

    @Override
    public void twitterMessageToggle (String s)
    {
        // Shows a fixed text; the message string is not read.
        trayIcon.displayMessage (LanguageSupport.NEW_TWITTER,
                                 LanguageSupport.NEW_TWITTER_MORE,
                                 TrayIcon.MessageType.INFO);
    }

    /**
     * Shows the sync icon at 0 and restores lastState when time equals getCheckTime()-1; with a
     * check time of 30, the sync icon is set at 0 and replaced when 29 arrives, while every other
     * value leaves the icon alone.
     */
    @Override
    public void timeBeforeNextCheck (int time)
    {
        if (time == 0)
        {
            trayIcon.setImage (RessourcesSupport.SYSTRAY_ICON_SYNC);
        }else if (time == (model.getCheckTime()-1))
        {
            trayIcon.setImage (lastState);
        }

    }// ---

    /**
     * Returns the most recently constructed instance, or null if none exists yet.
     */
    public static SysTraySupport getInstance ()
    {
        return sts;
    }// ---

    @Override
    public void receiveEvent (IRCEvent e)
    {
        if (trayIcon != null)
        {
            // Only private messages raise a notification; other event types fall through the
            // switch.
            switch (e.getType ())
            {
                case PRIVATE_MESSAGE:
                    MessageEvent pm = (MessageEvent) e;
                    // Info messages are not shown as notifications
                    if (!pm.getMessage ().startsWith ("*#Info#*:"))
                    {
                        // The title is the private chat format filled with the sender's nick, and
                        // the body is the message text as received.
                        trayIcon.displayMessage (String.format (LanguageSupport.
                                                 PRIVATE_CHAT_MESSAGE,
                                                                pm.getNick ()),
                                                 pm.getMessage (),
                                                 TrayIcon.MessageType.INFO);
                    }

                    break;
            }
        }
    }

}// ---

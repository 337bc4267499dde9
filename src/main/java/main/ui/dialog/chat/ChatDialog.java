/*
 * Swing window for an IRC chat: the constructor stacks a user panel over a status panel in the
 * north area and puts a chat panel in the centre. doConnect opens a session under the user panel's
 * nickname and registers this frame, all three panels and the tray support as listeners, so each
 * of them receives the same IRC events. The sending methods share the session and the away flag,
 * and doConnect must run before them, since they use session without a null check. Closing the
 * window disconnects before disposing.
 */
package main.ui.dialog.chat;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.prefs.Preferences;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

import nordaria.Channel;
import nordaria.ConnectionManager;
import nordaria.Profile;
import nordaria.Session;
import nordaria.events.IRCEvent;
import nordaria.listeners.IRCEventListener;

import main.support.LanguageSupport;
import main.support.RessourcesSupport;
import main.support.SysTraySupport;
import main.ui.dialog.chat.panel.ChatPanel;
import main.ui.dialog.chat.panel.StatusPanel;
import main.ui.dialog.chat.panel.UserPanel;

public class ChatDialog extends JFrame implements WindowListener, IRCEventListener
{
	private static final long serialVersionUID = -4740721151796610113L;
	
	
	//PREF
	public static final String CODE = "*#Info#*:";
	/**
	 * Preference node for this class's package, held in a static field, so every instance shares
	 * it.
	 */
	public static Preferences CHAT_PREF = Preferences.userNodeForPackage(ChatDialog.class);
	
	//UI - PANEL
	private UserPanel userPanel;
	private StatusPanel statusPanel;
	
	//API - IRC
	private Session session;
	
	//UI - Others
	private ChatPanel chatPanel;
	
	/**
	 * Changed only by setAway, which flips it after each call; the window starts out not away.
	 */
	private boolean isAway = false;
	
	static
	{
		// Set in a static block, so these defaults are in place before the constructor builds any
		// label; labels created later in the same UI also pick them up.
		UIManager.put("Label.font", new Font("Arial",Font.PLAIN, 10));
		UIManager.put("Label.foreground", Color.WHITE);
	}
	
	public ChatDialog() 
	{
		addWindowListener(this);
		setLayout(new BorderLayout());
		setTitle("OWLauncher Chat");
		setIconImage(RessourcesSupport.CHAT_ICON);
		setMinimumSize(new Dimension(1024, 768));
    	
    	// Closing is left to windowClosing, so the session is closed before the frame is disposed.
    	setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    	
    	getContentPane().setBackground(Color.black);
    	
    	add(generateNorthPanel(), BorderLayout.NORTH);
    	add(chatPanel = new ChatPanel(this), BorderLayout.CENTER);
	}
	
	private JPanel generateNorthPanel()
	{
		JPanel p = new JPanel(new BorderLayout());
		
		p.add(userPanel = new UserPanel(this), BorderLayout.NORTH);
		p.add(statusPanel = new StatusPanel(), BorderLayout.SOUTH);
		
		return p;
	}
	
	@Override
	public void setVisible(boolean b) 
	{
		if (b)
			setLocationRelativeTo(null);
		super.setVisible(b);
	}
	
	public void doConnect()
	{
		// Shows "trying" until receiveEvent gets CONNECT_COMPLETE or CONNECTION_LOST.
		statusPanel.setConnected(StatusPanel.connection_state.trying);
		chatPanel.reinit();
		
    	Profile profile = new Profile(userPanel.getNickname());
    	ConnectionManager manager = new ConnectionManager(profile);
    	session = manager.requestConnection("irc.irc-blog.com");
    	
    	session.setRejoinOnKick(false);
    	session.addIRCEventListener(this);
    	session.addIRCEventListener(userPanel);
    	session.addIRCEventListener(statusPanel);
    	session.addIRCEventListener(chatPanel);
    	session.addIRCEventListener(SysTraySupport.getInstance());
	}
	
	public void doDisconnect()
	{
		try
		{
			// With no session yet, or one already disconnected, nothing is sent.
			if (session != null && session.isConnected())
			{
				session.close(" ");
				session.close(" ");
			}
		}
		catch (Exception e) 
		{}
	}
	
	public void setAway()
	{
		// Toggles away status: the first call sets away with the AFK text, the next clears it.
		if (isAway)
			session.unSetAway();
		else
			session.setAway(LanguageSupport.AFK);
		
		isAway = !isAway;
	}
	
	public void sendRaw(String msg)
	{
		// Drops the first character of the input, so "/JOIN #x" is sent as "JOIN #x".
		session.sayRaw(msg.substring(1));
	}
	
	public void sendMessage(Channel channel, String msg)
	{
		// A null channel or a disconnected session sends nothing.
		if (channel != null && session.isConnected())
		{
			// Any outgoing message clears away status first, and setAway flips isAway back to
			// false.
			if (isAway)
				setAway();
			
			session.sayChannel(channel, msg);
			// Follow the message with the player's info line, tagged with CODE
			session.sayChannel(channel, String.format("%s%s:%s:%s:%s", CODE, userPanel.getRace(), userPanel.getClasse(), userPanel.getLevel(), userPanel.getOS()));
		}
	}
	
	public void sendPrivateMessage(String nick, String msg)
	{
		if (nick != null && session.isConnected())
		{
			if (isAway)
				setAway();
			
			session.sayPrivate(nick, msg);
			// Same info line as for channels: CODE followed by race, class, level and OS joined by
			// colons.
			session.sayPrivate(nick, String.format("%s%s:%s:%s:%s", CODE, userPanel.getRace(), userPanel.getClasse(), userPanel.getLevel(), userPanel.getOS()));
		}
	}
	
	//GETTER - SETTER
	public UserPanel getUserPanel() {
		return userPanel;
	}
	
	public String getNick()
	{
		return userPanel.getNickname();
	}
	
	//WINDOW LISTENER
	public void windowClosing(WindowEvent e) 
	{
		doDisconnect();
		dispose();
	}

	public void windowActivated(WindowEvent e) {}

	public void windowClosed(WindowEvent e) {}

	public void windowDeactivated(WindowEvent e) {}

	public void windowDeiconified(WindowEvent e) {}

	public void windowIconified(WindowEvent e) {}

	public void windowOpened(WindowEvent e) {}

	//MAIN
	public static void main(String[] args) 
	{
		new ChatDialog().setVisible(true);
	}

	//IRC_EVENT
	public void receiveEvent(IRCEvent e) 
	{
		// Only these two event types change the status panel here; the other registered listeners
		// get every event on their own.
		switch (e.getType())
		{
			case CONNECT_COMPLETE: statusPanel.setConnected(StatusPanel.connection_state.connected); break;
			case CONNECTION_LOST: statusPanel.setConnected(StatusPanel.connection_state.disconnected); break;
			default: break;
		}
	}
}

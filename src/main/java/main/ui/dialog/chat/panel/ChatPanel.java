/*
 * Turns IRC events into Swing tabs, each a ChatTab. The information tab created in the constructor
 * is always index 0, channel tabs appear when a join completes, and private tabs open on demand.
 * Events are routed to a tab by comparing its title with a channel name or nick. Messages in the
 * "*#Info#*" format are taken by decode to update per-user fields in every tab rather than being
 * displayed. Styling is done with ANSI escape sequences embedded in the appended text.
 */
package main.ui.dialog.chat.panel;

import java.awt.Component;

import javax.swing.JTabbedPane;

import nordaria.Channel;
import nordaria.events.AwayEvent;
import nordaria.events.CtcpEvent;
import nordaria.events.ErrorEvent;
import nordaria.events.IRCEvent;
import nordaria.events.JoinCompleteEvent;
import nordaria.events.JoinEvent;
import nordaria.events.KickEvent;
import nordaria.events.MessageEvent;
import nordaria.events.MotdEvent;
import nordaria.events.NickChangeEvent;
import nordaria.events.NickInUseEvent;
import nordaria.events.NickListEvent;
import nordaria.events.NoticeEvent;
import nordaria.events.QuitEvent;
import nordaria.events.TopicEvent;
import nordaria.events.dcc.DccEvent;
import nordaria.listeners.IRCEventListener;

import main.ui.dialog.chat.ChatDialog;
import main.ui.dialog.chat.panel.utils.ButtonTabComponent;

/**
 * Contains the different tabs
 */
public class ChatPanel extends JTabbedPane implements IRCEventListener {

	private static final long serialVersionUID = 1855880127436612583L;

	/**
	 *  Information tab
	 */
	private ChatTab informationTab;

	/**
	 * Dialog contains the panel
	 */
	private ChatDialog chatDialog;

	public ChatPanel(ChatDialog chatDialog) {
		this.chatDialog = chatDialog;
		// The information tab has no channel (null) and must stay at index 0: the AWAY loop skips
		// index 0, ERROR and CONNECTION_LOST select index 0, and reinit keeps index 0.
		add("Default", informationTab = new ChatTab(chatDialog, this, null));
	}

	@Override
	public void receiveEvent(IRCEvent e) {

		switch (e.getType()) {
		case TOPIC:
			
			final TopicEvent te = (TopicEvent) e;
			// Topics always go to the information tab, not to the channel's own tab.
			informationTab.append(new StringBuilder("\033[33m").append(te.getTopic()).toString());
			break;
		case PRIVATE_MESSAGE:
			final MessageEvent privateMessageEvent = (MessageEvent) e;
			
			// decode runs first, so a valid info message is never displayed; any other message
			// goes to the tab titled with the sender's nick, which is created if needed.
			if (!decode(privateMessageEvent.getNick(), privateMessageEvent.getMessage())) {
				addPrivateMessage(privateMessageEvent.getNick(), privateMessageEvent.getMessage());
			}
			break;
		case CHANNEL_MESSAGE:
			final MessageEvent messageEvent = (MessageEvent) e;
			if (!decode(messageEvent.getNick(), messageEvent.getMessage())) {
				addChannelMessage(messageEvent.getChannel().getName(), messageEvent.getNick(), messageEvent.getMessage());
			}
			
			break;
		case NOTICE:
			final NoticeEvent noticeEvent = (NoticeEvent) e;
			informationTab.append(new StringBuilder("\033[3m\033[38m").append(noticeEvent.getNoticeMessage()).toString());

			break;
		case MOTD:

			final MotdEvent motd = (MotdEvent) e;

			// MOTD lines go to the tab titled "#openwow"; if no tab has that title,
			// addChannelMessage finds no match and the line is dropped.
			addChannelMessage("#openwow", new StringBuilder("\033[1mLe message du jour: \033[32m")
					.append(motd.getMotdLine()).toString());
			break;
		case QUIT:

			final QuitEvent quitEvent = (QuitEvent) e;

			// removeUserInChannel does not compare tab titles, so each iteration asks every tab to
			// remove the nick.
			for (final Channel channel : quitEvent.getChannelList()) {
				removeUserInChannel(quitEvent.getNick(), channel.getName());
			}

			break;
		case JOIN:

			final JoinEvent joinEvent = (JoinEvent) e;
			addUserInChannel(joinEvent.getNick(), joinEvent.getChannelName());
			addChannelMessage(joinEvent.getChannelName(), new StringBuilder("\033[1m").append(joinEvent.getNick()).append("\033[2m").append(" a rejoint le canal").toString());
			break;
		case NICK_CHANGE:
			final NickChangeEvent nce = (NickChangeEvent) e;
			for (int i = 0; i < getTabCount(); i++) {
				((ChatTab) getComponentAt(i)).changeUserNick(nce.getOldNick(), nce.getNewNick());
			} 
			break;
		case NICK_IN_USE:

			final NickInUseEvent niue = (NickInUseEvent) e;
			informationTab.append(new StringBuilder("\033[1m").append(niue.getInUseNick()).append("\033[2m").append(" est déjà utilisé sur le canal").toString());
			break;
		case EXCEPTION:
			// Any library exception ends the session through the dialog's disconnect.
			chatDialog.doDisconnect();
			break;
		case CONNECT_COMPLETE:
			informationTab.append("\033[1mConnection complete!");
			break;
		case JOIN_COMPLETE:
			final JoinCompleteEvent joinCompleteEvent = (JoinCompleteEvent) e;
			Component temp = null;
			// The channel name becomes the tab title, and later messages find this tab by that
			// title. Enabling it matters because CONNECTION_LOST disables every tab.
			add(joinCompleteEvent.getChannel().getName(), temp = new ChatTab(chatDialog, this, joinCompleteEvent.getChannel()));
			setSelectedComponent(temp);
			temp.setEnabled(true);
			break;
		case KICK_EVENT:
			final KickEvent ke = (KickEvent) e;
			addChannelMessage(ke.getChannel().getName(), new StringBuilder("\033[1m").append(ke.getWho()).append("\033[0m")
					.append(" a été kické par ").append(ke.byWho()).append(" message: ").append(ke.getMessage()).toString());
			// If our own nick is the one kicked, the whole dialog disconnects instead of just
			// removing the user from the tab.
			if (ke.getWho().equals(chatDialog.getNick())) {
				chatDialog.doDisconnect();
			} else {
				removeUserInChannel(ke.getWho(), ke.getChannel().getName());
			}
			break;
		case NICK_LIST_EVENT:
			final NickListEvent nickListEvent = (NickListEvent) e;
			for (String s : nickListEvent.getNicks()) {
				addUserInChannel(s, nickListEvent.getChannel().getName());
			}
			break;
		case AWAY_EVENT:
			final AwayEvent ae = (AwayEvent)e;
			
			// Starts at 1 so the information tab is skipped.
			for (int i = 1; i < getTabCount(); i++) {
				ChatTab tab = (ChatTab) getComponentAt(i);
				
				if (tab.containUser(ae.getNick())) {
					if (ae.isAway()) {
						tab.append(new StringBuilder("\033[1m").append(ae.getNick()).append("\033[2m").append(" est maintenant absent").toString());
					} else {
						tab.append(new StringBuilder("\033[1m").append(ae.getNick()).append("\033[2m").append(" n'est plus absent").toString());
					}
					
					tab.changeAway(ae.getNick(), ae.isAway());
				}
			}
			break;	
		case ERROR:

			final ErrorEvent ee = (ErrorEvent) e;
			informationTab.append(new StringBuilder("\033[31mUne erreur est survenue: ").append(ee.getErrorType()).append(" ").append(ee.getRawEventData()).toString());
			// Selects the information tab so the error is visible.
			setSelectedIndex(0);
			break;
		case CTCP_EVENT:
			final CtcpEvent ctcpe = (CtcpEvent) e;
			System.out.println(ctcpe.getCtcpString());
			break;
			
		case CONNECTION_LOST:
			informationTab.append("\033[1m\033[31mConnection lost!");
			// Tabs stay disabled until they are recreated; a new channel tab or private tab
			// enables itself.
			for (Component c : getComponents()) {
				c.setEnabled(false);
			}
			setSelectedIndex(0);
			break;

		case DCC_EVENT:
			final DccEvent dcce = (DccEvent) e;
			System.out.println(dcce.getDccType());

			break;
		default:
			break;
			}
	}
	
	/**
	 * Handles "*#Info#*:race:classe:level:os" messages; returns true if the message was one.
	 */
	private boolean decode(String nick, String msg) {
		// Example: "*#Info#*:1:2:60:3" splits into 5 parts, giving race 1, classe 2, level 60 and
		// os 3. Parts after the fifth are ignored.
		if (msg.startsWith("*#Info#*:")) {
			String[] tab = msg.split(":");
			if (tab.length < 5) {
				return false;
			}
			
			int race;
			int classe;
			int level;
			int os;
			try {
				race = Integer.parseInt(tab[1]);
				classe = Integer.parseInt(tab[2]);
				level = Integer.parseInt(tab[3]);
				os = Integer.parseInt(tab[4]);
			} catch (NumberFormatException ex) {
				// A non-numeric field makes this return false, so the caller shows the raw message
				// as ordinary text.
				return false;
			}
			
			// Every ChatTab is asked to update the nick; whether a tab knows that nick is left to
			// ChatTab.
			for (Component c : getComponents()) {
				if (c instanceof ChatTab) {
					((ChatTab) c).changeRace(nick, race);
					((ChatTab) c).changeClasse(nick, classe);
					((ChatTab) c).changeLevel(nick, level);
					((ChatTab) c).changeOS(nick, os);
				}
			} 
			return true;
		}
		
		return false;
	}

	private void addPrivateMessage(String nick, String msg) {
		for (int i = 0; i < getTabCount(); i++) {
			// The first tab whose title equals the nick is used, so a channel tab with the same
			// title would also match.
			if (getTitleAt(i).equals(nick)) {
				((ChatTab) getComponentAt(i)).append(nick, msg);
				return;
			}
		}
		
		// The tab is opened without focus so an incoming message does not steal the selection.
		ChatTab ct = addPrivateTab(nick, false);
		ct.append(nick, msg);
	}

	/**
	 * If no tab title matches, the message is silently dropped.
	 */
	private void addChannelMessage(String channel, String msg) {
		for (int i = 0; i < getTabCount(); i++) {
			if (getTitleAt(i).equals(channel)) {
				((ChatTab) getComponentAt(i)).append(msg);
				return;
			}
		}
	}
	
	private void addChannelMessage(String channel, String nick, String msg) {
		for (int i = 0; i < getTabCount(); i++) {
			if (getTitleAt(i).equals(channel)) {
				((ChatTab) getComponentAt(i)).append(nick, msg);
				return;
			}
		}
	}

	/**
	 * The channel argument is not used. A leave message is appended to every tab whose removeUser
	 * reports a removal.
	 */
	private void removeUserInChannel(String nickname, String channel) {
		for (int i = 0; i < getTabCount(); i++) {
			if (((ChatTab) getComponentAt(i)).removeUser(nickname)) {
				((ChatTab) getComponentAt(i)).append(new StringBuilder("\033[1m").append(nickname).append("\033[2m").append(" a quitté le canal").toString());
			}
		}
	}

	private void addUserInChannel(String nickname, String channel) {
		for (int i = 0; i < getTabCount(); i++) {
			if (getTitleAt(i).equals(channel)) {
				((ChatTab) getComponentAt(i)).addUser(nickname);
				return;
			}
		}
	}
	
	public void reinit() {
		// "\033[2J" is the ANSI clear-screen sequence, sent to the information tab.
		informationTab.append("\033[2J");
		// Removing from the last index downward keeps the indices still to be visited valid, and
		// index 0 is never removed.
		for (int i = getTabCount() - 1; i >= 1; i--) {
			remove(i);
		}
	}
	
	public ChatTab addPrivateTab(String nick, boolean focus) {
		ChatTab temp;
		
		 temp= (ChatTab) add(nick, new ChatTabPrivate(chatDialog, this, nick));
		// Both our own nick and the peer are listed as users of the private tab.
		temp.addUser(chatDialog.getNick());
		temp.addUser(nick);
		temp.setEnabled(true);
		
		if (focus) {
			setSelectedComponent(temp);
		}
		
		// add appends, so the last index is the tab just created, and its header is replaced by a
		// ButtonTabComponent.
		setTabComponentAt(getTabCount() -1, new ButtonTabComponent(this));
		
		return temp;
	}
}

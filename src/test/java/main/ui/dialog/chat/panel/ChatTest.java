/*
 * Drives a ChatDialog against a FakeIrc server. Each test starts connected as "me" in #openwow
 * beside bob, with race 3, class 4 and level 50. It then sends and reads raw IRC lines and checks
 * the dialog's tabs, message panes, user tables and labels. Tab 0 holds server news, tab 1 the
 * channel, and later tabs private chats. The helpers find components by type, so they rely on the
 * order in which the dialog adds them.
 */
package main.ui.dialog.chat.panel;

import static main.TestSupport.find;
import static main.TestSupport.onEdt;
import static main.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import main.TestSupport.FakeIrc;
import main.support.LanguageSupport;
import main.ui.dialog.chat.ChatDialog;
import main.ui.dialog.chat.panel.utils.ButtonTabComponent;
import main.ui.dialog.chat.panel.utils.XTextPane;
import main.ui.utils.XButton;

/**
 * The chat window against the server's side of the connection, as "me" in #openwow with bob.
 */
public class ChatTest
{
	/**
	 * The other end of the dialog's connection, fed and read line by line.
	 */
	private FakeIrc server;
	private ChatDialog chat;
	/**
	 * The tab pane inside the dialog; its tab components are ChatTab instances.
	 */
	private ChatPanel tabs;

	@Before
	public void connect() throws Exception
	{
		server = new FakeIrc();
		chat = onEdt(() -> {
			ChatDialog c = new ChatDialog();
			c.setVisible(true);
			UserPanel user = c.getUserPanel();
			JTextField nick = find(user, JTextField.class).get(0);
			nick.setText("me");
			for (KeyListener l : nick.getKeyListeners())
				l.keyReleased(new KeyEvent(nick, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_E, 'e'));
			// The indices 3, 4 and 50 are read back from the preferences and shown as the first
			// three columns of me's row.
			find(user, JComboBox.class).get(0).setSelectedIndex(3);
			find(user, JComboBox.class).get(1).setSelectedIndex(4);
			find(user, JComboBox.class).get(2).setSelectedIndex(50);
			// The first button of the user panel connects and, once connected, disconnects.
			find(user, XButton.class).get(0).doClick();
			return c;
		});
		tabs = find(chat, ChatPanel.class).get(0);
		// Accepts the dialog's connection before the handshake: NICK, welcome and JOIN, then the
		// join echo and the names list.
		server.accept();
		server.expect("NICK me");
		server.send(":srv 001 me :Welcome");
		server.expect("JOIN #openwow");
		server.send(":me!u@h JOIN :#openwow", ":srv 353 me = #openwow :@me bob", ":srv 366 me #openwow :End of NAMES list");
		// Two tabs and two rows mean the channel tab exists and lists me and bob.
		waitFor("the channel's users", () -> tabs.getTabCount() == 2 && table(1).getRowCount() == 2, 5000);
	}

	@After
	public void tearDown() throws Exception
	{
		// The dialog is disposed before the disconnect and the server close.
		onEdt(() -> {
			chat.dispose();
			return null;
		});
		chat.doDisconnect();
		server.close();
	}

	private ChatTab tab(int i)
	{
		return (ChatTab) tabs.getComponentAt(i);
	}

	private JTable table(int i)
	{
		return find(tab(i), JTable.class).get(0);
	}

	private Callable<Boolean> shows(int tab, String text)
	{
		// Returns a check for waitFor or onEdt, so the pane is read when the check is called, not
		// when it is built.
		return () -> find(tab(tab), XTextPane.class).get(0).getText().contains(text);
	}

	private JLabel label(String text)
	{
		// Matches by exact text and fails the test when no label has it.
		for (JLabel l : find(chat, JLabel.class)) if (l.getText().equals(text)) return l;
		throw new AssertionError("no label " + text);
	}

	/**
	 * The table's values of the nick's row, in its column order.
	 */
	private String row(int tab, String nick)
	{
		// Column 3 holds the nick. Columns 0 to 5 are joined with single spaces, as in "3 4 50 me
		// 2 false", and an absent nick gives null.
		JTable table = table(tab);
		for (int r = 0; r < table.getRowCount(); r++)
			if (table.getValueAt(r, 3).equals(nick))
			{
				StringBuilder s = new StringBuilder();
				for (int c = 0; c < 6; c++) s.append(table.getValueAt(r, c)).append(c < 5 ? " " : "");
				return s.toString();
			}
		return null;
	}

	private void send(int tab, String text) throws Exception
	{
		onEdt(() -> {
			tab(tab).messageField.setText(text);
			// Enabled by hand so that the click sends whatever the field holds.
			tab(tab).sendButton.setEnabled(true);
			tab(tab).sendButton.doClick();
			return null;
		});
	}

	@Test
	public void connectingJoinsTheChannelWithTheChosenPlayer() throws Exception
	{
		assertEquals("me", ChatDialog.CHAT_PREF.get("nickname", ""));
		assertEquals(3, ChatDialog.CHAT_PREF.getInt("race", 0));
		assertEquals(4, ChatDialog.CHAT_PREF.getInt("classe", 0));
		assertEquals(50, ChatDialog.CHAT_PREF.getInt("level", 0));
		onEdt(() -> {
			assertEquals("#openwow", tabs.getTitleAt(1));
			// The fifth column follows the info line's last value and the sixth the away state; me
			// sends ":3:4:50:2", while bob has sent none yet and shows zeros.
			assertEquals("3 4 50 me 2 false", row(1, "me"));
			assertEquals("0 0 0 bob 0 false", row(1, "bob"));
			assertEquals(Color.GREEN, label(LanguageSupport.CONNECT).getForeground());
			label(String.format(LanguageSupport.CHAT_USERS, 2));
			find(chat.getUserPanel(), XButton.class).get(0).doClick();
			return null;
		});
		server.expect("QUIT");
		waitFor("the disconnection", () -> label(LanguageSupport.DISCONNECT).getForeground().equals(Color.RED)
				&& find(chat.getUserPanel(), XButton.class).get(0).getText().equals(LanguageSupport.CONNECT), 5000);
	}

	@Test
	public void channelMessagesGoBothWaysWithTheirInfoLine() throws Exception
	{
		// The info line that follows bob's message updates his row to 5 6 70 and 1 instead of
		// showing as text.
		server.send(":bob!u@h PRIVMSG #openwow :salut", ":bob!u@h PRIVMSG #openwow :*#Info#*:5:6:70:1");
		waitFor("bob's message", shows(1, "bob: salut"), 5000);
		waitFor("bob's player", () -> "5 6 70 bob 1 false".equals(row(1, "bob")), 5000);
		assertTrue(!onEdt(shows(1, "*#Info#*")));
		send(1, "bonjour");
		// Each message sent goes out followed by the sender's own info line.
		assertEquals("PRIVMSG #openwow :bonjour", server.expect("PRIVMSG"));
		assertEquals("PRIVMSG #openwow :*#Info#*:3:4:50:2", server.expect("PRIVMSG"));
		assertTrue(onEdt(shows(1, "me: bonjour")));

		// Codes with a list of parameters or none style the text and keep it.
		server.send(":bob!u@h PRIVMSG #openwow :\033[1;31mrouge\033[m fin");
		waitFor("the styled message", shows(1, "bob: rouge fin"), 5000);
	}

	@Test
	public void privateMessagesHaveTheirOwnClosableTabs() throws Exception
	{
		server.send(":bob!u@h PRIVMSG me :psst");
		// A private message to me opens a third tab titled with the sender.
		waitFor("the private tab", () -> tabs.getTabCount() == 3 && tabs.getTitleAt(2).equals("bob"), 5000);
		waitFor("the private message", shows(2, "bob: psst"), 5000);
		// This slash text goes to bob as a plain message, not as a raw command.
		send(2, "/pas une commande");
		assertEquals("PRIVMSG bob :/pas une commande", server.expect("PRIVMSG"));
		assertEquals("PRIVMSG bob :*#Info#*:3:4:50:2", server.expect("PRIVMSG"));

		// With a tab's close button among the tabs, nick and away changes still reach each tab.
		server.send(":bob!u@h NICK :rob", ":srv 301 me rob :parti");
		waitFor("the new nick", () -> row(1, "rob") != null && row(2, "rob") != null, 5000);
		// The 301 reply marks rob as away in the channel table.
		waitFor("rob away", () -> "0 0 0 rob 0 true".equals(row(1, "rob")), 5000);
		onEdt(() -> {
			ButtonTabComponent close = (ButtonTabComponent) tabs.getTabComponentAt(2);
			find(close, JButton.class).get(0).doClick();
			assertEquals(2, tabs.getTabCount());
			// Row 1 is rob; the private message item selects his tab again after it was closed.
			table(1).setRowSelectionInterval(1, 1);
			tab(1).privateMessageItem.doClick();
			assertEquals("rob", tabs.getTitleAt(tabs.getSelectedIndex()));
			find(chat.getUserPanel(), XButton.class).get(0).doClick();
			return null;
		});

		// Connecting again leaves only the first tab, though rob's has a close button.
		server.expect("QUIT");
		waitFor("the disconnection", () -> find(chat.getUserPanel(), XButton.class).get(0).getText().equals(LanguageSupport.CONNECT), 5000);
		onEdt(() -> {
			// The click connects again and leaves a single tab before the server sees the new
			// connection.
			find(chat.getUserPanel(), XButton.class).get(0).doClick();
			assertEquals(1, tabs.getTabCount());
			return null;
		});
		server.accept();
		server.expect("NICK me");
	}

	@Test
	public void slashTextIsARawCommandAndAwayToggles() throws Exception
	{
		send(1, "/NICK moi");
		assertEquals("NICK moi", server.expect("NICK"));
		onEdt(() -> {
			// A right click with no row selected shows no menu.
			table(1).dispatchEvent(new MouseEvent(table(1), MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, true, MouseEvent.BUTTON3));
			assertFalse(tab(1).popMenu.isVisible());
			table(1).setRowSelectionInterval(0, 0);
			// With me's row selected, the away item sends AWAY with the AFK text.
			tab(1).awayItem.doClick();
			return null;
		});
		assertEquals("AWAY :" + LanguageSupport.AFK, server.expect("AWAY"));
		server.send(":srv 306 me :You have been marked as being away");
		// The 306 reply sets me's away column to true.
		waitFor("me away", () -> "3 4 50 me 2 true".equals(row(1, "me")), 5000);
		send(1, "de retour");
		// Sending while away first clears the away state with a bare AWAY, then sends the message.
		assertEquals("AWAY", server.expect("AWAY"));
		assertEquals("PRIVMSG #openwow :de retour", server.expect("PRIVMSG"));
	}

	@Test
	public void theServersNewsShowInTheTabs() throws Exception
	{
		// One batch of lines; each check below waits for its own result in the tab it names.
		server.send(":carol!u@h JOIN :#openwow", ":srv 332 me #openwow :Le sujet", ":srv NOTICE me :Une notice",
				":srv 372 me :- Bienvenue ici", ":srv 421 me FOO :Unknown command", ":srv 433 * bob :Nickname already in use",
				":me!u@h KICK #openwow carol :dehors", ":bob!u@h QUIT :bye");
		waitFor("carol's join", shows(1, "carol a rejoint le canal"), 5000);
		waitFor("the topic", shows(0, "Le sujet"), 5000);
		waitFor("the notice", shows(0, "Une notice"), 5000);
		waitFor("the message of the day", shows(1, "Le message du jour: - Bienvenue ici"), 5000);
		waitFor("the error", shows(0, "421 me FOO"), 5000);
		// The 433 reply names the nick that is taken, bob here.
		waitFor("the nick in use", shows(0, "bob est déjà utilisé"), 5000);
		waitFor("the kick", shows(1, "carol a été kické par me message: dehors"), 5000);
		// The kick removed carol and the quit removed bob from the table.
		waitFor("bob's quit", () -> row(1, "bob") == null && row(1, "carol") == null, 5000);
		// Dropping the connection must print its loss in tab 0 and turn the status label red.
		server.drop();
		waitFor("the lost connection", shows(0, "Connection lost!"), 5000);
		waitFor("the disconnected state", () -> label(LanguageSupport.DISCONNECT).getForeground().equals(Color.RED), 5000);
	}
}

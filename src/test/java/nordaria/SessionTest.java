package nordaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;

import main.TestSupport.FakeIrc;
import nordaria.events.AwayEvent;
import nordaria.events.ConnectionCompleteEvent;
import nordaria.events.CtcpEvent;
import nordaria.events.ErrorEvent;
import nordaria.events.IRCEvent;
import nordaria.events.IRCEvent.Type;
import nordaria.events.JoinCompleteEvent;
import nordaria.events.KickEvent;
import nordaria.events.MessageEvent;
import nordaria.events.NickListEvent;
import nordaria.events.QuitEvent;
import nordaria.events.dcc.DccEvent;

public class SessionTest
{
	private final List<IRCEvent> events = new CopyOnWriteArrayList<IRCEvent>();
	private FakeIrc server;
	private Session session;

	@After
	public void tearDown() throws Exception
	{
		if (session != null) session.close("bye");
		if (server != null) server.close();
	}

	private IRCEvent next(Type type) throws Exception
	{
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end)
		{
			for (IRCEvent e : events)
				if (e.getType() == type)
				{
					events.remove(e);
					return e;
				}
			Thread.sleep(20);
		}
		throw new AssertionError("no " + type + " event");
	}

	/**
	 * Connects as "me"; a null listener and one that throws sit before the one that records.
	 */
	private void connect() throws Exception
	{
		server = new FakeIrc();
		session = new ConnectionManager(new Profile("me")).requestConnection("127.0.0.1");
		session.addIRCEventListener(null);
		session.addIRCEventListener(e -> { throw new IllegalStateException("listener failure"); });
		session.addIRCEventListener(events::add);
		server.accept();
		server.expect("NICK me");
		server.expect("USER me ");
		server.send(":srv 001 me :Welcome");
		assertTrue(next(Type.CONNECT_COMPLETE) instanceof ConnectionCompleteEvent);
		assertTrue(session.isConnected());
	}

	@Test
	public void aConnectionThatCannotBeMadeIsLost() throws Exception
	{
		session = new ConnectionManager(new Profile("me")).requestConnection("127.0.0.1");
		session.addIRCEventListener(events::add);
		next(Type.CONNECTION_LOST);
		assertFalse(session.isConnected());
	}

	@Test
	public void pingIsAnsweredAndCloseQuitsOnce() throws Exception
	{
		connect();
		server.send("PING :token1");
		assertEquals("PONG :token1", server.expect("PONG"));
		session.close("a plus");
		session.close("a plus");
		assertEquals("QUIT :a plus", server.expect("QUIT"));
		next(Type.CONNECTION_LOST);
		assertFalse(session.isConnected());
		Thread.sleep(300);
		for (IRCEvent e : events) assertFalse(e.getType() == Type.CONNECTION_LOST);
	}

	@Test
	public void theSessionFollowsWhoIsInItsChannels() throws Exception
	{
		connect();
		server.send(":me!u@h JOIN :#c");
		Channel channel = ((JoinCompleteEvent) next(Type.JOIN_COMPLETE)).getChannel();
		assertEquals("#c", channel.getName());
		server.send(":srv 353 me = #c :@me +bob", ":srv 353 me = #c :carol", ":srv 366 me #c :End of NAMES list");
		NickListEvent names = (NickListEvent) next(Type.NICK_LIST_EVENT);
		assertEquals(Arrays.asList("me", "bob", "carol"), names.getNicks());
		server.send(":carol!u@h NICK :dave", ":bob!u@h QUIT :bye", ":dave!u@h QUIT :bye", ":bob!u@h QUIT :again");
		next(Type.NICK_CHANGE);
		assertEquals(Arrays.asList(channel), ((QuitEvent) next(Type.QUIT)).getChannelList());
		assertEquals("dave", ((QuitEvent) next(Type.QUIT)).getNick());
		assertTrue(((QuitEvent) next(Type.QUIT)).getChannelList().isEmpty());
	}

	@Test
	public void aKickRejoinsOnlyWhenAsked() throws Exception
	{
		connect();
		server.send(":me!u@h JOIN #c", ":op!u@h KICK #c me :dehors");
		KickEvent kick = (KickEvent) next(Type.KICK_EVENT);
		assertEquals("op", kick.byWho());
		assertEquals("dehors", kick.getMessage());
		assertEquals("JOIN #c", server.expect("JOIN"));
		session.setRejoinOnKick(false);
		server.send(":op!u@h KICK #c me :encore", "PING :after");
		assertEquals("PONG :after", server.expect(""));
	}

	@Test
	public void eachLineBecomesItsEvent() throws Exception
	{
		connect();
		server.send(":bob!u@h PRIVMSG #c :salut", ":bob!u@h PRIVMSG me :psst",
				":bob!u@h PRIVMSG me :\u0001VERSION\u0001", ":bob!u@h PRIVMSG me :\u0001DCC SEND f 1 2 3\u0001",
				":srv 421 me FOO :Unknown command", "ERROR :Closing link", ":srv 306 me :away", ":srv 301 me bob :parti");
		MessageEvent channel = (MessageEvent) next(Type.CHANNEL_MESSAGE);
		assertEquals("#c", channel.getChannel().getName());
		assertEquals("salut", channel.getMessage());
		assertEquals("bob", ((MessageEvent) next(Type.PRIVATE_MESSAGE)).getNick());
		assertEquals("VERSION", ((CtcpEvent) next(Type.CTCP_EVENT)).getCtcpString());
		assertEquals("SEND", ((DccEvent) next(Type.DCC_EVENT)).getDccType());
		assertEquals(ErrorEvent.ErrorType.NUMERIC_ERROR, ((ErrorEvent) next(Type.ERROR)).getErrorType());
		assertEquals(ErrorEvent.ErrorType.SERVER_ERROR, ((ErrorEvent) next(Type.ERROR)).getErrorType());
		AwayEvent own = (AwayEvent) next(Type.AWAY_EVENT);
		assertEquals("me", own.getNick());
		assertTrue(own.isAway());
		assertEquals("bob", ((AwayEvent) next(Type.AWAY_EVENT)).getNick());
	}
}

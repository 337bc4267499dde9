package nordaria;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import nordaria.events.IRCEvent;
import nordaria.events.impl.IRCEventImpl;
import nordaria.listeners.IRCEventListener;
import nordaria.parsers.InternalEventParser;

/**
 * One connection to an IRC server. Its thread connects, registers the profile's nick, then reads
 * the server's lines, turns each into an event and hands it to every listener in turn.
 */
public class Session implements Runnable
{
	/**
	 * The thread waits this long before connecting, so the requester has added its listeners when
	 * the first event, even a failed connection, is handed on.
	 */
	private static final long START_DELAY = 200;

	private final String hostName;
	private final int port;
	private final List<IRCEventListener> listeners = new CopyOnWriteArrayList<IRCEventListener>();
	private final Map<String, Channel> channels = new ConcurrentHashMap<String, Channel>();
	private final InternalEventParser internalParser = new InternalEventHandler(this);
	/**
	 * Starts as the profile's nick, then follows the welcome reply and later NICK changes made on
	 * the read thread.
	 */
	private volatile String nick;
	/**
	 * Rejoining after a kick is on until it is set off.
	 */
	private volatile boolean rejoinOnKick = true;
	/**
	 * Written under the lock but read without it through isConnected.
	 */
	private volatile boolean connected;
	private Socket socket;
	private Writer writer;

	Session(Profile profile, String hostName, int port)
	{
		this.nick = profile.getNick();
		this.hostName = hostName;
		this.port = port;
	}

	void start()
	{
		Thread thread = new Thread(this, "IRC " + hostName);
		// A daemon thread, so an open session does not keep the program running.
		thread.setDaemon(true);
		thread.start();
	}

	public void run()
	{
		// Stays empty when the server ends the stream normally.
		String reason = "";
		try
		{
			Thread.sleep(START_DELAY);
			Socket s = new Socket();
			s.connect(new InetSocketAddress(hostName, port));
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
			// The socket, writer and flag are set together under the same lock used by sayRaw and
			// close.
			synchronized (this)
			{
				socket = s;
				writer = new OutputStreamWriter(s.getOutputStream(), "UTF-8");
				connected = true;
			}
			// Registration sends NICK first, then USER with the nick as both user name and real
			// name.
			sayRaw("NICK " + nick);
			sayRaw("USER " + nick + " 0 * :" + nick);
			String line;
			// readLine returns null when the server closes; a socket closed by close throws
			// instead, and either way the loop ends.
			while ((line = in.readLine()) != null)
			{
				// Each line passes through the internal handler first, so listeners see the
				// session already updated.
				dispatch(internalParser.receiveEvent(IRCEventFactory.createEvent(new EventToken(line), this)));
			}
		}
		catch (Exception e)
		{
			// A null message becomes the text "null".
			reason = String.valueOf(e.getMessage());
		}
		// Reached after a normal end and after any caught exception, including a failed connect,
		// so listeners get a CONNECTION_LOST.
		synchronized (this)
		{
			connected = false;
			try
			{
				if (socket != null) socket.close();
			}
			catch (Exception e)
			{
			}
		}
		// The event's raw data carries the reason text.
		dispatch(new IRCEventImpl(reason, this, IRCEvent.Type.CONNECTION_LOST));
	}

	/**
	 * A listener that throws does not keep the event from the listeners after it.
	 */
	private void dispatch(IRCEvent event)
	{
		// A listener added during a dispatch gets only the following events.
		for (IRCEventListener listener : listeners)
		{
			try
			{
				listener.receiveEvent(event);
			}
			catch (RuntimeException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * A null listener is ignored.
	 */
	public void addIRCEventListener(IRCEventListener listener)
	{
		if (listener != null) listeners.add(listener);
	}

	public boolean isConnected()
	{
		return connected;
	}

	public String getConnectedHostName()
	{
		return hostName;
	}

	/**
	 * When true, a kick out of a channel joins it again.
	 */
	public void setRejoinOnKick(boolean rejoinOnKick)
	{
		this.rejoinOnKick = rejoinOnKick;
	}

	boolean isRejoinOnKick()
	{
		return rejoinOnKick;
	}

	/**
	 * Sends one line as it is; nothing is sent while the session is not connected.
	 */
	public synchronized void sayRaw(String line)
	{
		// Lines given before the connection is made, or after close, are dropped without notice.
		if (!connected) return;
		try
		{
			// Each IRC line ends with CR LF.
			writer.write(line + "\r\n");
			writer.flush();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void sayChannel(Channel channel, String message)
	{
		sayRaw("PRIVMSG " + channel.getName() + " :" + message);
	}

	public void sayPrivate(String nick, String message)
	{
		sayRaw("PRIVMSG " + nick + " :" + message);
	}

	public void join(String channelName)
	{
		sayRaw("JOIN " + channelName);
	}

	public void setAway(String message)
	{
		sayRaw("AWAY :" + message);
	}

	public void unSetAway()
	{
		sayRaw("AWAY");
	}

	/**
	 * Leaves the server with the message and ends the connection; the listeners then get
	 * CONNECTION_LOST. Calling it again does nothing.
	 */
	public synchronized void close(String quitMessage)
	{
		if (!connected) return;
		sayRaw("QUIT :" + quitMessage);
		// The flag is cleared first, so a second call returns at once; the read thread's readLine
		// then fails, and it sends CONNECTION_LOST.
		connected = false;
		try
		{
			socket.close();
		}
		catch (Exception e)
		{
		}
	}

	String getNick()
	{
		return nick;
	}

	void setNick(String nick)
	{
		this.nick = nick;
	}

	Channel getChannel(String name)
	{
		// Channel names are keyed in lower case, so "#Chan" and "#chan" are the same channel.
		return channels.get(name.toLowerCase());
	}

	void addChannel(Channel channel)
	{
		channels.put(channel.getName().toLowerCase(), channel);
	}

	void removeChannel(String name)
	{
		channels.remove(name.toLowerCase());
	}

	/**
	 * The session's channels the nick is in.
	 */
	List<Channel> getChannelsOf(String nick)
	{
		// A new list is built on each call.
		List<Channel> list = new ArrayList<Channel>();
		for (Channel channel : channels.values())
			if (channel.getNicks().contains(nick)) list.add(channel);
		return list;
	}
}

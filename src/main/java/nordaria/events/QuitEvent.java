package nordaria.events;

import java.util.List;

import nordaria.Channel;
import nordaria.Session;
import nordaria.events.impl.IRCEventImpl;

/**
 * A nick left the server; it was in the listed channels of the session.
 */
public class QuitEvent extends IRCEventImpl
{
	private final String nick;
	private final List<Channel> channelList;

	/**
	 * A quit line names no channel, so channelList holds the session's channels where the nick
	 * was.
	 */
	public QuitEvent(String rawEventData, Session session, String nick, List<Channel> channelList)
	{
		super(rawEventData, session, Type.QUIT);
		this.nick = nick;
		this.channelList = channelList;
	}

	public String getNick()
	{
		return nick;
	}

	public List<Channel> getChannelList()
	{
		return channelList;
	}
}

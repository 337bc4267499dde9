package nordaria.events;

import java.util.List;

import nordaria.Channel;
import nordaria.Session;
import nordaria.events.impl.IRCEventImpl;

/**
 * The nicks in a channel, sent by the server once its list ends.
 */
public class NickListEvent extends IRCEventImpl
{
	private final Channel channel;
	private final List<String> nicks;

	/**
	 * The list is the whole set of nicks the server named for the channel, given once its list has
	 * ended.
	 */
	public NickListEvent(String rawEventData, Session session, Channel channel, List<String> nicks)
	{
		super(rawEventData, session, Type.NICK_LIST_EVENT);
		this.channel = channel;
		this.nicks = nicks;
	}

	public Channel getChannel()
	{
		return channel;
	}

	public List<String> getNicks()
	{
		return nicks;
	}
}

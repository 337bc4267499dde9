/*
 * Records that the session's own join went through, carrying the joined Channel object rather than
 * only its name, under JOIN_COMPLETE.
 */
package nordaria.events;

import nordaria.Channel;
import nordaria.Session;
import nordaria.events.impl.IRCEventImpl;

/**
 * The session itself joined a channel.
 */
public class JoinCompleteEvent extends IRCEventImpl
{
	private final Channel channel;

	public JoinCompleteEvent(String rawEventData, Session session, Channel channel)
	{
		super(rawEventData, session, Type.JOIN_COMPLETE);
		this.channel = channel;
	}

	public Channel getChannel()
	{
		return channel;
	}
}

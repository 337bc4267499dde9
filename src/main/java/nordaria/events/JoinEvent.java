/*
 * Records another nick entering one of the session's channels, typed JOIN; unlike
 * JoinCompleteEvent it keeps only the channel's name as a string, not a Channel.
 */
package nordaria.events;

import nordaria.Session;
import nordaria.events.impl.IRCEventImpl;

/**
 * Another nick joined one of the session's channels.
 */
public class JoinEvent extends IRCEventImpl
{
	private final String nick;
	private final String channelName;

	public JoinEvent(String rawEventData, Session session, String nick, String channelName)
	{
		super(rawEventData, session, Type.JOIN);
		this.nick = nick;
		this.channelName = channelName;
	}

	public String getNick()
	{
		return nick;
	}

	public String getChannelName()
	{
		return channelName;
	}
}

/*
 * Records a kick from one of the session's channels, typed KICK_EVENT: the Channel, the kicked
 * nick, the kicking nick and the kick's message, all set once at construction.
 */
package nordaria.events;

import nordaria.Channel;
import nordaria.Session;
import nordaria.events.impl.IRCEventImpl;

/**
 * A nick was kicked out of one of the session's channels.
 */
public class KickEvent extends IRCEventImpl
{
	private final Channel channel;
	private final String who;
	private final String byWho;
	private final String message;

	public KickEvent(String rawEventData, Session session, Channel channel, String who, String byWho, String message)
	{
		super(rawEventData, session, Type.KICK_EVENT);
		this.channel = channel;
		this.who = who;
		this.byWho = byWho;
		this.message = message;
	}

	public Channel getChannel()
	{
		return channel;
	}

	public String getWho()
	{
		return who;
	}

	/**
	 * Unlike the other getters this one has no get prefix, so callers read the kicker's nick
	 * through byWho().
	 */
	public String byWho()
	{
		return byWho;
	}

	public String getMessage()
	{
		return message;
	}
}

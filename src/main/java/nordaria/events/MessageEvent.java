package nordaria.events;

import nordaria.Channel;
import nordaria.Session;
import nordaria.events.impl.IRCEventImpl;

/**
 * A message sent to a channel (CHANNEL_MESSAGE) or to the session's nick (PRIVATE_MESSAGE).
 */
public class MessageEvent extends IRCEventImpl
{
	private final String nick;
	private final String message;
	private final Channel channel;

	/**
	 * The type is CHANNEL_MESSAGE or PRIVATE_MESSAGE; for a private message the channel is null,
	 * so check before use.
	 */
	public MessageEvent(String rawEventData, Session session, Type type, String nick, String message, Channel channel)
	{
		super(rawEventData, session, type);
		this.nick = nick;
		this.message = message;
		this.channel = channel;
	}

	public String getNick()
	{
		return nick;
	}

	public String getMessage()
	{
		return message;
	}

	/**
	 * Null for a private message.
	 */
	public Channel getChannel()
	{
		return channel;
	}
}

package nordaria.events;

import nordaria.Session;
import nordaria.events.impl.IRCEventImpl;

/**
 * A nick is away or back: the session's own, as the server confirms it, or another's, as the
 * server answers a message to it.
 */
public class AwayEvent extends IRCEventImpl
{
	private final String nick;
	private final boolean away;

	public AwayEvent(String rawEventData, Session session, String nick, boolean away)
	{
		super(rawEventData, session, Type.AWAY_EVENT);
		this.nick = nick;
		this.away = away;
	}

	public String getNick()
	{
		return nick;
	}

	/**
	 * True while the nick is away, false once it is back; the same type carries both.
	 */
	public boolean isAway()
	{
		return away;
	}
}

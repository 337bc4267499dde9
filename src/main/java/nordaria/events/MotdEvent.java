package nordaria.events;

import nordaria.Session;
import nordaria.events.impl.IRCEventImpl;

/**
 * One line of the server's message of the day.
 */
public class MotdEvent extends IRCEventImpl
{
	private final String motdLine;

	/**
	 * One event per line, so a listener sees the message of the day in pieces.
	 */
	public MotdEvent(String rawEventData, Session session, String motdLine)
	{
		super(rawEventData, session, Type.MOTD);
		this.motdLine = motdLine;
	}

	public String getMotdLine()
	{
		return motdLine;
	}
}

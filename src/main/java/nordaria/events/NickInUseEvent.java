package nordaria.events;

import nordaria.Session;
import nordaria.events.impl.IRCEventImpl;

/**
 * The server refused a nick that another user holds.
 */
public class NickInUseEvent extends IRCEventImpl
{
	private final String inUseNick;

	/**
	 * inUseNick is the nick refused, so a listener may try another.
	 */
	public NickInUseEvent(String rawEventData, Session session, String inUseNick)
	{
		super(rawEventData, session, Type.NICK_IN_USE);
		this.inUseNick = inUseNick;
	}

	public String getInUseNick()
	{
		return inUseNick;
	}
}

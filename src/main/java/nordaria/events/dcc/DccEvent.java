package nordaria.events.dcc;

import nordaria.Session;
import nordaria.events.impl.IRCEventImpl;

/**
 * A CTCP DCC request; the type is its first word, such as SEND or CHAT.
 */
public class DccEvent extends IRCEventImpl
{
	private final String dccType;

	/**
	 * dccType is the request's first word; the rest stays only in the raw line.
	 */
	public DccEvent(String rawEventData, Session session, String dccType)
	{
		super(rawEventData, session, Type.DCC_EVENT);
		this.dccType = dccType;
	}

	public String getDccType()
	{
		return dccType;
	}
}

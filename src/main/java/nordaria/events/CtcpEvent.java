/*
 * Holds a CTCP request's text beside the raw line and session, tagged CTCP_EVENT so listeners can
 * tell it apart by type.
 */
package nordaria.events;

import nordaria.Session;
import nordaria.events.impl.IRCEventImpl;

/**
 * A client-to-client request: a message wrapped in \001 characters.
 */
public class CtcpEvent extends IRCEventImpl
{
	private final String ctcpString;

	public CtcpEvent(String rawEventData, Session session, String ctcpString)
	{
		super(rawEventData, session, Type.CTCP_EVENT);
		this.ctcpString = ctcpString;
	}

	public String getCtcpString()
	{
		return ctcpString;
	}
}

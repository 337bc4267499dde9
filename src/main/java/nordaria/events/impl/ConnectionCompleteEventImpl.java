package nordaria.events.impl;

import nordaria.Session;
import nordaria.events.ConnectionCompleteEvent;

/**
 * Keeps only what IRCEventImpl holds, always with type CONNECT_COMPLETE; its extra constructor
 * arguments are dropped.
 */
public class ConnectionCompleteEventImpl extends IRCEventImpl implements ConnectionCompleteEvent
{
	/**
	 * The prefix names the server that answered and hostName the one connected to; neither is
	 * read by any listener.
	 */
	public ConnectionCompleteEventImpl(String rawEventData, String prefix, Session session, String hostName)
	{
		super(rawEventData, session, Type.CONNECT_COMPLETE);
	}
}

/*
 * Builds a ConnectionCompleteEvent from the token's data and prefix, plus the given event's
 * session and that session's connected host name.
 */
package nordaria.parsers;

import nordaria.EventToken;
import nordaria.events.ConnectionCompleteEvent;
import nordaria.events.IRCEvent;
import nordaria.events.impl.ConnectionCompleteEventImpl;

/**
 * Parses ConnectionCompleteEvent
 */
public class ConnectionCompleteParser implements CommandParser
{
	public ConnectionCompleteEvent createEvent(EventToken token,IRCEvent event)
	{
		return new ConnectionCompleteEventImpl(token.data(),token.prefix(),event.getSession(),event.getSession().getConnectedHostName());
	}

}

/*
 * Maps one IRCEvent to the IRCEvent that receiveEvent returns.
 */
package nordaria.parsers;

import nordaria.events.IRCEvent;

public interface InternalEventParser
{
	IRCEvent receiveEvent(IRCEvent event);
}

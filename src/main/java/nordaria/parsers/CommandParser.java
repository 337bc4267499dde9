package nordaria.parsers;

import nordaria.EventToken;
import nordaria.events.IRCEvent;

/**
 * CommandParsers are one-to-one with numericd/command
 * responsible for parsing and creating an
 * IRCEvent onto an IRCEventFactory's queue
 * They do _NOT_ dispatch the event to IRCListeners
 */
public interface CommandParser 
{
	/**
	 * 
	 * @param token the EventToken associated with this event
	 * @param impl  the IRCEvent implementation created for this event
	 * @return a (hopefully) fully populated IRCEvent
	 */
	IRCEvent createEvent(EventToken token,IRCEvent impl);
	
}

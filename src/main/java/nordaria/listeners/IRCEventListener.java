package nordaria.listeners;

import nordaria.events.IRCEvent;

/**
 * Generic interface for realizing IRCEvent observervations
 */
public interface IRCEventListener 
{
	/**
	 * Called once per dispatched event; implementations receive every event type and must filter
	 * themselves.
	 */
	void receiveEvent(IRCEvent event);
}

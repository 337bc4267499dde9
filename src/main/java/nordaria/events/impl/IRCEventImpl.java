package nordaria.events.impl;

import nordaria.Session;
import nordaria.events.IRCEvent;

/**
 * Holds what every event carries; the events of other types extend it.
 */
public class IRCEventImpl implements IRCEvent
{
	private final String rawEventData;
	private final Session session;
	private final Type type;

	/**
	 * Subclasses pass their own fixed type; MessageEvent passes its caller's, so one class serves
	 * two types.
	 */
	public IRCEventImpl(String rawEventData, Session session, Type type)
	{
		this.rawEventData = rawEventData;
		this.session = session;
		this.type = type;
	}

	public Type getType()
	{
		return type;
	}

	public Session getSession()
	{
		return session;
	}

	public String getRawEventData()
	{
		return rawEventData;
	}
}

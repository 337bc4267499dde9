package nordaria.events;

import nordaria.Session;
import nordaria.events.impl.IRCEventImpl;

/**
 * A channel's topic, given on joining it or set later.
 */
public class TopicEvent extends IRCEventImpl
{
	private final String topic;

	/**
	 * Used both for the topic given on joining and for a later change.
	 */
	public TopicEvent(String rawEventData, Session session, String topic)
	{
		super(rawEventData, session, Type.TOPIC);
		this.topic = topic;
	}

	public String getTopic()
	{
		return topic;
	}
}

/*
 * Holds the text of a notice beside the raw line and session, typed NOTICE for listeners.
 */
package nordaria.events;

import nordaria.Session;
import nordaria.events.impl.IRCEventImpl;

public class NoticeEvent extends IRCEventImpl
{
	private final String noticeMessage;

	public NoticeEvent(String rawEventData, Session session, String noticeMessage)
	{
		super(rawEventData, session, Type.NOTICE);
		this.noticeMessage = noticeMessage;
	}

	public String getNoticeMessage()
	{
		return noticeMessage;
	}
}

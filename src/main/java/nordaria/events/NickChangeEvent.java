/*
 * Records a nick's rename as its old and new nick, typed NICK_CHANGE; both strings are set once at
 * construction and only read afterwards.
 */
package nordaria.events;

import nordaria.Session;
import nordaria.events.impl.IRCEventImpl;

public class NickChangeEvent extends IRCEventImpl
{
	private final String oldNick;
	private final String newNick;

	public NickChangeEvent(String rawEventData, Session session, String oldNick, String newNick)
	{
		super(rawEventData, session, Type.NICK_CHANGE);
		this.oldNick = oldNick;
		this.newNick = newNick;
	}

	public String getOldNick()
	{
		return oldNick;
	}

	public String getNewNick()
	{
		return newNick;
	}
}

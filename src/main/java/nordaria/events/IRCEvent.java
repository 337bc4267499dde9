package nordaria.events;

import nordaria.Session;

/**
 * An event of a session: a line parsed from the server, or a change of the connection.
 */
public interface IRCEvent
{
	/**
	 * DEFAULT is a line no parser turns into another type; EXCEPTION is a type listeners may
	 * handle, and nothing in this library sends it.
	 */
	public enum Type
	{
		DEFAULT, CONNECT_COMPLETE, CONNECTION_LOST, EXCEPTION, ERROR, MOTD, NOTICE, TOPIC, JOIN,
		JOIN_COMPLETE, QUIT, KICK_EVENT, NICK_CHANGE, NICK_IN_USE, NICK_LIST_EVENT, AWAY_EVENT,
		CHANNEL_MESSAGE, PRIVATE_MESSAGE, CTCP_EVENT, DCC_EVENT
	}

	/**
	 * Listeners branch on this, not on the class alone: MessageEvent carries either of two types.
	 */
	public Type getType();

	public Session getSession();

	/**
	 * The line received, or for CONNECTION_LOST the reason the connection ended.
	 */
	public String getRawEventData();
}

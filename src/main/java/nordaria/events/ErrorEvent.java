package nordaria.events;

import nordaria.Session;
import nordaria.events.impl.IRCEventImpl;

/**
 * An error reply to a command (NUMERIC_ERROR) or the server's ERROR before it closes the link
 * (SERVER_ERROR).
 */
public class ErrorEvent extends IRCEventImpl
{
	public enum ErrorType
	{
		NUMERIC_ERROR, SERVER_ERROR
	}

	private final ErrorType errorType;

	public ErrorEvent(String rawEventData, Session session, ErrorType errorType)
	{
		super(rawEventData, session, Type.ERROR);
		this.errorType = errorType;
	}

	/**
	 * Tells a numeric reply to one command apart from SERVER_ERROR, after which the server closes
	 * the link.
	 */
	public ErrorType getErrorType()
	{
		return errorType;
	}
}

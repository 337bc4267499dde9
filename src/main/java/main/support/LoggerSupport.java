package main.support;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Writes the launcher's messages through java.util.logging; debug lines are logged at FINE, so
 * they stay hidden under the default settings.
 */
public class LoggerSupport
{
	/**
	 * All three methods write to this one logger, so its level decides whether debug lines appear.
	 */
	private static final Logger LOGGER = Logger.getLogger("OWLauncher");

	public static void info(final String msg)
	{
		LOGGER.info(msg);
	}

	public static void debug(final String msg)
	{
		LOGGER.fine(msg);
	}

	public static void error(final String msg, final Throwable t)
	{
		LOGGER.log(Level.SEVERE, msg, t);
	}
}

package nordaria;

/**
 * Opens sessions to IRC servers for one profile.
 */
public class ConnectionManager
{
	/**
	 * IRC's port; every session connects to it.
	 */
	public static final int PORT = 6667;

	private final Profile profile;

	public ConnectionManager(Profile profile)
	{
		this.profile = profile;
	}

	/**
	 * Returns at once: the session connects, registers and reads on its own thread, and a
	 * connection that cannot be made is reported to its listeners as CONNECTION_LOST.
	 */
	public Session requestConnection(String hostName)
	{
		// Each call makes and starts a new session, even for a host that already has one.
		Session session = new Session(profile, hostName, PORT);
		session.start();
		return session;
	}
}

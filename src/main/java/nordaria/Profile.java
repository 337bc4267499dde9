package nordaria;

/**
 * The identity a session registers with on the server.
 */
public class Profile
{
	private final String nick;

	public Profile(String nick)
	{
		// This nick is sent in both NICK and USER when the session registers.
		this.nick = nick;
	}

	public String getNick()
	{
		return nick;
	}
}

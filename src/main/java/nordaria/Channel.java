package nordaria;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A channel the session has joined, with the nicks the session knows to be in it.
 */
public class Channel
{
	private final String name;
	/**
	 * A loop over this copy-on-write list sees a fixed snapshot while another thread adds or
	 * removes nicks.
	 */
	private final List<String> nicks = new CopyOnWriteArrayList<String>();

	public Channel(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	List<String> getNicks()
	{
		return nicks;
	}

	/**
	 * A nick already listed is not listed twice.
	 */
	void addNick(String nick)
	{
		// An empty nick is dropped, and nicks are compared case-sensitively.
		if (nick.length() > 0 && !nicks.contains(nick)) nicks.add(nick);
	}
}

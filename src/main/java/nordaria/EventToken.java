package nordaria;

import java.util.ArrayList;
import java.util.List;

/**
 * One line received from the server, split into its prefix, command and arguments: a last
 * argument introduced by ':' runs to the end of the line.
 */
public class EventToken
{
	private final String data;
	private String prefix = "";
	private String command = "";
	private final List<String> args = new ArrayList<String>();

	public EventToken(String data)
	{
		this.data = data;
		String rest = data;
		// For example, ":nick!u@h PRIVMSG #c :hi there" gives prefix "nick!u@h", command
		// "PRIVMSG", and the arguments "#c" and "hi there".
		if (rest.startsWith(":"))
		{
			int space = rest.indexOf(' ');
			prefix = space < 0 ? rest.substring(1) : rest.substring(1, space);
			// A line that holds only a prefix leaves the command and arguments empty.
			rest = space < 0 ? "" : rest.substring(space + 1);
		}
		while (rest.length() > 0)
		{
			if (rest.startsWith(":"))
			{
				args.add(rest.substring(1));
				break;
			}
			int space = rest.indexOf(' ');
			String word = space < 0 ? rest : rest.substring(0, space);
			rest = space < 0 ? "" : rest.substring(space + 1);
			// Runs of spaces produce empty words, and those are skipped.
			if (word.length() == 0) continue;
			// The first word is the command, and every later word is an argument.
			if (command.length() == 0) command = word;
			else args.add(word);
		}
	}

	public String data()
	{
		return data;
	}

	public String prefix()
	{
		return prefix;
	}

	public String command()
	{
		return command;
	}

	/**
	 * The argument at the index, or the empty text when the line has fewer.
	 */
	public String arg(int index)
	{
		return index < args.size() ? args.get(index) : "";
	}

	/**
	 * The nick of a "nick!user@host" prefix.
	 */
	public String nick()
	{
		// A prefix with no '!', such as a server name, is returned whole.
		int bang = prefix.indexOf('!');
		return bang < 0 ? prefix : prefix.substring(0, bang);
	}
}

/*
 * IRCEventListener with a name that can be canceled and report it.
 */
package nordaria.tasks;

import nordaria.listeners.IRCEventListener;

public interface Task extends IRCEventListener
{
	String getName();

	void cancel();

	boolean isCanceled();

}

package nordaria.listeners;

/**
 * This is a interface that gives you result of a task get called
 * 
 */
public interface TaskCompletionListener
{
	/**
	 * The argument type depends on the task that completes, so callers cast it.
	 */
	public void taskComplete(Object obj);
}

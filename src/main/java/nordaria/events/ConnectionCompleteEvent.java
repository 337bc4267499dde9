package nordaria.events;

/**
 * The server accepted the registration: the session may now join channels.
 */
public interface ConnectionCompleteEvent extends IRCEvent
{
}

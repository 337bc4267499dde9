package nordaria.events.modes;

/**
 * One mode change of a ModeEvent; nothing in the program makes one.
 */
public class ModeAdjustment
{
}

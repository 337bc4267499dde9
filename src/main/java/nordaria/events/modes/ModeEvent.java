package nordaria.events.modes;

import java.util.List;

import nordaria.Channel;
import nordaria.events.IRCEvent;

/**
 * IRCEvent: mode change
 */
public interface ModeEvent extends IRCEvent
{
	/**
	 * Different types of mode changes, USER CHANNEL etc..
	 */
	public enum ModeType
	{
		/**
		 * CHANNEL events carry a channel from getChannel(); USER events return null there.
		 */
		USER, CHANNEL
	};

	/**
	 * Get the mode type
	 * 
	 * @return
	 */
	public ModeType getModeType();
   
	/**
	 * Get the mode adjustments
	 * 
	 * @return
	 */
	public List<ModeAdjustment> getModeAdjustments();

	/**
	 * Get the set by string.. mode set by string [nick|server]
	 * 
	 * @return
	 */
	public String setBy();
   

	/**
	 * Get the channel the modes were set on.  Null if a user mode event
	 * @return
	 */
   public Channel getChannel();
   
}

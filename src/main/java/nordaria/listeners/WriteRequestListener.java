/*
 * Callback interface receiving WriteRequest objects through receiveEvent.
 */
package nordaria.listeners;

import nordaria.WriteRequest;

public interface WriteRequestListener 
{
	void receiveEvent(WriteRequest request);
	
}

/*
 * Resource status event for a network interface that has just been taken; the object given to the
 * constructor is what getSource returns to listeners.
 */
package org.davic.net.tuning;

import org.davic.resources.ResourceStatusEvent;

/**
 * A network interface has been reserved; the source is the interface.
 */
public class NetworkInterfaceReservedEvent extends ResourceStatusEvent {

	public NetworkInterfaceReservedEvent(Object networkInterface) {
		super(networkInterface);
	}
}

/*
 * Resource status event for a network interface that has been freed; the object given to the
 * constructor is what getSource returns to listeners.
 */
package org.davic.net.tuning;

import org.davic.resources.ResourceStatusEvent;

/**
 * A network interface has been released; the source is the interface.
 */
public class NetworkInterfaceReleasedEvent extends ResourceStatusEvent {

	public NetworkInterfaceReleasedEvent(Object networkInterface) {
		super(networkInterface);
	}
}

/*
 * Network interface exception, with no message, for a reservation that finds every interface
 * taken.
 */
package org.davic.net.tuning;

/**
 * Thrown when no free network interface can be reserved.
 */
public class NoFreeInterfaceException extends NetworkInterfaceException {

	public NoFreeInterfaceException() {
		super();
	}
}

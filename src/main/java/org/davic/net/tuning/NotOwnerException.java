/*
 * Network interface exception, with no message, for a controller that acts while holding no
 * interface.
 */
package org.davic.net.tuning;

/**
 * Thrown when the controller holds no network interface.
 */
public class NotOwnerException extends NetworkInterfaceException {

	public NotOwnerException() {
		super();
	}
}

/*
 * Checked base exception of the tuning package, with no message.
 */
package org.davic.net.tuning;

/**
 * The base of the errors that reserving, releasing and tuning a network interface raise.
 */
public class NetworkInterfaceException extends Exception {

	public NetworkInterfaceException() {
		super();
	}
}

/*
 * Tuning exception with no message and no extra data.
 */
package org.davic.net.tuning;

/**
 * Thrown when a locator does not name a transport stream.
 */
public class IncorrectLocatorException extends NetworkInterfaceException {

	public IncorrectLocatorException() {
		super();
	}
}

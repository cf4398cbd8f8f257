/*
 * Network interface exception, with no message, for a locator whose transport stream no interface
 * can reach.
 */
package org.davic.net.tuning;

/**
 * Thrown when no transport stream that a locator names can be reached.
 */
public class StreamNotFoundException extends NetworkInterfaceException {

	public StreamNotFoundException() {
		super();
	}
}

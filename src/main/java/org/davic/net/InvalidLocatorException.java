/*
 * Checked exception that may carry a message; DvbLocator puts the out-of-range id in it.
 */
package org.davic.net;

/**
 * Thrown when a locator cannot name anything, e.g. for an id out of range.
 */
public class InvalidLocatorException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidLocatorException() {
		super();
	}

	public InvalidLocatorException(String message) {
		super(message);
	}
}

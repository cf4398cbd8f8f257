/*
 * A checked exception with no message or cause, declared by the listener methods of Selector.
 */
package org.ixnelix.toolkit.selection;

/**
 * Thrown when a listener cannot be added to or removed from a Selector.
 */
public class SelectorException extends Exception {

	private static final long serialVersionUID = 1L;

	public SelectorException() {
		super();
	}
}

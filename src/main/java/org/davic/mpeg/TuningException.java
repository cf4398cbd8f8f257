/*
 * Checked exception; no constructor here fills transportStream, so it stays null unless a subclass
 * sets it.
 */
package org.davic.mpeg;

/**
 * Thrown when the receiver is not tuned to the transport stream an operation needs; that stream is
 * kept in transportStream.
 */
public class TuningException extends Exception {

	protected TransportStream transportStream = null;

	public TuningException() {
		super();
	}
}

/*
 * Checked exception whose optional reason text becomes the message.
 */
package org.davic.mpeg;

/**
 * Thrown when a resource that an operation needs cannot be had.
 */
public class ResourceException extends Exception {

	public ResourceException() {
		super();
	}

	public ResourceException(String reason) {
		super(reason);
	}
}

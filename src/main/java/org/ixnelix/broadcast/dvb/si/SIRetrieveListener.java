/*
 * Single callback through which SI requests report a success or failure result.
 */
package org.ixnelix.broadcast.dvb.si;

/**
 * Receives the result of an SIRequest: an SISuccessRetrieveEvent or an SIFailureRetrieveEvent.
 */
public interface SIRetrieveListener {

	void postEvent(SIRetrieveEvent event);
}

/*
 * Single callback through which an EPG request reports its success or failure result.
 */
package org.ixnelix.toolkit.epg;

/**
 * Receives the result of an EPGRequest: an EPGSuccessRetrieveEvent or an EPGFailureRetrieveEvent.
 */
public interface EPGRetrieveListener {

	void postEvent(EPGRetrieveEvent event);
}

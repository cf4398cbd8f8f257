package org.ixnelix.toolkit.epg;

/**
 * A pending EPG retrieval, the source of the EPGRetrieveEvent that reaches its listener.
 */
public interface EPGRequest {

	/**
	 * Cancels the retrieval; a request that has not run yet posts nothing.
	 */
	void cancelRequest();
}

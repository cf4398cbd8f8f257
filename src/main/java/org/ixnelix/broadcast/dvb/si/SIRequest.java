/*
 * Handle that every SI retrieve method returns. It holds the caller's appData, the listener and
 * the descriptor tag filter, and handleRequest starts the work. The outcome reaches the listener
 * as a success or failure event that carries the same appData, so one listener can tell many
 * requests apart.
 */
package org.ixnelix.broadcast.dvb.si;

import java.util.List;

/**
 * A pending SI retrieval. The result comes to its listener as an SIRetrieveEvent; the request can
 * be cancelled until then.
 */
public interface SIRequest {

	Object getAppData();

	void setAppData(Object appData);

	SIRetrieveListener getListener();

	void setListener(SIRetrieveListener listener);

	/**
	 * The descriptor tags to keep in the results: null or {-1} keeps all of them.
	 */
	short[] getSomeDescriptorTags();

	void setSomeDescriptorTags(short[] someDescriptorTags);

	/**
	 * The descriptors a retrieveDescriptors request filters, else null.
	 */
	List<? extends SIDescriptor> getDescriptors();

	/**
	 * Starts the retrieval.
	 */
	void handleRequest();

	/**
	 * Cancels the retrieval; the listener gets an SIFailureRetrieveEvent with the reason
	 * REQUEST_CANCELLED.
	 */
	void cancelRequest();
}

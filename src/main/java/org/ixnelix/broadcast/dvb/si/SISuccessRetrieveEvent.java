/*
 * Success result of an SI request; getResult hands back the list that the request built, as it was
 * passed in.
 */
package org.ixnelix.broadcast.dvb.si;

import java.util.List;

/**
 * Carries what a request found: SI objects (SICommonInformation) or, for retrieveDescriptors,
 * descriptors (SIDescriptor).
 */
public class SISuccessRetrieveEvent extends SIRetrieveEvent {

	private static final long serialVersionUID = 1L;

	/**
	 * The elements are SICommonInformation or SIDescriptor depending on the request, so callers
	 * cast each one after checking which request produced the event.
	 */
	private List<?> results;

	public SISuccessRetrieveEvent(Object appData, SIRequest request, List<?> results) {
		super(appData, request);
		this.results = results;
	}

	public List<?> getResult() {
		return results;
	}
}

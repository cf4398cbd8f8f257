/*
 * Common base of SI results. The appData is passed back untouched for the caller's own
 * bookkeeping, and the EventObject source slot holds the request.
 */
package org.ixnelix.broadcast.dvb.si;

import java.util.EventObject;

/**
 * Base for request results. The source is the SIRequest, and appData is whatever object the
 * caller supplied.
 */
public abstract class SIRetrieveEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private Object appData;

	protected SIRetrieveEvent(Object appData, SIRequest request) {
		super(request);
		this.appData = appData;
	}

	public Object getAppData() {
		return appData;
	}

	/**
	 * The cast holds because the only constructor stores an SIRequest as the source.
	 */
	public SIRequest getRequest() {
		return (SIRequest) getSource();
	}
}

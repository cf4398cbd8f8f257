/*
 * Failure result posted to an SIRetrieveListener. The reason is DATA_UNAVAILABLE when nothing was
 * found and REQUEST_CANCELLED after cancelRequest.
 */
package org.ixnelix.broadcast.dvb.si;

/**
 * Raised when a request gives no result.
 */
public class SIFailureRetrieveEvent extends SIRetrieveEvent {

	private static final long serialVersionUID = 1L;

	/** The data is not available. */
	public static final int DATA_UNAVAILABLE = 0;
	/** The request was cancelled. */
	public static final int REQUEST_CANCELLED = 1;

	/**
	 * The value is stored unchecked, so a number other than the two constants passes through to
	 * getReason as given.
	 */
	private int reason;

	public SIFailureRetrieveEvent(Object appData, SIRequest request, int reason) {
		super(appData, request);
		this.reason = reason;
	}

	public int getReason() {
		return reason;
	}
}

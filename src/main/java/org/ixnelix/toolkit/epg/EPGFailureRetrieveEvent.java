/*
 * Event sent when an EPG request fails, carrying the caller's app data, the request as its source
 * and an EPGRequestFailureType reason.
 */
package org.ixnelix.toolkit.epg;

public class EPGFailureRetrieveEvent extends EPGRetrieveEvent {
	private static final long serialVersionUID = 1L;

	private EPGRequestFailureType reason = null;
	
	protected EPGFailureRetrieveEvent(Object appData, EPGRequest request, EPGRequestFailureType reason)
	{
		super(appData, request);
		this.reason = reason;
	}
	
	public EPGRequestFailureType getReason()
	{
		return reason;
	}
}

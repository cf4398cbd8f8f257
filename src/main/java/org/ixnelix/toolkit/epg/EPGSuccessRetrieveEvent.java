/*
 * Event for a completed EPG request, carrying the program services found; it holds and returns the
 * same array that was passed in.
 */
package org.ixnelix.toolkit.epg;

public class EPGSuccessRetrieveEvent extends EPGRetrieveEvent {
	private static final long serialVersionUID = 2089382422355245464L;
	private ProgramService[] result = null;

	protected EPGSuccessRetrieveEvent(Object appData, EPGRequest request, ProgramService[] result)
	{
		super(appData, request);
		this.result = result;
	}

	public ProgramService[] getResult()
	{
		return result;
	}
}

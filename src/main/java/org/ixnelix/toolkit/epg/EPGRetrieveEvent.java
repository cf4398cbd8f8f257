/*
 * Base of the EPG retrieval events. The EPGRequest is the event source, and an appData object
 * given at construction is carried along and handed back to the listener unchanged.
 */
package org.ixnelix.toolkit.epg;

import java.util.EventObject;

public abstract class EPGRetrieveEvent extends EventObject
{
	protected Object appData = null;
	
	private static final long serialVersionUID = 4857985035537074812L;
	
	protected EPGRetrieveEvent(Object appData, EPGRequest source)
	{
		super(source);
		this.appData = appData;
	}
	
	public Object getSource()
	{
		return super.getSource();
	}
	
	public Object getAppData()
	{
		return appData;
	}
}

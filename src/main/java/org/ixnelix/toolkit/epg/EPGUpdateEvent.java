/*
 * Event for EPG update listeners carrying an array of program services; unlike the retrieval
 * events, its source may be any object.
 */
package org.ixnelix.toolkit.epg;

import java.util.EventObject;

public class EPGUpdateEvent extends EventObject 
{
	private static final long serialVersionUID = -7233839984871266626L;
	private ProgramService[] result = null;

	protected EPGUpdateEvent(Object source, ProgramService[] result)
	{
		super(source);
		this.result = result;
	}
	
	public ProgramService[] getResult()
	{
		return result;
	}
}

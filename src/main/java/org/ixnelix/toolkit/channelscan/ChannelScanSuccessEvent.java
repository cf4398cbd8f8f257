/*
 * Event carrying the services found by a channel scan; the array is kept and returned as passed,
 * and it may be null.
 */
package org.ixnelix.toolkit.channelscan;

import org.ixnelix.broadcast.dvb.si.SIService;

public class ChannelScanSuccessEvent extends ChannelScanEvent 
{
	private static final long serialVersionUID = 8059397481976182615L;
	private SIService[] results = null;

	protected ChannelScanSuccessEvent(ChannelScanEngine engine, SIService[] results)
	{
		super(engine);
		this.results = results;
	}
	
	public SIService[] getResult()
	{
		return results;
	}
	
	public String toString(){
		String str = "Channel Scan success: find ";
		// With 5 results this gives "Channel Scan success: find 5 service".
		if (results != null)
			str += results.length + " service";
		else
			str += "null service";
		return str;
	}
}

/*
 * Event carrying the transport streams that a channel scan found through the NIT, held as an array
 * that may be null.
 */
package org.ixnelix.toolkit.channelscan;

import org.ixnelix.broadcast.dvb.si.SITransportStream;

public class ChannelScanNITSuccessEvent extends ChannelScanEvent 
{
	private static final long serialVersionUID = -693133418967214739L;
	private SITransportStream[] transportStreams = null;

	protected ChannelScanNITSuccessEvent(ChannelScanEngine source, SITransportStream[] transportStreams)
	{
		super(source);
		this.transportStreams = transportStreams;
	}
	
	public SITransportStream[] getTransportStream()
	{
		// Returns the array the event holds, not a copy, so a change made by one listener is seen
		// by any later reader.
		return transportStreams;
	}
	
	public String toString(){
		String str = "Channel Scan NIT success: find ";
		// Null is reported apart from an empty array, which gives "0 transport_streams".
		if (transportStreams != null)
			str += transportStreams.length + " transport_streams";
		else
			str += "null transport streams";
		return str;
	}
}

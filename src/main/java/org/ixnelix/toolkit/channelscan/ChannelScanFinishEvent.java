/*
 * Event marking the end of a channel scan, carrying the counts of transport streams and services
 * found.
 */
package org.ixnelix.toolkit.channelscan;

public class ChannelScanFinishEvent extends ChannelScanEvent 
{
	private static final long serialVersionUID = 7329793808233403966L;
	private int transportStreamCount = 0;
	private int serviceCount = 0;

	protected ChannelScanFinishEvent(ChannelScanEngine source, 
			int transportStreamCount, int serviceCount)
	{
		super(source);
		this.transportStreamCount = transportStreamCount;
		this.serviceCount = serviceCount;
	}

	public int getTransportStreamCount()
	{
		return transportStreamCount;
	}

	public int getServiceCount()
	{
		return serviceCount;
	}

	/**
	 * With 3 streams and 12 services this builds "Channel Scan Finish: find 3 transport_streams,
	 * 12 services.".
	 */
	public String toString()
	{
		String str = "Channel Scan Finish: find ";
		str += transportStreamCount;
		str += " transport_streams, ";
		str += serviceCount;
		str += " services.";
		return str;
	}
}

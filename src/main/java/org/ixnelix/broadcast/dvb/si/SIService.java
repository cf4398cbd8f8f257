/*
 * SI view of one service. It gives its names, type, channel number and ids, its PCR PID, and its
 * EIT flags. It links to its network, transport stream and bouquets. It also starts asynchronous
 * fetches of its elementary streams and of its present, following and scheduled events.
 */
package org.ixnelix.broadcast.dvb.si;

import java.util.Date;

import org.davic.net.dvb.DvbNetworkBoundLocator;

/**
 * A service (SDT, or PMT for retrievePMTService).
 */
public interface SIService extends SICommonInformation {

	String getServiceName();

	String getShortServiceName();

	String getServiceProviderName();

	String getShortServiceProviderName();

	int getServiceType();

	int getChannelNumber();

	DvbNetworkBoundLocator getDvbLocator();

	int getNetworkID();

	int getOriginalNetworkID();

	int getTransportStreamID();

	int getServiceID();

	boolean getFreeCAMode();

	/**
	 * In DVB the PCR PID is carried in the PMT, not in the SDT.
	 */
	int getPcrPID();

	/**
	 * In DVB these SDT flags say whether the transport stream carries EIT present/following data
	 * and EIT schedule data for this service, which the event retrievals below depend on.
	 */
	boolean getEITPresentFollowingFlag();

	boolean getEITScheduleFlag();

	/**
	 * Each retrieve method returns at once with a pending request; the results arrive later
	 * through the listener, with descriptors limited to someDescriptorTags.
	 */
	SIRequest retrieveElementaryStreams(Object appData, SIRetrieveListener listener, short[] someDescriptorTags)
			throws IllegalArgumentException;

	SIRequest retrievePresentEvent(Object appData, SIRetrieveListener listener, short[] someDescriptorTags)
			throws IllegalArgumentException;

	SIRequest retrieveFollowingEvent(Object appData, SIRetrieveListener listener, short[] someDescriptorTags)
			throws IllegalArgumentException;

	/**
	 * @throws InvalidPeriodException if a bound is null or the end is before the start.
	 */
	SIRequest retrieveScheduleEvent(Object appData, SIRetrieveListener listener, short[] someDescriptorTags,
			Date startTime, Date endTime) throws IllegalArgumentException, InvalidPeriodException;

	SINetwork getNetwork();

	SITransportStream getTransportStream();

	SIBouquet[] getBouquets();

	DvbNetworkBoundLocator toLocator();
}

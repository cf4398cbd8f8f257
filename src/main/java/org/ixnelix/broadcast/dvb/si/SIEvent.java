/*
 * One scheduled programme. It gives the ids that place it in a service, its start time, end time
 * and duration, its names and description, the free CA and running status, the raw content nibble
 * bytes, and its own locator.
 */
package org.ixnelix.broadcast.dvb.si;

import java.util.Date;

import org.davic.net.dvb.DvbNetworkBoundLocator;

/**
 * An event of a service (EIT).
 */
public interface SIEvent extends SICommonInformation {

	int getNetworkID();

	int getOriginalNetworkID();

	int getTransportStreamID();

	int getServiceID();

	int getEventID();

	DvbNetworkBoundLocator getDvbLocator();

	SIService getService();

	byte[] getNibbles();

	Date getStartTime();

	/**
	 * @return The duration in seconds.
	 */
	long getDuration();

	Date getEndTime();

	String getEventName();

	String getShortEventName();

	String getEventDescription();

	boolean getFreeCAMode();

	byte getRunningStatus();

	DvbNetworkBoundLocator toLocator();
}

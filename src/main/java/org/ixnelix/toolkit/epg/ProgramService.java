/*
 * Getter interface for one broadcast service as seen by the EPG. It links back to the manager that
 * produced it and gives its program events through a filter, as well as the present and following
 * events directly.
 */
package org.ixnelix.toolkit.epg;

import org.davic.net.dvb.DvbNetworkBoundLocator;

public interface ProgramService 
{
	short SERVICE_TYPE_RESERVED					= 0x00;
	short SERVICE_TYPE_DIGITAL_TELEVISION		= 0x01;
	short SERVICE_TYPE_DIGITAL_RADIO_SOUND		= 0x02;
	short SERVICE_TYPE_TELETEXT					= 0x03;
	short SERVICE_TYPE_NVOD_REFERENCE			= 0x04;
	short SERVICE_TYPE_NVOD_TIME_SHIFTED		= 0x05;
	short SERVICE_TYPE_MOSAIC					= 0x06;
	/**
	 * These constants are DVB service_type codes; the values jump from 0x06 to 0x0c, so codes 0x07
	 * to 0x0b have no name here.
	 */
	short SERVICE_TYPE_DATA_BROADCAST			= 0x0c;
	
	EPGManager getEPGManager();
	
	String getServiceName();
	
	DvbNetworkBoundLocator getDvbLocator();
	
	int getNetworkID();
	
	int getServiceLogicNumber();
	
	boolean getCAFreeMode();
	
	int getServiceType();
	
	ProgramEvent[] getProgramEvents(
			ProgramEventFilter filter);
	
	ProgramEvent getPresentProgramEvent();
	
	ProgramEvent getFollowingProgramEvent();
}

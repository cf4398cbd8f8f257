/*
 * Models one event of a service: IDs, content nibbles, start time and duration, names,
 * description, CA mode and running status. The end time is computed from start and duration on
 * each call, the owning service is looked up natively by its four IDs, and a network-bound locator
 * is built from the IDs on demand.
 */
package impl.ngb.broadcast.dvb.si;

import java.util.Date;

import org.davic.net.dvb.DvbLocator;
import org.davic.net.dvb.DvbNetworkBoundLocator;
import org.ixnelix.broadcast.dvb.si.SIEvent;
import org.ixnelix.broadcast.dvb.si.SIService;

public class SIIEvent extends SIICommonInformation implements SIEvent {

	private int networkID;
	private int originalNetworkID;
	private int transportStreamID;
	private int serviceID;
	private int eventID;
	
	private byte[] nibbles;
	
	private Date startTime;
	private long duration;
	
	private String eventName;
	private String shortEventName;
	private String eventDescription;
	
	private boolean freeCAMode;
	private byte runningStatus;
	
	@Override
	public int getType() {
		return 5;
	}

	@Override
	public int getNetworkID() {
		return networkID;
	}

	@Override
	public int getOriginalNetworkID() {
		return originalNetworkID;
	}

	@Override
	public int getTransportStreamID() {
		return transportStreamID;
	}

	@Override
	public int getServiceID() {
		return serviceID;
	}

	@Override
	public int getEventID() {
		return eventID;
	}

	@Override
	public DvbNetworkBoundLocator getDvbLocator() {
		return toLocator();
	}

	@Override
	public SIService getService() {
		return SIDataProxy.native_getService(tunerID, networkID, originalNetworkID, transportStreamID, serviceID);
	}

	@Override
	public byte[] getNibbles() {
		return nibbles;
	}

	@Override
	public Date getStartTime() {
		return startTime;
	}

	@Override
	public long getDuration() {
		return duration;
	}

	@Override
	public Date getEndTime() {
		// Not stored: SIUtils.calcEndTime recomputes it from startTime and duration on every call.
		return SIUtils.calcEndTime(startTime, duration);
	}

	@Override
	public String getEventName() {
		return eventName;
	}

	@Override
	public String getShortEventName() {
		return shortEventName;
	}

	@Override
	public String getEventDescription() {
		return eventDescription;
	}

	@Override
	public boolean getFreeCAMode() {
		return freeCAMode;
	}

	@Override
	public byte getRunningStatus() {
		return runningStatus;
	}

	@Override
	public DvbNetworkBoundLocator toLocator() {
		DvbLocator unboundLocator;
		DvbNetworkBoundLocator locator = null;
		try {
			// The event locator is built from the original network, transport stream, service and
			// event IDs; the network ID is added by wrapping it in a network-bound locator.
			unboundLocator = new DvbLocator(originalNetworkID, 
					transportStreamID, serviceID, eventID);
			locator = new DvbNetworkBoundLocator(unboundLocator, networkID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return locator;
	}

	@Override
	public String toString() {
		// Calls getEndTime, so each toString computes the end time again.
		return "SIIEvent [serviceID=" + serviceID + ", eventID=" + eventID
				+ ", startTime=" + getStartTime() + ", endTime=" + getEndTime()
				+ ", eventName=" + eventName + ", eventDescription="
				+ eventDescription + "]";
	}

}

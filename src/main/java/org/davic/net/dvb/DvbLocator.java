/*
 * Builds the url from the ids first, because the super call must come first, then checks each id,
 * so an out-of-range id throws before any field is set. DvbNetworkBoundLocator reuses the static
 * check for its network id.
 */
package org.davic.net.dvb;

import org.davic.net.InvalidLocatorException;
import org.davic.net.Locator;

/**
 * A DVB locator "dvb://onid.tsid.sid[;eventid]" (ids in hexadecimal). The event id is -1 where none
 * is given; every given id must fit in 16 bits.
 */
public class DvbLocator extends Locator {

	private final int originalNetworkId;
	private final int transportStreamId;
	private final int serviceId;
	private final int eventId;

	public DvbLocator(int onid, int tsid, int serviceId) throws InvalidLocatorException {
		this(onid, tsid, serviceId, -1);
	}

	public DvbLocator(int onid, int tsid, int serviceId, int eventId) throws InvalidLocatorException {
		super("dvb://" + Integer.toHexString(onid) + "." + Integer.toHexString(tsid)
				+ "." + Integer.toHexString(serviceId)
				+ (eventId == -1 ? "" : ";" + Integer.toHexString(eventId)));
		check(onid, false);
		check(tsid, false);
		check(serviceId, false);
		check(eventId, true);
		this.originalNetworkId = onid;
		this.transportStreamId = tsid;
		this.serviceId = serviceId;
		this.eventId = eventId;
	}

	static void check(int id, boolean optional) throws InvalidLocatorException {
		// Accepts 0..0xffff, plus -1 where the id is optional; 0x10000 or -2 throw.
		if ((id < 0 || id > 0xffff) && !(optional && id == -1)) {
			throw new InvalidLocatorException("id out of range: " + id);
		}
	}

	public int getOriginalNetworkId() {
		return originalNetworkId;
	}

	public int getTransportStreamId() {
		return transportStreamId;
	}

	public int getServiceId() {
		return serviceId;
	}

	public int getEventId() {
		return eventId;
	}
}

/*
 * Copies the ids of a DvbLocator, event id included, and appends the network id to the url, so a
 * bound locator is never equal to an unbound one.
 */
package org.davic.net.dvb;

import org.davic.net.InvalidLocatorException;

/**
 * A DVB locator bound to the network (network id) that delivers it.
 */
public class DvbNetworkBoundLocator extends DvbLocator {

	private final int networkId;

	public DvbNetworkBoundLocator(DvbLocator locator, int networkId) throws InvalidLocatorException {
		super(locator.getOriginalNetworkId(), locator.getTransportStreamId(), locator.getServiceId(),
				locator.getEventId());
		check(networkId, false);
		this.networkId = networkId;
		this.url = url + "@" + Integer.toHexString(networkId);
	}

	public int getNetworkId() {
		return networkId;
	}
}

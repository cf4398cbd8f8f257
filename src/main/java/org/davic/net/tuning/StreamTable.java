package org.davic.net.tuning;

import org.davic.mpeg.TransportStream;
import org.davic.mpeg.dvb.DvbTransportStream;
import org.davic.net.Locator;
import org.davic.net.dvb.DvbLocator;

/**
 * Resolves locators to the transport streams of the box that carry them.
 */
public class StreamTable {

	/**
	 * The stream of a DVB locator, if a network interface reaches it; else an empty array.
	 * 
	 * @throws IncorrectLocatorException if the locator is not a DVB locator
	 */
	public static TransportStream[] getTransportStreams(Locator locator) throws NetworkInterfaceException {
		if (!(locator instanceof DvbLocator)) {
			throw new IncorrectLocatorException();
		}
		DvbLocator dvbLocator = (DvbLocator) locator;
		TransportStream ts = new DvbTransportStream(dvbLocator.getOriginalNetworkId(), dvbLocator.getTransportStreamId());
		if (NetworkInterfaceManager.getInstance().getNetworkInterface(ts) == null) {
			return new TransportStream[0];
		}
		return new TransportStream[] { ts };
	}
}

/*
 * Finds every copy of a DVB locator's transport stream that the box's network interfaces can
 * reach. It builds one reference stream from the locator's ids and compares it against each stream
 * that each interface lists.
 */
package org.davic.net.tuning;

import java.util.ArrayList;
import java.util.List;

import org.davic.mpeg.TransportStream;
import org.davic.mpeg.dvb.DvbTransportStream;
import org.davic.net.Locator;
import org.davic.net.dvb.DvbLocator;

/**
 * Resolves locators to the transport streams of the box that carry them.
 */
public class StreamTable {

	/**
	 * The stream of a DVB locator as each network interface that reaches it has it, in interface
	 * order; an empty array when none does.
	 * 
	 * @throws IncorrectLocatorException if the locator is not a DVB locator
	 */
	public static TransportStream[] getTransportStreams(Locator locator) throws NetworkInterfaceException {
		// Only a DVB locator carries the two ids the match needs. Anything else fails here before
		// any interface is queried, and that includes null, because instanceof is false for null.
		if (!(locator instanceof DvbLocator)) {
			throw new IncorrectLocatorException();
		}
		DvbLocator dvbLocator = (DvbLocator) locator;
		// This stream is only compared with equals and is never returned. A locator with original
		// network id 1 and transport stream id 2 matches every listed stream equal to
		// DvbTransportStream(1, 2).
		TransportStream wanted = new DvbTransportStream(dvbLocator.getOriginalNetworkId(), dvbLocator.getTransportStreamId());
		List<TransportStream> streams = new ArrayList<TransportStream>();
		for (NetworkInterface nwif : NetworkInterfaceManager.getInstance().getNetworkInterfaces()) {
			for (TransportStream ts : nwif.listAccessibleTransportStreams()) {
				if (ts.equals(wanted)) {
					streams.add(ts);
				}
			}
		}
		// If two interfaces both reach the stream, the array has two entries, each the instance
		// that interface listed. With no match the array has length 0, never null.
		return streams.toArray(new TransportStream[0]);
	}
}

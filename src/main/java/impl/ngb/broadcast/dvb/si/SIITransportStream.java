/*
 * Holds one transport stream's network, original network and transport stream IDs. It uses them to
 * look up its network at once through SIDataProxy and to start an asynchronous retrieval of its
 * services through SITransaction.
 */
package impl.ngb.broadcast.dvb.si;

import org.ixnelix.broadcast.dvb.si.SINetwork;
import org.ixnelix.broadcast.dvb.si.SIRequest;
import org.ixnelix.broadcast.dvb.si.SIRetrieveListener;
import org.ixnelix.broadcast.dvb.si.SITransportStream;

public class SIITransportStream extends SIICommonInformation implements SITransportStream {

	private int networkID;
	private int originalNetworkID;
	private int transportStreamID;

	@Override
	public int getType() {
		return 3;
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
	public SINetwork getNetwork() {
		return SIDataProxy.native_getNetwork(tunerID, networkID);
	}

	/**
	 * @throws IllegalArgumentException when error occurs.
	 */
	@Override
	public SIRequest retrieveServices(Object appData, SIRetrieveListener listener, short[] someDescriptorTags) throws IllegalArgumentException {
		// Only three IDs are set and no service ID, matching SITransaction's retrieveServices,
		// which passes just these three to the proxy; the returned request can be cancelled, and
		// results arrive at the listener.
		SITransaction transaction = new SITransaction("retrieveServices", tunerID, appData, listener);
		if (transaction != null) {
			transaction.setNetworkID(networkID);
			transaction.setOriginalNetworkID(originalNetworkID);
			transaction.setTransportStreamID(transportStreamID);
			transaction.setSomeDescriptorTags(someDescriptorTags);
			transaction.handleRequest();
		}
		return transaction;
	}

	@Override
	public String toString() {
		// The IDs print in hex, so a networkID of 4096 appears as 0x1000.
		return String.format("SIITransportStream [networkID=0x%x, originalNetworkID=0x%x, transportStreamID=0x%x]",
				networkID, originalNetworkID, transportStreamID);
	}
}

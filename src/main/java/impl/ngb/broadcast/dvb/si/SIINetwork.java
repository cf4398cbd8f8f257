/*
 * Models one network from SI with its ID and names. Service, locator and service-by-locator
 * queries go to the static native lookups with the stored tuner ID. Transport stream retrieval is
 * wrapped in an SITransaction and started through handleRequest.
 */
package impl.ngb.broadcast.dvb.si;

import java.util.ArrayList;
import java.util.List;

import org.davic.net.dvb.DvbLocator;
import org.davic.net.dvb.DvbNetworkBoundLocator;
import org.ixnelix.broadcast.dvb.si.SINetwork;
import org.ixnelix.broadcast.dvb.si.SIRequest;
import org.ixnelix.broadcast.dvb.si.SIRetrieveListener;
import org.ixnelix.broadcast.dvb.si.SIService;

public class SIINetwork extends SIICommonInformation implements SINetwork {

	private int networkID;
	private String networkName;
	private String shortNetworkName;

	@Override
	public int getType() {
		return 1;
	}

	@Override
	public int getNetworkID() {
		return networkID;
	}
	
	@Override
	public String getNetworkName() {
		return networkName;
	}

	@Override
	public String getShortNetworkName() {
		return shortNetworkName;
	}

	@Override
	public DvbNetworkBoundLocator[] getServicesLocators() {
		// Passes -1 as the bouquet ID where SIIBouquet passes its own. As there, a null or empty
		// list gives null, and services without a locator are skipped.
		List<SIIService> services = SIDataProxy.native_getServices(tunerID, networkID, -1);
		if (services != null && services.size() > 0) {
			List<DvbNetworkBoundLocator> locators = new ArrayList<DvbNetworkBoundLocator>();
			DvbNetworkBoundLocator locator;
			for (SIIService service : services) {
				locator = service.toLocator();
				if (locator != null)
					locators.add(locator);
			}
			
			return locators.toArray(new DvbNetworkBoundLocator[locators.size()]);
		}
		return null;
	}

	@Override
	public SIService getService(DvbLocator locator) {
		// The network ID comes from this object; the other three IDs come from the locator.
		return SIDataProxy.native_getService(tunerID, networkID, locator.getOriginalNetworkId(),
				locator.getTransportStreamId(), locator.getServiceId());
	}

	@Override
	public SIRequest retrieveTransportStreams(Object appData,
			SIRetrieveListener listener, short[] someDescriptorTags)
			throws IllegalArgumentException {
		// Only the network ID and the tags are set, with no bouquet ID, unlike the bouquet
		// variant.
		SITransaction transaction = new SITransaction(
				"retrieveTransportStreams", tunerID, appData, listener);
		if (transaction != null) {
			transaction.setNetworkID(networkID);
			transaction.setSomeDescriptorTags(someDescriptorTags);
			transaction.handleRequest();
		}
		return transaction;
	}

	@Override
	public String toString() {
		// Prints the network ID in hex; 12289 appears as 0x3001.
		return String.format("SIINetwork [networkID=0x%x, networkName=%s]",
				networkID, networkName);
	}
}

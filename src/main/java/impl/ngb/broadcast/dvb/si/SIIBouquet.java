/*
 * Models one bouquet read from SI. Its IDs and names are returned as stored, while network,
 * service and locator queries go to the static native lookups with the stored tuner ID. Transport
 * stream retrieval is wrapped in an SITransaction, filled with this bouquet's network and bouquet
 * IDs and started through handleRequest.
 */
package impl.ngb.broadcast.dvb.si;

import java.util.ArrayList;
import java.util.List;

import org.davic.net.dvb.DvbLocator;
import org.davic.net.dvb.DvbNetworkBoundLocator;
import org.ixnelix.broadcast.dvb.si.SIBouquet;
import org.ixnelix.broadcast.dvb.si.SINetwork;
import org.ixnelix.broadcast.dvb.si.SIRequest;
import org.ixnelix.broadcast.dvb.si.SIRetrieveListener;
import org.ixnelix.broadcast.dvb.si.SIService;

public class SIIBouquet extends SIICommonInformation implements SIBouquet {
	
	private int networkID;
	private int bouquetID;
	private String bouquetName;
	private String shortBouquetName;
	
	@Override
	public int getType() {
		// Type code 0 for bouquets; SIINetwork returns 1, SIIElementaryStream 4, SIIEvent 5 and
		// the base class -1.
		return 0;
	}	

	@Override
	public int getBouquetID() {
		return bouquetID;
	}

	@Override
	public String getBouquetName() {
		return bouquetName;
	}

	@Override
	public String getShortBouquetName() {
		return shortBouquetName;
	}

	@Override
	public SINetwork getNetwork() {
		return SIDataProxy.native_getNetwork(tunerID, networkID);
	}

	@Override
	public int getNetworkID() {
		return networkID;
	}

	@Override
	public DvbNetworkBoundLocator[] getServicesLocators() {
		// A null or empty result gives null rather than an empty array. Services whose locator
		// comes back null are dropped, so the array can be shorter than the list.
		List<SIIService> services = SIDataProxy.native_getServices(tunerID, networkID, bouquetID);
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
		// Only the original network, transport stream and service IDs are read from the locator;
		// the network ID is this bouquet's own.
		return SIDataProxy.native_getService(tunerID, networkID, locator.getOriginalNetworkId(),
			locator.getTransportStreamId(), locator.getServiceId());
	}

	@Override
	public SIRequest retrieveTransportStreams(Object appData,
			SIRetrieveListener listener, short[] someDescriptorTags)
			throws IllegalArgumentException {
		// Uses the operation name "retrieveTransportStreamsFromBouquet" rather than SIINetwork's
		// "retrieveTransportStreams". Both IDs and the tags are set before handleRequest.
		SITransaction transaction = new SITransaction(
				"retrieveTransportStreamsFromBouquet", tunerID, appData, listener);
		if (transaction != null) {
			transaction.setNetworkID(networkID);
			transaction.setBouquetID(bouquetID);
			transaction.setSomeDescriptorTags(someDescriptorTags);
			transaction.handleRequest();
		}
		return transaction;
	}

	@Override
	public String toString() {
		// Prints the bouquet ID in hex; 31 appears as 0x1f.
		return String.format("SIIBouquet [bouquetID=0x%x, bouquetName=%s]", 
				bouquetID, bouquetName);
	}
}

/*
 * SI view of one bouquet: its id and names, the network it belongs to, its service locators, a
 * lookup of a single service, and an asynchronous fetch of its transport streams filtered by
 * descriptor tag.
 */
package org.ixnelix.broadcast.dvb.si;

import org.davic.net.dvb.DvbLocator;
import org.davic.net.dvb.DvbNetworkBoundLocator;

/**
 * A bouquet (BAT).
 */
public interface SIBouquet extends SICommonInformation {

	int getBouquetID();

	String getBouquetName();

	String getShortBouquetName();

	SINetwork getNetwork();

	int getNetworkID();

	DvbNetworkBoundLocator[] getServicesLocators();

	SIService getService(DvbLocator locator);

	SIRequest retrieveTransportStreams(Object appData, SIRetrieveListener listener, short[] someDescriptorTags)
			throws IllegalArgumentException;
}

/*
 * SI view of one network: its id and names, its service locators, a lookup of one service by
 * locator, and an asynchronous fetch of its transport streams with descriptors limited to the
 * given tags.
 */
package org.ixnelix.broadcast.dvb.si;

import org.davic.net.dvb.DvbLocator;
import org.davic.net.dvb.DvbNetworkBoundLocator;

/**
 * A network (NIT).
 */
public interface SINetwork extends SICommonInformation {

	int getNetworkID();

	String getNetworkName();

	String getShortNetworkName();

	DvbNetworkBoundLocator[] getServicesLocators();

	SIService getService(DvbLocator locator);

	SIRequest retrieveTransportStreams(Object appData, SIRetrieveListener listener, short[] someDescriptorTags)
			throws IllegalArgumentException;
}

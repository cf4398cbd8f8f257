/*
 * One transport stream of a network, identified by network, original network and stream ids, with
 * an asynchronous fetch of the services it carries.
 */
package org.ixnelix.broadcast.dvb.si;

/**
 * A transport stream of a network.
 */
public interface SITransportStream extends SICommonInformation {

	int getNetworkID();

	int getOriginalNetworkID();

	int getTransportStreamID();

	SINetwork getNetwork();

	SIRequest retrieveServices(Object appData, SIRetrieveListener listener, short[] someDescriptorTags)
			throws IllegalArgumentException;
}

/*
 * One component of a service, with its PID, stream type and component tag, and the network,
 * original network, stream and service ids that place it.
 */
package org.ixnelix.broadcast.dvb.si;

/**
 * An elementary stream of a service (PMT).
 */
public interface SIElementaryStream extends SICommonInformation {

	byte getComponentTag();

	short getElementaryPID();

	int getNetworkID();

	int getOriginalNetworkID();

	int getTransportStreamID();

	int getServiceID();

	byte getStreamType();

	SIService getService();
}

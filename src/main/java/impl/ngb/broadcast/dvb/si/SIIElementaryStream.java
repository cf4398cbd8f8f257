/*
 * Holds one elementary stream of a service: its component tag, PID, stream type and the four IDs
 * of its service, which getService uses to look the service up natively on this tuner.
 */
package impl.ngb.broadcast.dvb.si;

import org.ixnelix.broadcast.dvb.si.SIElementaryStream;
import org.ixnelix.broadcast.dvb.si.SIService;

public class SIIElementaryStream extends SIICommonInformation implements SIElementaryStream {
	
	private byte componentTag;
	private short elementaryPID;
	private int networkID;
	private int originalNetworkID;
	private int transportStreamID;
	private int serviceID;
	private byte streamType;
	
	@Override
	public int getType() {
		return 4;
	}

	@Override
	public byte getComponentTag() {
		return componentTag;
	}

	@Override
	public short getElementaryPID() {
		return elementaryPID;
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
	public int getServiceID() {
		return serviceID;
	}

	@Override
	public byte getStreamType() {
		return streamType;
	}

	@Override
	public SIService getService() {
		return SIDataProxy.native_getService(tunerID, 
				networkID, originalNetworkID, transportStreamID, serviceID);
	}

	@Override
	public String toString() {
		// The PID uses %2x, so it is padded with spaces rather than zeros: a PID of 5 prints as "
		// 5". A negative byte prints unsigned, so -1 appears as ff.
		return String
				.format("SIIElementaryStream [componentTag=0x%02x, elementaryPID=0x%2x, serviceID=0x%02x, streamType=0x%02x]",
						componentTag, elementaryPID, serviceID, streamType);
	}
}

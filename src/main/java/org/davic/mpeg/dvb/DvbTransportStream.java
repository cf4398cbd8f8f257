package org.davic.mpeg.dvb;

import org.davic.mpeg.TransportStream;

/**
 * A DVB transport stream, named by its original network id and transport stream id: streams with
 * equal ids are equal.
 */
public class DvbTransportStream extends TransportStream {

	private final int originalNetworkId;
	private final int transportStreamId;

	public DvbTransportStream(int originalNetworkId, int transportStreamId) {
		this.originalNetworkId = originalNetworkId;
		this.transportStreamId = transportStreamId;
	}

	public int getOriginalNetworkId() {
		return originalNetworkId;
	}

	@Override
	public int getTransportStreamId() {
		return transportStreamId;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof DvbTransportStream && ((DvbTransportStream) o).originalNetworkId == originalNetworkId
				&& ((DvbTransportStream) o).transportStreamId == transportStreamId;
	}

	@Override
	public int hashCode() {
		return (originalNetworkId << 16) ^ transportStreamId;
	}

	@Override
	public String toString() {
		return "DvbTransportStream [" + originalNetworkId + "." + transportStreamId + "]";
	}
}

/*
 * Value type used to compare the streams that tuners report with the streams that applications
 * name. equals treats a tunerId of -1 on either side as matching any tuner, and hashCode leaves
 * the tuner out, so streams that are equal under that rule still share a hash.
 */
package org.davic.mpeg.dvb;

import org.davic.mpeg.TransportStream;

/**
 * A DVB transport stream, named by its original network id and transport stream id. A tuner's own
 * stream also names its tuner: streams with equal ids are equal unless they name different tuners.
 */
public class DvbTransportStream extends TransportStream {

	private final int originalNetworkId;
	private final int transportStreamId;
	/** The tuner whose stream this is, or -1 for a stream that an app names. */
	private final int tunerId;

	public DvbTransportStream(int originalNetworkId, int transportStreamId) {
		this(originalNetworkId, transportStreamId, -1);
	}

	public DvbTransportStream(int originalNetworkId, int transportStreamId, int tunerId) {
		this.originalNetworkId = originalNetworkId;
		this.transportStreamId = transportStreamId;
		this.tunerId = tunerId;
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
		// For onid 1 and tsid 2, the stream of tuner 0 equals the -1 stream and itself, but not
		// the stream of tuner 1.
		return o instanceof DvbTransportStream && ((DvbTransportStream) o).originalNetworkId == originalNetworkId
				&& ((DvbTransportStream) o).transportStreamId == transportStreamId
				&& (tunerId < 0 || ((DvbTransportStream) o).tunerId < 0 || ((DvbTransportStream) o).tunerId == tunerId);
	}

	@Override
	public int hashCode() {
		// onid 1 and tsid 2 hash to 0x10002; ids that fit in 16 bits land in separate halves.
		return (originalNetworkId << 16) ^ transportStreamId;
	}

	@Override
	public String toString() {
		// The tuner is not shown.
		return "DvbTransportStream [" + originalNetworkId + "." + transportStreamId + "]";
	}
}

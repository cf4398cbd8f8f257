/*
 * Base of the box's tuners. Subclasses report the streams they can reach and the one they are on,
 * while isReserved and nTunerId are protected state set by subclasses and this package.
 */
package org.davic.net.tuning;

import org.davic.mpeg.TransportStream;

/**
 * A tuner of the box (nTunerId), reserved by at most one NetworkInterfaceController at a time: the
 * controller sets isReserved.
 */
public abstract class NetworkInterface {

	protected boolean isReserved = false;
	/**
	 * Stays -1 until a subclass assigns the tuner.
	 */
	protected int nTunerId = -1;

	public boolean isReserved() {
		return isReserved;
	}

	/** The transport streams this interface can tune to. */
	public abstract TransportStream[] listAccessibleTransportStreams();

	/** The transport stream this interface is tuned to, or null. */
	public abstract TransportStream getCurrentTransportStream();
}

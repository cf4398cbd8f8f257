/*
 * Tracks one tuner's current transport stream in a volatile field that tuneStarted clears and
 * tuneFinished sets from the native side, so a reader on any thread sees the latest tune. The list
 * of streams the tuner can receive is asked from native code on every call.
 */
package impl.davic.net.tuning;

import org.davic.mpeg.TransportStream;
import org.davic.net.tuning.NetworkInterface;

/**
 * The network interface of one tuner. TuningUtils tells it when a tune starts and how it ends: after
 * a lock its current transport stream is the one the tuner locked to; while tuning and after a
 * failed lock it has none.
 */
public class NetworkInterfaceImpl extends NetworkInterface {

	static {
		System.loadLibrary("ngbj_jni");
	}

	private volatile TransportStream currentTransportStream = null;

	NetworkInterfaceImpl(int tunerId) {
		// nTunerId is the field inherited from NetworkInterface.
		nTunerId = tunerId;
	}

	int getTunerId() {
		return nTunerId;
	}

	@Override
	public TransportStream[] listAccessibleTransportStreams() {
		return native_getTransportStreams(nTunerId);
	}

	@Override
	public TransportStream getCurrentTransportStream() {
		return currentTransportStream;
	}

	void tuneStarted() {
		currentTransportStream = null;
	}

	/**
	 * @param status 0 when the tuner locked, 1 when it failed to lock
	 */
	void tuneFinished(int status) {
		// Any status other than 0 clears the stream, not only 1.
		currentTransportStream = (status == 0) ? native_getLockedTransportStream(nTunerId) : null;
	}

	/** The transport streams the tuner can receive. */
	private native static TransportStream[] native_getTransportStreams(int tunerId);

	/** The transport stream the tuner is locked to, or null. */
	private native static TransportStream native_getLockedTransportStream(int tunerId);
}

/*
 * Builds the box's interface list once, lazily and under the class lock, from the tuner ids the
 * native side reports. getNetworkInterface then finds an interface by tuner id by walking that
 * list.
 */
package impl.davic.net.tuning;

import org.davic.net.tuning.NetworkInterface;
import org.davic.net.tuning.NetworkInterfaceManager;

/**
 * The one NetworkInterfaceManager of the box: one NetworkInterfaceImpl for each tuner that
 * TuningUtils.getAllTuners() reports, in that order.
 */
public class NetworkInterfaceManagerImpl extends NetworkInterfaceManager {

	private static NetworkInterfaceManagerImpl instance = null;

	private NetworkInterfaceManagerImpl() {
		int[] tunerIds = TuningUtils.getAllTuners();
		// A null tuner array gives an empty list rather than failing.
		for (int i = 0; tunerIds != null && i < tunerIds.length; i++) {
			vecNetworkInterfaces.add(new NetworkInterfaceImpl(tunerIds[i]));
		}
	}

	public static synchronized NetworkInterfaceManagerImpl getInstance() {
		if (instance == null) {
			instance = new NetworkInterfaceManagerImpl();
		}
		return instance;
	}

	/**
	 * The interface of that tuner, or null.
	 */
	public NetworkInterfaceImpl getNetworkInterface(int tunerId) {
		for (NetworkInterface nwif : vecNetworkInterfaces) {
			if (((NetworkInterfaceImpl) nwif).getTunerId() == tunerId) {
				return (NetworkInterfaceImpl) nwif;
			}
		}
		// Null when no interface has that tuner id, as for -1.
		return null;
	}
}

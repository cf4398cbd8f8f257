/*
 * Stand-in for the box's ethernet service (android.net.ethernet.IEthernetManager), which SDK 35
 * does not have. Robolectric's ServiceManager knows no "ethernet" service, so Stub.asInterface
 * hands out one in-process service: it keeps the state and mode it is set to, and reports this
 * machine's first IPv4 address and netmask as its saved IP information.
 */
package android.net.ethernet;

import android.net.DhcpInfo;
import android.os.IBinder;
import android.os.RemoteException;

import java.net.Inet4Address;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public interface IEthernetManager {

	int getEthernetState() throws RemoteException;

	void setEthernetState(int state) throws RemoteException;

	void setEthernetMode(String mode, Object info) throws RemoteException;

	DhcpInfo getSavedEthernetIpInfo() throws RemoteException;

	public static class Stub {
		private static final IEthernetManager SERVICE = new Service();

		/** There is no ethernet binder on this host: every caller gets the same service. */
		public static IEthernetManager asInterface(IBinder obj) {
			// The binder argument is ignored, so even null yields the service; an AIDL-generated
			// Stub.asInterface returns null for a null binder.
			return SERVICE;
		}
	}

	class Service implements IEthernetManager {
		private int state = 0;
		private String mode = "dhcp";

		@Override
		public synchronized int getEthernetState() {
			return state;
		}

		@Override
		public synchronized void setEthernetState(int state) {
			this.state = state;
		}

		@Override
		public synchronized void setEthernetMode(String mode, Object info) {
			this.mode = mode;
		}

		/**
		 * The first IPv4 address of an interface that is up and not the loopback, highest byte
		 * first; gateway and DNS servers are unknown here and stay 0.
		 */
		@Override
		public DhcpInfo getSavedEthernetIpInfo() throws RemoteException {
			DhcpInfo info = new DhcpInfo();
			try {
				for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
					if (!nif.isUp() || nif.isLoopback())
						continue;
					for (InterfaceAddress a : nif.getInterfaceAddresses()) {
						if (a.getAddress() instanceof Inet4Address) {
							byte[] b = a.getAddress().getAddress();
							info.ipAddress = (b[0] & 0xff) << 24 | (b[1] & 0xff) << 16
									| (b[2] & 0xff) << 8 | (b[3] & 0xff);
							int prefix = a.getNetworkPrefixLength();
							info.netmask = prefix == 0 ? 0 : -1 << (32 - prefix);
							return info;
						}
					}
				}
			} catch (SocketException e) {
				throw new RemoteException(e.getMessage());
			}
			return info;
		}
	}
}

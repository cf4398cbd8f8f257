/*
 * Verifies that the NetInterfaceManager singleton lists one NetInterface per address of the
 * machine, reports connected interfaces through the ethernet service, finds the interface for an
 * address, a socket or a URL connection, and validates its NTP settings. Ethernet state and NTP
 * values are saved first and restored in finally, because the singleton outlives each test.
 */
package org.ixnelix.broadband;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.net.ethernet.IEthernetManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetInterfaceManagerTest {
	private final NetInterfaceManager manager = NetInterfaceManager.getInstance();

	@Test
	public void interfacesFollowTheMachineAndTheEthernetService() throws Exception {
		int addresses = 0;
		for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces()))
			addresses += Collections.list(nif.getInetAddresses()).size();
		NetInterface[] all = manager.getInterfaces();
		assertEquals(addresses, all.length);

		IEthernetManager eth = IEthernetManager.Stub.asInterface(null);
		int state = eth.getEthernetState();
		try {
			all[0].connect();
			// Connecting one entry makes every entry active, and disconnecting another clears them
			// all, so the connected state is shared rather than kept per entry.
			assertEquals(all.length, manager.getActiveInterface().length);
			all[all.length - 1].disconnect();
			assertEquals(0, manager.getActiveInterface().length);
		} finally {
			eth.setEthernetState(state);
		}

		InetAddress lo = InetAddress.getByName("127.0.0.1");
		String name = NetworkInterface.getByInetAddress(lo).getDisplayName();
		assertEquals(name, manager.getInterface(lo).getDisplayName());
		// the peer 127.0.0.2 is no interface's own address: the socket's end, 127.0.0.1, names it
		InetAddress peer = InetAddress.getByName("127.0.0.2");
		// Port 0 lets the system pick a free port, and the client socket binds its own end to the
		// loopback address.
		try (ServerSocket server = new ServerSocket(0, 1, peer);
				Socket socket = new Socket(peer, server.getLocalPort(), lo, 0)) {
			assertEquals(name, manager.getInterface(socket).getDisplayName());
		}
		URL url = new URL("http://127.0.0.1:9/");
		// openConnection does not connect, so nothing needs to listen on port 9; the interface is
		// found from the host of the connection's URL.
		assertEquals(name, manager.getInterface(url.openConnection()).getDisplayName());
	}

	@Test
	public void ntpIntervalAndTimeOutRejectNegatives() {
		// Saved so the finally block leaves the singleton as other tests expect.
		int interval = manager.getNTPSyncInterval();
		int timeout = manager.getNTPSyncTimeOut();
		try {
			// Zero is accepted for both values.
			manager.setNTPSyncInterval(0);
			manager.setNTPSyncTimeOut(0);
			manager.setNTPSyncInterval(3600);
			manager.setNTPSyncTimeOut(30);
			assertThrows(IllegalArgumentException.class, () -> manager.setNTPSyncInterval(-1));
			assertThrows(IllegalArgumentException.class, () -> manager.setNTPSyncTimeOut(-1));
			// The rejected -1 calls left the last valid values unchanged.
			assertEquals(3600, manager.getNTPSyncInterval());
			assertEquals(30, manager.getNTPSyncTimeOut());
		} finally {
			manager.setNTPSyncInterval(interval);
			manager.setNTPSyncTimeOut(timeout);
		}
	}
}

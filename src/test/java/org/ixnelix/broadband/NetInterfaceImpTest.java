/*
 * Checks that a NetInterface from NetInterfaceManager reports what java.net sees for the same
 * address (display name, MAC address, prefix-derived netmask), plus its type code, connect and
 * disconnect through the ethernet service, ping output and target parameters. Tests that change
 * the ethernet state save it first and restore it in finally.
 */
package org.ixnelix.broadband;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.net.ethernet.IEthernetManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.nio.ByteBuffer;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetInterfaceImpTest {
	private static final InetAddress ZERO = address(0);

	private static InetAddress address(int i) {
		try {
			return InetAddress.getByAddress(ByteBuffer.allocate(4).putInt(i).array());
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void interfaceReadsTheMachineAndTheEthernetService() throws Exception {
		// the machine's first IPv4 address off the loopback, as the ethernet service saves it
		NetworkInterface nif = null;
		InterfaceAddress ia = null;
		for (NetworkInterface n : Collections.list(NetworkInterface.getNetworkInterfaces()))
			for (InterfaceAddress a : n.getInterfaceAddresses())
				if (ia == null && n.isUp() && !n.isLoopback() && a.getAddress() instanceof Inet4Address) {
					nif = n;
					ia = a;
				}
		NetInterface ni = NetInterfaceManager.getInstance().getInterface(ia.getAddress());
		assertEquals(nif.getDisplayName(), ni.getDisplayName());
		assertEquals(1, ni.getType());
		String mac = "";
		for (byte b : nif.getHardwareAddress())
			mac += String.format(":%02X", b);
		assertEquals(" " + mac.substring(1), ni.getMacAddr());
		assertEquals(0, NetInterfaceManager.getInstance()
				.getInterface(InetAddress.getByName("127.0.0.1")).getType());

		ConnectionParameters params = ni.getCurrentParams();
		assertEquals(ia.getAddress(), params.getIPAddress());
		// The netmask comes from the prefix length: a prefix of 24 gives -1 << 8, which is
		// 0xFFFFFF00, or 255.255.255.0.
		assertEquals(address(-1 << (32 - ia.getNetworkPrefixLength())), params.getNetmask());
		assertEquals(ZERO, params.getGateway());
		assertEquals(ZERO, params.getDNSServers()[1]);

		IEthernetManager eth = IEthernetManager.Stub.asInterface(null);
		// Read before connecting so the finally block can put the service back for later tests.
		int state = eth.getEthernetState();
		try {
			ni.connect();
			assertTrue(ni.isConnected());
			ni.disconnect();
			assertFalse(ni.isConnected());
		} finally {
			eth.setEthernetState(state);
		}
		// Turning DHCP off answers false and turning it on answers true.
		assertFalse(ni.setDhcpEnabled(false));
		assertTrue(ni.setDhcpEnabled(true));
	}

	@Test
	public void pingReachesTheLoopback() throws Exception {
		InetAddress lo = InetAddress.getByName("127.0.0.1");
		String response = NetInterfaceManager.getInstance().getInterface(lo).getPingResponse(lo);
		// The response is the failure message, so a failed run shows the ping output.
		assertTrue(response, response.contains("4 packets transmitted, 4 received"));
	}

	@Test
	public void targetReplacesTheSavedParameters() throws Exception {
		NetInterface ni = NetInterfaceManager.getInstance().getInterface(InetAddress.getByName("127.0.0.1"));
		ConnectionParameters target = new ConnectionParameters(address(0x0A000002),
				address(0xFFFFFF00), address(0x0A000001), new InetAddress[] { address(0x0A000001) });
		ni.setTarget(target);
		assertSame(target, ni.getCurrentParams());
		// A null target is refused and the previous target stays in place.
		assertThrows(IllegalArgumentException.class, () -> ni.setTarget(null));
		assertSame(target, ni.getCurrentParams());
		ni.setTargetToDefault();
		ConnectionParameters params = ni.getCurrentParams();
		assertEquals(ZERO, params.getIPAddress());
		assertEquals(ZERO, params.getNetmask());
		assertEquals(ZERO, params.getGateway());
		assertEquals(ZERO, params.getDNSServers()[0]);

		NetInterfaceListener listener = new NetInterfaceListener() {
		};
		// Removing a listener that was never added is accepted without error.
		ni.removeNetInterfaceListener(listener);
		ni.addNetInterfaceListener(listener);
		ni.removeNetInterfaceListener(listener);
	}
}

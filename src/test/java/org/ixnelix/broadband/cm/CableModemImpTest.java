/*
 * Exercises CableModemImp, which pings like the other interfaces and keeps a target of connection
 * parameters and a listener list without duplicates, but answers fixed values elsewhere: never
 * connected, type 2, an empty name, and null, false or zero for every modem setting. Each test
 * builds its own modem, so no state is shared between them.
 */
package org.ixnelix.broadband.cm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;

import org.ixnelix.broadband.ConnectionParameters;
import org.ixnelix.broadband.NetInterfaceListener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CableModemImpTest {

	@Test
	public void modemPingsAndKeepsItsTarget() throws Exception {
		CableModemImp modem = new CableModemImp();
		InetAddress lo = InetAddress.getByName("127.0.0.1");
		String response = modem.getPingResponse(lo);
		assertTrue(response, response.contains("4 packets transmitted, 4 received"));

		// A new modem holds no parameters until a target is set.
		assertNull(modem.getCurrentParams());
		modem.setTargetToDefault();
		ConnectionParameters params = modem.getCurrentParams();
		assertEquals(InetAddress.getByName("0.0.0.0"), params.getIPAddress());
		// The default target reuses one zero address object for the IP address and the second DNS
		// server.
		assertSame(params.getIPAddress(), params.getDNSServers()[1]);
		ConnectionParameters target = new ConnectionParameters(lo, lo, lo, new InetAddress[] { lo });
		modem.setTarget(target);
		// A null target is refused and the target set above stays in place.
		assertThrows(IllegalArgumentException.class, () -> modem.setTarget(null));
		assertSame(target, modem.getCurrentParams());

		NetInterfaceListener listener = new NetInterfaceListener() {
		};
		// Removing a listener that was never added is harmless.
		modem.removeNetInterfaceListener(listener);
		modem.addNetInterfaceListener(listener);
		modem.addNetInterfaceListener(listener);
		// listenerList is read directly from this package; the second add did not create a second
		// entry.
		assertEquals(1, modem.listenerList.size());
		modem.removeNetInterfaceListener(listener);
		assertTrue(modem.listenerList.isEmpty());
	}

	@Test
	public void modemAnswersItsFixedValues() {
		CableModemImp modem = new CableModemImp();
		// connect() returns without making the modem connected.
		modem.connect();
		assertFalse(modem.isConnected());
		assertEquals(2, modem.getType());
		assertEquals("", modem.getDisplayName());
		assertNull(modem.getMacAddr());
		assertNull(modem.getDhcpInfo());
		assertFalse(modem.setDhcpEnabled(true));
		assertFalse(modem.setEnable(true));
		assertFalse(modem.isEnabled());
		assertEquals(0, modem.getOnlineStatus());
		assertNull(modem.getHardwareVersion());
		// Setting a frequency fails and the frequency stays 0.
		assertFalse(modem.setFrequency(650));
		assertEquals(0, modem.getFrequency());
		assertFalse(modem.isDownChannelLocked() || modem.isUpChannelLocked());
		assertEquals(0, modem.getDataRate());
	}
}

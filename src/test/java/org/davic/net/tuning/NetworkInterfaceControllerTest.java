/*
 * Tests that network interface controllers reserve, swap, tune and release the box's per-tuner
 * interfaces through the shared NetworkInterfaceManager singleton, and that events and client
 * callbacks arrive in a fixed order. Every controller a test makes goes into the controllers list
 * through controller(), so restore() can release whatever is still held, unhook the shared Client
 * from the manager and call tuneBack on the FirstTuner that keepTuner() creates before each test.
 * Client records each callback as one string, so a test checks the whole ordered history with a
 * single assertEquals.
 */
package org.davic.net.tuning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import impl.davic.net.tuning.FirstTuner;
import impl.davic.net.tuning.TuningUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.davic.mpeg.dvb.DvbTransportStream;
import org.davic.net.Locator;
import org.davic.net.dvb.DvbLocator;
import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceProxy;
import org.davic.resources.ResourceStatusEvent;
import org.davic.resources.ResourceStatusListener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkInterfaceControllerTest {

	/** Records what it is told, and whether the controller still held an interface then. */
	static class Client implements ResourceClient, ResourceStatusListener {
		/**
		 * Entries read like "release true" or "NetworkInterfaceReservedEvent 1", in the order the
		 * callbacks ran.
		 */
		final List<String> calls = new ArrayList<String>();

		public void release(ResourceProxy proxy) {
			// The proxy is cast to NetworkInterfaceController, so a proxy of any other type would
			// throw ClassCastException here.
			calls.add("release " + (((NetworkInterfaceController) proxy).getNetworkInterface() != null));
		}

		public void notifyRelease(ResourceProxy proxy) {
			calls.add("notifyRelease " + (((NetworkInterfaceController) proxy).getNetworkInterface() != null));
		}

		public void statusChanged(ResourceStatusEvent event) {
			// The source's nTunerId is appended, so "NetworkInterfaceReservedEvent 0" means the
			// interface of tuner 0 was reserved.
			calls.add(event.getClass().getSimpleName() + " " + ((NetworkInterface) event.getSource()).nTunerId);
		}
	}

	/**
	 * The manager is a singleton shared by every test, which is why restore() must remove the
	 * listener and release what a test left reserved.
	 */
	private final NetworkInterfaceManager manager = NetworkInterfaceManager.getInstance();
	/**
	 * Read at construction, one entry per tuner; the first test asserts there are exactly two.
	 */
	private final NetworkInterface[] nwifs = manager.getNetworkInterfaces();
	private final Client client = new Client();
	private final List<NetworkInterfaceController> controllers = new ArrayList<NetworkInterfaceController>();
	private FirstTuner tuner;

	/**
	 * Uses the shared client, so this controller's release and notifyRelease calls land in
	 * client.calls.
	 */
	private NetworkInterfaceController controller() {
		NetworkInterfaceController c = new NetworkInterfaceController(client);
		controllers.add(c);
		return c;
	}

	@Before
	public void keepTuner() {
		tuner = new FirstTuner();
	}

	@After
	public void restore() throws Exception {
		// Without this the singleton would keep a listener from a finished test and report into
		// its stale list.
		manager.removeResourceStatusEventListener(client);
		for (NetworkInterfaceController c : controllers) {
			// Only controllers still holding an interface are released, because release() on one
			// that holds none throws NotOwnerException.
			if (c.getNetworkInterface() != null) {
				c.release();
			}
		}
		tuner.tuneBack();
	}

	@Test
	public void oneInterfacePerTunerFindsTheStreamsOfTheBox() {
		assertEquals(2, nwifs.length);
		assertEquals(0, nwifs[0].nTunerId);
		assertEquals(1, nwifs[1].nTunerId);
		// Interface 1 lists stream (1,2), yet the manager answers with nwifs[0] for it: the
		// manager returns an interface that reaches the stream, here the first one.
		assertTrue(Arrays.asList(nwifs[1].listAccessibleTransportStreams()).contains(new DvbTransportStream(1, 2)));
		assertSame(nwifs[0], manager.getNetworkInterface(new DvbTransportStream(1, 2)));
		// An unknown transport stream id, an unknown network id and null all give null rather than
		// an exception.
		assertNull(manager.getNetworkInterface(new DvbTransportStream(1, 99)));
		assertNull(manager.getNetworkInterface(new DvbTransportStream(2, 1)));
		assertNull(manager.getNetworkInterface(null));
	}

	@Test
	public void listenersGetReservedAndReleasedEventsOnce() throws Exception {
		Client removed = new Client();
		manager.addResourceStatusEventListener(client);
		// The client is added twice but each event appears once in the expected list, so duplicate
		// adds do not double delivery.
		manager.addResourceStatusEventListener(client);
		manager.addResourceStatusEventListener(removed);
		manager.removeResourceStatusEventListener(removed);
		NetworkInterfaceController c = controller();
		c.reserve(nwifs[0], "data");
		// Reserving the interface already held and reserving null add nothing to the history; the
		// swap to nwifs[1] first releases tuner 0 (release while still holding, then the released
		// event, then notifyRelease once it is gone) before tuner 1's reserved event.
		c.reserve(nwifs[0], "again");
		c.reserve(null, "nothing");
		c.reserve(nwifs[1], "swap");
		// An explicit release walks the same release, event, notifyRelease order for tuner 1.
		c.release();
		assertEquals(Arrays.asList("NetworkInterfaceReservedEvent 0", "release true", "NetworkInterfaceReleasedEvent 0",
				"notifyRelease false", "NetworkInterfaceReservedEvent 1", "release true",
				"NetworkInterfaceReleasedEvent 1", "notifyRelease false"), client.calls);
		assertTrue(removed.calls.isEmpty());
		assertFalse(nwifs[0].isReserved() || nwifs[1].isReserved());
	}

	@Test
	public void reserveForTakesAFreeInterfaceThatReachesTheStream() throws Exception {
		NetworkInterfaceController c = controller();
		c.reserveFor(new DvbLocator(1, 1, 101), "data");
		NetworkInterface nwif = c.getNetworkInterface();
		assertTrue(nwif.isReserved());
		assertTrue(Arrays.asList(nwif.listAccessibleTransportStreams()).contains(new DvbTransportStream(1, 1)));
		c.release();
		assertNull(c.getNetworkInterface());
		assertFalse(nwif.isReserved());
	}

	@Test
	public void reserveForTakesTheNextFreeInterfaceWhenTheFirstIsHeld() throws Exception {
		controller().reserveFor(new DvbLocator(1, 1, 101), null);
		// A second controller with its own Client, so its callbacks stay out of client.calls; it
		// is added to controllers by hand so restore() still releases it.
		NetworkInterfaceController c = new NetworkInterfaceController(new Client());
		controllers.add(c);
		c.reserveFor(new DvbLocator(1, 2, 201), null);
		assertSame(nwifs[1], c.getNetworkInterface());
	}

	@Test
	public void reserveForReleasesTheInterfaceItHeldBefore() throws Exception {
		NetworkInterfaceController c = controller();
		c.reserve(nwifs[0], null);
		// Added only after the first reserve, so tuner 0's reserved event is not in the list.
		manager.addResourceStatusEventListener(client);
		c.reserveFor(new DvbLocator(1, 1, 101), null); // tuner 0 is held: tuner 1
		assertSame(nwifs[1], c.getNetworkInterface());
		assertFalse(nwifs[0].isReserved());
		// Unlike reserve(), reserveFor reports the new reservation before the old release, and the
		// client gets no release or notifyRelease call.
		assertEquals(Arrays.asList("NetworkInterfaceReservedEvent 1", "NetworkInterfaceReleasedEvent 0"), client.calls);
	}

	@Test
	public void tuneLocksOnTheStreamOfTheLocator() throws Exception {
		NetworkInterfaceController c = controller();
		DvbLocator locator = new DvbLocator(1, 2, 201);
		c.reserveFor(locator, null);
		c.tune(locator);
		// Blocks until the tuning started by tune() has finished, so the stream and status below
		// are read after locking.
		FirstTuner.awaitTuning();
		assertEquals(new DvbTransportStream(1, 2), c.getNetworkInterface().getCurrentTransportStream());
		assertEquals(0, TuningUtils.getTunerStatus(c.getNetworkInterface().nTunerId));
	}

	@Test
	public void locatorsThatNameNoStreamOfTheBoxAreRefused() throws Exception {
		NetworkInterfaceController c = controller();
		expect(IncorrectLocatorException.class, () -> c.reserveFor(null, null));
		expect(IncorrectLocatorException.class, () -> c.reserveFor(new Locator("http://example.com/"), null));
		// The cast picks the Locator overload of tune rather than the transport stream one.
		expect(IncorrectLocatorException.class, () -> c.tune((Locator) null));
		// A DVB locator naming transport stream 99, which no interface reaches, gives
		// StreamNotFoundException from both reserveFor and tune, not IncorrectLocatorException.
		expect(StreamNotFoundException.class, () -> c.reserveFor(new DvbLocator(1, 99, 1), null));
		expect(StreamNotFoundException.class, () -> c.tune(new DvbLocator(1, 99, 1)));
		c.reserve(nwifs[1], null);
		expect(StreamNotFoundException.class, () -> c.tune(new DvbTransportStream(1, 99)));
	}

	@Test
	public void onlyTheOwnerOfAFreeInterfaceUsesIt() throws Exception {
		NetworkInterfaceController c = controller();
		NetworkInterfaceController other = controller();
		// A controller that holds nothing may neither release nor tune.
		expect(NotOwnerException.class, () -> c.release());
		expect(NotOwnerException.class, () -> c.tune(new DvbTransportStream(1, 1)));
		other.reserve(nwifs[0], null);
		// Reserving an interface another controller holds fails instead of taking it away.
		expect(NoFreeInterfaceException.class, () -> c.reserve(nwifs[0], null));
		c.reserve(nwifs[1], null);
		// With every interface taken, reserveFor fails and the controller keeps the one it holds.
		expect(NoFreeInterfaceException.class, () -> c.reserveFor(new DvbLocator(1, 1, 101), null));
		assertSame(nwifs[1], c.getNetworkInterface());
		assertSame(nwifs[0], other.getNetworkInterface());
	}

	/**
	 * Unlike Runnable, lets the lambdas throw checked exceptions.
	 */
	interface Call {
		void run() throws Exception;
	}

	static void expect(Class<? extends Exception> type, Call call) throws Exception {
		try {
			call.run();
			// fail() throws AssertionError, an Error, so the catch below never swallows it and a
			// missing exception still fails the test.
			fail("no " + type.getSimpleName());
		} catch (Exception e) {
			if (!type.isInstance(e)) {
				// Exceptions of another type are rethrown so the test fails with the real cause.
				throw e;
			}
		}
	}
}

/*
 * Drives SIDatabase's asynchronous SI retrievals and table-update monitors against the broadcast
 * data the test environment serves. Each retrieve call returns an SIRequest at once and later
 * posts one SIRetrieveEvent to its listener; Events queues these, and result() and failure() wait
 * up to three seconds and check that the event answers the same request. Update listeners post
 * SIUpdateEvents to the same queue, read by update(). Monitor tests compare
 * NgbjDevice.tableMonitorCount() with its value at the start to show a monitor starts once per key
 * and stops with its last listener, and tests that retune the first tuner restore it with
 * tuneBack.
 */
package org.ixnelix.broadcast.dvb.si;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.EventObject;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import impl.davic.net.tuning.FirstTuner;
import impl.davic.net.tuning.TuningUtils;
import impl.ngb.broadcast.dvb.si.SITransaction;

import org.davic.net.dvb.DvbLocator;
import org.davic.net.dvb.DvbNetworkBoundLocator;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ngbj.NgbjDevice;

@RunWith(RobolectricTestRunner.class)
public class SIDatabaseTest {

	/** Collects the events that reach it. */
	static class Events implements SIRetrieveListener, SIUpdateListener {
		/**
		 * One queue for retrieve and update events, read in arrival order; a blocking queue
		 * because events arrive from other threads.
		 */
		final BlockingQueue<EventObject> queue = new LinkedBlockingQueue<EventObject>();

		public void postEvent(SIRetrieveEvent e) {
			queue.add(e);
		}

		public void postEvent(SIUpdateEvent e) {
			queue.add(e);
		}

		EventObject next(long millis) throws InterruptedException {
			// Returns null when nothing arrives in time, and the callers' instanceof checks then
			// fail with "null" as the message.
			return queue.poll(millis, TimeUnit.MILLISECONDS);
		}
	}

	private final Events events = new Events();
	private SIDatabase db;

	@Before
	public void setUp() {
		SIDatabase.getDatabase();
		db = SIDatabase.getDatabaseByID(0);
	}

	private List<?> result(SIRequest request) throws InterruptedException {
		EventObject e = events.next(3000);
		// Concatenating with "" makes the message show the wrong event, or null on timeout.
		assertTrue("" + e, e instanceof SISuccessRetrieveEvent);
		assertSame(request, ((SIRetrieveEvent) e).getRequest());
		return ((SISuccessRetrieveEvent) e).getResult();
	}

	private int failure(SIRequest request) throws InterruptedException {
		EventObject e = events.next(3000);
		assertTrue("" + e, e instanceof SIFailureRetrieveEvent);
		assertSame(request, ((SIRetrieveEvent) e).getRequest());
		// Returns the failure reason, e.g. DATA_UNAVAILABLE or REQUEST_CANCELLED, for the caller
		// to compare.
		return ((SIFailureRetrieveEvent) e).getReason();
	}

	private SIUpdateEvent update() throws InterruptedException {
		EventObject e = events.next(3000);
		assertSame(db, e.getSource());
		return (SIUpdateEvent) e;
	}

	static DvbNetworkBoundLocator locator(int onid, int tsid, int sid) throws Exception {
		// Binds the DVB locator to network 1, the network the served services belong to.
		return new DvbNetworkBoundLocator(new DvbLocator(onid, tsid, sid), 1);
	}

	static Date utc(String time) {
		// Takes a time of day as "HH:mm", e.g. "04:30", and returns that UTC instant on one fixed
		// day.
		return Date.from(Instant.parse("2026-12-16T" + time + ":00Z"));
	}

	@Test
	public void oneDatabasePerTuner() {
		SIDatabase[] all = SIDatabase.getDatabase();
		assertEquals(2, all.length);
		// Every call returns the same array instance, one database per tuner.
		assertSame(all, SIDatabase.getDatabase());
		assertEquals(1, SIDatabase.getDatabaseByID(1).getID());
		assertNull(SIDatabase.getDatabaseByID(5));
		db.setPreferredLanguage("chi");
		assertEquals("chi", db.getPreferredLanguage());
		// Reset so the preference does not leak into later tests.
		db.setPreferredLanguage(null);
	}

	@Test
	public void retrievalsAnswerFromTheBroadcast() throws Exception {
		SIRequest request = db.retrieveNetworks("app", events, 1, null);
		EventObject e = events.next(3000);
		// The application data given to the request comes back in its event, and the event's
		// source is the request itself.
		assertEquals("app", ((SIRetrieveEvent) e).getAppData());
		SINetwork network = (SINetwork) ((SISuccessRetrieveEvent) e).getResult().get(0);
		assertSame(request, e.getSource());
		assertEquals("Nordavik Cable", network.getNetworkName());
		assertSame(db, network.getSIDatabase());

		SIBouquet bouquet = (SIBouquet) result(db.retrieveBouquets(null, events, 1, 11, null)).get(0);
		assertEquals("Premium", bouquet.getBouquetName());

		SIService service = (SIService) result(db.retrieveService(null, events, locator(1, 1, 102), null)).get(0);
		assertEquals("新闻频道", service.getServiceName());
		assertEquals(2, service.getChannelNumber());
		assertFalse(service.getFreeCAMode());
		SIService pmt = (SIService) result(db.retrievePMTService(null, events, locator(1, 2, 201), null)).get(0);
		assertEquals(0x200, pmt.getPcrPID());

		List<?> streams = result(db.retrieveElementaryStreams(null, events, locator(1, 1, 101), null));
		assertEquals(2, streams.size());
		// The second of the two streams carries PID 0x101, stream type 3 and component tag 2.
		SIElementaryStream audio = (SIElementaryStream) streams.get(1);
		assertEquals(0x101, audio.getElementaryPID());
		assertEquals(3, audio.getStreamType());
		assertEquals(2, audio.getComponentTag());

		SITime tdt = (SITime) result(db.retrieveTimeFromTDT(null, events)).get(0);
		assertEquals(utc("04:30"), tdt.getUTCTime());
		SITime tot = (SITime) result(db.retrieveTimeFromTOT(null, events)).get(0);
		assertEquals(utc("04:30"), tot.getUTCTime());

		SIRequest unknown = db.retrieveNetworks(null, events, 9, null);
		// An unknown network id does not throw: the request fails later with DATA_UNAVAILABLE.
		assertEquals(SIFailureRetrieveEvent.DATA_UNAVAILABLE, failure(unknown));
		try {
			// A null locator, by contrast, is rejected at once with IllegalArgumentException.
			db.retrieveElementaryStreams(null, events, null, null);
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void actualMeansTheStreamTheTunerIsLockedTo() throws Exception {
		FirstTuner tuner = new FirstTuner();
		try {
			// Tuner 0 is tuned here so the "actual" retrievals have a locked stream to read.
			TuningUtils.tune(0, 1, 2);
			assertEquals(1, ((SINetwork) result(db.retrieveActualNetwork(null, events, null)).get(0)).getNetworkID());
			List<?> services = result(db.retrieveActualServices(null, events, null));
			assertEquals(202, ((SIService) services.get(1)).getServiceID());
			assertEquals(2, result(db.retrieveActualTransportStreams(null, events, null)).size());
			db.addPATUpdateListener(events);
			// Adding a PAT listener reports the current PAT, table id 0, at once.
			assertEquals(0, update().getTableID());
			TuningUtils.tune(0, 1, 1); // another stream, of the same version: another PAT
			assertEquals(0, update().getTableID());
			// Removed before the next retune so no further PAT event reaches the queue.
			db.removePATUpdateListener(events);
			TuningUtils.tune(0, 0, 5, 6875);
			SIRequest unlocked = db.retrieveActualServices(null, events, null);
			// After this retune the actual services request fails with DATA_UNAVAILABLE.
			assertEquals(SIFailureRetrieveEvent.DATA_UNAVAILABLE, failure(unlocked));
		} finally {
			tuner.tuneBack();
		}
	}

	@Test
	public void descriptorTagsKeepOnlyThose() throws Exception {
		// Each filter pairs with kept[k]: null keeps both of the service's descriptors, {-1} also
		// keeps both, {0x49, 0x40} keeps one and an empty filter keeps none.
		short[][] tags = { null, { -1 }, { 0x49, 0x40 }, {} };
		int[] kept = { 2, 2, 1, 0 };
		for (int k = 0; k < tags.length; k++) {
			SIService s = (SIService) result(db.retrieveService(null, events, locator(1, 1, 101), tags[k])).get(0);
			SIRequest all = s.retrieveDescriptors(null, events, null);
			if (kept[k] == 0) {
				// With no descriptors kept, the descriptor request fails with DATA_UNAVAILABLE
				// rather than succeeding with an empty list.
				assertEquals(SIFailureRetrieveEvent.DATA_UNAVAILABLE, failure(all));
			} else {
				assertEquals(kept[k], result(all).size());
			}
		}
		SIService s = (SIService) result(db.retrieveService(null, events, locator(1, 1, 101), null)).get(0);
		// A filter can also be given at descriptor retrieval: here the unfiltered service yields
		// exactly one 0x48 descriptor of 17 content bytes.
		List<?> one = result(s.retrieveDescriptors(null, events, new short[] { 0x48 }));
		SIDescriptor d = (SIDescriptor) one.get(0);
		assertEquals(1, one.size());
		assertEquals(0x48, d.getTag());
		assertEquals(17, d.getContentLength());
		assertEquals('C', d.getByteAt(11));
	}

	@Test
	public void cancelTakesBackARequestNotYetStarted() throws Exception {
		final CountDownLatch gate = new CountDownLatch(1);
		// Holds a worker inside postEvent until the gate opens, so every request sent to it
		// occupies one worker.
		SIRetrieveListener blocking = new SIRetrieveListener() {
			public void postEvent(SIRetrieveEvent event) {
				try {
					gate.await();
				} catch (InterruptedException e) {
					// Restores the interrupt flag so the worker thread can still see it.
					Thread.currentThread().interrupt();
				}
			}
		};
		try {
			for (int k = 0; k < 20; k++) {
				db.retrieveNetworks(null, blocking, 1, null); // every worker of the tuner's queue
			}
			// With every worker blocked, this request is still waiting in the queue when
			// cancelled, so it fails with REQUEST_CANCELLED.
			SIRequest queued = db.retrieveNetworks(null, events, 1, null);
			queued.cancelRequest();
			assertEquals(SIFailureRetrieveEvent.REQUEST_CANCELLED, failure(queued));
		} finally {
			// Opened in finally so the blocked workers are freed even when an assertion fails.
			gate.countDown();
		}
		// Once the workers are free, the cancelled request posts nothing more.
		assertNull(events.next(500));
	}

	@Test
	public void aRequestThatCannotRunFails() throws Exception {
		// A transaction built for a method name the database does not serve, run on the test
		// thread; it reports DATA_UNAVAILABLE to its listener instead of throwing.
		SITransaction request = new SITransaction("retrieveNothing", 0, null, events);
		request.handleRequest();
		assertEquals(SIFailureRetrieveEvent.DATA_UNAVAILABLE, failure(request));
	}

	@Test
	public void navigationBetweenSIObjects() throws Exception {
		SIService service = (SIService) result(db.retrieveService(null, events, locator(1, 1, 101), null)).get(0);
		assertEquals(locator(1, 1, 101), service.getDvbLocator());
		SINetwork network = service.getNetwork();
		assertEquals(1, network.getNetworkID());
		// The network knows four services across both transport streams.
		assertEquals(4, network.getServicesLocators().length);
		assertEquals("Movie One", network.getService(locator(1, 2, 201)).getServiceName());
		SIBouquet[] bouquets = service.getBouquets();
		assertEquals(1, bouquets.length);
		assertEquals(network.getNetworkName(), bouquets[0].getNetwork().getNetworkName());
		// The bouquet holds three of those services, spread over both streams, so its transport
		// stream request below returns two.
		assertEquals(Arrays.asList(locator(1, 1, 101), locator(1, 1, 102), locator(1, 2, 202)),
				Arrays.asList(bouquets[0].getServicesLocators()));
		assertEquals("Music Radio", bouquets[0].getService(locator(1, 2, 202)).getServiceName());
		assertEquals(2, result(bouquets[0].retrieveTransportStreams(null, events, null)).size());
		assertEquals(2, result(network.retrieveTransportStreams(null, events, null)).size());

		SITransportStream ts = service.getTransportStream();
		assertEquals(1, ts.getTransportStreamID());
		assertEquals(2, result(ts.retrieveServices(null, events, null)).size());
		SIElementaryStream es = (SIElementaryStream) result(service.retrieveElementaryStreams(null, events, null)).get(0);
		assertEquals("CCTV-1", es.getService().getServiceName());

		SIEvent present = (SIEvent) result(service.retrievePresentEvent(null, events, null)).get(0);
		assertEquals("新闻联播", present.getEventName());
		assertEquals(utc("05:00"), present.getEndTime());
		assertEquals(101, present.getService().getServiceID());
		SIEvent following = (SIEvent) result(service.retrieveFollowingEvent(null, events, null)).get(0);
		assertEquals(3, following.getEventID());
		List<Integer> ids = new ArrayList<Integer>();
		// The window 04:45 to 06:00 yields events 2 and 3, in that order.
		for (Object o : result(service.retrieveScheduleEvent(null, events, null, utc("04:45"), utc("06:00")))) {
			ids.add(((SIEvent) o).getEventID());
		}
		assertEquals(Arrays.asList(2, 3), ids);
		// A reversed period or a missing bound throws InvalidPeriodException at once, before any
		// request is queued.
		Date[][] bad = { { utc("06:00"), utc("04:45") }, { null, utc("04:45") }, { utc("04:45"), null } };
		for (Date[] period : bad) {
			try {
				service.retrieveScheduleEvent(null, events, null, period[0], period[1]);
				fail();
			} catch (InvalidPeriodException expected) {
			}
		}
	}

	@Test
	public void monitorStartsOnceAndStopsWithTheLastListener() throws Exception {
		Events other = new Events();
		// Compared relatively, because the count starts where other databases and tests left it.
		int running = NgbjDevice.tableMonitorCount();
		assertTrue(db.addNITUpdateListener(events, 1));
		SIUpdateEvent nit = update();
		assertEquals(64, nit.getTableID());
		assertEquals(1, nit.getNetworkID());
		assertTrue(db.addNITUpdateListener(other, 1));
		// Adding the same listener twice for the same network answers false the second time.
		assertFalse(db.addNITUpdateListener(other, 1));
		assertEquals(running + 1, NgbjDevice.tableMonitorCount());
		assertTrue(db.removeNITUpdateListener(events, 1));
		// The monitor keeps running while one listener remains and stops with the last one, after
		// which a second remove answers false.
		assertEquals(running + 1, NgbjDevice.tableMonitorCount());
		assertTrue(db.removeNITUpdateListener(other, 1));
		assertFalse(db.removeNITUpdateListener(other, 1));
		assertEquals(running, NgbjDevice.tableMonitorCount());
		// A re-added listener gets a fresh NIT event, since its monitor is started again.
		assertTrue(db.addNITUpdateListener(events, 1)); // a listener that comes back hears the table again
		assertEquals(64, update().getTableID());
		assertTrue(db.removeNITUpdateListener(events, 1));
		assertEquals(running, NgbjDevice.tableMonitorCount());
	}

	@Test
	public void aListenerThatLeavesInsideAnUpdateLetsTheNextOneHearIt() throws Exception {
		SIUpdateListener leaving = new SIUpdateListener() {
			public void postEvent(SIUpdateEvent e) {
				// Removes itself while the update is being delivered; the queued listener
				// registered next must still receive that update.
				db.removeNITUpdateListener(this, 1);
			}
		};
		db.addNITUpdateListener(leaving, 1);
		db.addNITUpdateListener(events, 1);
		assertEquals(64, update().getTableID());
		assertTrue(db.removeNITUpdateListener(events, 1));
	}

	@Test
	public void eachMonitorReportsItsTable() throws Exception {
		int running = NgbjDevice.tableMonitorCount();
		db.addBATUpdateListener(events, 1, 10);
		// Each new monitor posts its current table at once, carrying the ids it was started with.
		SIUpdateEvent e = update();
		assertArrayEquals(new int[] { 74, 1, 10 }, new int[] { e.getTableID(), e.getNetworkID(), e.getBouquetID() });
		db.addSDTUpdateListener(events, 1, 1, 2);
		e = update();
		assertArrayEquals(new int[] { 66, 1, 1, 2 }, new int[] { e.getTableID(), e.getNetworkID(),
				e.getOriginalNetworkID(), e.getTransportStreamID() });
		db.addPMTUpdateListener(events, 1, 1, 1, 101);
		e = update();
		assertArrayEquals(new int[] { 2, 1, 1, 1, 101 }, new int[] { e.getTableID(), e.getNetworkID(),
				e.getOriginalNetworkID(), e.getTransportStreamID(), e.getServiceID() });
		// A present/following or schedule monitor, and one on the same ids as the PMT's, is a monitor
		// of its own.
		db.addPFEventUpdateListener(events, 1, 1, 1, 101);
		update();
		db.addScheduleEventUpdateListener(events, 1, 1, 1, 101, utc("04:00"), utc("08:00"));
		update();
		// BAT, SDT, PMT, present/following and schedule monitors count as five, even though the
		// last three share the same ids.
		assertEquals(running + 5, NgbjDevice.tableMonitorCount());
		Events late = new Events(); // a schedule listener of another period
		// A schedule listener for another period on the same ids is still accepted.
		assertTrue(db.addScheduleEventUpdateListener(late, 1, 1, 1, 101, utc("08:00"), utc("10:00")));
		assertTrue(db.removeBATUpdateListener(events, 1, 10));
		assertTrue(db.removeSDTUpdateListener(events, 1, 1, 2));
		assertTrue(db.removePMTUpdateListener(events, 1, 1, 1, 101));
		assertTrue(db.removePFEventUpdateListener(events, 1, 1, 1, 101));
		assertTrue(db.removeScheduleEventUpdateListener(events, 1, 1, 1, 101));
		assertTrue(db.removeScheduleEventUpdateListener(late, 1, 1, 1, 101));
		assertEquals(running, NgbjDevice.tableMonitorCount());
	}

	@Test
	public void invalidIdsThrow() throws Exception {
		int running = NgbjDevice.tableMonitorCount();
		// Ids below 0 or above 65535 are rejected with IllegalArgumentException, on remove as well
		// as on add.
		Runnable[] adds = { () -> db.addNITUpdateListener(events, -1), () -> db.addBATUpdateListener(events, 1, 65536),
				() -> db.addSDTUpdateListener(events, 1, -1, 1), () -> db.addPMTUpdateListener(events, 1, 1, 1, 65536),
				() -> db.addPFEventUpdateListener(events, 65536, 1, 1, 1), () -> db.removeNITUpdateListener(events, -1) };
		for (Runnable add : adds) {
			try {
				add.run();
				fail();
			} catch (IllegalArgumentException expected) {
			}
		}
		try {
			// A reversed schedule period throws InvalidPeriodException.
			db.addScheduleEventUpdateListener(events, 1, 1, 1, 101, utc("08:00"), utc("04:00"));
			fail();
		} catch (InvalidPeriodException expected) {
		}
		// None of the rejected calls left a monitor running.
		assertEquals(running, NgbjDevice.tableMonitorCount());
	}
}

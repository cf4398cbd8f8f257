/*
 * Exercises an EPG manager over the device's channel list under Robolectric. It covers direct
 * lookups of networks, services and their present and following events at the box's clock. It also
 * covers asynchronous requests whose answers arrive at a listener as success or failure events,
 * period and counted windows, cancellation, and update notices when the channel list changes.
 * Events is the one listener every test shares; result() and next() take its answers with a
 * timeout, so a request that posts nothing fails the test or yields null instead of hanging.
 */
package org.ixnelix.toolkit.epg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.security.InvalidParameterException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.EventObject;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import impl.ngb.toolkit.epg.EPGManagerImpl;
import impl.ngb.toolkit.epg.EPGRequestImpl;
import impl.ngb.toolkit.epg.EPGRequestImpl4;

import org.davic.net.dvb.DvbLocator;
import org.davic.net.dvb.DvbNetworkBoundLocator;
import org.ixnelix.broadcast.dvb.si.InvalidPeriodException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ngbj.Broadcast.Record;
import ngbj.NgbjDevice;

@RunWith(RobolectricTestRunner.class)
public class EPGManagerTest {

	/** Collects the events that reach it. */
	static class Events implements EPGRetrieveListener, EPGUpdateListener {
		final BlockingQueue<EventObject> queue = new LinkedBlockingQueue<EventObject>();

		public void postEvent(EPGRetrieveEvent e) {
			queue.add(e);
		}

		public void postEvent(EPGUpdateEvent e) {
			queue.add(e);
		}

		/**
		 * Waits at most the given time and returns null if nothing came; with 0 it does not wait
		 * at all, so the update checks need the event already queued when setChannels returns.
		 */
		EventObject next(long millis) throws InterruptedException {
			return queue.poll(millis, TimeUnit.MILLISECONDS);
		}
	}

	private final Events events = new Events();
	private EPGManager epg;

	@Before
	public void setUp() {
		epg = EPGManager.getEPGManager()[0];
	}

	static DvbNetworkBoundLocator locator(int onid, int tsid, int sid) throws Exception {
		return new DvbNetworkBoundLocator(new DvbLocator(onid, tsid, sid), 1);
	}

	/**
	 * Turns "HH:mm" into that minute in UTC on the one day the tests' programme times fall on,
	 * e.g. "04:30" gives 04:30:00Z.
	 */
	static Date utc(String time) {
		return Date.from(Instant.parse("2026-12-16T" + time + ":00Z"));
	}

	/**
	 * Takes the next event within 3 s and fails unless it is a success whose source is this very
	 * request, then returns its services.
	 */
	private ProgramService[] result(EPGRequest request) throws InterruptedException {
		EventObject e = events.next(3000);
		assertTrue("" + e, e instanceof EPGSuccessRetrieveEvent);
		assertSame(request, e.getSource());
		return ((EPGSuccessRetrieveEvent) e).getResult();
	}

	private static String[] titles(ProgramEvent[] list) {
		String[] titles = new String[list.length];
		for (int k = 0; k < list.length; k++) {
			titles[k] = list[k].getTitle();
		}
		return titles;
	}

	@Test
	public void oneManagerPerTunerOverTheChannelList() throws Exception {
		assertEquals(2, EPGManager.getEPGManager().length);
		assertArrayEquals(new Integer[] { 1 }, epg.getNetworkIDs());
		assertEquals("Nordavik Cable", epg.getNetworkName(1));
		assertNull(epg.getNetworkName(9));

		ProgramService news = epg.getService(1, 102);
		assertEquals("新闻频道", news.getServiceName());
		assertEquals(2, news.getServiceLogicNumber());
		assertFalse(news.getCAFreeMode());
		assertEquals(ProgramService.SERVICE_TYPE_DIGITAL_TELEVISION, news.getServiceType());
		assertEquals(locator(1, 1, 102), news.getDvbLocator());
		assertSame(epg, news.getEPGManager());
		// Lookups by network and service id give null for an unknown service or for a network that
		// does not hold it.
		assertNull(epg.getService(1, 999));
		assertNull(epg.getService(2, 102));

		ProgramService radio = epg.getService(locator(1, 2, 202));
		assertEquals("Music Radio", radio.getServiceName());
		assertTrue(radio.getCAFreeMode());
		// A locator lookup checks the transport stream too: service 202 is on stream 2, so stream
		// 1 gives null, and a null locator throws instead.
		assertNull(epg.getService(locator(1, 1, 202)));
		try {
			epg.getService(null);
			fail();
		} catch (InvalidParameterException expected) {
		}

		assertEquals(4, epg.getServices(null).length);
		ProgramService[] radios = epg.getServices(s -> s.getServiceType() == ProgramService.SERVICE_TYPE_DIGITAL_RADIO_SOUND);
		assertEquals(1, radios.length);
		assertEquals("Music Radio", radios[0].getServiceName());
	}

	@Test
	public void aServicesProgrammesAndWhatRunsAtTheBoxsClock() throws Exception {
		ProgramService cctv = epg.getService(1, 101);
		assertArrayEquals(new String[] { "Morning News", "新闻联播", "World Football", "天气预报" },
				titles(cctv.getProgramEvents(null)));
		ProgramEvent[] chinese = cctv.getProgramEvents(e -> e.getLanguageCode().equals("chi"));
		assertArrayEquals(new String[] { "新闻联播", "天气预报" }, titles(chinese));

		// The box's clock is 04:30 UTC.
		ProgramEvent present = cctv.getPresentProgramEvent();
		assertEquals("新闻联播", present.getTitle());
		assertEquals("每日新闻。", present.getShortDescription());
		assertEquals("chi", present.getLanguageCode());
		assertArrayEquals(new byte[] { 0x20, 0x00 }, present.getNibbles());
		assertFalse(present.getCALockMode());
		// The event runs from 04:00 to 05:00 UTC, so its duration is 3600 seconds, and its locator
		// is its service's locator plus event id 2.
		assertEquals(utc("04:00"), present.getBeginDate());
		assertEquals(utc("05:00"), present.getEndDate());
		assertEquals(3600, present.getDuration());
		assertEquals(new DvbNetworkBoundLocator(new DvbLocator(1, 1, 101, 2), 1), present.getDvbLocator());
		assertSame(cctv, present.getProgramService());
		ProgramEvent following = cctv.getFollowingProgramEvent();
		assertEquals("World Football", following.getTitle());
		assertArrayEquals(new byte[] { 0x43, 0x00 }, following.getNibbles());

		// An event that begins at the clock runs; none follows it.
		ProgramService news = epg.getService(1, 102);
		assertEquals("Business Today", news.getPresentProgramEvent().getTitle());
		assertTrue(news.getPresentProgramEvent().getCALockMode());
		assertNull(news.getFollowingProgramEvent());
	}

	@Test
	public void requestsGiveTheServicesWithTheirEventsInThePeriod() throws Exception {
		// Only events overlapping 04:15–05:10 are kept, including the one already running at
		// 04:15, so of the four only 新闻联播 and World Football remain; the event also carries back
		// the app data passed in.
		EPGRequest request = epg.retrieveProgramService("app", events, locator(1, 1, 101), utc("04:15"), utc("05:10"));
		EventObject e = events.next(3000);
		assertSame(request, e.getSource());
		assertEquals("app", ((EPGRetrieveEvent) e).getAppData());
		ProgramService[] found = ((EPGSuccessRetrieveEvent) e).getResult();
		assertEquals("CCTV-1", found[0].getServiceName());
		assertArrayEquals(new String[] { "新闻联播", "World Football" }, titles(found[0].getProgramEvents(null)));

		// For 1.1.103 the request ends in a failure event with DATA_UNAVAILABLE, sent to the same
		// listener with the request as source.
		request = epg.retrieveProgramService(null, events, locator(1, 1, 103), utc("04:00"), utc("05:00"));
		e = events.next(3000);
		assertSame(request, e.getSource());
		assertEquals(EPGRequestFailureType.DATA_UNAVAILABLE, ((EPGFailureRetrieveEvent) e).getReason().getCode());

		ProgramServiceFilter free = s -> s.getCAFreeMode();
		// Without a period each matching service comes with all its events: two CA-free services,
		// the first with all four.
		request = epg.retrieveProgramServices(null, events, free);
		found = result(request);
		assertEquals(2, found.length);
		assertEquals("Music Radio", found[1].getServiceName());
		assertEquals(4, found[0].getProgramEvents(null).length);

		request = epg.retrieveProgramServices(null, events, free, utc("05:00"), utc("06:00"));
		found = result(request);
		assertArrayEquals(new String[] { "World Football" }, titles(found[0].getProgramEvents(null)));
		// A matching service stays in a filtered result even with no event in the period, unlike
		// the single-service request for 1.1.103; 新闻联播, ending at 05:00, does not count as
		// overlapping 05:00–06:00.
		assertEquals(0, found[1].getProgramEvents(null).length);

		// A filter that matches nothing gives a DATA_UNAVAILABLE failure, not an empty success.
		request = epg.retrieveProgramServices(null, events, s -> false);
		e = events.next(3000);
		assertEquals(EPGRequestFailureType.DATA_UNAVAILABLE, ((EPGFailureRetrieveEvent) e).getReason().getCode());
	}

	@Test
	public void aPeriodNeedsBothBoundsInOrder() throws Exception {
		// Reversed bounds and a missing bound are refused by the call itself with
		// InvalidPeriodException, before anything is posted.
		Date[][] periods = { { utc("05:00"), utc("04:00") }, { null, utc("04:00") }, { utc("04:00"), null } };
		for (Date[] period : periods) {
			try {
				epg.retrieveProgramService(null, events, locator(1, 1, 101), period[0], period[1]);
				fail();
			} catch (InvalidPeriodException expected) {
			}
		}
		// Equal bounds are a period: the events that run across that instant.
		EPGRequest request = epg.retrieveProgramService(null, events, locator(1, 1, 101), utc("04:30"), utc("04:30"));
		assertArrayEquals(new String[] { "新闻联播" }, titles(result(request)[0].getProgramEvents(null)));
	}

	@Test
	public void countedRequestsWindowForwardAndBackward() throws Exception {
		// Forward: from the first event that begins at or after the date, clipped at the last.
		EPGRequest request = epg.retrieveProgramService(null, events, locator(1, 1, 101), utc("04:30"), 5, true);
		// 新闻联播 began at 04:00, before the date, so it is skipped; only two events remain, fewer
		// than the count of 5.
		assertArrayEquals(new String[] { "World Football", "天气预报" }, titles(result(request)[0].getProgramEvents(null)));
		// Backward: the events before the one still running at the date, nearest first.
		request = epg.retrieveProgramService(null, events, locator(1, 1, 101), utc("05:30"), 5, false);
		assertArrayEquals(new String[] { "新闻联播", "Morning News" }, titles(result(request)[0].getProgramEvents(null)));
		// At 03:30 there is no earlier event, so this is a success with no events, while 1.1.103
		// below gets a failure.
		request = epg.retrieveProgramService(null, events, locator(1, 1, 101), utc("03:30"), 5, false);
		assertEquals(0, result(request)[0].getProgramEvents(null).length);

		request = epg.retrieveProgramService(null, events, locator(1, 1, 103), utc("04:30"), 5, true);
		EventObject e = events.next(3000);
		assertSame(request, e.getSource());
		assertEquals(EPGRequestFailureType.DATA_UNAVAILABLE, ((EPGFailureRetrieveEvent) e).getReason().getCode());
	}

	@Test
	public void cancelledRequestsPostNothing() throws Exception {
		EPGManagerImpl impl = (EPGManagerImpl) epg;
		// Requests built directly and run on the test thread: one cancelled before run posts no
		// event at all.
		EPGRequestImpl4 counted = new EPGRequestImpl4(impl, null, events, locator(1, 1, 101), utc("04:00"), 2, true);
		EPGRequestImpl period = new EPGRequestImpl(impl, null, events, locator(1, 1, 101), null, utc("04:00"), utc("05:00"));
		counted.cancelRequest();
		counted.run();
		period.cancelRequest();
		period.run();
		assertNull(events.next(200));
		// A request runs once.
		period = new EPGRequestImpl(impl, null, events, null, null, null, null);
		period.run();
		period.run();
		assertEquals(4, ((EPGSuccessRetrieveEvent) events.next(0)).getResult().length);
		assertNull(events.next(0));
	}

	@Test
	public void updateListenersHearTheChangedServices() throws Exception {
		List<Record> channels = new ArrayList<Record>(NgbjDevice.channels());
		// The same listener is added twice but hears each change only once.
		epg.addUpdateListener(events);
		epg.addUpdateListener(events);
		EPGManager.getEPGManager(); // epg's listener keeps hearing
		try {
			List<Record> fewer = new ArrayList<Record>(channels);
			fewer.remove(3);
			NgbjDevice.setChannels(fewer);
			EPGUpdateEvent e = (EPGUpdateEvent) events.next(0);
			assertSame(epg, e.getSource());
			// The update names only the changed service, the removed Music Radio, and the
			// manager's lookups already follow the shorter list.
			assertEquals(1, e.getResult().length);
			assertEquals("Music Radio", e.getResult()[0].getServiceName());
			assertNull(events.next(0));
			assertEquals(3, epg.getServices(null).length);
			assertNull(epg.getService(locator(1, 2, 202)));
		} finally {
			// The listener is removed before the list is restored, so putting Music Radio back
			// posts nothing to it, as the check after the block requires.
			epg.removeUpdateListener(events);
			NgbjDevice.setChannels(channels);
		}
		assertNull(events.next(0));
		assertEquals(4, epg.getServices(null).length);
	}
}

/*
 * Drives channel scan engines under Robolectric over NgbjDevice's channel list and checks the
 * exact sequence of events each scan posts, two engines scanning at once, saving a result, failure
 * reasons, cancelling, and the limits on engines and arguments. Every engine comes from engine(),
 * which registers it for release and adds the shared listener, so all events land in one queue.
 * scan() drains that queue up to the finish event. The channel list and the tuner are captured
 * before each test and put back after it.
 */
package org.ixnelix.toolkit.channelscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import impl.davic.net.tuning.FirstTuner;
import impl.ngb.toolkit.cy.CY_OperationImpl;
import impl.ngb.toolkit.cy.TunerParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import ngbj.Broadcast;
import ngbj.NgbjDevice;

import org.davic.mpeg.ResourceException;
import org.ixnelix.broadcast.dvb.si.SIService;
import org.ixnelix.broadcast.dvb.tuning.TuningParameters;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelScanEngineTest {

	private final BlockingQueue<ChannelScanEvent> events = new LinkedBlockingQueue<ChannelScanEvent>();
	private final ChannelScanListener listener = new ChannelScanListener() {
		public void postEvent(ChannelScanEvent event) {
			events.add(event);
		}
	};
	/**
	 * Every engine created in a test, so that restore can release them all and the next test is
	 * not refused by the limit of two engines.
	 */
	private final List<ChannelScanEngine> engines = new ArrayList<ChannelScanEngine>();
	private List<Broadcast.Record> channelsBefore;
	private FirstTuner tuner;

	@Before
	public void remember() {
		channelsBefore = new ArrayList<Broadcast.Record>(NgbjDevice.channels());
		tuner = new FirstTuner();
	}

	@After
	public void restore() throws Exception {
		for (ChannelScanEngine engine : engines) {
			engine.release();
		}
		NgbjDevice.setChannels(channelsBefore);
		tuner.tuneBack();
	}

	private ChannelScanEngine engine() throws ResourceException {
		ChannelScanEngine engine = ChannelScanEngine.createInstance();
		assertNotNull(engine);
		engines.add(engine);
		engine.addChannelScanListener(listener);
		return engine;
	}

	private static TuningParameters[] at(int... frequencies) {
		TuningParameters[] params = new TuningParameters[frequencies.length];
		for (int k = 0; k < frequencies.length; k++) {
			TunerParam param = new TunerParam();
			param.setFrequence(frequencies[k]);
			param.setModulation(5);
			params[k] = param;
		}
		return params;
	}

	/** The events of a scan up to its finish. */
	private List<ChannelScanEvent> scan(ChannelScanEngine engine, int type, int... frequencies) throws Exception {
		engine.startScan(type, at(frequencies));
		List<ChannelScanEvent> list = new ArrayList<ChannelScanEvent>();
		// Polls until the last event is a ChannelScanFinishEvent; each poll may wait 5 s, and a
		// null means the engine stopped posting before its finish, which fails with the events
		// seen so far.
		while (list.isEmpty() || !(list.get(list.size() - 1) instanceof ChannelScanFinishEvent)) {
			ChannelScanEvent e = events.poll(5, TimeUnit.SECONDS);
			assertNotNull("no finish after " + list, e);
			list.add(e);
		}
		return list;
	}

	private static List<String> texts(List<ChannelScanEvent> list) {
		List<String> texts = new ArrayList<String>();
		for (ChannelScanEvent e : list) {
			texts.add(e.toString());
		}
		return texts;
	}

	/**
	 * Joins services as onid.tsid.sid separated by spaces, e.g. "1.1.101 1.1.102" for two services
	 * of stream 1; an empty array gives "".
	 */
	private static String ids(SIService[] services) {
		String ids = "";
		for (SIService s : services) {
			ids += s.getOriginalNetworkID() + "." + s.getTransportStreamID() + "." + s.getServiceID() + " ";
		}
		return ids.trim();
	}

	@Test
	public void nitScanFindsTheStreamsByTheirCableDeliveryDescriptors() throws Exception {
		ChannelScanEngine engine = engine();
		// 300000 has no stream, so the first event is a tune failure; 259000 then yields a NIT
		// naming two transport streams, each is scanned for two services, and the finish sums them
		// to 2 streams and 4 services.
		List<ChannelScanEvent> list = scan(engine, ChannelScanEngine.CHANNELSCAN_TYPE_NIT, 300000, 259000);
		assertEquals(Arrays.asList("Channel Scan Failure: reason = REASON_TUNE_LOCK_FAILED",
				"Channel Scan NIT success: find 2 transport_streams", "Channel Scan success: find 2 service",
				"Channel Scan success: find 2 service", "Channel Scan Finish: find 2 transport_streams, 4 services."),
				texts(list));
		// Events carry the engine as source, and streams are scanned in NIT order: stream 1 gives
		// 101 and 102, then stream 2, the NIT's second entry, gives 201 and 202.
		assertEquals(engine, list.get(1).getSource());
		assertEquals(2, ((ChannelScanNITSuccessEvent) list.get(1)).getTransportStream()[1].getTransportStreamID());
		assertEquals("1.1.101 1.1.102", ids(((ChannelScanSuccessEvent) list.get(2)).getResult()));
		assertEquals("1.2.201 1.2.202", ids(((ChannelScanSuccessEvent) list.get(3)).getResult()));
	}

	@Test
	public void twoEnginesScanningAtOnceEachScanOnATunerOfTheirOwn() throws Exception {
		ChannelScanEngine a = engine();
		ChannelScanEngine b = engine();
		// The engines get the two frequencies in opposite orders, so the results match only if
		// each engine tunes on its own and reports its streams in the order it was given.
		a.startScan(ChannelScanEngine.CHANNELSCAN_TYPE_MANUAL, at(259000, 267000));
		b.startScan(ChannelScanEngine.CHANNELSCAN_TYPE_MANUAL, at(267000, 259000));
		String found = "";
		// No increment: the loop ends once both engines have posted their finish, whatever the
		// interleaving, and each success is logged with the engine it came from.
		for (int finished = 0; finished < 2;) {
			ChannelScanEvent e = events.poll(5, TimeUnit.SECONDS);
			assertNotNull(e);
			if (e instanceof ChannelScanSuccessEvent) {
				found += (e.getSource() == a ? "a " : "b ") + ids(((ChannelScanSuccessEvent) e).getResult()) + ", ";
			}
			finished += (e instanceof ChannelScanFinishEvent) ? 1 : 0;
		}
		for (String scan : new String[] { "a 1.1.101 1.1.102, a 1.2.201 1.2.202", "b 1.2.201 1.2.202, b 1.1.101 1.1.102" }) {
			// Deletes the other engine's entries, e.g. every "b ..., " piece when checking a, and
			// expects what is left to be exactly that engine's two results in its own frequency
			// order; [^,]* works because id lists hold no commas.
			assertEquals(scan + ", ", found.replaceAll((scan.startsWith("a") ? "b" : "a") + " [^,]*, ", ""));
		}
	}

	@Test
	public void savingAManualScanReplacesTheChannelList() throws Exception {
		ChannelScanEngine engine = engine();
		assertFalse(engine.saveScanResult());
		List<ChannelScanEvent> list = scan(engine, ChannelScanEngine.CHANNELSCAN_TYPE_MANUAL, 267000);
		assertEquals("Channel Scan Finish: find 1 transport_streams, 2 services.", list.get(1).toString());
		// Saving replaces the whole channel list with this scan's services, so service 101 of
		// stream 1, present before, is no longer found, while 201 of stream 2 is.
		assertTrue(engine.saveScanResult());
		assertEquals(Broadcast.all("service", "tsid", "2"), NgbjDevice.channels());
		CY_OperationImpl operation = new CY_OperationImpl();
		assertNull(operation.getCurrentChannelInfo(1, 1, 101));
		assertNotNull(operation.getCurrentChannelInfo(2, 1, 201));
	}

	@Test
	public void failuresNameTheTuneOrTheTableThatFailed() throws Exception {
		ChannelScanEngine engine = engine();
		// 300000 is on no stream; the stream on 283000 has no services and its NIT no delivery descriptor.
		assertEquals(Arrays.asList("Channel Scan Failure: reason = REASON_TUNE_LOCK_FAILED",
				"Channel Scan Failure: reason = REASON_PAT_SEARCH_FAILED",
				"Channel Scan Finish: find 0 transport_streams, 0 services."),
				texts(scan(engine, ChannelScanEngine.CHANNELSCAN_TYPE_ZONE, 300000, 283000)));
		// A scan that found nothing can't be saved, and the channel list stays as it was.
		assertFalse(engine.saveScanResult());
		assertEquals(channelsBefore, NgbjDevice.channels());
		assertEquals(Arrays.asList("Channel Scan NIT success: find 1 transport_streams",
				"Channel Scan Failure: reason = REASON_NIT_SEARCH_FAILED",
				"Channel Scan Finish: find 0 transport_streams, 0 services."),
				texts(scan(engine, ChannelScanEngine.CHANNELSCAN_TYPE_NIT, 283000)));
	}

	@Test
	public void cancelStopsTheScanWithNoFurtherEvent() throws Exception {
		ChannelScanEngine engine = engine();
		// A second listener that blocks for up to 10 s on each event, so the scan is still busy
		// when the test starts another and cancels; the catch re-sets the interrupt flag that
		// InterruptedException cleared.
		engine.addChannelScanListener(new ChannelScanListener() {
			public void postEvent(ChannelScanEvent event) {
				try {
					Thread.sleep(10000); // until cancelled
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		});
		engine.startScan(ChannelScanEngine.CHANNELSCAN_TYPE_MANUAL, at(259000, 267000));
		assertNotNull(events.poll(5, TimeUnit.SECONDS));
		try {
			engine.startScan(ChannelScanEngine.CHANNELSCAN_TYPE_MANUAL, at(259000));
			fail("a second scan while one runs");
		} catch (ResourceException e) {
			// the engine is busy
		}
		engine.cancel();
		// After cancel, no event, not even a finish, may arrive within 300 ms, and the cancelled
		// scan leaves nothing to save.
		assertNull(events.poll(300, TimeUnit.MILLISECONDS));
		assertFalse(engine.saveScanResult());
	}

	@Test
	public void atMostTwoEnginesAndBadArgumentsRefused() throws Exception {
		ChannelScanEngine first = engine();
		engine();
		assertNull(ChannelScanEngine.createInstance());
		// Each row is a type and parameter array that startScan must refuse with
		// IllegalArgumentException: type 3, a null array, an empty array and an array holding
		// null.
		for (Object[] bad : new Object[][] { { 3, at(259000) }, { 0, null }, { 0, at() },
				{ 1, new TuningParameters[] { null } } }) {
			try {
				first.startScan((Integer) bad[0], (TuningParameters[]) bad[1]);
				fail("type " + bad[0] + " with " + Arrays.toString((Object[]) bad[1]));
			} catch (IllegalArgumentException e) {
				// refused
			}
		}
		// Once released, the engine refuses to scan with ResourceException and its slot is free
		// again, so a fresh engine can be created beside the second one.
		first.release();
		try {
			first.startScan(ChannelScanEngine.CHANNELSCAN_TYPE_MANUAL, at(259000));
			fail("a released engine scans");
		} catch (ResourceException e) {
			// given back
		}
		engine();
	}
}

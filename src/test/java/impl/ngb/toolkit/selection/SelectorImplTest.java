/*
 * Exercises a Selector made by SelectorFactoryImpl: selecting DVB locators or SI services tunes
 * tuner 0, stop and release end the presentation, and each change reaches listeners as a
 * SelectorEvent. The listener field logs each event's type and reason and whether a content player
 * was available inside it, and assertEvents compares that log and clears it. The After method
 * tunes back, so one test's tuning does not carry into the next.
 */
package impl.ngb.toolkit.selection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import impl.davic.net.tuning.FirstTuner;
import impl.davic.net.tuning.TuningUtils;

import org.davic.net.InvalidLocatorException;
import org.davic.net.Locator;
import org.davic.net.dvb.DvbLocator;
import org.davic.net.dvb.DvbNetworkBoundLocator;
import org.ixnelix.broadcast.dvb.si.SIDatabase;
import org.ixnelix.broadcast.dvb.si.SIRetrieveEvent;
import org.ixnelix.broadcast.dvb.si.SIService;
import org.ixnelix.broadcast.dvb.si.SISuccessRetrieveEvent;
import org.ixnelix.media.Player;
import org.ixnelix.toolkit.selection.Selector;
import org.ixnelix.toolkit.selection.SelectorEvent;
import org.ixnelix.toolkit.selection.SelectorListener;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectorImplTest {

	/**
	 * Used only to undo the tuning a test caused.
	 */
	private final FirstTuner tuner = new FirstTuner();
	private final Selector selector = SelectorFactoryImpl.getInstance().createSelector();
	/** "type,reason" of each event, and "player" when getContentPlayer answered inside it. */
	private final List<String> events = new ArrayList<String>();
	private final SelectorListener listener = new SelectorListener() {
		public void processEvent(SelectorEvent e) {
			// Every event must name the selector that sent it.
			assertSame(selector, e.getSelector());
			events.add(e.getType() + "," + e.getReason());
			try {
				selector.getContentPlayer();
				events.add("player");
			} catch (IllegalStateException x) {
			}
		}
	};

	@After
	public void restore() throws Exception {
		tuner.tuneBack();
	}

	private static int tunedFrequency() {
		return TuningUtils.getTunerParam(0).getFrequence();
	}

	private void assertEvents(String... expected) {
		assertEquals(List.of(expected), events);
		events.clear();
	}

	private static SIService service(int tsid, int sid) throws Exception {
		LinkedBlockingQueue<SIRetrieveEvent> result = new LinkedBlockingQueue<SIRetrieveEvent>();
		SIDatabase.getDatabase();
		// The database with id 0 answers through result::add; the poll waits up to three seconds,
		// and on a timeout it gives null and the casts that follow fail.
		SIDatabase.getDatabaseByID(0).retrieveService(null, result::add,
				new DvbNetworkBoundLocator(new DvbLocator(1, tsid, sid), 1), null);
		return (SIService) ((SISuccessRetrieveEvent) result.poll(3, TimeUnit.SECONDS)).getResult().get(0);
	}

	@Test
	public void selectorPresentsLocatorsAndServicesUntilReleased() throws Exception {
		// The factory lists the selector from its creation until release.
		assertTrue(SelectorFactoryImpl.getInstance().selectors.contains(selector));
		selector.addListener(listener);
		selector.select(new DvbLocator(1, 2, 201));
		// Each selection tunes to its locator's transport stream: 267000 for stream 2, then 259000
		// for stream 1.
		assertEquals(267000, tunedFrequency());
		assertEvents("0,255", "player");
		Player player = selector.getContentPlayer();

		selector.select(new DvbLocator(1, 1, 101));
		assertEquals(259000, tunedFrequency());
		// The content player stays the same object across a change of service.
		assertSame(player, selector.getContentPlayer());
		assertEvents("0,255", "player");

		// An SIService can be selected too, and getLocator then reports a network-bound locator
		// carrying its network and service ids.
		selector.select(service(2, 202));
		assertEquals(267000, tunedFrequency());
		DvbNetworkBoundLocator selected = (DvbNetworkBoundLocator) selector.getLocator();
		assertEquals(1, selected.getNetworkId());
		assertEquals(202, selected.getServiceId());
		assertEvents("0,255", "player");

		selector.stop();
		// Stopping sends one event, and no player is available inside it.
		assertEvents("1,5");
		selector.select(new DvbLocator(1, 1, 102));
		assertEquals(259000, tunedFrequency());
		selector.release();
		// Releasing while presenting stops first, so the stop event comes before the release
		// event.
		assertEvents("0,255", "player", "1,5", "3,255");
		assertFalse(SelectorFactoryImpl.getInstance().selectors.contains(selector));
		try {
			selector.getContentPlayer();
			fail();
		} catch (IllegalStateException e) {
		}
	}

	@Test
	public void stopAndReleaseWhileNotPresenting() throws Exception {
		try {
			selector.getContentPlayer();
			fail();
		} catch (IllegalStateException e) {
		}
		selector.addListener(listener);
		selector.stop();
		// A stop with nothing presented sends nothing, while release still sends its own event.
		assertEvents();
		selector.release();
		assertEvents("3,255");
		assertFalse(SelectorFactoryImpl.getInstance().selectors.contains(selector));
	}

	@Test
	public void aRefusedLocatorLeavesTheSelectionPendingUntilStopped() throws Exception {
		selector.addListener(listener);
		try {
			// A locator that is not a DVB locator is refused at once and sends no event.
			selector.select(new Locator("http://example/"));
			fail();
		} catch (InvalidLocatorException e) {
		}
		// This selection sends only "2,1" with no player; stop then clears it, so the same locator
		// can be selected again and tunes.
		selector.select(new DvbLocator(1, 2, 201));
		assertEvents("2,1");
		selector.stop();
		assertEvents("1,5");
		selector.select(new DvbLocator(1, 2, 201));
		assertEquals(267000, tunedFrequency());
		assertEvents("0,255", "player");
		selector.release();
	}

	interface Call {
		void run() throws Exception;
	}

	@Test
	public void aReleasedSelectorRefusesCallsFromItsReleaseEvent() throws Exception {
		List<String> refused = new ArrayList<String>();
		// During the release event each of the five calls must throw IllegalStateException; any
		// other exception fails the test from inside the listener.
		selector.addListener(e -> {
			if (e.getType() == 3) {
				for (Call call : new Call[] { selector::stop, selector::release, () -> selector.addListener(listener),
						() -> selector.removeListener(listener), selector::getContentPlayer }) {
					try {
						call.run();
					} catch (IllegalStateException x) {
						refused.add("refused");
					} catch (Exception x) {
						throw new AssertionError(x);
					}
				}
			}
		});
		selector.release();
		// Five refusals show that none of the calls succeeded.
		assertEquals(5, refused.size());
	}
}

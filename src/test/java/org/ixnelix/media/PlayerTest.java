/*
 * Checks that players from MediaManager tune the first tuner to the stream a DVB locator names,
 * follow a new data source after stop(), and refuse locators that are not DVB locators. The
 * FirstTuner field is created with each test instance, and restore() tunes it back after every
 * test.
 */
package org.ixnelix.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import impl.davic.net.tuning.FirstTuner;
import impl.davic.net.tuning.TuningUtils;

import org.davic.net.InvalidLocatorException;
import org.davic.net.Locator;
import org.davic.net.dvb.DvbLocator;
import org.davic.net.dvb.DvbNetworkBoundLocator;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

	private final FirstTuner tuner = new FirstTuner();

	@After
	public void restore() throws Exception {
		tuner.tuneBack();
	}

	@Test
	public void playerTunesTheFirstTunerToTheLocatorsStream() throws Exception {
		Player player = MediaManager.getInstance().createPlayer(new DvbLocator(1, 2, 0xc9));
		player.start();
		// Transport stream 2 is read back on tuner 0 as frequency 267000; the stream chosen for
		// the data source below gives 259000.
		assertEquals(267000, TuningUtils.getTunerParam(0).getFrequence());
		player.stop();
		// A network-bound DVB locator is accepted as a data source as well.
		player.setDataSource(new DvbNetworkBoundLocator(new DvbLocator(1, 1, 0x65), 1));
		player.start();
		assertEquals(259000, TuningUtils.getTunerParam(0).getFrequence());
		player.deallocate();
	}

	@Test
	public void onlyDvbLocatorsArePlayed() throws Exception {
		try {
			MediaManager.getInstance().createPlayer(new Locator("http://example/"));
			fail();
		} catch (InvalidLocatorException e) {
		}
		Player player = MediaManager.getInstance().createPlayer(new DvbLocator(1, 1, 0x65));
		try {
			// A plain file locator is refused, just as a non-DVB locator is at creation.
			player.setDataSource(new Locator("file:/tmp/a.ts"));
			fail();
		} catch (InvalidLocatorException e) {
		}
	}
}

/*
 * Wraps one DVB locator. start tunes to it, stop leaves the tuner alone, and deallocate clears the
 * locator.
 */
package org.ixnelix.media;

import impl.davic.net.tuning.TuningUtils;

import org.davic.net.InvalidLocatorException;
import org.davic.net.Locator;
import org.davic.net.dvb.DvbLocator;

/**
 * Presents a DVB locator on the box: starting tunes the box's first tuner to the locator's
 * transport stream, and the box shows its video on the MediaManager's video plane.
 */
public class Player {

	private DvbLocator locator = null;

	/**
	 * Package-private, so players are made through MediaManager.createPlayer; a locator that is
	 * not DVB makes construction throw.
	 */
	Player(Locator locator) throws InvalidLocatorException {
		setDataSource(locator);
	}

	/**
	 * @throws InvalidLocatorException when the locator is not a DVB locator.
	 */
	public void setDataSource(Locator locator) throws InvalidLocatorException {
		// instanceof is false for null, so a null locator is rejected with the same exception.
		if (!(locator instanceof DvbLocator)) {
			throw new InvalidLocatorException("not a DVB locator: " + locator);
		}
		// A new source only takes effect at the next start; nothing is retuned now.
		this.locator = (DvbLocator) locator;
	}

	public void start() {
		// Always uses the first tuner that TuningUtils lists. Only the locator's original network
		// id and transport stream id reach the tuner.
		TuningUtils.tune(TuningUtils.getAllTuners()[0], locator.getOriginalNetworkId(),
				locator.getTransportStreamId());
	}

	/**
	 * The tuner stays on the stream; the next start tunes again.
	 */
	public void stop() {
	}

	public void deallocate() {
		locator = null;
	}
}

/*
 * Singleton factory for Player objects. createPlayer does no checking of its own, so the only
 * exception it throws is the one from the Player constructor. setVideoPlane stores the Android
 * Surface it is given.
 */
package org.ixnelix.media;

import android.view.Surface;

import org.davic.net.InvalidLocatorException;
import org.davic.net.Locator;

/**
 * Makes the players that present broadcast content. It keeps the surface of the screen's video
 * plane, which the box shows the video of its players on.
 */
public class MediaManager {

	/**
	 * Created eagerly when the class loads, so getInstance needs no locking and always returns
	 * this object.
	 */
	private static final MediaManager instance = new MediaManager();

	private Surface videoPlane = null;

	private MediaManager() {
	}

	public static MediaManager getInstance() {
		return instance;
	}

	/**
	 * @throws InvalidLocatorException when the locator is not a DVB locator.
	 */
	public Player createPlayer(Locator locator) throws InvalidLocatorException {
		return new Player(locator);
	}

	public void setVideoPlane(Surface surface) {
		videoPlane = surface;
	}
}

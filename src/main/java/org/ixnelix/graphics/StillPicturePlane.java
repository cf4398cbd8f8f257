/*
 * Still picture plane that shows one image at x, y, given either as a byte array or as an AWT
 * Image; each call reports success as a boolean.
 */
package org.ixnelix.graphics;

import java.awt.Image;

/**
 * The plane behind the video that shows one still picture.
 */
public interface StillPicturePlane extends Plane {

	boolean displayStillImage(byte[] still, int x, int y);

	boolean displayStillImage(Image image, int x, int y);
}

/*
 * Common plane contract. A screen finds planes by z-order or type, and drawing goes through
 * getGraphics within getWidth by getHeight. For example, setTransparency(50) lets half of the
 * planes behind show through, while setTransparency(101) returns false and keeps the old value.
 */
package org.ixnelix.graphics;

import java.awt.Graphics;

/**
 * One layer of the screen. Planes are stacked by their Z-order; a plane's transparency (0 to
 * 100 percent) says how much of the planes behind it shows through.
 */
public interface Plane {

	int getType();

	int getZorder();

	void disable();

	void enable();

	boolean isEnabled();

	int getTransparency();

	/**
	 * @return false, with nothing changed, when transparency is not within 0 to 100.
	 */
	boolean setTransparency(int transparency);

	int getWidth();

	int getHeight();

	Graphics getGraphics();
}

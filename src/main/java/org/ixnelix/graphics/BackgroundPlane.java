/*
 * Background plane whose only state of its own is a fill colour, read and replaced through these
 * two methods.
 */
package org.ixnelix.graphics;

import java.awt.Color;

/**
 * The plane at the back of the screen, filled with one colour.
 */
public interface BackgroundPlane extends Plane {

	Color getColor();

	void setColor(Color c);
}

/*
 * AWT graphics device for the box's screen. Once init has built it on a container, planes can be
 * looked up by z-order, by type, or all together. getXletContainer gives the container that Xlets
 * are placed in, and relaseResource frees what the screen holds.
 */
package org.ixnelix.graphics;

import java.awt.Container;
import java.awt.GraphicsDevice;

/**
 * The box's screen: a graphics device made of planes, built on the container that init is given.
 */
public abstract class ScreenDevice extends GraphicsDevice {

	/**
	 * The box's screen device, set when it is made.
	 */
	protected static ScreenDevice screenDevice;

	public abstract void init(Container c);

	public abstract Plane getPlaneByZOrder(int zorder);

	public abstract Plane[] getPlaneByType(int type);

	public abstract Plane[] getPlanes();

	public abstract Container getXletContainer();

	public abstract void relaseResource();
}

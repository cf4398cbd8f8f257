/*
 * A JUnit run listener whose only work is its static initialiser, which runs when Surefire loads
 * the class before the tests start.
 */
package com.zte.androidme.awt;

import java.awt.GraphicsEnvironment;

import org.junit.runner.notification.RunListener;

/**
 * Surefire's run listener (property "listener"): on the box, AWT runs on the screen. Robolectric
 * sets java.awt.headless=true when its runner class loads; asking AWT first fixes its choice, so
 * under an X server (xvfb-run) the tests get a real screen device.
 */
public class ScreenListener extends RunListener {

	static {
		// Only the side effect matters; the returned boolean is dropped.
		GraphicsEnvironment.isHeadless();
	}
}

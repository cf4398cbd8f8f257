/*
 * Stand-in for java.awt.XWindow of the box's AWT port on Android: a native window that holds
 * components. The build compiles it into a --patch-module java.desktop folder under target/, and
 * PatchContainer.java adds Container.getXWindow(), which calls of(this).
 */
package java.awt;

public interface XWindow {

	/**
	 * The nearest XWindow holding the component (the component itself if it is one), or null.
	 */
	static XWindow of(Component c) {
		while (c != null && !(c instanceof XWindow)) {
			c = c.getParent();
		}
		return (XWindow) c;
	}
}

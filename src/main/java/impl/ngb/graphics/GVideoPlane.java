/*
 * Only fixes the value this plane gives GPlane and passes the z-order through; it adds no drawing
 * of its own.
 */
package impl.ngb.graphics;

/**
 * The plane that shows the video. The box decodes the video into the Android view of this plane,
 * whose surface GScreenDevice hands to the MediaManager; the plane itself paints nothing.
 */
public class GVideoPlane extends GPlane {

	public GVideoPlane(int zorder) {
		super(3, zorder);
	}
}

/*
 * Gives GPlane its own fixed first value and passes the caller's z-order through.
 */
package impl.ngb.graphics;

/**
 * The plane that holds the applications' components (the xlet container).
 */
public class GGraphicsPlane extends GPlane {

	public GGraphicsPlane(int zorder) {
		super(4, zorder);
	}
}

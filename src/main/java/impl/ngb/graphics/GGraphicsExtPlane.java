/*
 * Differs from the other planes only in the first value it gives GPlane; zorder is passed through.
 */
package impl.ngb.graphics;

/**
 * An extra graphics plane in front of the graphics plane; the screen has several of this type.
 */
public class GGraphicsExtPlane extends GPlane {

	public GGraphicsExtPlane(int zorder) {
		super(6, zorder);
	}
}

/*
 * Cursor plane: setAt places the cursor at absolute coordinates, while moveBy shifts it from its
 * current position.
 */
package org.ixnelix.graphics;

/**
 * The plane that shows the cursor: one of the shapes 0 to 12, moved over the screen.
 */
public interface CursorPlane extends Plane {

	int getCursor();

	/**
	 * A shape outside 0 to 12 is ignored.
	 */
	void setCursor(int shape);

	void setAt(int x, int y);

	void moveBy(int deltX, int deltY);
}

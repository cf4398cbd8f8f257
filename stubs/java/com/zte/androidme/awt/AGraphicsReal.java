/*
 * Stand-in for com.zte.androidme.awt.AGraphicsReal of the box's AWT port on Android: the Graphics
 * that the port paints a plane with, drawing into the plane's pixels (here: an image).
 */
package com.zte.androidme.awt;

import android.graphics.Paint;

import java.awt.Color;
import java.awt.Composite;
import java.awt.image.BufferedImage;

public class AGraphicsReal extends AGraphics {

	public AGraphicsReal(BufferedImage image) {
		super(image);
	}

	/**
	 * Fills the rectangle with the Paint's colour at the Paint's alpha (on Android setAlpha sets the
	 * colour's alpha), in the Paint's transfer mode.
	 */
	public void fillRect(int x, int y, int width, int height, Paint paint) {
		Composite old = target.getComposite();
		Color color = target.getColor();
		target.setComposite(composite(paint, 1f));
		target.setColor(new Color(paint.getColor() & 0xffffff | paint.getAlpha() << 24, true));
		try {
			target.fillRect(x, y, width, height);
		} finally {
			target.setComposite(old);
			target.setColor(color);
		}
	}
}

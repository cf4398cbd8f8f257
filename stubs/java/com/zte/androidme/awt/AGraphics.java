/*
 * Stand-in for com.zte.androidme.awt.AGraphics of the box's AWT port on Android: a Graphics that
 * also draws with an android.graphics.Paint. This one draws into an image, honouring the Paint's
 * alpha and its CLEAR and SRC transfer modes (any other mode draws over).
 */
package com.zte.androidme.awt;

import android.graphics.BlendMode;
import android.graphics.Paint;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;

import javax.swing.DebugGraphics;

// DebugGraphics without debug options is a plain Graphics that forwards every call to the one it wraps.
public class AGraphics extends DebugGraphics {

	protected final Graphics2D target;

	public AGraphics(BufferedImage image) {
		this(image.createGraphics());
	}

	private AGraphics(Graphics2D target) {
		super(target);
		this.target = target;
	}

	public boolean drawImage(Image img, int x, int y, int width, int height, Color bgcolor, Paint paint,
			ImageObserver observer) {
		Composite old = target.getComposite();
		target.setComposite(composite(paint, paint.getAlpha() / 255f));
		try {
			return target.drawImage(img, x, y, width, height, bgcolor, observer);
		} finally {
			target.setComposite(old);
		}
	}

	static AlphaComposite composite(Paint paint, float alpha) {
		BlendMode mode = paint.getBlendMode();
		int rule = mode == BlendMode.CLEAR ? AlphaComposite.CLEAR
				: mode == BlendMode.SRC ? AlphaComposite.SRC : AlphaComposite.SRC_OVER;
		return AlphaComposite.getInstance(rule, alpha);
	}
}

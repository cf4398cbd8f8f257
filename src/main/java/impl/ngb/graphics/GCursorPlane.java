/*
 * Shows a mouse cursor as a small GPlane that draws one of thirteen bundled images, chosen by
 * shape number, at a set alpha. The inner plane holds position and visibility, while the shape,
 * image and transparency are kept here and read by its paint. Moving first clears the plane's area
 * through its own Graphics and then relocates it. releaseRes flushes every loaded image.
 */
package impl.ngb.graphics;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.zte.androidme.awt.AGraphicsReal;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;

import org.ixnelix.graphics.CursorPlane;

public class GCursorPlane implements CursorPlane {

	public GCursorPlane(int zorder) {
		this.zorder = zorder;
		// Shape 2 selects images[2] as the starting cursor, and alpha starts at 255 because
		// cTransparency is still 0.
		cursorImage = images[2];
		cursorShape = 2;
		cAlpha = 255*(100-cTransparency)/100;
		System.out.println("GCursorPlane construct: zorder="+zorder);
	}

	public GPlane getPlane() {
		return cPlane;
	}

	public int getCursor() {
		return cursorShape;
	}

	public void setCursor(int shape) {
		// Shapes outside 0..12 are silently ignored and the current image is kept; this range
		// matches the thirteen entries in images.
		if(shape >= 0 && shape <= 12){
		    cursorImage = images[shape];
		    cursorShape = shape;
			cPlane.repaint();
		}
	}

	public void setAt(int x, int y) {
		cPlane.setLocation(x, y);
	}

	public void moveBy(int deltX, int deltY) {
		// The offsets are added to the current location: a plane at (360, 60) given moveBy(5, -10)
		// moves to (365, 50).
		int newX = cPlane.getLocation().x+deltX;
		int newY = cPlane.getLocation().y+deltY;
		// The inner plane's Graphics may be null, and then the old area is not cleared. When it is
		// present, it is disposed even if clearing throws.
		Graphics g = cPlane.getGraphics();
		if(g != null){
		   try {
			   Rectangle bounds = cPlane.getBounds();
			   g.clearRect(0, 0, bounds.width, bounds.height);
		   } finally {
			   g.dispose();
		   }
		}
		cPlane.setLocation(newX, newY);
	}

	/**
	 * Returns the type of this Plane
	 */
	public int getType() {
		return cPlane.getType();
	}

	public int getZorder() {
		return zorder;
	}

	public void disable() {
		cPlane.disable();
	}

	public void enable() {
		cPlane.enable();
	}

	public boolean isEnabled() {
		return cPlane.isEnabled();
	}

	public int getTransparency() {
		return cTransparency;
	}

	public boolean setTransparency(int transparency) {
		if (true == cPlane.setTransparency(transparency)) {
			cTransparency = transparency;
			// The same 0..100 check and alpha formula as the other planes apply: 25 gives
			// 255*75/100 = 191.
			cAlpha = 255*(100-cTransparency)/100;
			cPlane.repaint();
			return true;
		}
		return false;
	}

	public int getWidth() {
		return cPlane.getWidth();
	}

	public int getHeight() {
		return cPlane.getHeight();
	}

	public Graphics getGraphics() {
		return null;
	}
	
	public void releaseRes() {
		for(int i=0; i<images.length;i++){
			images[i].flush();
		}
	}
	
	/**
	 * Type 5 and zorder 0 are fixed here. This plane does not override getZorder, so it reports 0
	 * whatever zorder the outer object was built with.
	 */
	private GPlane cPlane = new GPlane(5,0) {
		public void paint(Graphics g) {
			if(true == isEnabled()){
				if(cursorImage != null){
					// The cast assumes the target is an AGraphicsReal; any other Graphics throws
					// ClassCastException here.
					AGraphicsReal agr = (AGraphicsReal)g;
					Paint paint = new Paint();
					paint.setStyle(Paint.Style.FILL); 
					paint.setColor(0x00);
					paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR)); 
					agr.fillRect(0, 0, getWidth(), getHeight(), paint);
					System.out.println("!!!cTransparency = "+cTransparency+" alpha = "+cAlpha);
					
					paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC)); 
					paint.setAlpha(cAlpha);
					// The image is drawn at its own size from the plane's top-left corner, over an
					// area just cleared to transparent.
					agr.drawImage(cursorImage, 0, 0, cursorImage.getWidth(null), cursorImage.getHeight(null),null , paint, this);
				}else{
					// With no image, the whole plane is filled red instead.
					g.setColor(Color.RED);
					g.fillRect(0, 0, getWidth(), getHeight());
				}
			}

		}
	};

	private Image cursorImage;
	private int zorder = 10;
	private int cursorShape;
	private int cTransparency = 0;
	private int cAlpha = 0;
	// one image per cursor shape, indexed by shape
	private final Image[] images = {
			Toolkit.getDefaultToolkit().getImage(
					getClass().getResource("/img/cursor_ibem.gif")),
			Toolkit.getDefaultToolkit().getImage(
					getClass().getResource("/img/cursor_wait.gif")),
			Toolkit.getDefaultToolkit().getImage(
					getClass().getResource("/img/cursor_cross.gif")),
			Toolkit.getDefaultToolkit().getImage(
					getClass().getResource("/img/cursor_hand.gif")),
			Toolkit.getDefaultToolkit().getImage(
					getClass().getResource("/img/cursor_sw_ne.gif")),
			Toolkit.getDefaultToolkit().getImage(
					getClass().getResource("/img/cursor_se_nw.gif")),
			Toolkit.getDefaultToolkit().getImage(
					getClass().getResource("/img/cursor_se_nw.gif")),
			Toolkit.getDefaultToolkit().getImage(
					getClass().getResource("/img/cursor_sw_ne.gif")),
			Toolkit.getDefaultToolkit().getImage(
					getClass().getResource("/img/cursor_n_s.gif")),			
			Toolkit.getDefaultToolkit().getImage(
					getClass().getResource("/img/cursor_n_s.gif")),
			Toolkit.getDefaultToolkit().getImage(
					getClass().getResource("/img/cursor_w_e.gif")),
			Toolkit.getDefaultToolkit().getImage(
					getClass().getResource("/img/cursor_w_e.gif")),
			Toolkit.getDefaultToolkit().getImage(
					getClass().getResource("/img/cursor_move.gif"))};

}

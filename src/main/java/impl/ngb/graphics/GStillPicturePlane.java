/*
 * Wraps a GPlane that shows one still picture, inset by the margins given when the picture is set,
 * at an alpha derived from its transparency. A bundled default picture is loaded at construction.
 * displayStillImage replaces it from bytes or an Image and requests a repaint, and the inner
 * plane's paint reads the shared image, margins and alpha.
 */
package impl.ngb.graphics;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.zte.androidme.awt.AGraphicsReal;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;

import org.ixnelix.graphics.StillPicturePlane;

public class GStillPicturePlane implements StillPicturePlane {

	public GStillPicturePlane(int zorder){

		// The picture is loaded in the constructor body because the stillImage field initializer
		// has already set it to null.
		stillImage = Toolkit.getDefaultToolkit().getImage(getClass().getResource("/img/stillpicture-bk.jpg"));
		this.zorder = zorder;
		spAlpha = 255*(100-spTransparency)/100;
	}

	/**
	 * Display a still picture on the StillPicturePlane.
	 * 
	 * @param still
	 *            the still picture--byte[].
	 * @param x
	 *            the X-position of the still picture on the StillPicturePlane
	 * @param y
	 *            the Y-position of the still picture on the StillPicturePlane
	 * @return true if the still picture on the StillPicturePlane has been
	 *         refreshed successfully, otherwise return false.
	 */
	public boolean displayStillImage(byte[] still, int x, int y) {
		// x and y act as margins on both sides: on a 1280x720 plane, x=40 and y=20 draw the
		// picture at (40, 20) scaled to 1200x680.
		startX = x;
		startY = y;
		stillImage = Toolkit.getDefaultToolkit().createImage(still);
		sPlane.repaint();
		// The result shows only whether an Image object exists, not whether its data decodes.
		return stillImage != null;
	}

	public boolean displayStillImage(Image image, int x, int y) {
		startX = x;
		startY = y;
		stillImage = image;
		sPlane.repaint();
		return stillImage != null;
	}

	public Graphics getGraphics() {
		return null;
	}

	public int getType() {
		return sPlane.getType();
	}

	public int getZorder() {
		return zorder;
	}

	public void disable() {
		sPlane.disable();
	}

	public void enable() {
		sPlane.enable();
	}

	public boolean isEnabled() {
		return sPlane.isEnabled();
	}

	public int getTransparency() {
		return spTransparency;
	}

	public boolean setTransparency(int transparency) {
		if (true == sPlane.setTransparency(transparency)) {
			spTransparency = transparency;
			// Alpha follows 255*(100-t)/100, so 10 gives 229.
			spAlpha = 255*(100-spTransparency)/100;
			sPlane.repaint();
			return true;
		}
		return false;
	}

	public int getWidth() {
		return sPlane.getWidth();
	}

	public int getHeight() {
		return sPlane.getHeight();
	}

	public GPlane getPlane() {
		return sPlane;
	}

	/**
	 * This plane is built during field initialization while zorder is still 0, so getZorder is
	 * overridden to read the outer object's zorder instead.
	 */
	private GPlane sPlane = new GPlane(2,this.zorder) {
		// zorder is not yet set when this plane is made: give the one the constructor sets
		public int getZorder() {
			return GStillPicturePlane.this.zorder;
		}

		public void paint(Graphics g) {
			if(true == isEnabled()){
				Dimension size = getSize();
				if (stillImage != null) {
					// The cast assumes an AGraphicsReal target. The area is cleared to transparent
					// before the picture is drawn with SRC at spAlpha.
					AGraphicsReal agr = (AGraphicsReal)g;
					Paint paint = new Paint();
					paint.setStyle(Paint.Style.FILL); 
					paint.setColor(0x00);
					paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR)); 
					agr.fillRect(0, 0, size.width, size.height, paint);
					System.out.println("!!!spTransparency = "+spTransparency+" alpha = "+spAlpha);
					
					paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC)); 
					paint.setAlpha(spAlpha);
					agr.drawImage(stillImage, startX, startY, size.width - 2 * startX, size.height - 2 * startY, null, paint, this);
				} else {
					// With no picture, the inset rectangle is filled gray.
					g.setColor(Color.GRAY);
					g.fillRect(startX, startY, size.width - 2 * startX, size.height - 2 * startY);
				}
			}
		}
	};
	
	public void releaseRes() {
		if (stillImage != null) {
			stillImage.flush();
		}
	}

	private int startX = 0;

	private int startY = 0;

	private Image stillImage = null;

	private int zorder = 0;
	
	private int spTransparency = 0;
	
	private int spAlpha;
}

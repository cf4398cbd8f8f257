/*
 * Wraps a GPlane that paints one solid colour, orange until setColor is called, over its whole
 * bounds. Colour and transparency are kept here, while visibility, size and type come from the
 * inner plane. Each setter stores its value and asks the inner plane to repaint, and that plane's
 * paint reads bgColor and bgAlpha back from this object.
 */
package impl.ngb.graphics;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.zte.androidme.awt.AGraphicsReal;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import org.ixnelix.graphics.BackgroundPlane;

public class GBackgroundPlane implements BackgroundPlane {
	
	public GBackgroundPlane(int zorder){
		this.zorder = zorder;
		// Field initializers have already run by this point, so bgTransparency is 0 and alpha
		// starts at 255, fully opaque.
		bgAlpha = 255*(100-bgTransparency)/100;
	}

	public boolean setTransparency(int transparency) {
		// The inner plane rejects values outside 0..100, and a rejected value leaves transparency
		// and alpha unchanged. Alpha is the opaque share scaled to 0..255 with integer division:
		// 50 gives 255*50/100 = 127, and 100 gives 0.
		if (true == bPlane.setTransparency(transparency)) {
			bgTransparency = transparency;
			bgAlpha = 255*(100-bgTransparency)/100;
			bPlane.repaint();
			return true;
		}
		return false;
	}

	public Color getColor() {
		return bgColor;
	}

	public void setColor(Color c) {
		bgColor = c;
		bPlane.repaint();
	}
	
	public Graphics getGraphics() {
		return null;
	}
	
	public int getType() {
		return bPlane.getType();
	}

	public int getZorder() {
		return zorder;
	}

	public void disable() {
		bPlane.disable();
	}

	public void enable() {
		bPlane.enable();
	}

	public boolean isEnabled() {
		return bPlane.isEnabled();
	}

	public int getTransparency() {
		return bgTransparency;
	}

	public int getWidth() {
		return bPlane.getWidth();
	}

	public int getHeight() {
		return bPlane.getHeight();
	}

	public GPlane getPlane() {
		return bPlane;
	}
	
	private GPlane bPlane = new GPlane(1,this.zorder) {
		// zorder is not yet set when this plane is made: give the one the constructor sets
		public int getZorder() {
			return GBackgroundPlane.this.zorder;
		}

		public void paint(Graphics g) {
			if(true == isEnabled()){
				Rectangle rect = getBounds();
				// Only an AGraphicsReal target is painted; any other Graphics leaves the plane
				// untouched.
				if(g instanceof AGraphicsReal){
					AGraphicsReal ag = (AGraphicsReal)g;
					Paint paint = new Paint();
					paint.setStyle(Paint.Style.FILL); 
					// clear the whole area first, then fill with the background colour
					paint.setColor(0x00);
					paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR)); 
					ag.fillRect(rect.x, rect.y, rect.width, rect.height,paint);
					
					// SRC writes the colour at bgAlpha into the pixels that were just cleared.
					paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC)); 
					paint.setColor(bgColor.getRGB());
					paint.setAlpha(bgAlpha);
					System.out.println("!!!!!abc bgAlpha = "+bgAlpha);
					ag.fillRect(rect.x, rect.y, rect.width, rect.height,paint);
				}
			}
		}
	};
	
	private Color bgColor = Color.ORANGE;

	private int bgTransparency = 0;

	private int bgAlpha = 0;
	
	private int zorder = 0;
	
}

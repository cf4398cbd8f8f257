/*
 * A heavyweight AWT container that carries a plane's type and zorder and maps enable and disable
 * onto visibility. It also stores a transparency percent, accepted only within 0..100 and 50 by
 * default. Wrapper classes subclass it anonymously to paint their own content.
 */
package impl.ngb.graphics;

import java.awt.Color;
import java.awt.Container;

import org.ixnelix.graphics.Plane;

public class GPlane extends Container implements Plane {
	
	public GPlane(int type,int zorder){
		this.type = type;
		this.zorder = zorder;
	}

	public int getType() {
		return type;
	}

	public int getZorder() {
		return zorder;
	}
	
	public void disable() {
		super.setVisible(false);
		repaint();
	}
	
	public void enable() {
		super.setVisible(true);
		repaint();
	}

	public boolean isEnabled() {
		return super.isVisible();
	}

	public int getTransparency() {
		return transparency;
	}

	public boolean setTransparency(int transparency) {
		// An out-of-range value returns false and keeps the old value; the wrappers check this
		// result before they update their own alpha.
		if(transparency >= 0 && transparency <= 100){
			this.transparency = transparency;
			return true;
		}
		return false;
	}

	/**
	 * Planes have no background colour of their own.
	 */
	public Color getBackground() {
		return null;
	}
	
	/**
	 * Planes are heavyweight components.
	 */
	public boolean isLightweight(){
		return false;
	}

	private int transparency = 50;
	private int zorder = -1;
	private int type = -1;
}

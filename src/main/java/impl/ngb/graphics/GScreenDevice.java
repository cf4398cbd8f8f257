/*
 * Builds the screen's stack of seven planes inside a given container and answers lookups on them
 * by zorder or type. The constructor binds to the platform's default GraphicsDevice, and
 * full-screen and configuration queries are passed to it. init must run with a non-null container
 * before any plane query, because it alone creates the list those queries read. It adds each plane
 * to the container, hands the video plane's Android surface to the MediaManager, and records the
 * graphics plane as the xlet container.
 */
package impl.ngb.graphics;

import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zte.androidme.awt.AWindow;

import java.awt.Container;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.XWindow;
import java.util.ArrayList;
import java.util.List;

import org.ixnelix.graphics.Plane;
import org.ixnelix.graphics.ScreenDevice;
import org.ixnelix.media.MediaManager;

public class GScreenDevice extends ScreenDevice {

	public GScreenDevice(){
		System.out.println("!!!2013-7-4.2 ScreenDevice construct function....");
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		graphicsDevice = ge.getDefaultScreenDevice();
		// Stores this instance in the screenDevice field inherited from ScreenDevice.
		screenDevice = this;
	}

	public int getType() {
		return TYPE_RASTER_SCREEN;
	}

	/**
	 * 
	 * @return an ID which could be used for reference to this ScreenDevice.
	 * 
	 */
	public String getIDstring() {
		return "ScreenDevice-NGB";
	}


	public boolean isFullScreenSupported() {
			return graphicsDevice.isFullScreenSupported();
	}

	public void setFullScreenWindow(Window w) {
		 graphicsDevice.setFullScreenWindow(w);
	}

	public Window getFullScreenWindow() {
		return graphicsDevice.getFullScreenWindow();
	}

	/**
	 * 
	 * Returns all of the GraphicsConfiguration objects associated with this
	 * GraphicsDevice.
	 * 
	 * @return an array of GraphicsConfiguration objects that are associated
	 *         with this GraphicsDevice.
	 */
	public GraphicsConfiguration[] getConfigurations() {
		return graphicsDevice.getConfigurations();
	}

	/**
	 * Returns the default GraphicsConfiguration associated with this
	 * GraphicsDevice.
	 * 
	 * @return the default GraphicsConfiguration of this GraphicsDevice.
	 */
	public GraphicsConfiguration getDefaultConfiguration() {
		return graphicsDevice.getDefaultConfiguration();
	}

	public void init(Container c) {
		// A null container does nothing and leaves planes null.
		if(c != null){
			planes = new ArrayList<Plane>();
			Rectangle bounds = c.getBounds();
			System.out.println("initContainer():"+bounds.x+","+bounds.y+","+bounds.width+","+bounds.height);
	 
			System.out.println("!!!!!!! 2013-7-12 GBackgroundPlane");
			// Planes are created from zorder 6 down to 0, and each is sized to the container's
			// width and height at origin 0,0.
			GBackgroundPlane bPlane = new GBackgroundPlane(6);
			c.add(bPlane.getPlane());
			bPlane.getPlane().setBounds(0, 0, bounds.width, bounds.height);
			bPlane.enable(); //enable by default

			System.out.println("!!!!!!! 2013-7-12 GStillPicturePlane");
			GStillPicturePlane sPlane = new GStillPicturePlane(5);
			c.add(sPlane.getPlane());
			sPlane.getPlane().setBounds(0, 0, bounds.width, bounds.height);
			sPlane.enable(); //enable by default

			System.out.println("!!!!!!! 2013-7-12 GVideoPlane");
			GVideoPlane vPlane = new GVideoPlane(4);
			c.add(vPlane);
			vPlane.setBounds(0, 0, bounds.width, bounds.height);
			vPlane.enable(); //enable by default
			//hand the video surface to the MediaManager
			XWindow window = c.getXWindow();
			// The surface is handed over only when the container's window is an AWindow; otherwise
			// no video surface is set here.
			if(window instanceof AWindow) {
				AWindow w = (AWindow)window;
				SurfaceView videoSurfaceView = (SurfaceView)w.getAndroidView(vPlane);
				SurfaceHolder holder = videoSurfaceView.getHolder();
				MediaManager mediaManager = MediaManager.getInstance();
				Log.e("[jsmith.GScreenDevice]",holder.getSurface().toString());
				mediaManager.setVideoPlane(holder.getSurface());
			}

			System.out.println("!!!!!!! 2013-7-12 GGraphicsPlane");
			GGraphicsPlane gPlane = new GGraphicsPlane(3);
			c.add(gPlane);
			gPlane.setBounds(0, 0, bounds.width, bounds.height);
			gPlane.enable(); //enable by default
			graphicsPlane = gPlane;

			System.out.println("!!!!!!! 2013-7-12 GGraphicsExtPlane-2");
			GGraphicsExtPlane gExt2Plane = new GGraphicsExtPlane(2);
			c.add(gExt2Plane);
			gExt2Plane.setBounds(0, 0, bounds.width, bounds.height);
			gExt2Plane.enable(); //enable by default

			System.out.println("!!!!!!! 2013-7-12 GGraphicsExtPlane-1");
			GGraphicsExtPlane gExt1Plane = new GGraphicsExtPlane(1);
			c.add(gExt1Plane);
			gExt1Plane.setBounds(0, 0, bounds.width, bounds.height);
			gExt1Plane.enable(); //enable by default

			System.out.println("!!!!!!! 2013-7-12 GCursorPlane");
			//create mousePlane last and enable it as default.
			GCursorPlane cPlane = new GCursorPlane(0);
			c.add(cPlane.getPlane());
			// Unlike the other planes, the cursor gets a fixed 128x128 box at (360, 60), and shape
			// 3 selects the hand image.
			cPlane.getPlane().setBounds(360, 60, 128, 128);
			cPlane.setCursor(3);
			cPlane.enable(); // enable cursorPlane by default

			// list order is used by getPlaneByType.
			planes.add(bPlane);
			planes.add(sPlane);
			planes.add(vPlane);
			planes.add(gPlane);
			planes.add(cPlane);
			planes.add(gExt2Plane);
			planes.add(gExt1Plane);
			cPlane.getPlane().setVisible(true);
			gExt1Plane.setVisible(true);
			gExt2Plane.setVisible(true);
			gPlane.setVisible(true);
			vPlane.setVisible(true);
			sPlane.getPlane().setVisible(true);
			bPlane.getPlane().setVisible(true);
		}
	}

	/**
	 * 
	 * 
	 * @param zorder the Z-order in which this Plane should be shown.
	 * @return the reference to a Plane by the specified Z-order
	 * 
	 */
	public Plane getPlaneByZOrder(int zorder) {
		// A linear scan returns the first plane whose own getZorder matches. With init's values, 6
		// gives the background plane, 0 gives the cursor plane, and an unused zorder gives null.
		int size = planes.size();
		for(int i=0; i<size; i++){
			Plane plane = planes.get(i);
			if(plane != null){
				if(plane.getZorder() == zorder){
					return plane;
				}
			}
		}
		return null;
	}

	public Plane[] getPlaneByType(int type) {
		// Types 1..5 map to the single plane at index type-1; for example, type 3 gives
		// planes.get(2), the video plane. Type 6 returns indexes 5 to the end, which are the two
		// extension planes, and any other type returns null.
		if(type >= 1 && type < 6){
			return new Plane[]{planes.get(type-1)};
		}else if(type == 6){
			List<Plane>result = planes.subList(type - 1, planes.size());
			return result.toArray(new Plane[result.size()]);
		}else{
			return null;
		}
	}
	
	/**
	 * 
	 * Only can in this method release media resource which we used previous
	 *
	 */
	public void relaseResource() {
		int size = planes.size();
		for(int i=0; i<size; i++){
			Plane plane = planes.get(i);
			if(plane != null){
				// Planes are told apart by zorder here, so the casts hold only while zorder 5 is
				// the still picture plane and zorder 0 is the cursor plane, as init sets them.
				if(plane.getZorder() == 5)
				{
					((GStillPicturePlane)plane).releaseRes();
				}
				else if(plane.getZorder() == 0)
				{
					((GCursorPlane)plane).releaseRes();
				}
			
			}
		}
	}
	
	public Container getXletContainer() {
	    // This is null until init has run.
	    return graphicsPlane;
	} 
	      
	public Plane[] getPlanes(){
		return planes.toArray(new Plane[planes.size()]);
	}

	private List<Plane> planes;
	
	private GraphicsDevice graphicsDevice = null;
	
	private GGraphicsPlane graphicsPlane = null;

}

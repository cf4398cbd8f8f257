/*
 * Tests GScreenDevice under Robolectric with real AWT. It mirrors the default screen device, and
 * init adds seven planes to a 720x576 AWindow. Each plane kind is checked by painting it into an
 * image and reading pixels, or by its answers to transparency, cursor and lookup calls.
 */
package impl.ngb.graphics;

import static org.junit.Assert.*;

import android.view.SurfaceView;

import com.zte.androidme.awt.AGraphicsReal;
import com.zte.androidme.awt.AWindow;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import org.ixnelix.graphics.Plane;
import org.ixnelix.media.MediaManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GScreenDeviceTest {

	private final AWindow window = new AWindow(RuntimeEnvironment.getApplication());
	private final GScreenDevice screen = new GScreenDevice();

	/**
	 * The window is sized before init, since the planes take its 720x576 bounds, as
	 * initBuildsTheSevenPlanes asserts.
	 */
	private GScreenDevice init() {
		window.setBounds(0, 0, 720, 576);
		screen.init(window);
		return screen;
	}

	/** Paints the plane as the box's AWT does, into a white image larger than the screen. */
	private static BufferedImage paint(GPlane plane) {
		// At 800x600, pixels from x 720 or y 576 on lie outside any full-size plane, so they show
		// whether a plane drew beyond its bounds.
		BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_ARGB);
		AGraphicsReal g = new AGraphicsReal(image);
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 800, 600);
		plane.paint(g);
		return image;
	}

	private static Image resource(String name) {
		Image image = Toolkit.getDefaultToolkit().getImage(GScreenDevice.class.getResource(name));
		new ImageIcon(image); // waits until it is loaded
		return image;
	}

	@Test
	public void screenDeviceIsTheDefaultScreen() {
		// GScreenDevice must answer as this AWT device does.
		GraphicsDevice device = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
		assertEquals(GraphicsDevice.TYPE_RASTER_SCREEN, screen.getType());
		assertEquals("ScreenDevice-NGB", screen.getIDstring());
		assertEquals(device.isFullScreenSupported(), screen.isFullScreenSupported());
		assertArrayEquals(device.getConfigurations(), screen.getConfigurations());
		assertSame(device.getDefaultConfiguration(), screen.getDefaultConfiguration());
		Frame frame = new Frame();
		screen.setFullScreenWindow(frame);
		// Setting the full-screen window on screen sets it on the AWT device.
		assertSame(frame, device.getFullScreenWindow());
		screen.setFullScreenWindow(null);
		assertNull(screen.getFullScreenWindow());
		frame.dispose();
	}

	@Test
	public void initBuildsTheSevenPlanes() throws Exception {
		init();
		Component[] added = window.getComponents();
		// Component types in insertion order. Two planes share type 6, and the cursor, type 5,
		// comes last with its own 128x128 bounds at 360,60.
		int[] types = { 1, 2, 3, 4, 6, 6, 5 };
		for (int i = 0; i < 7; i++) {
			GPlane plane = (GPlane) added[i];
			assertEquals(types[i], plane.getType());
			assertTrue(plane.isVisible());
			assertEquals(i < 6 ? new Rectangle(0, 0, 720, 576) : new Rectangle(360, 60, 128, 128), plane.getBounds());
		}
		// getPlanes has its own order: planes[4] is the cursor plane, with z-order 0.
		int[] zorders = { 6, 5, 4, 3, 0, 2, 1 };
		Plane[] planes = screen.getPlanes();
		for (int i = 0; i < 7; i++) {
			assertEquals(zorders[i], planes[i].getZorder());
			assertTrue(planes[i].isEnabled());
		}
		// Shape 3 after init.
		assertEquals(3, ((GCursorPlane) planes[4]).getCursor());
		// The xlet container is the fourth component, the type 4 plane.
		assertSame(added[3], screen.getXletContainer());

		// Reflection reads MediaManager's private videoPlane to show that init handed it the
		// surface of the type 3 plane's SurfaceView.
		Field videoPlane = MediaManager.class.getDeclaredField("videoPlane");
		videoPlane.setAccessible(true);
		SurfaceView video = (SurfaceView) window.getAndroidView(added[2]);
		assertNotNull(video.getHolder().getSurface());
		assertSame(video.getHolder().getSurface(), videoPlane.get(MediaManager.getInstance()));

		Image still = resource("/img/stillpicture-bk.jpg");
		Image cursor = resource("/img/cursor_hand.gif");
		// Toolkit's getImage caches by URL, so these are the images the device loaded. After
		// relaseResource they lack ALLBITS, so releasing flushed them.
		screen.relaseResource();
		assertEquals(0, Toolkit.getDefaultToolkit().checkImage(still, -1, -1, null) & ImageObserver.ALLBITS);
		assertEquals(0, Toolkit.getDefaultToolkit().checkImage(cursor, -1, -1, null) & ImageObserver.ALLBITS);
	}

	@Test
	public void backgroundFillsItsBoundsWithItsColour() {
		GBackgroundPlane background = (GBackgroundPlane) init().getPlaneByType(1)[0];
		background.setColor(Color.BLUE);
		assertTrue(background.setTransparency(40));
		BufferedImage image = paint(background.getPlane());
		// Transparency 40 keeps 60% opacity: 255 × 60 / 100 = 153, alpha 0x99, over pure blue.
		assertEquals(0x990000ff, image.getRGB(0, 0));
		assertEquals(0x990000ff, image.getRGB(719, 575));
		// x 720 lies past the plane's bounds, so it stays white.
		assertEquals(0xffffffff, image.getRGB(720, 575));
		background.disable();
		// A disabled plane paints nothing.
		assertEquals(0xffffffff, paint(background.getPlane()).getRGB(0, 0));
	}

	@Test
	public void stillPictureDrawsTheImage() throws Exception {
		GStillPicturePlane still = (GStillPicturePlane) init().getPlaneByType(2)[0];
		BufferedImage red = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
		red.setRGB(0, 0, 0xff0000);
		// The 4x4 image is placed at 100,50.
		assertTrue(still.displayStillImage(red, 100, 50));
		assertTrue(still.setTransparency(50));
		BufferedImage image = paint(still.getPlane());
		// Transparency 50 gives 255 × 50 / 100 = 127, alpha 0x7f.
		assertEquals(0x7fff0000, image.getRGB(100, 50));
		// Pixels around the image come out 0, so the plane replaces the white beneath rather than
		// blending over it.
		assertEquals(0, image.getRGB(99, 50));
		assertEquals(0, image.getRGB(620, 526));

		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
		// The byte form takes an encoded PNG of a 4x4 black image. The loop polls the painted
		// corner pixel for up to 5 seconds until the image shows there.
		assertTrue(still.displayStillImage(png.toByteArray(), 0, 0));
		long end = System.currentTimeMillis() + 5000;
		while (paint(still.getPlane()).getRGB(719, 575) != 0x7f000000 && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		// The decoded black image reaches the plane's far corner, 719,575, at alpha 0x7f.
		assertEquals(0x7f000000, paint(still.getPlane()).getRGB(719, 575));
	}

	@Test
	public void cursorDrawsItsShapeWhereItIsMoved() {
		GCursorPlane cursor = (GCursorPlane) init().getPlaneByType(5)[0];
		// Shape 4 is drawn from cursor_sw_ne.gif, which is loaded fully through Toolkit's cache
		// before painting.
		cursor.setCursor(4);
		assertEquals(4, cursor.getCursor());
		resource("/img/cursor_sw_ne.gif");
		assertTrue(cursor.setTransparency(60));
		BufferedImage image = paint(cursor.getPlane());
		// Transparency 60 gives 255 × 40 / 100 = 102, alpha 0x66.
		assertEquals(0x6600ffff, image.getRGB(16, 16));
		assertEquals(0, image.getRGB(2, 2));
		assertEquals(0, image.getRGB(100, 100));

		// moveBy adds to the position set by setAt: 10 + 5 and 20 − 5 give 15,15.
		cursor.setAt(10, 20);
		cursor.moveBy(5, -5);
		assertEquals(new Point(15, 15), cursor.getPlane().getLocation());
	}

	@Test
	public void transparencyIsAPercentage() {
		for (Plane plane : init().getPlanes()) {
			// Every plane accepts 0 to 100, rejects 101 and -1, and keeps the last accepted value,
			// 100.
			assertTrue(plane.setTransparency(100));
			assertFalse(plane.setTransparency(101));
			assertFalse(plane.setTransparency(-1));
			assertEquals(100, plane.getTransparency());
		}
	}

	@Test
	public void cursorShapeIsZeroToTwelve() {
		GCursorPlane cursor = (GCursorPlane) init().getPlaneByType(5)[0];
		cursor.setCursor(12);
		// An out-of-range shape, 13 or -1, is ignored and the last valid shape remains.
		cursor.setCursor(13);
		assertEquals(12, cursor.getCursor());
		cursor.setCursor(0);
		cursor.setCursor(-1);
		assertEquals(0, cursor.getCursor());
	}

	@Test
	public void planesAreFoundByZOrderAndType() {
		Plane[] planes = init().getPlanes();
		for (Plane plane : planes) {
			assertSame(plane, screen.getPlaneByZOrder(plane.getZorder()));
		}
		// Z-orders run from 0 to 6, so 7 finds no plane and returns null.
		assertNull(screen.getPlaneByZOrder(7));
		for (int type = 1; type <= 5; type++) {
			Plane[] found = screen.getPlaneByType(type);
			assertEquals(1, found.length);
			assertEquals(type, found[0].getType());
		}
		// Type 6 is the only type with two planes, returned in getPlanes order.
		assertArrayEquals(new Plane[] { planes[5], planes[6] }, screen.getPlaneByType(6));
		// Types outside 1 to 6 return null, not an empty array.
		assertNull(screen.getPlaneByType(0));
		assertNull(screen.getPlaneByType(7));
	}
}

/*
 * Stand-in for com.zte.androidme.awt.AWindow of the box's AWT port on Android: the AWT window that
 * lives in an Android Context and backs each heavyweight component with an Android view. Here each
 * component's view is a SurfaceView whose holder gives a real Surface (Robolectric's own
 * SurfaceView holder gives none).
 */
package com.zte.androidme.awt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.awt.Component;
import java.awt.Container;
import java.awt.XWindow;
import java.util.HashMap;
import java.util.Map;

public class AWindow extends Container implements XWindow {

	private final Context context;

	private final Map<Component, View> views = new HashMap<Component, View>();

	public AWindow(Context context) {
		this.context = context;
	}

	/**
	 * The Android view of the component, made the first time it is asked for.
	 */
	public View getAndroidView(Component c) {
		View view = views.get(c);
		if (view == null) {
			view = new ComponentView(context);
			views.put(c, view);
		}
		return view;
	}

	static class ComponentView extends SurfaceView {

		private final SurfaceHolder holder = new Holder();

		ComponentView(Context context) {
			super(context);
		}

		public SurfaceHolder getHolder() {
			return holder;
		}

		/** The surface exists from the start and never changes, so no callback is ever due. */
		class Holder implements SurfaceHolder {

			private final Surface surface = new Surface(new SurfaceTexture(false));

			/**
			 * Callbacks are dropped in this stub, unlike Android's SurfaceView holder, which calls
			 * surfaceCreated, surfaceChanged and surfaceDestroyed on them.
			 */
			public void addCallback(Callback callback) {
			}

			public void removeCallback(Callback callback) {
			}

			public boolean isCreating() {
				return false;
			}

			public void setType(int type) {
			}

			/**
			 * Size requests are ignored here, whereas Android's holder resizes the surface's
			 * buffers to them.
			 */
			public void setFixedSize(int width, int height) {
			}

			public void setSizeFromLayout() {
			}

			public void setFormat(int format) {
			}

			public void setKeepScreenOn(boolean screenOn) {
				ComponentView.this.setKeepScreenOn(screenOn);
			}

			public Canvas lockCanvas() {
				return surface.lockCanvas(null);
			}

			public Canvas lockCanvas(Rect dirty) {
				return surface.lockCanvas(dirty);
			}

			public void unlockCanvasAndPost(Canvas canvas) {
				surface.unlockCanvasAndPost(canvas);
			}

			public Rect getSurfaceFrame() {
				return new Rect(0, 0, getWidth(), getHeight());
			}

			public Surface getSurface() {
				return surface;
			}
		}
	}
}

package com.braratia.holeinone;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's part, not the app's: stands in for the device's display under Robolectric. A
 * SurfaceView's holder hands out a Canvas on a screen-sized Bitmap, and the SurfaceHolder
 * callbacks (surfaceCreated, surfaceChanged) run when the view is attached to the window, as a
 * device's surface would.
 */
@Implements(SurfaceView.class)
public class DeviceScreen extends ShadowSurfaceView {
	/** What the display shows: the last frame posted. */
	private static Bitmap display;
	/** Where the next frame is drawn. */
	private static volatile Bitmap buffer;
	/** Frames posted since the surface was created. */
	public static volatile int frames;

	/** The colour that the display shows at (x, y). */
	public static synchronized int pixel(int x, int y) {
		// display exists only after a SurfaceView has been attached. The lock keeps a frame from
		// being copied in while the pixel is read.
		return display.getPixel(x, y);
	}

	@RealObject SurfaceView view;
	private final Holder holder = new Holder();

	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}

	@Implementation
	protected void onAttachedToWindow() {
		DisplayMetrics dm = view.getResources().getDisplayMetrics();
		// Replaced under the same class lock that pixel() and unlockCanvasAndPost take, so both
		// see the new bitmap.
		synchronized (DeviceScreen.class) {
			display = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
		}
		buffer = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
		// Counting starts again for each attach, so waits on frames > 0 count only this surface's
		// frames.
		frames = 0;
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			// buffer is set before the callbacks run, so a lockCanvas made from surfaceCreated or
			// surfaceChanged gets a canvas.
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, PixelFormat.RGBA_8888, dm.widthPixels, dm.heightPixels);
		}
	}

	@Implementation
	protected void onDetachedFromWindow() {
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceDestroyed(holder);
		}
	}

	static class Holder extends FakeSurfaceHolder {
		@Override
		public Canvas lockCanvas() {
			return buffer == null ? null : new Canvas(buffer);
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			// The dirty area is ignored; the whole buffer is drawn into.
			return lockCanvas();
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			synchronized (DeviceScreen.class) {
				// The buffer is copied, not swapped, so each new frame starts from the previous
				// frame's pixels.
				new Canvas(display).drawBitmap(buffer, 0, 0, null);
			}
			frames++;
		}
	}
}

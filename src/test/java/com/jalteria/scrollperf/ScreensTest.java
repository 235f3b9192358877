/*
 * Each test builds one activity with Robolectric's setup, which takes it through create, start and
 * resume until it is visible, and then inspects its views or its adapter directly. Two helpers
 * read a cell's text and the resource id that its image was created from. The pinch test sends a
 * synthetic two-finger gesture and reads the resulting image matrix. The last test turns on real
 * draw traversals, so it can check that CustomListView counts the frames it draws.
 */
package com.jalteria.scrollperf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;

/**
 * Opens each screen as the host does and checks what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * The cell must hold an ImageView under imageId whose drawable Robolectric created from a
	 * resource; getCreatedFromResId returns that resource id.
	 */
	private static int iconOf(View cell, int imageId) {
		return shadowOf(((ImageView) cell.findViewById(imageId)).getDrawable()).getCreatedFromResId();
	}

	private static String textOf(View cell, int textId) {
		return ((TextView) cell.findViewById(textId)).getText().toString();
	}

	@Test
	public void launcherOpensWithAppName() {
		Activity activity = Robolectric.buildActivity(ScrollPerf.class).setup().get();
		assertEquals("ScrollPerf", activity.getTitle().toString());
	}

	@Test
	public void listShowsTwentySixSettingsRowsWithTheirIcons() {
		ScrollPerfList activity = Robolectric.buildActivity(ScrollPerfList.class).setup().get();
		CustomListView list = activity.findViewById(R.id.myListView);
		assertEquals(26, list.getCount());
		assertEquals(1, list.getDividerHeight());
		// Position 25 is the last of the 26 rows.
		View row = list.getAdapter().getView(25, null, list);
		assertEquals("About phone", textOf(row, R.id.list_text));
		assertEquals(R.drawable.ic_settings_about, iconOf(row, R.id.list_image));
	}

	@Test
	public void gridShowsFortyFourAppsInFourColumns() {
		ScrollPerfGrid activity = Robolectric.buildActivity(ScrollPerfGrid.class).setup().get();
		GridView grid = activity.findViewById(R.id.allapps);
		assertTrue(grid instanceof CustomGridView);
		assertEquals(4, grid.getNumColumns());
		assertEquals(44, grid.getCount());
		// Position 43 is the last of the 44 cells.
		View cell = grid.getAdapter().getView(43, null, grid);
		assertEquals("Youtube", textOf(cell, R.id.app_title));
		assertEquals(R.drawable.youtube, iconOf(cell, R.id.app_icon));
	}

	@Test
	public void webViewLoadsFlagPageAndKeepsScreenOnWhileShown() throws Exception {
		ActivityController<ScrollPerfWebView> controller =
				Robolectric.buildActivity(ScrollPerfWebView.class).setup();
		ScrollPerfWebView activity = controller.get();
		WebView web = activity.findViewById(R.id.webview1);
		// The WebView shadow records the requested URL instead of rendering it, so this checks
		// only what was asked to load.
		assertEquals("file:///android_asset/Flag.htm", shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
		try (InputStream page = activity.getAssets().open("Flag.htm")) {
			// The \A delimiter makes next() return the whole asset as a single token.
			assertTrue(new Scanner(page).useDelimiter("\\A").next().contains("requestAnimationFrame"));
		}
		int keepOn = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		assertTrue((activity.getWindow().getAttributes().flags & keepOn) != 0);
		// Tearing the activity down through pause, stop and destroy must clear FLAG_KEEP_SCREEN_ON
		// again.
		controller.pause().stop().destroy();
		assertFalse((activity.getWindow().getAttributes().flags & keepOn) != 0);
	}

	@Test
	public void galleryShowsTenImages() {
		ScrollPerfGallery activity = Robolectric.buildActivity(ScrollPerfGallery.class).setup().get();
		CustomGallery gallery = activity.findViewById(R.id.gallery);
		Adapter images = gallery.getAdapter();
		assertEquals(10, images.getCount());
		ImageView last = (ImageView) images.getView(9, null, gallery);
		assertEquals(R.drawable.image10, shadowOf(last.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void pinchOutEnlargesTheZoomImage() {
		ZoomPerfImageView activity = Robolectric.buildActivity(ZoomPerfImageView.class).setup().get();
		assertTrue(ZoomPerfImageView.displaywidth > 0 && ZoomPerfImageView.displayheight > 0);
		ImageView image = activity.findViewById(R.id.imageview);
		assertEquals(R.drawable.image_zoom, shadowOf(image.getDrawable()).getCreatedFromResId());

		// All events share one down time, so together they form a single gesture.
		long down = SystemClock.uptimeMillis();
		image.dispatchTouchEvent(pinch(down, MotionEvent.ACTION_DOWN, 1, 50));
		// ACTION_POINTER_2_DOWN masks to ACTION_POINTER_DOWN, so onTouch records the start
		// distance, 100 for fingers at 100 and 200, and saves the current matrix.
		image.dispatchTouchEvent(pinch(down, MotionEvent.ACTION_POINTER_2_DOWN, 2, 50));
		// The fingers move to 50 and 250, a distance of 200, so the scale is 200 / 100 = 2 around
		// the midpoint x 150.
		image.dispatchTouchEvent(pinch(down, MotionEvent.ACTION_MOVE, 2, 100));
		// onTouch does not handle the second finger lifting, so the scaled matrix stays as it was.
		image.dispatchTouchEvent(pinch(down, MotionEvent.ACTION_POINTER_2_UP, 2, 100));
		float[] values = new float[9];
		image.getImageMatrix().getValues(values);
		assertEquals(2f, values[Matrix.MSCALE_X], 0.01f);
	}

	/** Two fingers at the same distance left and right of x 150. */
	private static MotionEvent pinch(long down, int action, int pointers, float spread) {
		// Both pointers are always filled in, but the pointers argument tells obtain how many of
		// them the event carries, so with 1 only the first finger is in it.
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = 150 + (i == 0 ? -spread : spread);
			coords[i].y = 150;
		}
		// The remaining arguments set meta state, button state, device, edge flags, source and
		// flags to 0, and both precisions to 1.
		return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, pointers, props, coords,
				0, 0, 1f, 1f, 0, 0, 0, 0);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void listCountsEachFrameItDraws() {
		// Real draw traversals make Robolectric run dispatchDraw on the view tree; the NATIVE
		// graphics mode supplies a canvas that can actually draw.
		ShadowView.setUseRealDrawTraversals(true);
		ScrollPerfList activity = Robolectric.buildActivity(ScrollPerfList.class).setup().get();
		// The counters are static and shared by every custom view, and setup may already have
		// drawn, so they are reset here to count only the frames caused by the invalidate below.
		ScrollPerf.FPS = 0;
		CustomListView.onDrawTimeListView.clear();
		activity.findViewById(R.id.myListView).invalidate();
		// Idling the main looper for 100 ms lets the pending invalidate be drawn.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		assertTrue(ScrollPerf.FPS > 0);
		// Equal counts show that each frame added to FPS also added exactly one draw time to the
		// list view's own record.
		assertEquals(ScrollPerf.FPS, CustomListView.onDrawTimeListView.size());
	}
}

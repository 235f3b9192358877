package com.jalteria.scrollperf;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.view.View;
import android.webkit.WebView;

import java.util.Timer;
import java.util.TimerTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Host stand-in for a device's web renderer, which Robolectric lacks: the WebView takes its layout
 * size and frame and, once a page is loaded, is redrawn every frame from a renderer thread, as an
 * animating page is on a device. It renders no page content.
 */
@Implements(WebView.class)
public class ShadowWebRenderer extends ShadowWebView {
	private static final long FRAME_MILLIS = 16;

	@RealObject
	private WebView webView;

	/** The renderer thread, shared by all pages, as a device's is. */
	private static Timer renderer;

	@Implementation
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		reflector(ViewReflector.class, webView).setMeasuredDimension(
				View.getDefaultSize(0, widthMeasureSpec), View.getDefaultSize(0, heightMeasureSpec));
	}

	@Implementation
	protected boolean setFrame(int left, int top, int right, int bottom) {
		return reflector(ViewReflector.class, webView).setFrame(left, top, right, bottom);
	}

	@Implementation
	protected void loadUrl(String url) {
		super.loadUrl(url);
		if (renderer == null) {
			renderer = new Timer("web renderer", true);
		}
		renderer.schedule(new TimerTask() {
			public void run() {
				webView.postInvalidate();
			}
		}, FRAME_MILLIS, FRAME_MILLIS);
	}

	/** Stops every page's frames, as the end of the app's process does. */
	static void stopRenderer() {
		if (renderer != null) {
			renderer.cancel();
			renderer = null;
		}
	}

	@ForType(View.class)
	interface ViewReflector {
		void setMeasuredDimension(int measuredWidth, int measuredHeight);

		@Direct
		boolean setFrame(int left, int top, int right, int bottom);
	}
}

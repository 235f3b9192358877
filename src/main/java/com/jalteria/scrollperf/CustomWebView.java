package com.jalteria.scrollperf;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.ArrayList;

/**
 * WebView that counts each frame it draws: one more in ScrollPerf.FPS and the draw time in
 * onDrawTimeWebView, which ScrollPerfTestCase reads and clears.
 */
public class CustomWebView extends WebView {
	static ArrayList<Long> onDrawTimeWebView = new ArrayList<Long>();

	public CustomWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Runs on every frame, also when the view skips onDraw.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		ScrollPerf.FPS++;
		onDrawTimeWebView.add(System.currentTimeMillis());
	}
}

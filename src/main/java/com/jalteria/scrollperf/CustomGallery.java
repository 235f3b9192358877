package com.jalteria.scrollperf;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.Gallery;

import java.util.ArrayList;

/**
 * Gallery that counts each frame it draws: one more in ScrollPerf.FPS and the draw time in
 * onDrawTimeGalleryView, which ScrollPerfTestCase reads and clears.
 */
public class CustomGallery extends Gallery {
	static ArrayList<Long> onDrawTimeGalleryView = new ArrayList<Long>();

	public CustomGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Runs on every frame, also when the view skips onDraw.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		ScrollPerf.FPS++;
		onDrawTimeGalleryView.add(System.currentTimeMillis());
	}
}

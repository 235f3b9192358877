package com.jalteria.scrollperf;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * ListView that counts each frame it draws: one more in ScrollPerf.FPS and the draw time in
 * onDrawTimeListView, which ScrollPerfTestCase reads and clears.
 */
public class CustomListView extends ListView {
	static ArrayList<Long> onDrawTimeListView = new ArrayList<Long>();

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Runs on every frame, also when the view skips onDraw.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		ScrollPerf.FPS++;
		onDrawTimeListView.add(System.currentTimeMillis());
	}
}

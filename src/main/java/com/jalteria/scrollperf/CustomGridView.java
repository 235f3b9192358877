package com.jalteria.scrollperf;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.GridView;

import java.util.ArrayList;

/**
 * GridView that counts each frame it draws: one more in ScrollPerf.FPS and the draw time in
 * onDrawTimeGridView, which ScrollPerfTestCase reads and clears.
 */
public class CustomGridView extends GridView {
	static ArrayList<Long> onDrawTimeGridView = new ArrayList<Long>();

	public CustomGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Runs on every frame, also when the view skips onDraw.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		ScrollPerf.FPS++;
		onDrawTimeGridView.add(System.currentTimeMillis());
	}
}

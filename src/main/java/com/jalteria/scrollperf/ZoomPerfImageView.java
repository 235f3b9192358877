package com.jalteria.scrollperf;

import android.app.Activity;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * Activity that shows image_zoom and zooms it with a two-finger pinch. Each frame it draws adds 1
 * to ScrollPerf.FPS.
 */
public class ZoomPerfImageView extends Activity implements View.OnTouchListener {

	/** Screen size in pixels, set in onCreate. */
	static int displaywidth;
	static int displayheight;

	private Matrix matrix = new Matrix();
	private Matrix savedMatrix = new Matrix();
	private float startDistance;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imageview);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		displaywidth = metrics.widthPixels;
		displayheight = metrics.heightPixels;

		ImageView imageView = (ImageView) findViewById(R.id.imageview);
		imageView.setOnTouchListener(this);
		imageView.getViewTreeObserver().addOnDrawListener(
				new ViewTreeObserver.OnDrawListener() {
					public void onDraw() {
						ScrollPerf.FPS++;
					}
				});
	}

	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_POINTER_DOWN:
			startDistance = distance(event);
			savedMatrix.set(matrix);
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() > 1 && startDistance > 0) {
				// The image scales by how far the fingers have spread, around their midpoint.
				float scale = distance(event) / startDistance;
				matrix.set(savedMatrix);
				matrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2,
						(event.getY(0) + event.getY(1)) / 2);
				((ImageView) v).setImageMatrix(matrix);
			}
			break;
		}
		return true;
	}

	private float distance(MotionEvent event) {
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}
}

/*
 * Stand-in for the platform's android.test.TouchUtils (the legacy test library is not served in
 * working form): drags a view from its centre to the top or bottom of the screen as a stream of
 * pointer events sent through the test's instrumentation.
 */
package android.test;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

public class TouchUtils {
	private static final int STEPS = 20;

	public static void dragViewToTop(InstrumentationTestCase test, View v) {
		drag(test, v, 0);
	}

	public static void dragViewToBottom(InstrumentationTestCase test, Activity activity, View v) {
		drag(test, v, activity.getResources().getDisplayMetrics().heightPixels - 1);
	}

	private static void drag(InstrumentationTestCase test, View v, float toY) {
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		float x = location[0] + v.getWidth() / 2f;
		float fromY = location[1] + v.getHeight() / 2f;

		Instrumentation instrumentation = test.getInstrumentation();
		long downTime = SystemClock.uptimeMillis();
		instrumentation.sendPointerSync(MotionEvent.obtain(downTime, downTime,
				MotionEvent.ACTION_DOWN, x, fromY, 0));
		for (int i = 1; i <= STEPS; i++) {
			float y = fromY + (toY - fromY) * i / STEPS;
			instrumentation.sendPointerSync(MotionEvent.obtain(downTime,
					SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
		}
		instrumentation.sendPointerSync(MotionEvent.obtain(downTime,
				SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, toY, 0));
	}
}

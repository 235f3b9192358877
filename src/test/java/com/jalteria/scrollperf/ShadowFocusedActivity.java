package com.jalteria.scrollperf;

import android.app.Activity;
import android.view.View;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * Host stand-in for a device's focus: Activity.getCurrentFocus() returns the view in the window
 * that has focus, where Robolectric's activity returns only what a shadow call has set.
 */
@Implements(Activity.class)
public class ShadowFocusedActivity extends ShadowActivity {
	@RealObject
	private Activity activity;

	@Implementation
	protected View getCurrentFocus() {
		return activity.getWindow().getCurrentFocus();
	}
}

package com.jalteria.scrollperf;

import android.app.Instrumentation;
import android.view.InputDevice;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;

import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * Host stand-in for a device's input system: the instrumentation's sendPointerSync and
 * sendKeyDownUpSync hand their events to the top window, the one added last, through its view root
 * as the input dispatcher does (so a key leaves touch mode), and wait until the main thread is
 * idle.
 */
@Implements(Instrumentation.class)
public class ShadowDeviceInput extends ShadowInstrumentation {

	@Implementation
	protected void sendPointerSync(MotionEvent event) {
		if ((event.getSource() & InputDevice.SOURCE_CLASS_POINTER) == 0) {
			event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
		}
		deliver(event);
	}

	@Implementation
	protected void sendKeyDownUpSync(int keyCode) {
		deliver(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		deliver(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	private void deliver(InputEvent event) {
		realObject.runOnMainSync(() -> {
			List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
			windows.get(windows.size() - 1).getViewRootImpl().dispatchInputEvent(event);
		});
		realObject.waitForIdleSync();
	}
}

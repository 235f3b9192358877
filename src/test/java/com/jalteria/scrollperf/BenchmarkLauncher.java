package com.jalteria.scrollperf;

import android.os.Bundle;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowView;

import java.util.Properties;

/**
 * Starts the benchmark as `am instrument -w [-e KEY VALUE]... .ScrollPerfTestRunner` does on a
 * device, with Robolectric as the device: the -DKEY=VALUE settings become the runner's arguments,
 * and ScrollPerfTestCase runs on a test thread of its own while the main looper draws frames.
 * When it returns, the web renderer stops, as the app's process ends after `am instrument`.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = { ShadowDeviceInput.class, ShadowFocusedActivity.class, ShadowWebRenderer.class })
public class BenchmarkLauncher {

	static final String[] KEYS = { "TAG", "RESULTS_FILE", "WKLD_RESULTS", "TEST", "DURATION",
			"INTER_SCROLL_DELAY" };

	@Test
	public void instrument() throws Exception {
		instrument(System.getProperties());
	}

	static void instrument(Properties settings) throws Exception {
		ShadowView.setUseRealDrawTraversals(true);
		ScrollPerfTestRunner runner = new ScrollPerfTestRunner();
		runner.onCreate(arguments(settings));

		ScrollPerfTestCase test = new ScrollPerfTestCase();
		test.injectInstrumentation(InstrumentationRegistry.getInstrumentation());
		try {
			test.testScrollPerf();
		} finally {
			ShadowWebRenderer.stopRenderer();
		}
	}

	/** As `-e KEY VALUE`: every value goes in as a string. */
	static Bundle arguments(Properties settings) {
		Bundle arguments = new Bundle();
		for (String key : KEYS) {
			String value = settings.getProperty(key);
			if (value != null) {
				arguments.putString(key, value);
			}
		}
		return arguments;
	}
}

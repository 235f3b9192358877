/*
 * Each scoring test builds a Properties set and runs the whole benchmark through
 * BenchmarkLauncher.instrument. The set holds the chosen TEST mode, a DURATION of 2, an
 * INTER_SCROLL_DELAY of 1 and two file paths in a temporary folder. Afterwards the test parses the
 * result XML that was written, using a regular expression. The last test calls
 * ScrollPerfTestRunner.onCreate directly and checks the static settings that the call fills in.
 */
package com.jalteria.scrollperf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/**
 * Runs each TEST mode as BenchmarkLauncher starts it, for a short DURATION, and reads what it
 * writes.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = { ShadowDeviceInput.class, ShadowFocusedActivity.class, ShadowWebRenderer.class })
public class BenchmarkTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File results;
	private File detailed;

	// The paths are stored in fields before instrument runs, so the assertions can read the same
	// files afterwards; the TemporaryFolder rule gives each test a fresh folder, so no file
	// carries over from another mode.
	private void run(String test) throws Exception {
		results = new File(folder.getRoot(), "Results.txt");
		detailed = new File(folder.getRoot(), "Detailed.txt");
		Properties settings = new Properties();
		settings.setProperty("TEST", test);
		settings.setProperty("DURATION", "2");
		settings.setProperty("INTER_SCROLL_DELAY", "1");
		settings.setProperty("RESULTS_FILE", results.getPath());
		settings.setProperty("WKLD_RESULTS", detailed.getPath());
		BenchmarkLauncher.instrument(settings);
	}

	/** The result file holds one test of that name, scored in FPS from the frames drawn. */
	private void assertScored(String name) throws Exception {
		String xml = new String(Files.readAllBytes(results.toPath()));
		Matcher test = Pattern.compile(
				"<test>\\s*<name>(.*)</name>\\s*<score>(.*)</score>\\s*<units>(.*)</units>\\s*</test>")
				.matcher(xml);
		// find() takes the first test element in the file; the XML is the failure message, so a
		// mismatch shows everything that was written.
		assertTrue(xml, test.find());
		assertEquals(name, test.group(1));
		double score = Double.parseDouble(test.group(2));
		// A score above zero shows that at least one frame was counted; 60 is the highest score
		// the test accepts.
		assertTrue(xml, score > 0 && score <= 60);
		assertEquals("FPS", test.group(3));
	}

	@Test
	public void scrollListScoresAndLogsItsSummaryAndCsvRow() throws Exception {
		run("ScrollList");
		assertScored("List Scroll");
		String log = new String(Files.readAllBytes(detailed.toPath()));
		// The detailed log must open with the summary line and end with one comma-separated row.
		// That row holds the view name, an empty field, a positive whole number, a number ending
		// in .0, a decimal and the unit FPS.
		assertTrue(log, log.startsWith("ListView Average FPS = "));
		assertTrue(log, Pattern.compile("\nListView ,  , [1-9]\\d* , \\d+\\.0 , [\\d.]+ , FPS\n$")
				.matcher(log).find());
	}

	@Test
	public void scrollGridScores() throws Exception {
		run("ScrollGrid");
		assertScored("Grid Scroll");
	}

	@Test
	public void scrollGalleryScores() throws Exception {
		run("ScrollGallery");
		assertScored("Gallery Scroll");
	}

	@Test
	public void scrollWebViewScores() throws Exception {
		run("ScrollWebView");
		assertScored("Browser Scroll");
	}

	@Test
	public void pinchZoomImageScores() throws Exception {
		run("PinchZoomImage");
		assertScored("Zoom and Pinch");
	}

	@Test
	public void runnerTakesEachDefaultWhenAbsentAndTheGivenValueWhenPresent() {
		ScrollPerfTestRunner runner = new ScrollPerfTestRunner();
		// An empty Bundle leaves every key absent, so each static field takes its default.
		runner.onCreate(new Bundle());
		assertEquals("Scroll Perf", ScrollPerfTestRunner.TAG);
		assertEquals("/sdcard/Results.txt", ScrollPerfTestRunner.resFilename);
		assertEquals("/sdcard/ScrollPerfResultsDetailed.txt", ScrollPerfTestRunner.wkldFilename);
		assertEquals("ScrollWebView", ScrollPerfTestRunner.test);
		assertEquals(90, ScrollPerfTestRunner.duration);
		assertEquals(2, ScrollPerfTestRunner.interScrollDelay);

		Properties settings = new Properties();
		// The values line up with BenchmarkLauncher.KEYS by index: TAG, RESULTS_FILE,
		// WKLD_RESULTS, TEST, DURATION, INTER_SCROLL_DELAY.
		String[] values = { "Bench", "r.txt", "w.txt", "ScrollGrid", "7", "3" };
		for (int i = 0; i < values.length; i++) {
			settings.setProperty(BenchmarkLauncher.KEYS[i], values[i]);
		}
		// arguments stores every value as a string, so reading back 7 and 3 as ints shows the
		// runner parses the numbers; the fields are static, so this call overwrites the defaults
		// set above.
		runner.onCreate(BenchmarkLauncher.arguments(settings));
		assertEquals("Bench", ScrollPerfTestRunner.TAG);
		assertEquals("r.txt", ScrollPerfTestRunner.resFilename);
		assertEquals("w.txt", ScrollPerfTestRunner.wkldFilename);
		assertEquals("ScrollGrid", ScrollPerfTestRunner.test);
		assertEquals(7, ScrollPerfTestRunner.duration);
		assertEquals(3, ScrollPerfTestRunner.interScrollDelay);
	}
}

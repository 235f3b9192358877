package com.jalteria.scrollperf;

import android.os.Bundle;
import android.test.InstrumentationTestRunner;

import java.io.File;

/**
 * Instrumentation runner that reads the scroll test settings from its launch arguments.
 */
public class ScrollPerfTestRunner extends InstrumentationTestRunner {

	/**
	 * These are static so tests can read the launch settings without a runner reference. They are
	 * valid only after onCreate has run.
	 */
	static String TAG;
	static  String resFilename;
	static  String wkldFilename;
	static String test;
	static  int duration;
	static  int interScrollDelay;
	static File resFile;

	/**
	 * A setting falls back to its default only when its key is absent. Each value arrives as a
	 * string, as `am instrument -e KEY VALUE` passes it, so DURATION and INTER_SCROLL_DELAY are
	 * parsed as whole seconds.
	 */
	public void onCreate(Bundle arguments) 
	{
		super.onCreate(arguments);

		if (arguments.containsKey("TAG")) {
			TAG = arguments.getString("TAG");
		} else {
			TAG = "Scroll Perf";
		}

		if (arguments.containsKey("RESULTS_FILE")) {
			resFilename = arguments.getString("RESULTS_FILE");
		} else {
			resFilename = "/sdcard/Results.txt";
		}

		if (arguments.containsKey("WKLD_RESULTS")) {
			wkldFilename = arguments.getString("WKLD_RESULTS");
		} else {
			wkldFilename = "/sdcard/ScrollPerfResultsDetailed.txt";
		}

		if (arguments.containsKey("TEST")) {
			test = arguments.getString("TEST");
		} else {
			test = "ScrollWebView";
		}

		if (arguments.containsKey("DURATION")) {
			duration = Integer.parseInt(arguments.getString("DURATION"));
		} else {
			duration = 90;
		}

		if (arguments.containsKey("INTER_SCROLL_DELAY")) {
			interScrollDelay = Integer.parseInt(arguments.getString("INTER_SCROLL_DELAY"));
		} else {
			interScrollDelay = 2;
		}
	}
}

/*
 * Drives one scroll or pinch-zoom performance scenario inside the target app and records frames
 * per second. testScrollPerf starts ScrollPerf and then picks a launcher from
 * ScrollPerfTestRunner.test. Each launcher swaps the activity monitor, starts its activity and
 * hands over to a gesture loop that runs for ScrollPerfTestRunner.duration seconds. The loops
 * reset and read the static counter ScrollPerf.FPS, and the scroll loops also read and clear a
 * draw-time list kept by a custom view class, turning each window into one FPS sample in a
 * per-view list. outputResults then starts an AsyncTask that summarises those samples and writes
 * XML and text reports to the runner's file names.
 */
package com.jalteria.scrollperf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.SystemClock;
import android.test.InstrumentationTestCase;
import android.test.TouchUtils;
import android.test.suitebuilder.annotation.MediumTest;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

public class ScrollPerfTestCase extends InstrumentationTestCase {

 private final String logcat = "ScrollPerf";

 private Instrumentation instrumentation;
 private Activity currentActivity;
 /**
  * Replaced by each launcher with a monitor for that launcher's activity class, so the wait that
  * follows can only match the activity just started.
  */
 private Instrumentation.ActivityMonitor monitor;

 /**
  * FPS samples, one per measured window; each list is created fresh by its loop, so only the list
  * for the scenario that ran gets filled and read by Results.
  */
 ArrayList<Integer> listViewFPS;
 ArrayList<Integer> gridViewFPS;
 ArrayList<Integer> galleryFPS;
 ArrayList<Integer> webViewFPS;
 /**
  * Single result for the pinch-zoom scenario, computed once at the end of
  * doZoomInAndOutOnImageView.
  */
 int pinchZoomFPS = 0;
 File logFile;
 Writer fileWriter = null;
 String xmlFileName;
 /**
  * XML fragment that grows by one test element on each passing report and is written whole to the
  * results file.
  */
 String xmlResults;
 int zoomCount = 0;


 public ScrollPerfTestCase() {
  xmlFileName = Environment.getExternalStorageDirectory() + "/JalteRia/";
  xmlResults = "";
 }

 @MediumTest
 public void testScrollPerf() throws InterruptedException {
  instrumentation = getInstrumentation();
  // The last argument false makes the monitor non-blocking, so the activity still starts normally
  // while the monitor records it.
  monitor = instrumentation.addMonitor(ScrollPerf.class.getName(), null,
    false);

  // Start MainActivity from application
  Intent intent = new Intent(Intent.ACTION_MAIN);
  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
  intent.setClassName(instrumentation.getTargetContext(),
    ScrollPerf.class.getName());

  instrumentation.startActivitySync(intent);

  // A null result means no matching activity was recorded within the timeout.
  currentActivity = monitor.waitForActivityWithTimeout(5);
  if (currentActivity == null) {
   Log.e(logcat, "MainActivity died!");
   // With "fail" the Results task skips all file writing, so a failed start leaves no report, and
   // System.exit then ends the process.
   outputResults("fail");
   System.exit(0);
  }

  xmlFileName = ScrollPerfTestRunner.resFilename;
  // The test name selects at most one launcher: the checks are separate ifs, but a name can equal
  // only one of these strings, and an unknown name runs nothing.
  if (ScrollPerfTestRunner.test.equals("ScrollWebView")) {
   launchWebView();
  }

  if (ScrollPerfTestRunner.test.equals("ScrollList")) {
   launchListView();
  }

  if (ScrollPerfTestRunner.test.equals("ScrollGrid")) {
   launchGridView();
  }

  if (ScrollPerfTestRunner.test.equals("ScrollGallery")) {
   launchGalleryView();
  }

  if (ScrollPerfTestRunner.test.equals("PinchZoomImage")) {
   launchImageView();
  }
  // Leaves 2 s after the chosen scenario returns, during which the results task started by
  // outputResults can run on its background thread.
  Thread.sleep(2000);
 }

 private void launchImageView() throws InterruptedException {
  // The previous monitor is removed so the wait below can only be satisfied by the image activity.
  instrumentation.removeMonitor(monitor);
  monitor = instrumentation.addMonitor(ZoomPerfImageView.class.getName(),
    null, false);

  Intent intent = new Intent("android.intent.ACTION_MAIN");
  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
  intent.setClassName(instrumentation.getTargetContext(),
    ZoomPerfImageView.class.getName());

  instrumentation.startActivitySync(intent);

  currentActivity = instrumentation.waitForMonitorWithTimeout(monitor,
    5);
  if (currentActivity == null) {
   Log.i(logcat, "ImageView activity died!");
   outputResults("fail");
   System.exit(0);

  }
  // Let the new activity finish pending work on its main thread before the gestures start.
  instrumentation.waitForIdleSync();
  doZoomInAndOutOnImageView();
 }

 private void launchListView() throws InterruptedException {
  instrumentation.removeMonitor(monitor);
  monitor = instrumentation.addMonitor(ScrollPerfList.class.getName(),
    null, false);
  Intent intent = new Intent("android.intent.action.LIST_FID_ACTION");



  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
  intent.setClassName(instrumentation.getTargetContext(),
    ScrollPerfList.class.getName());

  instrumentation.startActivitySync(intent);
  currentActivity = instrumentation.waitForMonitorWithTimeout(monitor,
    5);
  if (currentActivity == null) {
   Log.i(logcat, "ListActivity died!");
   outputResults("fail");
   System.exit(0);

  }
  doRandomUpDownOnList();
 }

 private void launchGridView() throws InterruptedException {
  instrumentation.removeMonitor(monitor);
  monitor = instrumentation.addMonitor(ScrollPerfGrid.class.getName(),
    null, false);
  Intent intent = new Intent("android.intent.action.LIST_FID_ACTION");
  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
  intent.setClassName(instrumentation.getTargetContext(),
    ScrollPerfGrid.class.getName());

  instrumentation.startActivitySync(intent);
  currentActivity = instrumentation.waitForMonitorWithTimeout(monitor,
    5);
  if (currentActivity == null) {

   Log.e(logcat, "GridActivity died!");

   outputResults("fail");
   System.exit(0);

  }
  doRandomUpDownOnGrid();
 }

 private void launchGalleryView() throws InterruptedException {
  instrumentation.removeMonitor(monitor);
  monitor = instrumentation.addMonitor(ScrollPerfGallery.class.getName(),
    null, false);
  Intent intent = new Intent("android.intent.action.LIST_FID_ACTION");
  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
  intent.setClassName(instrumentation.getTargetContext(),
    ScrollPerfGallery.class.getName());

  instrumentation.startActivitySync(intent);
  currentActivity = instrumentation.waitForMonitorWithTimeout(monitor,
    5);
  if (currentActivity == null) {
   Log.e(logcat, "GalleryActivity died!");

   outputResults("fail");
   System.exit(0);

  }
  doFlingOnGallery();
 }

 private void launchWebView() throws InterruptedException {
  instrumentation.removeMonitor(monitor);
  monitor = instrumentation.addMonitor(ScrollPerfWebView.class.getName(),
    null, false);
  Intent intent = new Intent(
    "android.intent.action.LIST_FID_ACTION");
  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
  intent.setClassName(instrumentation.getTargetContext(),
    ScrollPerfWebView.class.getName());

  instrumentation.startActivitySync(intent);
  currentActivity = instrumentation.waitForMonitorWithTimeout(monitor,
    5);
  if (currentActivity == null) {

   Log.i(logcat, "ListActivity died!");

   outputResults("fail");
   System.exit(0);
  }

  doRandomUpDownOnWebView();
 }

 /**
  * Repeats a four-gesture pinch cycle around one of five centres until duration seconds pass, then
  * turns the frame count into one FPS value; time spent in pauses is subtracted so only gesture
  * time is in the divisor.
  */
 private void doZoomInAndOutOnImageView() {
  ImageView currentView = (ImageView) currentActivity
    .findViewById(R.id.imageview);
  if (currentView == null) {
   outputResults("fail");
   System.exit(0);
  }

  // duration is in seconds; for example 30 gives a 30000 ms budget.
  long totalExecutionTime = ScrollPerfTestRunner.duration * 1000;

  // The counter is reset once here, because unlike the scroll loops this loop accumulates frames
  // over the whole run.
  ScrollPerf.FPS = 0;

  int location[] = new int[2];
  currentView.getLocationOnScreen(location);

  // screen center
  float originalCenterX = ZoomPerfImageView.displaywidth / 2;
  float originalCenterY = ZoomPerfImageView.displayheight / 2;

  float currentCenterX = originalCenterX;
  float currentCenterY = originalCenterY;

  // interScrollDelay is in seconds; for example 1 gives a 1000 ms pause.
  int delay = ScrollPerfTestRunner.interScrollDelay * 1000; // milliseconds

  int numDelays = 0;
  long startTime = System.currentTimeMillis();

  // relative x/y factors of the zoom centers, applied pairwise
  double[] centers = new double[10];
  centers[0] = 0.56;
  centers[1] = 0.96;
  centers[2] = 1.5;
  centers[3] = 1;
  centers[4] = 1.5;
  centers[5] = 1.5;
  centers[6] = 1;
  centers[7] = 1.5;
  centers[8] = 0.38;
  centers[9] = 1.53;

  int index = 0;

  try {
   while (totalExecutionTime >= (System.currentTimeMillis() - startTime)) {

    // With a centre of (360, 640), index 0 gives a zoom centre of (201.6, 614.4).
    currentCenterX = (float) (originalCenterX * centers[index]);
    currentCenterY = (float) (originalCenterY * centers[index + 1]);



    /* ACTUAL TEST */
    int delta = 20;
    // Positive totalPinch moves the fingers apart: here they start 40 px apart on each axis and
    // each finger moves 20 px outward.
    simulateZoom(currentView, currentCenterX - delta,
      currentCenterY - delta, currentCenterX + delta,
      currentCenterY + delta, 20);

    // Checked after every gesture, so the run ends within one gesture of the deadline, possibly
    // partway through a cycle.
    if (totalExecutionTime <= (System.currentTimeMillis() - startTime))
     break;

    delta = 40;
    simulateZoom(currentView, currentCenterX - delta,
      currentCenterY - delta, currentCenterX + delta,
      currentCenterY + delta, 40);

    if (totalExecutionTime <= (System.currentTimeMillis() - startTime))
     break;

    // Pause only when more time remains than the pause itself, and count it so it can be
    // subtracted from the elapsed time later.
    if (totalExecutionTime
      - (System.currentTimeMillis() - startTime) > delay) {
     Thread.sleep(delay);
     ++numDelays;
    }

    if (totalExecutionTime <= (System.currentTimeMillis() - startTime))
     break;

    delta = 80;
    // Negative totalPinch brings the fingers together: they start 160 px apart on each axis and
    // each finger moves 40 px inward.
    simulateZoom(currentView, currentCenterX - delta,
      currentCenterY - delta, currentCenterX + delta,
      currentCenterY + delta, -40);

    if (totalExecutionTime <= (System.currentTimeMillis() - startTime))
     break;
    delta = 40;
    simulateZoom(currentView, currentCenterX - delta,
      currentCenterY - delta, currentCenterX + delta,
      currentCenterY + delta, -20);

    if (totalExecutionTime <= (System.currentTimeMillis() - startTime))
     break;

    if (totalExecutionTime
      - (System.currentTimeMillis() - startTime) > delay) {
     Thread.sleep(delay);
     ++numDelays;
    }

    if (totalExecutionTime <= (System.currentTimeMillis() - startTime))
     break;

    // Advance to the next x/y pair; resetting at 9 keeps index+1 inside the ten-entry array, so
    // the centres cycle through indices 0, 2, 4, 6 and 8.
    index += 2;
    if (index >= (centers.length - 1))
     index = 0;
   }

   long elapsedTime = System.currentTimeMillis() - startTime;
   long actualTime = elapsedTime - (numDelays * delay);
   // Example: 600 frames, 12000 ms elapsed and two 1000 ms pauses give 600*1000/10000 = 60 FPS.
   pinchZoomFPS = (int) ((ScrollPerf.FPS * 1000) / actualTime);
   Log.i("ZoomImage", "elapsedTime " + elapsedTime + " actualZoomTime "
     + actualTime + " total fps " + ScrollPerf.FPS + " pinchZoomFPS "
     + pinchZoomFPS + " ScrollPerfTestRunner.duration "
     + ScrollPerfTestRunner.duration);

   outputResults("pass");
  } catch (InterruptedException e) {
   e.printStackTrace();
  }
 }

 /**
  * Injects one two-finger gesture synchronously: first finger down, second finger down, ten moves,
  * then both fingers up. Every event shares downTime, and waitForIdleSync after each send lets the
  * app handle it before the next one. totalPinch is split into ten integer steps, so 20 gives 2 px
  * per step, while 15 gives 1 px per step and only 10 px in all.
  */
 private void simulateZoom(View v, float from_x1, float from_y1,
   float from_x2, float from_y2, int totalPinch) {
  long downTime = SystemClock.uptimeMillis();
  long eventTime = SystemClock.uptimeMillis();

  MotionEvent event;

  MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[2];
  MotionEvent.PointerProperties pp1 = new MotionEvent.PointerProperties();
  pp1.id = 0;
  pp1.toolType = MotionEvent.TOOL_TYPE_FINGER;

  MotionEvent.PointerProperties pp2 = new MotionEvent.PointerProperties();
  pp2.id = 1;
  pp2.toolType = MotionEvent.TOOL_TYPE_FINGER;

  pp[0] = pp1;
  pp[1] = pp2;

  MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[2];
  MotionEvent.PointerCoords pc1 = new MotionEvent.PointerCoords();
  pc1.x = from_x1;
  pc1.y = from_y1;
  pc1.pressure = 1.0F;
  pc1.size = 1.0F;

  MotionEvent.PointerCoords pc2 = new MotionEvent.PointerCoords();
  pc2.x = from_x2;
  pc2.y = from_y2;
  pc2.pressure = 1.0F;
  pc2.size = 1.0F;

  pc[0] = pc1;
  pc[1] = pc2;

  // first finger down
  event = MotionEvent.obtain(
    /* downTime */downTime,
    /* eventTime */eventTime,
    /* action */MotionEvent.ACTION_DOWN,
    /* pointerCount */1, pp,// PointerProperties
    pc,// PointerCoords
    /* metaState */0, /* buttonState */0, /* xPrecision */1.0F, /* yPrecision */
    1.0F, /* deviceId */0, /* edgeFlags */0, /* source */0, /* flags */0);

  // The first event carried only pointer 0 (pointerCount 1); pointer 1 joins with the next event.
  instrumentation.sendPointerSync(event);
  instrumentation.waitForIdleSync();

  eventTime = SystemClock.uptimeMillis();
  event = MotionEvent.obtain(downTime, eventTime,
    MotionEvent.ACTION_POINTER_2_DOWN, 2, pp, pc, 0, 0, 1.0F, 1.0F, 0,
    0, 0, 0);
  instrumentation.sendPointerSync(event);
  instrumentation.waitForIdleSync();

  int steps = 10;
  int pinchStep = totalPinch / steps;

  for (int loop = 0; loop < steps; loop++) {
   eventTime = SystemClock.uptimeMillis();
   // The coordinate objects are changed in place, so each move starts from the previous position,
   // with pointer 0 moving up-left and pointer 1 down-right by the same amount.
   pc[0].x -= pinchStep;
   pc[0].y -= pinchStep;
   pc[1].x += pinchStep;
   pc[1].y += pinchStep;
   event = MotionEvent.obtain(downTime, eventTime,
     MotionEvent.ACTION_MOVE, 2, pp, pc, 0, 0, 1.0F, 1.0F, 0, 0,
     0, 0);
   instrumentation.sendPointerSync(event);
   instrumentation.waitForIdleSync();
  }

  eventTime = SystemClock.uptimeMillis();
  event = MotionEvent.obtain(downTime, eventTime,
    MotionEvent.ACTION_POINTER_2_UP, 2, pp, pc, 0, 0, 1.0F, 1.0F, 0,
    0, 0, 0);
  instrumentation.sendPointerSync(event);
  instrumentation.waitForIdleSync();

  // The final release reuses the eventTime of the pointer-up event and reports a single pointer.
  event = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_UP,
    1, pp, pc, 0, 0, 1.0F, 1.0F, 0, 0, 0, 0);

  instrumentation.sendPointerSync(event);
  instrumentation.waitForIdleSync();
 }

 /**
  * Alternates drags of the focused view to the top and bottom until duration seconds pass,
  * producing one FPS sample per drag window that drew enough frames.
  */
 private void doRandomUpDownOnList() throws InterruptedException {
  ListView currentView = (ListView) currentActivity
    .findViewById(R.id.myListView);
  if (currentView == null) {

   outputResults("fail");
   System.exit(0);

  }
  listViewFPS = new ArrayList<Integer>();

  int event = 0;

  long startTime = System.currentTimeMillis();

  try {
   long totalExecutionTime = ScrollPerfTestRunner.duration * 1000;
   while (totalExecutionTime >= (System.currentTimeMillis() - startTime)) {

    // scroll up/down pattern
    ++event;
    // event starts at 0 and is incremented first, so the sequence is 1, 0, 1, 0 and the first drag
    // goes to the top.
    if (event > 1)
     event = 0;
    // scrollpattern is 0:down,1:up
    switch (event) {
     case (0):
      ScrollPerf.FPS = 0;
      TouchUtils.dragViewToBottom(this, currentActivity,
        currentActivity.getCurrentFocus());
      break;

     case (1):
      ScrollPerf.FPS = 0;
      TouchUtils.dragViewToTop(this, currentActivity
        .getCurrentFocus());
      break;

    } // end of switch

    // The counter and the draw-time list fill while this thread sleeps, and this window is then
    // sampled.
    Thread.sleep(ScrollPerfTestRunner.interScrollDelay * 1000);
    if (ScrollPerf.FPS > 15)
    // ignore this result when 15 frames or fewer were drawn
    {
     // The first ten frames are dropped as warm-up: FPS-10 frames over the time from draw
     // timestamp 10 to the last one. Example: 40 frames with those timestamps at 1000 and 1500 ms
     // give 1000*30/500 = 60.
     listViewFPS
       .add((int) ((1000 * (ScrollPerf.FPS - 10)) / (CustomListView.onDrawTimeListView
         .get(CustomListView.onDrawTimeListView
           .size() - 1) - CustomListView.onDrawTimeListView
         .get(10))));
     // The timestamp list is cleared on both branches, so each window starts empty.
     CustomListView.onDrawTimeListView.clear();
    } else
     CustomListView.onDrawTimeListView.clear();
    ScrollPerf.FPS = 0;

   } // end of while

   outputResults("pass");
  } catch (InterruptedException e) {
   e.printStackTrace();
  }
 }

 /**
  * Same drag pattern, warm-up rule and sampling as the list loop, using the grid view's draw-time
  * list.
  */
 private void doRandomUpDownOnGrid() throws InterruptedException {
  GridView currentView = (GridView) currentActivity.findViewById(R.id.allapps);
  if (currentView == null) {

   outputResults("fail");
   System.exit(0);

  }

  gridViewFPS = new ArrayList<Integer>();

  int event = 0;

  long startTime = System.currentTimeMillis();

  try {
   long totalExecutionTime = ScrollPerfTestRunner.duration * 1000;
   while (totalExecutionTime >= (System.currentTimeMillis() - startTime)) {

    ++event;
    if (event > 1)
     event = 0;
    switch (event) {
     case (0):
      ScrollPerf.FPS = 0;
      TouchUtils.dragViewToBottom(this, currentActivity,
        currentActivity.getCurrentFocus());
      break;

     case (1):
      ScrollPerf.FPS = 0;
      TouchUtils.dragViewToTop(this, currentActivity
        .getCurrentFocus());
      break;

    }

    Thread.sleep(ScrollPerfTestRunner.interScrollDelay * 1000);
    if (ScrollPerf.FPS > 15) {
     gridViewFPS
       .add((int) ((1000 * (ScrollPerf.FPS - 10)) / (CustomGridView.onDrawTimeGridView
         .get(CustomGridView.onDrawTimeGridView.size() - 1) - CustomGridView.onDrawTimeGridView
         .get(10))));
     CustomGridView.onDrawTimeGridView.clear();
    } else {
     CustomGridView.onDrawTimeGridView.clear();

    }
    ScrollPerf.FPS = 0;

   } // end of while
   outputResults("pass");
  } catch (InterruptedException e) {
   e.printStackTrace();
  }
 }

 /**
  * Sends D-pad key presses to whatever has focus, switching direction in blocks, and takes one FPS
  * sample per press; no view is looked up, so this loop has no early fail exit.
  */
 public void doFlingOnGallery() throws InterruptedException {

  galleryFPS = new ArrayList<Integer>();

  int event = 0;

  long startTime = System.currentTimeMillis();

  int direction = 0;

  try {
   long totalExecutionTime = ScrollPerfTestRunner.duration * 1000;
   while (totalExecutionTime >= (System.currentTimeMillis() - startTime)) {
    ++event;
    // Iterations 1 to 10 press DPAD_RIGHT. After that, each block of 9 iterations switches between
    // DPAD_LEFT and DPAD_RIGHT. event restarts at 2, which is why later blocks are shorter.
    if (event == 11) {
     event = 2;
     if (direction == 0) {
      direction = 1;
     } else
      direction = 0;
    }

    // direction 0 presses DPAD_RIGHT and 1 presses DPAD_LEFT; each press first resets the counter.
    switch (direction) {
     case (0):
      ScrollPerf.FPS = 0;
      // fling gallery in one direction, wait for
      // re-direction

      instrumentation.sendKeyDownUpSync(KeyEvent.KEYCODE_DPAD_RIGHT);
      break;

     case (1):
      ScrollPerf.FPS = 0;
      instrumentation.sendKeyDownUpSync(KeyEvent.KEYCODE_DPAD_LEFT);
      break;
    }
    Thread.sleep(ScrollPerfTestRunner.interScrollDelay * 1000);
    // Requiring the last timestamp to be later than the first keeps the divisor above zero.
    if (ScrollPerf.FPS > 0 && CustomGallery.onDrawTimeGalleryView.get(CustomGallery.onDrawTimeGalleryView
      .size() - 1) > CustomGallery.onDrawTimeGalleryView.get(0))
    {
     // No warm-up frames are skipped here. Any frames count once their timestamps span some time,
     // from the first to the last. For example, 30 frames over 500 ms gives 60.
     galleryFPS
       .add((int) ((1000 * ScrollPerf.FPS) / (CustomGallery.onDrawTimeGalleryView
         .get(CustomGallery.onDrawTimeGalleryView.size() - 1) - CustomGallery.onDrawTimeGalleryView
         .get(0))));

    }
    ScrollPerf.FPS = 0;
    // Cleared on every iteration, whether or not a sample was taken.
    CustomGallery.onDrawTimeGalleryView.clear();

   }
   outputResults("pass");
  } catch (InterruptedException e) {
   e.printStackTrace();
  }
 }

 /**
  * Sends no input. Each window resets the counter, waits interScrollDelay seconds and samples the
  * frames drawn meanwhile, using the same warm-up rule as the list loop.
  */
 private void doRandomUpDownOnWebView() throws InterruptedException {
  WebView currentView = (WebView) currentActivity
    .findViewById(R.id.webview1);
  if (currentView == null) {

   outputResults("fail");
   System.exit(0);

  }

  webViewFPS = new ArrayList<Integer>();
  int event = 0;
  long startTime = System.currentTimeMillis();

  try {
   long totalExecutionTime = ScrollPerfTestRunner.duration * 1000;
   while (totalExecutionTime >= (System.currentTimeMillis() - startTime)) {

    switch (event % 2) {
     case (0):
      ScrollPerf.FPS = 0;
      break;
     case (1):
      ScrollPerf.FPS = 0;
      break;
    }
    Thread.sleep(ScrollPerfTestRunner.interScrollDelay * 1000);
    event++;
    if (ScrollPerf.FPS > 15) {
     webViewFPS
       .add((int) ((1000 * (ScrollPerf.FPS - 10)) / (CustomWebView.onDrawTimeWebView
         .get(CustomWebView.onDrawTimeWebView.size() - 1) - CustomWebView.onDrawTimeWebView
         .get(10))));
     CustomWebView.onDrawTimeWebView.clear();
    } else
     CustomWebView.onDrawTimeWebView.clear();
    ScrollPerf.FPS = 0;

   } // end of while
   outputResults("pass");
  } catch (InterruptedException e) {
   e.printStackTrace();
  }

 }

 /**
  * Starts the report on a background thread through AsyncTask and returns at once; the callers
  * that exit the process right afterwards pass "fail", for which no file is written.
  */
 public void outputResults(String res) {
  Results results = new Results();
  results.execute(new String[] { res });
 }

 /**
  * Builds a summary text, one CSV row and one XML element for the scenario named in
  * ScrollPerfTestRunner.test, then writes the XML to resFilename and the text to wkldFilename.
  */
 private class Results extends AsyncTask<String, Integer, String> {

  @Override
  protected String doInBackground(String... params) {

   String csvResults = "";

   String summaryResults = "";
   String COMMA = " , ";
   DecimalFormat df = new DecimalFormat("#.##");

   // contains rather than equals, so any string with "pass" in it produces a report.
   if (params[0].contains("pass")) {
    if (ScrollPerfTestRunner.test.equals("ScrollList")) {
     // min, max and median sort the list in place before toString runs below, so the listed values
     // appear in ascending order.
     summaryResults = "ListView Average FPS = " + average(listViewFPS)
       + "\nListView Minimum FPS = " + min(listViewFPS)
       + "\nListView Maximum FPS = " + max(listViewFPS)
       + "\nListView Median  FPS = " + median(listViewFPS)
       + "\n";
     summaryResults += "Values : " + listViewFPS.toString();

     // Columns are name, an empty column, sample count, average, standard deviation to two
     // decimals, and unit; for example "ListView ,  , 12 , 58.0 , 1.5 , FPS".
     csvResults += "ListView" + COMMA + COMMA
       + listViewFPS.size() + COMMA + average(listViewFPS)
       + COMMA + df.format(stdDeviation(listViewFPS))
       + COMMA + "FPS" + "\n";
    
     // The XML score is the average capped at 60 by capFPS.
     xmlResults += "\n<test>\n\t<name>List Scroll</name>\n\t<score>"+capFPS(average(listViewFPS))+"</score>"+"\n\t<units>"+"FPS"+"</units>\n</test>";     

    }
    if (ScrollPerfTestRunner.test.equals("ScrollGrid")) {
     summaryResults = "GridView Average FPS = "
       + average(gridViewFPS) + "\nGridView Minimum FPS = "
       + min(gridViewFPS) + "\nGridView Maximum FPS = "
       + max(gridViewFPS) + "\nGridView Median  FPS = "
       + median(gridViewFPS) + "\n";

     csvResults += "GridView" + COMMA + COMMA
       + gridViewFPS.size() + COMMA + average(gridViewFPS)
       + COMMA + df.format(stdDeviation(gridViewFPS))
       + COMMA + "FPS" + "\n";
    
     xmlResults += "\n<test>\n\t<name>Grid Scroll</name>\n\t<score>"+capFPS(average(gridViewFPS))+"</score>"+"\n\t<units>"+"FPS"+"</units>\n</test>";     
    }

    if (ScrollPerfTestRunner.test.equals("ScrollGallery")) {
     summaryResults = "Gallery  Average FPS = "
       + average(galleryFPS) + "\nGallery  Minimum FPS = "
       + min(galleryFPS) + "\nGallery  Maximum FPS = "
       + max(galleryFPS) + "\nGallery  Median  FPS = "
       + median(galleryFPS) + "\n";

     csvResults += "Gallery" + COMMA + COMMA
       + galleryFPS.size() + COMMA + average(galleryFPS)
       + COMMA + df.format(stdDeviation(galleryFPS))
       + COMMA + "FPS" + "\n";
     
     xmlResults += "\n<test>\n\t<name>Gallery Scroll</name>\n\t<score>"+capFPS(average(galleryFPS))+"</score>"+"\n\t<units>"+"FPS"+"</units>\n</test>";     
    }

    if (ScrollPerfTestRunner.test.equals("ScrollWebView")) {
     summaryResults = "webViewFPS  Average FPS = "
       + average(webViewFPS) + "\nwebViewFPS  Minimum FPS = "
       + min(webViewFPS) + "\nwebViewFPS  Maximum FPS = "
       + max(webViewFPS) + "\nwebViewFPS  Median  FPS = "
       + median(webViewFPS) + "\n";

     csvResults += "WebBrowser" + COMMA + COMMA
       + webViewFPS.size() + COMMA + average(webViewFPS)
       + COMMA + df.format(stdDeviation(webViewFPS))
       + COMMA + "FPS" + "\n";
   
     xmlResults += "\n<test>\n\t<name>Browser Scroll</name>\n\t<score>"+capFPS(average(webViewFPS))+"</score>"+"\n\t<units>"+"FPS"+"</units>\n</test>";     
    }
    if (ScrollPerfTestRunner.test.equals("PinchZoomImage")) {
     summaryResults = "PinchZoomImage  FPS = " + pinchZoomFPS
       + "\n";

     // Pinch zoom has a single value, so the count column is 1 and the deviation column is 0.
     csvResults += "PinchZoomImage" + COMMA + COMMA + 1
       + COMMA + pinchZoomFPS + COMMA + 0 + COMMA + "FPS"
       + "\n";
     
     xmlResults += "\n<test>\n\t<name>Zoom and Pinch</name>\n\t<score>"+capFPS(pinchZoomFPS)+"</score>"+"\n\t<units>"+"FPS"+"</units>\n</test>";    
    }

    logFile = new File(ScrollPerfTestRunner.wkldFilename);

     try{
     
     File resultsFile = new File(ScrollPerfTestRunner.resFilename);
     // Deleting first means the append-mode writer starts on an empty file, so the results file
     // holds only this instance's xmlResults.
     if(resultsFile.exists()) resultsFile.delete();
     fileWriter = new BufferedWriter(new FileWriter(
       resultsFile, true));
     fileWriter.write(xmlResults);
     fileWriter.flush();
     fileWriter.close();
     // The detailed file is appended to, so runs of several tests collect their rows in it.
     fileWriter = new BufferedWriter(new FileWriter(logFile, true));
     fileWriter.write(summaryResults + "\n" + csvResults);
     fileWriter.flush();
     fileWriter.close();
  } catch (IOException e1) {

    e1.printStackTrace();
   }
   finally
    {
     // Shared fields are reset whether or not writing failed.
     logFile = null;
     fileWriter = null;
    }     
   }
   return "";
  }

 }

 // calculating the median
 private double median(ArrayList<Integer> m) {
  // Sorts the caller's list in place. Example: [30, 60, 50, 40] becomes [30, 40, 50, 60], giving
  // (40+50)/2 = 45; an odd size takes the middle element.
  Collections.sort(m);

  double median;
  if (m.size() % 2 == 0)
   median = ((double) m.get(m.size() / 2 - 1) + (double) m
     .get(m.size() / 2)) / 2;
  else
   median = m.get(m.size() / 2);

  return median;
 }

 // calculating the highest value
 private double max(ArrayList<Integer> m) {
  // Sorts in place and takes the last element.
  Collections.sort(m);

  return m.get(m.size() - 1);
 }

 // calculating the lowest value
 private double min(ArrayList<Integer> m) {
  Collections.sort(m);
  return m.get(0);
 }

 // calculating the average (integer division)
 private double average(ArrayList<Integer> m) {
  // sum/size is integer division before widening, so [59, 60] gives 119/2 = 59, not 59.5.
  int sum = 0;
  for (int i = 0; i < m.size(); i++) {
   sum += m.get(i);
  }

  return sum / m.size();
 }

 /**
  * Limits a score to 60: 75 becomes 60.0 and 45 stays 45.
  */
 private double capFPS(double num) {
  if(num > 60)
   return 60.0;
  else
   return num;
 } 

 // calculating the standard deviation
 private double stdDeviation(ArrayList<Integer> m) {
  // Population standard deviation around the truncated average. Example: [50, 60] gives average
  // 55, squared deviations 25+25, 50/2 = 25 and a root of 5.
  double average = average(m);
  double temp = 0.0;
  for (int i = 0; i < m.size(); i++) {

   temp += Math.pow((m.get(i) - average), 2);
  }

  return Math.sqrt(temp / m.size());
 }
}

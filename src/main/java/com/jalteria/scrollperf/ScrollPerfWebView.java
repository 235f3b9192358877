/*
 * Shows a local HTML asset in a CustomWebView with JavaScript turned on, keeping the screen awake
 * while the activity lives.
 */
package com.jalteria.scrollperf;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

public class ScrollPerfWebView extends Activity {
	private CustomWebView webView = null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webiew);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		webView = (CustomWebView) findViewById(R.id.webview1);
		webView.loadUrl("file:///android_asset/Flag.htm");
		webView.getSettings().setJavaScriptEnabled(true);
	}
	  
	protected void onDestroy() {
		// Removes the keep-screen-on flag that onCreate added.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroy();
		webView.destroy();
	}
}

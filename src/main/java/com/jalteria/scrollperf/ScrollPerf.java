/*
 * Bare Activity doing only base setup, with a package-visible static int FPS starting at zero.
 */
package com.jalteria.scrollperf;

import android.app.Activity;
import android.os.Bundle;

public class ScrollPerf extends Activity {
    static int FPS = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    }


}

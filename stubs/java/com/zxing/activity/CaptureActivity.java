// Stand-in for the embedded ZXing camera scanner screen (its capture code is not in the tree, and
// the camera is a device that is not rebuilt): the screen opens and closes at once, nothing scanned.
package com.zxing.activity;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}

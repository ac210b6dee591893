// Stand-in for the embedded ZXing camera scanner screen (its capture code is not in the tree, and
// the camera is a device that is not rebuilt): the screen opens and closes at once, nothing scanned;
// it keeps the last error that the TV link reported for a scanned code.
package com.zxing.activity;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    public static String errorMessage;

    public static void changeErrorMessage(String message) {
        errorMessage = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}

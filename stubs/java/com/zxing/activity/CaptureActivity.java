package com.zxing.activity;

import android.app.Activity;

/**
 * Stand-in for the QR-code scanner screen of the ZXing sample kit (not served by a registry; a
 * camera device, not rebuilt): it opens as an empty page and keeps the last error that the TV link
 * reported for a scanned code.
 */
public class CaptureActivity extends Activity {

    public static String errorMessage;

    public static void changeErrorMessage(String message) {
        errorMessage = message;
    }
}

// Stand-in for the embedded ZXing scanner's result event: the screen that scanned and the text read.
package com.zxing.decoding;

import android.app.Activity;

public class QrCodeResultEvent {
    private final Activity captureActivity;
    private final String qrCodeResult;

    public QrCodeResultEvent(Activity captureActivity, String qrCodeResult) {
        this.captureActivity = captureActivity;
        this.qrCodeResult = qrCodeResult;
    }

    public Activity getCaptureActivity() {
        return captureActivity;
    }

    public String getQrCodeResult() {
        return qrCodeResult;
    }
}

package com.zxing.decoding;

import com.google.zxing.Result;
import com.selnolix.MultiScreen.ui.QRcodeScannerActivity;

/**
 * A decoded QR code with the scanner screen that read it, for a subscriber on the EventBus
 * (DeviceActivity hands both to the scanner's result handlers).
 */
public class QrCodeResultEvent {
    private final QRcodeScannerActivity captureActivity;
    private final Result qrCodeResult;

    public QrCodeResultEvent(QRcodeScannerActivity captureActivity, Result qrCodeResult) {
        this.captureActivity = captureActivity;
        this.qrCodeResult = qrCodeResult;
    }

    public QRcodeScannerActivity getCaptureActivity() {
        return captureActivity;
    }

    public Result getQrCodeResult() {
        return qrCodeResult;
    }
}

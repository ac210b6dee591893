package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.google.zxing.Result;
import com.selnolix.MultiScreen.model.intelligentControl.QRCodeHandle;

/** The model's device page's QR result: the scanned text opens the QR result page, as a ScanResultEvent does. */
public class QrResultHandler {
    private final Activity activity;
    private final Result result;

    private QrResultHandler(Activity activity, Result result) {
        this.activity = activity;
        this.result = result;
    }

    public static QrResultHandler makeResultHandler(Activity activity, Result result) {
        return new QrResultHandler(activity, result);
    }

    public void handler() {
        Intent intent = new Intent(activity, QRCodeHandle.class);
        intent.putExtra("data", result.getText());
        activity.startActivity(intent);
    }
}

package common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Handles a scanned QR code as scanner/ResultHandlerFactory sorts them: a web address opens in the
 * browser, any other text is shown.
 */
public class QrResultHelper {

	private final Activity activity;
	private final String result;

	private QrResultHelper(Activity activity, String result) {
		this.activity = activity;
		this.result = result;
	}

	public static QrResultHelper makeResultHandler(Activity activity, String result) {
		return new QrResultHelper(activity, result);
	}

	public void handler() {
		if (result.startsWith("http://") || result.startsWith("https://")) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(result)));
		} else {
			Toast.makeText(activity, result, Toast.LENGTH_LONG).show();
		}
	}
}

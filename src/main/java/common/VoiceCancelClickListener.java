package common;

import android.app.Activity;
import android.view.View;

import com.iflytek.vaf.mobie.RemoteVAF;

/** The voice input screen's button: what has been recorded is committed, and the screen closes. */
public class VoiceCancelClickListener implements View.OnClickListener {

	private final Activity activity;

	public VoiceCancelClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		RemoteVAF.commitRec();
		activity.finish();
	}
}

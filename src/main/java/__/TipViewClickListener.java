package __;

import android.view.View;

import com.selnolix.MultiScreen.intelligentControl.IntelligentTipActivity;

/**
 * A tap on the tips overlay: the stepped first-use tips (launch flag 1) show the next tip until
 * all are seen; then, or for any other launch, the tips are hidden and the screen closes.
 */
public class TipViewClickListener implements View.OnClickListener {

	private final IntelligentTipActivity activity;

	public TipViewClickListener(IntelligentTipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (IntelligentTipActivity.getLaunchFlags(activity) == 1 && IntelligentTipActivity.getTipStep(activity) < 3) {
			activity.showIntelligentTip();
		} else {
			IntelligentTipActivity.hideTips(activity);
			activity.finish();
		}
	}
}

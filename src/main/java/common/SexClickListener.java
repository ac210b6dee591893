package common;

import android.view.View;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.me.LXEditSexActivity;

/** The sex picker: boy or girl is sent at once (0 or 1); the outside area or cancel closes the page. */
public class SexClickListener implements View.OnClickListener {

	private final LXEditSexActivity activity;

	public SexClickListener(LXEditSexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_finish_edit_sex:
		case R.id.txt_cancle_edit_sex:
			activity.finish();
			break;
		case R.id.txt_boy_edit_sex:
			LXEditSexActivity.submitSexOf(activity, 0);
			break;
		case R.id.txt_girl_edit_sex:
			LXEditSexActivity.submitSexOf(activity, 1);
			break;
		}
	}
}

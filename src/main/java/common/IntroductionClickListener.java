package common;

import android.view.View;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.me.LXEditIntroductionActivity;

/** The introduction page: back closes it, ok sends the text, the clear button empties the field. */
public class IntroductionClickListener implements View.OnClickListener {

	private final LXEditIntroductionActivity activity;

	public IntroductionClickListener(LXEditIntroductionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_back_edit_introduction:
			activity.finish();
			break;
		case R.id.img_ok_edit_introduction:
			activity.uploadIntroduction();
			break;
		case R.id.img_clear_introduction:
			LXEditIntroductionActivity.getIntroductionInput(activity).setText("");
			break;
		}
	}
}

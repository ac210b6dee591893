package common;

import android.view.View;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.me.LXEditNickNameActivity;

import java.io.IOException;

/** The nickname page: back closes it, ok sends the name, the clear button empties the field. */
public class NickNameClickListener implements View.OnClickListener {

	private final LXEditNickNameActivity activity;

	public NickNameClickListener(LXEditNickNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_back_edit_nickname:
			activity.finish();
			break;
		case R.id.img_ok_edit_nickname:
			try {
				LXEditNickNameActivity.submit(activity);
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case R.id.img_clear_nickame:
			LXEditNickNameActivity.clear(activity);
			break;
		}
	}
}

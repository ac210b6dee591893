package common;

import android.view.MotionEvent;
import android.view.View;

import com.selnolix.MultiScreen.intelligentControl.HomeFragment;

/** Dims the slide page's "more" handle while it is pressed; the tap itself goes on to its click listener. */
public class AssistantTouchListener implements View.OnTouchListener {

	public AssistantTouchListener(HomeFragment fragment) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.setAlpha(0.6f);
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			v.setAlpha(1f);
		}
		return false;
	}
}

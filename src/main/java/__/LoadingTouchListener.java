package __;

import android.view.MotionEvent;
import android.view.View;

import com.selnolix.MultiScreen.views.LoadingView;

/** LoadingView's touch listener: the overlay takes every touch, so the views under it get none. */
public class LoadingTouchListener implements View.OnTouchListener {

	public LoadingTouchListener(LoadingView view) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}

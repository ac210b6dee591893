package support;

import com.selnolix.MultiScreen.views.GestureControlView;

import java.util.TimerTask;

/** While a finger rests after a swipe, tells the gesture view's handler on each tick. */
public class GestureTimerTask extends TimerTask {

	private final GestureControlView view;

	public GestureTimerTask(GestureControlView view) {
		this.view = view;
	}

	@Override
	public void run() {
		GestureControlView.getHandler(view).sendEmptyMessage(0);
	}
}

package support;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selnolix.MultiScreen.home.base.IntelligentSendTool;
import com.selnolix.MultiScreen.views.GestureControlView;

/**
 * On the gesture view's timer ticks (a finger held after a swipe), shows the speed arrows and sends
 * the swiped direction again.
 */
public class GestureHandler extends Handler {

	private final GestureControlView view;

	public GestureHandler(GestureControlView view) {
		super(Looper.getMainLooper());
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		GestureControlView.triggerSpeedMode(view);
		IntelligentSendTool.sendRemoteControllerKeyValue(GestureControlView.getGestureCode(view));
	}
}

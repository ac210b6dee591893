package common;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.selnolix.MultiScreen.me.LXCollectShowActivity;

/** The favourites page does nothing when a row's menu opens or closes. */
public class SwipeListener implements SwipeMenuListView.OnSwipeListener {

	private final LXCollectShowActivity activity;

	public SwipeListener(LXCollectShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSwipeStart(int position) {
	}

	@Override
	public void onSwipeEnd(int position) {
	}
}

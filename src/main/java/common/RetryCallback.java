package common;

import com.selnolix.MultiScreen.me.LXCollectShowActivity;
import com.selnolix.MultiScreen.views.LoadingView;

/** A tap on the failed loading view loads the favourites again from the first page. */
public class RetryCallback implements LoadingView.RetryListener {

	private final LXCollectShowActivity activity;

	public RetryCallback(LXCollectShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRetry() {
		LXCollectShowActivity.setPageIndex(activity, 1);
		activity.getCollect();
	}
}

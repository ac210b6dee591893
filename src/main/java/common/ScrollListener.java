package common;

import android.widget.AbsListView;

import com.selnolix.MultiScreen.me.LXCollectShowActivity;

/**
 * A fling asks for the next page while fewer favourites are held than the server's total.
 */
public class ScrollListener implements AbsListView.OnScrollListener {

	private final LXCollectShowActivity activity;

	public ScrollListener(LXCollectShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING
				&& LXCollectShowActivity.getCollectList(activity).size() < LXCollectShowActivity.getTotalCount(activity)) {
			LXCollectShowActivity.setPageIndex(activity, LXCollectShowActivity.getPageIndex(activity) + 1);
			activity.getCollect();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}

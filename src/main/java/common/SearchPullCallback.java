package common;

import com.selnolix.MultiScreen.search.SearchActivity;
import com.selnolix.MultiScreen.views.PullToRefreshView;

/** The legacy search's result lists pull down to refresh and up for the next page while there is one. */
public class SearchPullCallback implements PullToRefreshView.RefreshCallback {

	private final SearchActivity activity;

	public SearchPullCallback(SearchActivity activity) {
		this.activity = activity;
	}

	public boolean isEnableHeaderPull() {
		return activity.keyword != null;
	}

	public boolean isEnableFooterPull() {
		return activity.keyword != null;
	}

	public boolean isHaveMoreData() {
		return activity.hasMoreFlag;
	}

	public boolean isCanRefresh() {
		return true;
	}

	public boolean isFooterProgressBarVisible() {
		return false;
	}

	public boolean isHeaderProgressBarVisible() {
		return false;
	}
}

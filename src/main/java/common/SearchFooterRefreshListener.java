package common;

import com.selnolix.MultiScreen.search.SearchActivity;
import com.selnolix.MultiScreen.views.PullToRefreshView;

/** Pulling a result list up loads the next page. */
public class SearchFooterRefreshListener implements PullToRefreshView.FooterRefreshListener {

	private final SearchActivity activity;

	public SearchFooterRefreshListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		activity.loadMore();
	}
}

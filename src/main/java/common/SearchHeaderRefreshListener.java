package common;

import com.selnolix.MultiScreen.search.SearchActivity;
import com.selnolix.MultiScreen.util.Constants;
import com.selnolix.MultiScreen.views.PullToRefreshView;

/** Pulling a result list down searches the keyword again. */
public class SearchHeaderRefreshListener implements PullToRefreshView.HeaderRefreshListener {

	private final SearchActivity activity;

	public SearchHeaderRefreshListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		activity.doQuery(activity.keyword, Constants.PullState.PULL_HEADER);
	}
}

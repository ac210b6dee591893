package common;

import com.selnolix.MultiScreen.search.SearchActivity;

/** A keyword tapped in the hot, history or tip lists: put in the box and searched. */
public class SearchKeywordCallback implements SearchActivity.KeywordSearchCallback {

	private final SearchActivity activity;

	public SearchKeywordCallback(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void doSearch(String keyword) {
		activity.searchEdit.setText(keyword);
		activity.searchEdit.setSelection(activity.searchEdit.getText().length());
		SearchClickListener.search(activity, keyword);
	}
}

package common;

import android.view.View;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.search.SearchActivity;
import com.selnolix.MultiScreen.util.Constants;

/** The legacy search page's buttons: clear the box, clear the history, cancel, search. */
public class SearchClickListener implements View.OnClickListener {

	private final SearchActivity activity;

	public SearchClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	/** Hides the keyword tips and runs a new search for the keyword. */
	static void search(SearchActivity activity, String keyword) {
		activity.autoList.setVisibility(View.GONE);
		activity.autoDivider.setVisibility(View.GONE);
		activity.doQuery(keyword, Constants.PullState.DEFAULT);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.clear_btn) {
			activity.searchEdit.setText("");
		} else if (id == R.id.history_clear) {
			activity.historyKeywords.clear();
			activity.historyAdapter.updateData(activity.historyKeywords);
			activity.historyLayout.setVisibility(View.GONE);
			activity.historyDivider.setVisibility(View.GONE);
		} else if (id == R.id.txt_cancle) {
			activity.backActivity();
		} else if (id == R.id.img_search) {
			search(activity, activity.searchEdit.getText().toString().trim());
		}
	}
}

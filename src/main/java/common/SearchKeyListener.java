package common;

import android.view.KeyEvent;
import android.view.View;

import com.selnolix.MultiScreen.search.SearchActivity;

/** The legacy search box's Enter key: searches the typed text. */
public class SearchKeyListener implements View.OnKeyListener {

	private final SearchActivity activity;

	public SearchKeyListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
			SearchClickListener.search(activity, activity.searchEdit.getText().toString().trim());
			return true;
		}
		return false;
	}
}

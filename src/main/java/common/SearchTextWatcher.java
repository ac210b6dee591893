package common;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.selnolix.MultiScreen.search.SearchActivity;

/**
 * The legacy search box's watcher: typed text shows the clear button and the keyword tips for it;
 * an empty box hides them and shows the hot and history keywords again.
 */
public class SearchTextWatcher implements TextWatcher {

	private final SearchActivity activity;

	public SearchTextWatcher(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString().trim();
		activity.autoKeywords.clear();
		if (TextUtils.isEmpty(text)) {
			activity.clearBtn.setVisibility(View.GONE);
			activity.autoList.setVisibility(View.GONE);
			activity.autoDivider.setVisibility(View.GONE);
			activity.showLayout.setVisibility(View.VISIBLE);
		} else {
			activity.clearBtn.setVisibility(View.VISIBLE);
			activity.showLayout.setVisibility(View.GONE);
			activity.autoList.setVisibility(View.VISIBLE);
			activity.autoDivider.setVisibility(View.VISIBLE);
			activity.initAutoComplete(text);
		}
	}
}

package common;

import android.content.Context;

import java.util.List;

/** The hot keywords grid of the legacy search: a keyword list whose tapped word is searched. */
public class HotKeywordAdapter extends KeywordAdapter {

	public HotKeywordAdapter(Context context, List<String> keywords) {
		super(context, keywords);
	}
}

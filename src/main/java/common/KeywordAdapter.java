package common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.search.SearchActivity;

import java.util.ArrayList;
import java.util.List;

/** A list of search keywords (history or tips); a tapped one is handed to the search callback. */
public class KeywordAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	private final Context context;
	private final List<String> keywords = new ArrayList<String>();
	private SearchActivity.KeywordSearchCallback callback;
	/** Which list this is ("history", "user_input"). */
	private String from;

	public KeywordAdapter(Context context, List<String> keywords) {
		this.context = context;
		if (keywords != null) {
			this.keywords.addAll(keywords);
		}
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setmKeyWordClickCallBack(SearchActivity.KeywordSearchCallback callback) {
		this.callback = callback;
	}

	public void updateData(List<String> keywords) {
		this.keywords.clear();
		if (keywords != null) {
			this.keywords.addAll(keywords);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return keywords.size();
	}

	@Override
	public Object getItem(int position) {
		return keywords.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.tv_search_complete_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_search_complete_tv)).setText(keywords.get(position));
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (callback != null) {
			callback.doSearch(keywords.get(position));
		}
	}
}

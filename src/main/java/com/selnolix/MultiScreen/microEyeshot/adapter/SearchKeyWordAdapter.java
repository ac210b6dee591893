/*
 * Shows the hot search keywords as a numbered list and, as the list's item click listener, passes
 * the tapped keyword to the search screen's callback when one is set. The data list can be
 * replaced whole through updateData, which also redraws the rows.
 */
package com.selnolix.MultiScreen.microEyeshot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.SearchActivity;

import java.util.List;

/**
 * 热门搜索条目适配器
 * 
 *
 */
public class SearchKeyWordAdapter extends BaseAdapter implements
		AdapterView.OnItemClickListener {

	private List<String> keywords;                           // 热门关键词数据源

	private Context mContext;                                     // 上下文
	
	private SearchActivity.KeyWordClickCallBack mKeyWordClickCallBack; // 热门关键词点击后的回调接口，在搜索页面里实现

	public SearchKeyWordAdapter(Context context, List<String> keywords) {
		this.mContext = context;
		this.keywords = keywords;
	}

	@Override
	public int getCount() {
		return keywords == null ? 0 : keywords.size();
	}

	@Override
	public Object getItem(int position) {
		return keywords == null ? null : keywords.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView keywordTextView = null;
		TextView keywordTextDegreeTextView = null;
		// No holder is kept, so both branches look the views up again on every bind; only
		// inflation is skipped for a recycled row.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.microeyeshot_search_keyword_item, null);
			keywordTextView = (TextView) convertView
					.findViewById(R.id.keyword_text);
			keywordTextDegreeTextView =  (TextView) convertView
					.findViewById(R.id.keyword_text_degree);
		} else {
			keywordTextView = (TextView) convertView
					.findViewById(R.id.keyword_text);
			keywordTextDegreeTextView =  (TextView) convertView
					.findViewById(R.id.keyword_text_degree);
		}

		// The rank is 1-based: position 0 with keyword "news" shows "1.news".
		keywordTextView.setText((position + 1) + "." + keywords.get(position));

		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(this.mKeyWordClickCallBack != null) {
			// The callback gets the bare keyword from the list, without the rank prefix shown in
			// the row.
			mKeyWordClickCallBack.doSearch(keywords.get(position));
		}
	}

	/**
	 * Replaces the list reference rather than copying into it, so later changes the caller makes
	 * to that list show up after the next refresh.
	 */
	public void updateData(List<String> keywords) {
		this.keywords = keywords;
		notifyDataSetChanged();
	}

	public SearchActivity.KeyWordClickCallBack getmKeyWordClickCallBack() {
		return mKeyWordClickCallBack;
	}

	public void setmKeyWordClickCallBack(SearchActivity.KeyWordClickCallBack mKeyWordClickCallBack) {
		this.mKeyWordClickCallBack = mKeyWordClickCallBack;
	}

}

/*
 * Lists past search keywords, each row with a close icon that deletes that keyword from the list
 * and refreshes the rows. Tapping a row hands its keyword to the KeyWordClickCallBack set by the
 * search screen, if one is set. The adapter works on the list it was given, so removals and
 * additions through it change that same list object.
 */
package com.selnolix.MultiScreen.microEyeshot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.SearchActivity;

import java.util.List;

/**
 * 历史搜索条目适配器
 *
 *
 */
public class SearchHistoryAdapter extends BaseAdapter implements AdapterView.OnItemClickListener{

	private List<String> historyRecord;                   // 历史搜索的数据源

	private Context mContext;                                   //上下文

	private SearchActivity.KeyWordClickCallBack mKeyWordClickCallBack; // 关键词点击后的回调接口，在搜索页面里实现

	public SearchHistoryAdapter(Context context, List<String> historyRecord) {
		this.mContext = context;
		this.historyRecord = historyRecord;
	}
	
	@Override
	public int getCount() {
		return historyRecord == null ? 0 : historyRecord.size();
	}

	@Override
	public Object getItem(int position) {
		return historyRecord == null ? null : historyRecord.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.microeyeshot_search_history_item, null);
			mViewHolder.iv = (ImageView) convertView.findViewById(R.id.micro_history_close);
			mViewHolder.tv = (TextView) convertView.findViewById(R.id.micro_history_name);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// A new listener is attached on every bind because rows are recycled; it holds the keyword
		// of this position, so a reused row never deletes the keyword it showed before.
		mViewHolder.iv.setOnClickListener(new CloseClickListener(historyRecord.get(position)));
		mViewHolder.tv.setText(historyRecord.get(position));
		return convertView;
	}
	
	private class CloseClickListener implements View.OnClickListener {

		private String keyName;
		public CloseClickListener(String keyName) {
			this.keyName = keyName;
		}
		@Override
		public void onClick(View v) {
			// Removes by value, not by position, and the contains check turns a second tap for a
			// keyword already gone into a no-op without an extra refresh.
			if(historyRecord.contains(keyName)) {
				historyRecord.remove(keyName);
				notifyDataSetChanged();
			}
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(this.mKeyWordClickCallBack != null) {
			mKeyWordClickCallBack.doSearch(historyRecord.get(position));
		}
	}
	
	private final class ViewHolder{
		public ImageView iv;
		public TextView tv;
	}
	
	/**
	 * Appends only keywords not already present by equals, so this path never adds a duplicate;
	 * the list must be non-null here, unlike in getCount.
	 */
	public void add(String keyName) {
		if(!historyRecord.contains(keyName)) {
			historyRecord.add(keyName);
			notifyDataSetChanged();
		}
	}
	
	public void updateData(List<String> historyRecord) {
		this.historyRecord = historyRecord;
		notifyDataSetChanged();
	}

	public SearchActivity.KeyWordClickCallBack getmKeyWordClickCallBack() {
		return mKeyWordClickCallBack;
	}

	public void setmKeyWordClickCallBack(SearchActivity.KeyWordClickCallBack mKeyWordClickCallBack) {
		this.mKeyWordClickCallBack = mKeyWordClickCallBack;
	}

}

package com.selnolix.MultiScreen.microEyeshot.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.VideoDetailActivity;
import com.selnolix.MultiScreen.microEyeshot.tool.json.SearchResultCate;
import com.selnolix.MultiScreen.microEyeshot.utils.ImageLoadOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The search page's result grid: each found video with its cover and title; a tap opens the video's
 * detail page.
 */
public class SearchVideoListAdapter extends BaseAbsListViewAdapter<SearchResultCate> {

	public SearchVideoListAdapter(List<SearchResultCate> list, Context context) {
		super(context, list == null ? new ArrayList<SearchResultCate>() : list);
	}

	/** A null list empties the grid. */
	public void setVideoInfoList(List<SearchResultCate> list) {
		setList(list == null ? new ArrayList<SearchResultCate>() : new ArrayList<SearchResultCate>(list));
		notifyDataSetChanged();
	}

	@Override
	protected View initView(SearchResultCate e, SparseArray<View> viewHolder) {
		View convertView = layoutInflater.inflate(R.layout.microeyeshot_recommend_view_item, null);
		viewHolder.put(R.id.video_image, convertView.findViewById(R.id.video_image));
		viewHolder.put(R.id.name_text, convertView.findViewById(R.id.name_text));
		return convertView;
	}

	@Override
	protected void initEventAndData(SearchResultCate e, View convertView, SparseArray<View> viewHolder) {
		ImageLoader.getInstance().displayImage(e.getImg(), (ImageView) viewHolder.get(R.id.video_image),
				ImageLoadOptions.getOptions(R.drawable.video_cover_image));
		((TextView) viewHolder.get(R.id.name_text)).setText(e.getTitle());
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SearchResultCate video = (SearchResultCate) getItem(position);
		Intent intent = new Intent(context, VideoDetailActivity.class);
		intent.setAction("com.selnolix.MultiScreen.microEyeshot.action_video_detail");
		intent.putExtra("title", video.getTitle());
		intent.putExtra("url", video.getUrl());
		intent.putExtra("format", video.getFormat());
		context.startActivity(intent);
	}
}

package common;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.search.SearchActivity;
import com.selnolix.kkmultiScreen.model.search.webpage.WebpageShowActivity;

import java.util.ArrayList;
import java.util.List;

/** The legacy search's video results: each video's title; a tapped one opens its page. */
public class VideoResultAdapter extends BaseAdapter
		implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	private final SearchActivity activity;
	private List<VideoInfo> videos = new ArrayList<VideoInfo>();

	public VideoResultAdapter(List<VideoInfo> videos, SearchActivity activity) {
		this.activity = activity;
		setVideoInfoList(videos);
	}

	public void setVideoInfoList(List<VideoInfo> videos) {
		this.videos = videos == null ? new ArrayList<VideoInfo>() : videos;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return videos.size();
	}

	@Override
	public Object getItem(int position) {
		return videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.tv_search_complete_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_search_complete_tv)).setText(videos.get(position).getTitle());
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VideoInfo video = videos.get(position);
		Intent intent = new Intent(activity, WebpageShowActivity.class);
		intent.putExtra("itemLink", video.getUrl());
		intent.putExtra("searchKey", activity.keyword);
		intent.putExtra("title", video.getTitle());
		activity.startActivity(intent);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}

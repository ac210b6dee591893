package com.selnolix.MultiScreen.microEyeshot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnolix.MultiScreen.microEyeshot.data.VideoDataOfUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心的视频列表(观看记录、收藏、推荐): 每行显示视频名称与观看时间.
 */
public class HistoryShowListAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private List<VideoDataOfUser> mList;

	public HistoryShowListAdapter(Context context, List<VideoDataOfUser> list) {
		inflater = LayoutInflater.from(context);
		setmList(list);
	}

	public void setmList(List<VideoDataOfUser> list) {
		mList = list == null ? new ArrayList<VideoDataOfUser>() : list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		VideoDataOfUser video = mList.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(video.getmName_video());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(video.getmData_watch());
		return convertView;
	}
}

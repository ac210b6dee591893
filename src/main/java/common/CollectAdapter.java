package common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvatro.servicejar.video.VideoDataOfUser;

import java.util.ArrayList;
import java.util.List;

/**
 * The 'me' pages' video list (favourites): each row shows the video's name and the date it was
 * stored. mFrom names the page that shows it.
 */
public class CollectAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private List<VideoDataOfUser> mList;
	private String mFrom;

	public CollectAdapter(Context context, List<VideoDataOfUser> list) {
		inflater = LayoutInflater.from(context);
		setmList(list);
	}

	public void setmList(List<VideoDataOfUser> list) {
		mList = list == null ? new ArrayList<VideoDataOfUser>() : list;
		notifyDataSetChanged();
	}

	public void setmFrom(String from) {
		mFrom = from;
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

/*
 * Feeds a list view with one row per TvWay.TvWayInfo entry, showing its name in a text view whose
 * background marks the selected row. Rows are inflated from resourceID and reused through a
 * ViewHolder kept as the view's tag. The selection index and the two background drawables are set
 * through the setters and read on each getView call.
 */
package com.selnolix.lives.screen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;

import java.util.ArrayList;

public class WayAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Index of the highlighted row; it starts at 0, so the first row uses bgimage2 until
	 * setSelected is called.
	 */
	private int selected;
	private ArrayList<TvWay.TvWayInfo> mAvaiList;
	/**
	 * Background for unselected rows; bgimage2 is used for the row at selected.
	 */
	private int bgimage1;
	private int bgimage2;
	private int resourceID;

	static class ViewHolder {
		ImageView imageView;
		TextView textView;
	}

	public WayAdapter(Context context) {
		super();
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		bgimage1 = R.drawable.live_screen_input_way;
		bgimage2 = R.drawable.live_screen_input_way_s;
		resourceID = R.layout.way_view;
	}

	public WayAdapter(Context context, ArrayList<TvWay.TvWayInfo> AvaiList, int selector) {
		super();
		mInflater = LayoutInflater.from(context);
		mAvaiList = AvaiList;
		bgimage1 = selector;
		resourceID = R.layout.way_view;
	}

	public WayAdapter(Context context, int bgID1, int bgID2) {
		super();
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		bgimage1 = bgID1;
		bgimage2 = bgID2;
		resourceID = R.layout.way_view;
	}

	public WayAdapter(Context context, ArrayList<TvWay.TvWayInfo> AvaiList) {
		super();
		mInflater = LayoutInflater.from(context);
		mAvaiList = AvaiList;
		bgimage1 = R.drawable.live_screen_input_way;
		bgimage2 = R.drawable.live_screen_input_way_s;
		resourceID = R.layout.way_view;
	}

	public int getCount() {
		// A null list counts as empty, so the list requests no rows.
		if (mAvaiList != null) {
			return mAvaiList.size();
		} else {
			return 0;
		}
	}

	public Object getItem(int position) {
		// Returns the position itself as the item, not the list entry.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// On a row view's first use, inflate the layout and cache its two child views in the tag
		// so that reuse skips findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = this.mInflater.inflate(resourceID, null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.way_state);
			holder.textView = (TextView) convertView.findViewById(R.id.way_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		TvWay.TvWayInfo tv = mAvaiList.get(position);
		// a missing entry shows as an empty row without background
		if (tv == null) {
			holder.textView.setBackgroundDrawable(null);
			holder.textView.setText("");
		} else {
			holder.textView.setText(tv.name);
			// For example, with selected = 2, rows 0, 1 and 3 get bgimage1 and row 2 gets
			// bgimage2.
			if (position != selected) {
				holder.textView.setBackgroundResource(bgimage1);
			} else {
				holder.textView.setBackgroundResource(bgimage2);
			}

		}

		return convertView;
	}

	public void setSelected(int position) {
		// The new selection shows only once the list redraws its rows.
		selected = position;
	}

	public void setItemLayout(int resourceID) {
		// Applies only to rows inflated after this call, because recycled views keep the layout
		// they were inflated from.
		this.resourceID = resourceID;
	}

	public void setBackgroundImage1(int imgID) {
		bgimage1 = imgID;
	}

	public void setBackgroundImage2(int imgID) {
		bgimage2 = imgID;
	}

	public void setData(ArrayList<TvWay.TvWayInfo> mInputList) {
		mAvaiList = mInputList;
	}
}

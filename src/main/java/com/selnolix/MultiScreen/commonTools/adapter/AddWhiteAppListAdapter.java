/*
 * Binds AddWhiteAppListData rows to a layout with an icon, a scrolling name and a checkbox that
 * mirrors each item's isAdd flag, and reports whether no row is checked.
 */
package com.selnolix.MultiScreen.commonTools.adapter;

import com.selnolix.MultiScreen.tvAssistant.util.ImageLoadOptions;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.selnolix.MultiScreen.R;
import com.selnolix.search.view.MarqueeTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AddWhiteAppListAdapter extends BaseListAdapter<AddWhiteAppListData> {

	public AddWhiteAppListAdapter(Context context, List<AddWhiteAppListData> list) {
		super(context, list);
	}

	/**
	 * Returns true for an empty list as well, and stops at the first item that is marked for
	 * adding.
	 */
	public boolean isAllUncheck(){
		boolean ret = true;
		for(AddWhiteAppListData data : getList()){
			if(data.getIsAdd()){
				ret = false;
				break;
			}
		}
		return ret;
	}
	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			// Inflates only when no recycled view is passed in; ViewHolder.get then finds the
			// child views by id within the row.
			convertView = mInflater.inflate(R.layout.common_tools_add_white_app_list_item, null);
		}
		AddWhiteAppListData contract = getList().get(position);
		ImageView image = ViewHolder.get(convertView, R.id.tool_add_white_list_app_image);
		ImageLoader.getInstance().displayImage(contract.getAppIcoUrl(), image, ImageLoadOptions.getOptions());
		// The flag is set as soon as the load starts, not when it finishes.
		contract.setHasDownloadIcon(true);
		
		MarqueeTextView textView = ViewHolder.get(convertView, R.id.tool_add_white_list_app_name);
		textView.setText(contract.getAppName());
		
		CheckBox cb = ViewHolder.get(convertView, R.id.tool_add_white_list_add);
		// Set on every bind so that a recycled row does not keep the previous item's check state.
		cb.setChecked(contract.getIsAdd());

		return convertView;
	}

}

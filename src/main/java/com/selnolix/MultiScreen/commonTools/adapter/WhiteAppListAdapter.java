package com.selnolix.MultiScreen.commonTools.adapter;

import com.selnolix.MultiScreen.tvAssistant.util.ImageLoadOptions;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selnolix.MultiScreen.R;
import com.selnolix.search.view.MarqueeTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class WhiteAppListAdapter extends BaseListAdapter<WhiteAppListData> {

	public WhiteAppListAdapter(Context context, List<WhiteAppListData> list) {
		super(context, list);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = mInflater.inflate(
					R.layout.common_tools_white_app_list_item, null);
		}
		WhiteAppListData data = getList().get(position);
		// When isRealTimeRefresh is set, the icon is requested on every bind.
		if (isRealTimeRefresh) {
			ImageView image = ViewHolder.get(convertView,
					R.id.tool_white_list_app_image);
			ImageLoader.getInstance().displayImage(data.getAppIcoUrl(), image,
					ImageLoadOptions.getOptions());
		} else {
			// Otherwise the icon is shown on every bind too, as a recycled row still holds the
			// icon of the item it showed before; the loader's caches fetch each icon once.
			ImageView image = ViewHolder.get(convertView,
					R.id.tool_white_list_app_image);
			ImageLoader.getInstance().displayImage(data.getAppIcoUrl(),
					image, ImageLoadOptions.getOptions());
			data.setHasDownloadIcon(true);
		}
		MarqueeTextView textView = ViewHolder.get(convertView,
				R.id.tool_white_list_app_name);
		textView.setText(data.getAppName());
		return convertView;
	}
}

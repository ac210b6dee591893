/*
 * Binds AutoStartManagerData rows to a layout with an icon, a scrolling name and a Switch whose
 * state mirrors each item's allowAutoStart flag.
 */
package com.selnolix.MultiScreen.commonTools.adapter;

import com.selnolix.MultiScreen.tvAssistant.util.ImageLoadOptions;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selnolix.MultiScreen.R;
import com.selnolix.search.view.MarqueeTextView;
import android.widget.Switch;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AutoStartManagerAdapter extends BaseListAdapter<AutoStartManagerData>{

	public AutoStartManagerAdapter(Context context, List<AutoStartManagerData> list) {
		super(context, list);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			// Inflated with a null parent only when no row is recycled, so the root's layout
			// params from the XML are not applied.
			convertView = mInflater.inflate(R.layout.common_tools_atuo_start_manager_list_item,null);
		}
		AutoStartManagerData contract = getList().get(position);
        ImageView image = ViewHolder.get(convertView,R.id.tool_atuo_start_app_image);
        ImageLoader.getInstance().displayImage(contract.getAppIcoUrl(), image, ImageLoadOptions.getOptions());
        // Set as soon as the image load starts, whether or not the load succeeds.
        contract.setHasDownloadIcon(true);
        
        MarqueeTextView textView = ViewHolder.get(convertView,R.id.tool_atuo_start_app_name);
        textView.setText(contract.getAppName());
        
        Switch cb = ViewHolder.get(convertView, R.id.tool_auto_start_switch);
        // Set again on every bind so a recycled Switch never shows the previous row's state.
        cb.setChecked(contract.isAllowAutoStart());
        
        return convertView;
	}

}

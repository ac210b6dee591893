/*
 * Binds system-accelerate groups and their per-app children into expandable list rows. A child row
 * shows an app name, a formatted cleanable size, an icon from the shared ImageLoader and a check
 * box. A group row shows a title and either an app count or a scan-state indicator. Public methods
 * change the group or child data and then call notifyDataSetChanged, so each change appears on the
 * next bind.
 */
package com.selnolix.MultiScreen.commonTools.adapter;

import com.selnolix.MultiScreen.tvAssistant.util.ImageLoadOptions;
import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.commonTools.adapter.CleanGarbageExpandableListGroupData.ScanState;
import com.selnolix.search.view.MarqueeTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SystemAccelerateExpandableListAdapter
		extends
		MyBaseExpandableListAdapter<SystemAccelerateExpandableListGroupData, SystemAccelerateExpandableListChildData> {
	private Animation mAnim;

	public SystemAccelerateExpandableListAdapter(Context context,
			List<SystemAccelerateExpandableListGroupData> group,
			List<List<SystemAccelerateExpandableListChildData>> children) {
		super(context, group, children);
		// Loaded once and shared by every group row in the SCANING state.
		mAnim = AnimationUtils.loadAnimation(mContext, R.anim.tool_scan);
	}

	/**
	 * Marks every child of the group in place and redraws once after the loop; an empty group only
	 * triggers the redraw.
	 */
	public void checkAll(int groupPosition) {
		int count = getChildrenCount(groupPosition);
		for (int i = 0; i < count; i++) {
			getChild(groupPosition, i).setIsChoose(true);
		}
		notifyDataSetChanged();
	}

	public void uncheckAll(int groupPosition) {
		int count = getChildrenCount(groupPosition);
		for (int i = 0; i < count; i++) {
			getChild(groupPosition, i).setIsChoose(false);
		}
		notifyDataSetChanged();
	}

	@Override
	protected View bindChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is given, so every field below is set on
		// each bind to overwrite the previous item's values.
		if (null == convertView) {
			convertView = mInflater.inflate(
					R.layout.common_tools_system_accelerate_list_child_item,
					null);
		}
		SystemAccelerateExpandableListChildData childData = getChild(
				groupPosition, childPosition);

		MarqueeTextView title = ViewHolder
				.get(convertView,
						R.id.tool_system_accelerate_child_list_app_name);
		title.setText(childData.getAppName());

		TextView size = ViewHolder.get(convertView,
				R.id.tool_system_accelerate_child_list_size);
		size.setText(Formatter.formatFileSize(mContext,
				childData.getCanCleanSize()));

		ImageView icon = ViewHolder.get(convertView,
				R.id.tool_system_accelerate_clild_list_app_ico);
		ImageLoader.getInstance().displayImage(childData.getAppIconUrl(), icon,
				ImageLoadOptions.getOptions());

		CheckBox cb = (CheckBox) ViewHolder.get(convertView,
				R.id.tool_system_accelerate_child_list_check);
		// The check box only mirrors the stored choice; checkAll and uncheckAll change it through
		// the data.
		cb.setChecked(childData.getIsChoose());
		return convertView;
	}

	public void switchScanState(int groundposision, ScanState state) {
		getGroup(groundposision).setScanState(state);
		notifyDataSetChanged();
	}

	/**
	 * Adds to the count instead of replacing it: a count of 4 with num 3 becomes 7.
	 */
	public void accuGroupAppNum(int groudPosition, int num) {
		getGroup(groudPosition).accuAppNum(num);
		notifyDataSetChanged();
	}

	public void showAppNum() {
		for (int i = 0; i < getGroupCount(); i++) {
			getGroup(i).setIsShowApkNum(true);
		}
		notifyDataSetChanged();
	}

	public void hideAppNum() {
		for (int i = 0; i < getGroupCount(); i++) {
			getGroup(i).setIsShowApkNum(false);
		}
		notifyDataSetChanged();
	}

	@Override
	protected View bindGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = mInflater.inflate(
					R.layout.common_tools_system_accelerate_list_group_item,
					null);
		}

		SystemAccelerateExpandableListGroupData groudData = getGroup(groupPosition);

		TextView title = ViewHolder.get(convertView,
				R.id.tool_system_accelerate_ground_title);
		title.setText(groudData.getTitle());

		TextView apk_num = ViewHolder.get(convertView,
				R.id.tool_system_accelerate_ground_size);
		apk_num.setText(groudData.getAppNum() + mContext.getString(R.string.tool_num));
		ImageView iv = ViewHolder.get(convertView,
				R.id.tool_system_accelerate_grond_list_tag);
		// The image's tag holds the state last drawn on it, so the indicator is redrawn only on a
		// change, and a row that stays in SCANING does not restart its animation on each bind. A
		// fresh view has no tag, so its first bind always draws.
		if (groudData.getScanState() != iv.getTag(R.id.tool_system_accelerate_grond_list_tag)) {
			updateScanState(groudData.getScanState(), iv);
			iv.setTag(R.id.tool_system_accelerate_grond_list_tag, groudData.getScanState());
			groudData.setOldState(groudData.getScanState());
		}
		// The count and the indicator share one slot: while counts are shown, the indicator is
		// hidden whatever state was just drawn.
		if (groudData.getIsShowApkNum()) {
			apk_num.setVisibility(View.VISIBLE);
			iv.setVisibility(View.GONE);
		} else {
			apk_num.setVisibility(View.GONE);
			iv.setVisibility(View.VISIBLE);
		}

		return convertView;

	}

	private void updateScanState(ScanState state, ImageView image) {
		// SCAN_OVER hides the icon, SCAN_WAIT shows it still, and SCANING starts the shared
		// animation on it.
		switch (state) {
		case SCAN_OVER:
			image.clearAnimation();
			image.setVisibility(View.GONE);
			break;
		case SCAN_WAIT:
			image.setVisibility(View.VISIBLE);
			image.clearAnimation();
			image.setBackgroundResource(R.drawable.common_scaing);
			break;
		case SCANING:
			image.setBackgroundResource(R.drawable.common_scaing);
			image.startAnimation(mAnim);
			break;
		}
	}

}

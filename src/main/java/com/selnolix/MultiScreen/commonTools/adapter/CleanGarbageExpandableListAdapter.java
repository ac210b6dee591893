/*
 * Runs an expandable list of scan groups, each with child items that carry a cleanable size in
 * bytes and a chosen flag. Group rows show a title, a total size and either a scan-state indicator
 * or a select-all checkbox. Child rows show a name, a formatted size, an icon and a checkbox.
 * checkAll and uncheckAll change every child in a group and return the signed change in chosen
 * size, so a caller can keep a running total. Each helper that changes the model ends with
 * notifyDataSetChanged so the list redraws.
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

public class CleanGarbageExpandableListAdapter extends	MyBaseExpandableListAdapter<CleanGarbageExpandableListGroupData, CleanGarbageExpandableListChildData>{
	
	/**
	 * Loaded once from R.anim.tool_scan and shared by every group indicator in the SCANING state.
	 */
	private Animation mAnim;
	
	public CleanGarbageExpandableListAdapter(Context context,List<CleanGarbageExpandableListGroupData> groups,
			List<List<CleanGarbageExpandableListChildData>> children) {
		super(context, groups, children);
		
		mAnim = AnimationUtils.loadAnimation(context, R.anim.tool_scan);
	}
	
	/**
	 * Adds only the sizes of children that were not chosen before, so a second call returns 0; for
	 * example, children of 100, 200 and 300 bytes with the 200 already chosen return 400. The long
	 * sizes are summed into an int by compound assignment, which narrows at each step.
	 */
	public int checkAll(int groupPosition){
		int childCount = getChildrenCount(groupPosition);
		int size = 0;
		for(int i=0;i<childCount;i++){
			if(getChild(groupPosition, i).getIsChoose() == false){
				size += getChild(groupPosition, i).getCanCleanSize();
			}
			getChild(groupPosition, i).setIsChoose(true);
		}
		notifyDataSetChanged();
		return size;
	}
	/**
	 * Mirror of checkAll that sums only children that were chosen before and returns the total
	 * negated; for example, chosen children of 100 and 300 give -400, so adding either method's
	 * result to a running total keeps it current.
	 */
	public int uncheckAll(int groupPosition){
		int childCount = getChildrenCount(groupPosition);
		int size = 0;
		for(int i=0;i<childCount;i++){
			if(getChild(groupPosition, i).getIsChoose()){
				size += getChild(groupPosition, i).getCanCleanSize();
			}
			getChild(groupPosition, i).setIsChoose(false);
		}
		notifyDataSetChanged();
		return -1*size;
	}
	@Override
	protected View bindChildView(final int groupPosition,final int childPosition,boolean isLastChild, View convertView,ViewGroup parent) {
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.common_tools_clean_garbage_expandable_list_child_item,null);
		}
		CleanGarbageExpandableListChildData childData = getChild(groupPosition,
				childPosition);
		
		MarqueeTextView title = ViewHolder.get(convertView, R.id.tool_clean_garbage_child_list_app_name);
		title.setText(childData.getAppName());
		
		TextView size = ViewHolder.get(convertView, R.id.tool_clean_garbage_child_list_size);
		// formatFileSize picks the unit from the byte count and the context's locale.
		size.setText(Formatter.formatFileSize(mContext, childData.getCanCleanSize()));
		
		ImageView icon = ViewHolder.get(convertView, R.id.tool_clean_garbage_clild_list_app_ico);
		ImageLoader.getInstance().displayImage(childData.getAppIconUrl(), icon, ImageLoadOptions.getOptions());
		
		CheckBox cb = ViewHolder.get(convertView, R.id.tool_clean_garbage_child_list_check);
		cb.setChecked(childData.getIsChoose());
		return convertView;
	}
	/**
	 * Changes only the model; bindGroupView redraws the indicator after notifyDataSetChanged.
	 */
	public void updateScanState(int groupposision,ScanState state){
		getGroup(groupposision).setScanState(state);
		notifyDataSetChanged();
	}
	
	public ScanState getScanState(int groupposision){
		return getGroup(groupposision).getScanState();
	}
	
	/**
	 * Returns true for a group with no children, and stops at the first child that is not chosen.
	 */
	public boolean childIsAllCheck(int groupPosition){
		boolean ret = true;
		for(int i=0;i<getChildrenCount(groupPosition);i++){
			if(getChild(groupPosition, i).getIsChoose()==false){
				ret = false;
				break;
			}
		}
		return ret;
	}
	
	/**
	 * Sets only the group's own flag; its children are left unchanged.
	 */
	public void updateGroupCheckState(int groupPosition,boolean allChcek){
		getGroup(groupPosition).setIsChoose(allChcek);
		notifyDataSetChanged();
	}
	public void scanEndUpdateUI(int groupPosition){
		getGroup(groupPosition).setIsShowCheckBox(true);
		notifyDataSetChanged();
	}
	
	/**
	 * Adds childSize to the group's running total through accuGarbageSize, which takes a float and
	 * stores the result back as an int.
	 */
	public void accuGroupSize(int groudPosition,int childSize){
		getGroup(groudPosition).accuGarbageSize(childSize);
		notifyDataSetChanged();
	}
	
	/**
	 * Switches every group from its scan indicator to its select-all checkbox; hideGroupCheckBox
	 * does the reverse.
	 */
	public void showGroupCheckBox(){
		// 更改显示 checkbox
		for(int i=0;i<getGroupCount();i++){
			getGroup(i).setIsShowCheckBox(true);
		}
		notifyDataSetChanged();
	}
	
	public void hideGroupCheckBox(){
		// 更改显示 checkbox
		for(int i=0;i<getGroupCount();i++){
			getGroup(i).setIsShowCheckBox(false);
		}
		notifyDataSetChanged();
	}
	
	@Override
	protected View bindGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.common_tools_clean_garbage_expandable_list_group_item,null);
		}
		CleanGarbageExpandableListGroupData groudData = getGroup(groupPosition);
		TextView title = ViewHolder.get(convertView, R.id.tool_clean_garbage_ground_title);
		title.setText(groudData.getTitle());
		
		TextView size = ViewHolder.get(convertView, R.id.tool_clean_garbage_ground_size);
		size.setText(Formatter.formatFileSize(mContext, groudData.getGarbageSize()));
		
		ImageView iv = ViewHolder.get(convertView, R.id.tool_clean_garbage_grond_list_tag);
		
		// The ImageView's tag holds the ScanState it last drew, so the background and animation
		// are reset only when the state changes. A fresh view has no tag and always draws, and a
		// recycled view is compared against its old tag. Enum constants are single instances, so
		// != compares them correctly.
		if(iv.getTag(R.id.tool_clean_garbage_grond_list_tag) != groudData.getScanState()){
			updateScanState(groudData.getScanState(), iv);
			iv.setTag(R.id.tool_clean_garbage_grond_list_tag, groudData.getScanState());
			// Also records on the model the state that was drawn.
			groudData.setOldState(groudData.getScanState());
		}
		
		CheckBox cb = ViewHolder.get(convertView, R.id.tool_clean_garbage_grond_check_all);
		cb.setChecked(groudData.getIsChoose());
		
		
		// The checkbox and the indicator share one slot, and exactly one of them is visible.
		if(groudData.getIsShowCheckBox()){
			cb.setVisibility(View.VISIBLE);
			iv.setVisibility(View.GONE);
		}else{
			cb.setVisibility(View.GONE);
			iv.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
	
	/**
	 * bindGroupView sets the visibility again after calling this method, so there the cases mainly
	 * decide the background and the animation.
	 */
	private void updateScanState(ScanState state,ImageView image){
		switch (state) {
		case SCAN_OVER:
			image.setVisibility(View.GONE);
			image.clearAnimation();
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
		default:
			break;
		}
	}
	
}

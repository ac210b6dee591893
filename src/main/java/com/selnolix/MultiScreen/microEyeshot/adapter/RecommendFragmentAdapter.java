/*
 * Builds the recommendation list from three kinds of rows: a poster carousel, a grid of videos for
 * one category, and a section label that opens a "more" screen when tapped. Each ItemInfo's type
 * decides which views initView looks up and registers by id. The type also decides which binder
 * initEventAndData calls, with the item's value cast to the matching kind. Pager and grid rows
 * keep their inner adapter across binds and only swap its data, so the carousel indicator is wired
 * once. Taps on grid cells go to the grid's own adapter, and this adapter's onItemClick acts only
 * on label rows.
 */
package com.selnolix.MultiScreen.microEyeshot.adapter;

import com.selnolix.kkmultiScreen.data.entity.video.ItemInfo;
import android.content.Context;
import android.content.Intent;
import androidx.viewpager.widget.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.VideoMoreActivity;
import com.selnolix.MultiScreen.microEyeshot.data.HotVideo;
import com.selnolix.MultiScreen.microEyeshot.tool.json.RecommendLabelInfo;
import com.selnolix.MultiScreen.microEyeshot.tool.json.RecommendVideoCate;
import com.selnolix.MultiScreen.microEyeshot.views.CirclePageIndicator;

import java.util.List;

public class RecommendFragmentAdapter extends
		MultiTypeItemAdapter<ItemInfo>{

	public RecommendFragmentAdapter(Context context, List<ItemInfo> list) {
		super(context, list);
	}

	@Override
	protected int setItemTypesCount() {
		// Any constant gives the same answer, because values().length is 3, which makes view types
		// 0 to 2 available.
		return ItemType.RELATIVE_LAYOUT.getLength();
	}

	@Override
	protected void initView(ItemInfo t, View convertView,
			SparseArray<View> viewHolder) {

		// The interface's get() returns the enum constant itself, so this cast holds only while
		// every item's type is an ItemType.
		ItemType mItemType = (ItemType) t.getType().get();
		switch (mItemType) {
		case VIEW_PAGER:

			initViewPager(convertView, viewHolder);
			break;
		case GRID_VIEW:

			initGridView(convertView, viewHolder);
			break;
		case RELATIVE_LAYOUT:

			initRelativeLayout(convertView, viewHolder);
			break;
		default:
			break;
		}

	}

	@Override
	protected void initEventAndData(ItemInfo t, View convertView,
			SparseArray<View> viewHolder) {

		ItemType mItemType = (ItemType) t.getType().get();

		switch (mItemType) {
		case VIEW_PAGER:

			// Each type expects its own value: VIEW_PAGER a list of HotVideo, GRID_VIEW a list of
			// RecommendVideoCate with arg1 naming its VideoType, and RELATIVE_LAYOUT one
			// RecommendLabelInfo. A value of another kind fails with a ClassCastException, either
			// here or when its elements are used.
			initViewPagerEventAndData((List<HotVideo>)t.getValue(), viewHolder);
			break;
		case GRID_VIEW:

			initGridViewEventAndData((List<RecommendVideoCate>)t.getValue(), viewHolder, VideoType.getVideoType(t.getArg1()));
			break;
		case RELATIVE_LAYOUT:

			initLabelEventAndData((RecommendLabelInfo)t.getValue(), viewHolder);
			break;
		default:
			break;
		}
	}

	private void initViewPager(View convertView, SparseArray<View> viewHolder) {
		viewHolder.put(R.id.poster_viewPager, convertView.findViewById(R.id.poster_viewPager));
		viewHolder.put(R.id.poster_indicator, convertView.findViewById(R.id.poster_indicator));
	}

	private void initGridView(View convertView, SparseArray<View> viewHolder) {

		GridView gridview = (GridView) convertView.findViewById(R.id.selnolix_grid_view);

		// getDimension returns pixels and the cast truncates them. The same value serves as the
		// grid's inner padding and as its spacing in both directions.
		int padding = (int)context.getResources().getDimension(R.dimen.mes_recommend_gridview_padding);
		gridview.setPadding(padding, padding, padding, padding);
		gridview.setVerticalSpacing(padding);
		gridview.setHorizontalSpacing(padding);
		viewHolder.put(R.id.selnolix_grid_view, gridview);
	}

	private void initRelativeLayout(View convertView, SparseArray<View> viewHolder) {

		viewHolder.put(R.id.divider_line, convertView.findViewById(R.id.divider_line));
		viewHolder.put(R.id.label_icon, convertView.findViewById(R.id.label_icon));
		viewHolder.put(R.id.label_name, convertView.findViewById(R.id.label_name));
		viewHolder.put(R.id.label_more, convertView.findViewById(R.id.label_more));
	}

	private void initViewPagerEventAndData(List<HotVideo> list, SparseArray<View> viewHolder){

		ViewPager viewPager = (ViewPager)viewHolder.get(R.id.poster_viewPager);

		CirclePageIndicator mCirclePageIndicator = (CirclePageIndicator)viewHolder.get(R.id.poster_indicator);

		// The first bind creates the pager adapter and hooks up the indicator once. A later bind,
		// with an adapter already present, only replaces the adapter's list.
		if(null == viewPager.getAdapter()){
			viewPager.setAdapter(new RecommendPagerAdapter(context, list));
			mCirclePageIndicator.setViewPager(viewPager);
			// The pager reports page changes to the indicator, and the indicator has no further
			// listener to forward them to.
			viewPager.setOnPageChangeListener(mCirclePageIndicator);
			mCirclePageIndicator.setOnPageChangeListener(null);

		}else{

			((RecommendPagerAdapter)viewPager.getAdapter()).setList(list);
		}
	}

	private void initGridViewEventAndData(List<RecommendVideoCate> model, SparseArray<View> viewHolder, VideoType videoType){

		GridView gridView = (GridView)viewHolder.get(R.id.selnolix_grid_view);

		RecommendGridViewAdapter mGridViewBaseAdapter;
		// Reuses the grid's existing adapter and updates its list and video type instead of
		// creating a new adapter on each bind.
		if(null == gridView.getAdapter()){

			mGridViewBaseAdapter = new RecommendGridViewAdapter(context, model, videoType);
			gridView.setAdapter(mGridViewBaseAdapter);

		}else{

			mGridViewBaseAdapter = (RecommendGridViewAdapter)gridView.getAdapter();
			mGridViewBaseAdapter.setList(model);
			mGridViewBaseAdapter.setVideoType(videoType);

		}

		// Both listeners are reset on every bind, always to the adapter currently attached, so
		// cell taps and scrolls reach it.
		gridView.setOnItemClickListener(mGridViewBaseAdapter);
		gridView.setOnScrollListener(mGridViewBaseAdapter);
	}

	private void initLabelEventAndData(RecommendLabelInfo mLabelInfo, SparseArray<View> viewHolder){


		// Every label except the one with the TV icon shows the divider line.
		if(mLabelInfo.getIconRes() != R.drawable.mes_icon_tv){
			viewHolder.get(R.id.divider_line).setVisibility(View.VISIBLE);
		}
		else{
			viewHolder.get(R.id.divider_line).setVisibility(View.GONE);
		}

		ImageView labelIcon = (ImageView)viewHolder.get(R.id.label_icon);
		TextView labelName = (TextView)viewHolder.get(R.id.label_name);
		labelIcon.setImageResource(mLabelInfo.getIconRes());
		labelName.setText(mLabelInfo.getTitle());

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		ItemInfo itemInfo = (ItemInfo)getItem(position);
		// Only label rows open a screen, passing the label's title and URL to VideoMoreActivity.
		// Taps on pager or grid rows do nothing here.
		if(itemInfo.getType().get() == ItemType.RELATIVE_LAYOUT){

			RecommendLabelInfo mLabelInfo = (RecommendLabelInfo)itemInfo.getValue();
			Intent intent = new Intent(context, VideoMoreActivity.class);
			intent.setAction("com.selnolix.MultiScreen.microEyeshot.action_more");
			intent.putExtra("title", mLabelInfo.getTitle());
			intent.putExtra("url", mLabelInfo.getUrl());
			context.startActivity(intent);

		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {


	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {


	}

}

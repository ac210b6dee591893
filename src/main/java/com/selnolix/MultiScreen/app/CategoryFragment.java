/*
 * Shows app categories as a two-column grid, each cell with a name, a description and an icon.
 * initViews, run from onActivityCreated, builds the adapter, reads the category names from
 * resources and shows the loading state. A caller later passes parsed category data to
 * updateAppInfo, which sizes each cell from the fragment's height and swaps the adapter's list, or
 * shows the failure state. Retrying from the loading view sends a broadcast, and tapping a cell
 * opens CategoryAppListActivity for that category.
 */
package com.selnolix.MultiScreen.app;

import com.elvatro.servicejar.video.DebugUtil;
import com.umeng.analytics.MobclickAgent;
import com.selnolix.MultiScreen.tvAssistant.util.AppListInfoParse;
import common.AnalyticsHelper;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.views.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends Fragment{

	private GridView gridView;
	
	public Handler handler;
	private CategoryGridAdapter adapter;
	
	private String TAG = "CategoryFragment";
	private View rootView;
	private LoadingView loadingView;

	/**
	 * Icons are matched to names by position: the name at index i of category_array gets
	 * categoryIcons[i], so both must stay in the same order; names past the sixth get no icon.
	 */
	private static int[] categoryIcons = new int[] {
			R.drawable.category_movie_and_music_icon,
			R.drawable.category_tv_live_icon,
			R.drawable.category_game_icon,
			R.drawable.category_life_icon,
			R.drawable.category_study_icon,
			R.drawable.category_tool_icon
	};
	
	/**
	 * Filled in initViews and read by setCategoryIcon, so rows must not be bound before initViews
	 * has run; being static, it is shared by every instance.
	 */
	private static String[] categories;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		DebugUtil.debug(TAG, "onCreateView");
		rootView = inflater.inflate(R.layout.category_fragment, null);
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		DebugUtil.debug(TAG, "onActivityCreated");
		// initViews finds the grid through getActivity().findViewById, so the fragment's views
		// must already be attached to the activity.
		initViews();
	}
	
	/**
	 * Reports page start and end to Umeng analytics as the fragment is shown or hidden.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);		
		if(isVisibleToUser) {
			MobclickAgent.onPageStart(TAG);
		} else {
			MobclickAgent.onPageEnd(TAG);
		}
	}
		
	private void initViews() {
		gridView = (GridView) getActivity().findViewById(R.id.tv_category_gridview);
		adapter = new CategoryGridAdapter();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(adapter);
		
		categories = getResources().getStringArray(R.array.category_array);
		gridView.setVisibility(View.GONE);
		loadingView = (LoadingView) rootView.findViewById(R.id.category_loading);
		loadingView.loadState(LoadingView.LoadState.LOADING);
		loadingView.setmLoadCallBack(loadCallback);
	}

	/**
	 * Needs initViews to have run, since it uses loadingView, gridView and rootView. Null or empty
	 * input shows the failure state and leaves the adapter's old rows in place.
	 */
	public void updateAppInfo(SparseArray<?> recommendResponses) {
		SparseArray<AppListInfoParse.SortAppInfo> categorys = toAppInfoArray(recommendResponses);
		if(categorys != null && categorys.size() > 0){
			loadingView.loadState(LoadingView.LoadState.SUCCESS);
			gridView.setVisibility(View.VISIBLE);
			int num = categorys.size();
			// two columns; at most three rows share the visible height
			int rows = num % 2 == 0 ? num/2 : num/2 + 1;
			// Example: 5 categories and a root 1000 pixels high give rows 3, height 333 and remain
			// 1. With 8 categories, rows is 4, so each cell is a third of the height and the grid
			// scrolls. rows is at least 1 here, so the division is defined.
			int height = rows <= 3 ? rootView.getHeight()/rows : rootView.getHeight()/3;
			int remain = rows <= 3 ? rootView.getHeight() % rows : 0;
			
			List<CategoryItem> categoryItems = new ArrayList<CategoryItem>();
			for(int i = 0; i < num; i++){
				CategoryItem item = new CategoryItem();
				AppListInfoParse.SortAppInfo category = categorys.get(i);
				if(category != null){
					item.name = category.name;
					item.iconUrl = null;
					if(!TextUtils.isEmpty(category.description))
						item.description = category.description.replace("|", getResources().getString(R.string.sign_punctuation));
					// Tracing the example: the first row gets 334 because 1*2 > 0, its partner
					// copies 334, and the later rows get 333 because 2 > 2 and 2 > 4 fail, so the
					// rows add up to 1000. size() counts only added items, so null entries are
					// skipped without breaking the pairs.
					if(categoryItems.size() < 6) {
						// spread the leftover pixels over the first rows; both cells of a row share a height
						if(categoryItems.size()%2 == 0)
							item.height = remain*2 > categoryItems.size() ? height + 1 : height;
						else 
							item.height = categoryItems.get(categoryItems.size()-1).height;
					}
					else
						item.height = height;
					
					categoryItems.add(item);
				}
			}
			if(adapter != null)
				adapter.updateData(categoryItems);
		}
		else {
			loadingView.loadState(LoadingView.LoadState.FAIL);
			gridView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The cast is unchecked, so a wrong element type only fails with ClassCastException at
	 * categorys.get(i).
	 */
	private SparseArray<AppListInfoParse.SortAppInfo> toAppInfoArray(SparseArray<?> src) {
		return (SparseArray<AppListInfoParse.SortAppInfo>) src;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	 
	 /**
	  * Sends the UsbBroadcastReceiver.RE_REQUEST_H5 broadcast from the host activity; the fragment
	  * must be attached for getActivity() to be non-null.
	  */
	 private LoadingView.RetryListener loadCallback = new LoadingView.RetryListener() { //刷新
 		public void setReflush(){
        	 Intent intent = new Intent(UsbBroadcastReceiver.RE_REQUEST_H5);
        	 getActivity().sendBroadcast(intent);
         }

     };
	 
	class CategoryItem {
		public String iconUrl;
		public String name;
		public String description;
		public int height;
	}
	
	class CategoryViewHolder {
		ImageView icon;
		TextView nameView;
		TextView descView;
	}
	
	class CategoryGridAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

		private List<CategoryItem> items;
		
		private CategoryGridAdapter() {}
		
		/**
		 * The old list is cleared before it is replaced, so a caller must not keep using a list
		 * handed in earlier; the new list is kept by reference.
		 */
		public void updateData(List<CategoryItem> aList) {
			if(items != null) {
				items.clear();
				items = null;
			}
			
			items = aList;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return items == null ? 0 : items.size();
		}

		@Override
		public Object getItem(int position) {
			return items == null ? null : items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Holders are kept in the view's tag. Height is set again on every bind because a
			// recycled view may come from a row with another height.
			CategoryViewHolder holder = null;
			if (convertView == null) {
				holder = new CategoryViewHolder();

				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.tv_category_grid_item, null);
				holder.icon = (ImageView) convertView.findViewById(R.id.tv_category_icon);
				holder.nameView = (TextView) convertView.findViewById(R.id.tv_category_name);
				holder.descView = (TextView) convertView.findViewById(R.id.tv_category_desc);				
				convertView.setTag(holder);
			} else {
				holder = (CategoryViewHolder) convertView.getTag();
			}

			if (holder != null) {
				CategoryItem item = items.get(position);
				if(item != null) {
					if(convertView.getLayoutParams() == null)
						convertView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, item.height));
					else {
						AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView.getLayoutParams();
						params.height = item.height;
						params.width = AbsListView.LayoutParams.MATCH_PARENT;
						convertView.setLayoutParams(params);
					}
					holder.descView.setText(item.description);
					holder.nameView.setText(item.name);
					// The icon is cleared first and set only when the name matches a category
					// entry, so a recycled view does not keep its previous image.
					holder.icon.setImageDrawable(null);
					if(item.name != null)
						setCategoryIcon(holder.icon, item.name, item.iconUrl);
				}
			}

			return convertView;
		}
		
		/**
		 * Finds the resource name equal to key by a linear search; urlString plays no part in the
		 * choice.
		 */
		private void setCategoryIcon(ImageView iconView, String key, String urlString) {
			for(int index = 0; index < categories.length; index++) {
				if(index < categoryIcons.length && categories[index].equals(key)) {
					iconView.setImageResource(categoryIcons[index]);
					break;
				}
			}
		}

		/**
		 * Logs the chosen category to analytics, then opens its app list with the name in the
		 * category extra.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent= new Intent(getActivity(), CategoryAppListActivity.class);
			AnalyticsHelper.onMobclickAgentEvent(getContext(), 
					"Appcation_Classify_Enter", 
					"Classify_Name", 
					items.get(position).name);
			intent.putExtra("category", items.get(position).name);
			startActivity(intent);
		}

	}

}

/*
 * Shows the app categories in a grid sized as rows of two, filled when updateAppInfo is given a
 * SparseArray of SortAppInfo keyed 0 to n-1. Each entry becomes a CategoryEntity with a name, a
 * description and a pixel height chosen so up to three rows fill the fragment's height. The inner
 * adapter draws these entities and picks each icon by matching the name against the category
 * string array paired with the images array by index. Tapping a cell records an analytics event
 * and opens CategoryAppListActivity with the category name.
 */
package com.selnolix.MultiScreen.tvAssistant;

import android.content.Intent;
import android.os.Bundle;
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
import com.selnolix.MultiScreen.tvAssistant.util.AppListInfoParse;
import com.elvatro.servicejar.video.DebugUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategoryFragment extends Fragment{
	
	private String TAG = "CategoryFragment";
	
	private View view;
	
	private GridView categoryGridView;
	
	private CategoryBaseAdapter categoryBaseAdapter;
	
	/**
	 * Category names loaded from resources in initView; index i pairs with images[i] when choosing
	 * an icon.
	 */
	private static String[] category;
	private static int[] images = {	R.drawable.category_movie_and_music_icon,
		R.drawable.category_tv_live_icon,
		R.drawable.category_game_icon,
		R.drawable.category_life_icon,
		R.drawable.category_study_icon,
		R.drawable.category_tool_icon,
	};
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	DebugUtil.debug(TAG, "onCreateView");
        view = inflater.inflate(R.layout.category_fragment, null);
        return view;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	 super.onActivityCreated(savedInstanceState);
    	  DebugUtil.debug(TAG, "onActivityCreated");
    	  initView();
    }
    
    /**
     * 初始化视图
     */
    private void initView() {
    	// The grid is looked up through the activity, so this lookup must run after the activity's
    	// view holds the fragment layout, which onActivityCreated ensures.
    	categoryGridView = (GridView) getActivity().findViewById(R.id.tv_category_gridview);
    	categoryBaseAdapter = new CategoryBaseAdapter();
    	categoryGridView.setAdapter(categoryBaseAdapter);
    	categoryGridView.setOnItemClickListener(categoryBaseAdapter);
    	// loadImage needs this array, and it is set after the adapter is attached. Nothing is
    	// drawn before then because the adapter starts with no entities until updateAppInfo
    	// supplies them.
    	category = getResources().getStringArray(R.array.category_array);
    }
    private void mobclickEvent(String info) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("category", info);
		MobclickAgent.onEvent(getActivity(), "tv_category", params);
    }

	/**
	 * Reads view.getHeight() at call time, so the fragment's view must already be laid out; a
	 * height of 0 gives zero-height cells.
	 */
	public void updateAppInfo(SparseArray<?> info) {
		SparseArray<AppListInfoParse.SortAppInfo> sortAppinfoMap = extracted(info);
		if(sortAppinfoMap == null || sortAppinfoMap.size() <= 0) {
			return;
		}
		final int MAX = sortAppinfoMap.size();
		int line ;
		// Row count is entries divided by two, rounded up, so 5 entries make 3 rows.
		if(MAX % 2 == 0) {
			line = MAX / 2; 
		} else {
			line = MAX / 2 + 1;
		}
		//1. 计算每个grid item的高度  ，显示3行
		int itemHeight;
		// Up to three rows share the full height. Beyond that, each row takes a third and the grid
		// scrolls, with no leftover pixels to spread.
		if(line <= 3) {
			itemHeight = view.getHeight()/line;
		} else {
			itemHeight = view.getHeight()/3;
		}
		int remainder;
		//2. 求除行数余数
		if(line <= 3 ) {
			remainder = view.getHeight() % line;
		} else {
			remainder = 0;
		}
		//3. 存放gird需要的数据
		List<CategoryEntity> mCategoryEntities = new ArrayList<CategoryEntity>();
		// For 5 entries and height 301: itemHeight 100 and remainder 1. Entry 0 gets 101 since 2 >
		// 0, entry 1 copies 101, entry 2 gets 100 since 2 > 2 fails, entry 3 copies 100, and entry
		// 4 gets 100. That totals 301.
		for(int i=0; i < MAX; i++) {
			CategoryEntity mCategoryEntity = new CategoryEntity();
			// SparseArray lookup is by key, not index; a missing key yields null, leaving that
			// cell's name and description null.
			AppListInfoParse.SortAppInfo mSortAppInfo = sortAppinfoMap.get(i);
			mCategoryEntity.name = mSortAppInfo != null ? mSortAppInfo.sortName : null;
			mCategoryEntity.iconLink = null;
			if(mSortAppInfo!= null && !TextUtils.isEmpty(mSortAppInfo.appName)) {
				// Separators "|" in the app names are replaced with the punctuation string from
				// resources.
				mCategoryEntity.desc = mSortAppInfo.appName.replace("|", getResources().getString(R.string.sign_punctuation));
			}
			if(i < 6) {
				if(i % 2 == 0) {
					if((remainder * 2) > i) {
						mCategoryEntity.height = itemHeight + 1;
					} else {
						mCategoryEntity.height = itemHeight;
					}
				} else {
					// Odd indices copy the previous entity's height so both cells of a row match.
					mCategoryEntity.height = mCategoryEntities.get(i-1).height;
				}
			} else {
				mCategoryEntity.height = itemHeight;
			}
			mCategoryEntities.add(mCategoryEntity);
		}
		if(categoryBaseAdapter != null) {
			categoryBaseAdapter.updateData(mCategoryEntities);
		}
	}
	/**
	 * Unchecked cast; a wrong element type only fails when an element is read as SortAppInfo in
	 * updateAppInfo.
	 */
	@SuppressWarnings("unchecked")
	private SparseArray<AppListInfoParse.SortAppInfo> extracted(SparseArray<?> info) {
		return (SparseArray<AppListInfoParse.SortAppInfo>) info;
	}
	
	class CategoryEntity {
		public String iconLink;
		public String name;
		public String desc;
		public int height;
	}
	
	/**
	 * 主要用作显示应用类别详细
	 *
	 */
	private class CategoryBaseAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

		private List<CategoryEntity> mCategoryEntities;
		
		/**
		 * 更新adapter的数据
		 * @param mCategoryEntities 数据
		 */
		public void updateData(List<CategoryEntity> mCategoryEntities) {
			if(this.mCategoryEntities != null) {
				this.mCategoryEntities.clear();
				this.mCategoryEntities = null;
			}
			this.mCategoryEntities = mCategoryEntities;
			this.notifyDataSetChanged();
		}

		public int getCount() {
			return mCategoryEntities == null ? 0:mCategoryEntities.size();
		}

		
		public Object getItem(int position) {
			return mCategoryEntities == null ? null : mCategoryEntities.get(position);
		}

		
		public long getItemId(int position) {
			return position;
		}

		
		/**
		 * The row height is reapplied on every bind because a recycled view may carry another
		 * row's height.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if(convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.tv_category_grid_item,null);	
				viewHolder.icon = (ImageView) convertView.findViewById(R.id.tv_category_icon);
				viewHolder.name = (TextView) convertView.findViewById(R.id.tv_category_name);
				viewHolder.desc = (TextView) convertView.findViewById(R.id.tv_category_desc);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder)convertView.getTag();
			}
			if(viewHolder != null) {
				CategoryEntity mCategoryEntity = mCategoryEntities.get(position);
				if(mCategoryEntity != null)	{
					if(convertView.getLayoutParams() == null) {
						AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, mCategoryEntity.height);
						convertView.setLayoutParams(param);
					}else {
						AbsListView.LayoutParams param = (AbsListView.LayoutParams) convertView.getLayoutParams();
						param.height = mCategoryEntity.height;
						param.width = AbsListView.LayoutParams.FILL_PARENT;
						convertView.setLayoutParams(param);
					}
					viewHolder.desc.setText(mCategoryEntity.desc);
					viewHolder.name.setText(mCategoryEntity.name);
					loadImage(viewHolder.icon, mCategoryEntity.iconLink, mCategoryEntity.name);
				}
			}
			return convertView;
		}
		class ViewHolder {
			ImageView icon;
			TextView name;
			TextView desc;
		}
		
		/**
		 * 对item添加事件
		 */
		
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(getActivity(), CategoryAppListActivity.class);
			mobclickEvent(mCategoryEntities.get(position).name);
			intent.putExtra("category", mCategoryEntities.get(position).name);
			CategoryFragment.this.startActivity(intent);
		}
		
		
		/**
		 * Images are resolved locally from resources; the imageUrl argument is not read.
		 */
		private void loadImage(ImageView imageView, String imageUrl, String name){
			// The icon is cleared first, so a name not found in category shows none; the loop stops
			// at the shorter of the two arrays.
			imageView.setImageDrawable(null);
			for(int i=0; i<category.length && i < images.length; i++) {
				if(category[i].equals(name)) {
					imageView.setImageResource(images[i]);
					break;
				}
			}
		}
	}
}

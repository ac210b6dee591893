/*
 * Adapts two parallel lists, one of group items and one list of children per group, to an
 * expandable list view, and leaves the building of each row to subclasses through bindGroupView
 * and bindChildView. Each getGroupView or getChildView call first takes the row from the subclass,
 * then walks the registered view-id maps and sets a click listener on every matching inner view.
 * That listener reports the row root, the clicked view, the positions and the data item. The add
 * and remove methods keep both lists in step and call notifyDataSetChanged after each change.
 */
package com.selnolix.MultiScreen.commonTools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * BaseExpandableListAdapter类添加了getChildId与getGroupId方法
 * 
 */
public abstract class MyBaseExpandableListAdapter<G, C> extends
		BaseExpandableListAdapter {

	protected Context mContext;
	protected List<G> mGroup;
	/**
	 * Children of group i sit at index i, so this list needs exactly one inner list per entry of
	 * mGroup; addGroup and removeGroup keep the two in step.
	 */
	protected List<List<C>> mChildren;
	// group中可以被点击的项，用于group的Adapter构造方法需要回调的地方，通过addInternalGroupClickListener设置响应事件
	public Map<Integer, onInternalGroupClickListener> mGroupCanClickItem;
	/**
	 * Maps an inner view id to its listener in child rows; it stays null until
	 * setOnInChildViewClickListener is first called, and until then no child wiring happens.
	 */
	public Map<Integer, onInternalChildClickListener> mChildCanClickItem;
	protected LayoutInflater mInflater;

	private static final String TAG = "MyBaseExpandableListAdapter";

	/**
	 * Stores the given lists themselves, not copies, so the caller must pass one inner children
	 * list per group.
	 */
	public MyBaseExpandableListAdapter(Context context, List<G> group,
			List<List<C>> children) {
		this.mGroup = group;
		this.mChildren = children;
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Starts with two empty lists; addGroup then creates each group's empty child list alongside
	 * it.
	 */
	public MyBaseExpandableListAdapter(Context context) {
		this.mGroup = new ArrayList<G>();
		this.mChildren = new ArrayList<List<C>>();
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public C getChild(int groupPosition, int childPosition) {
		return mChildren.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// A child's index within its group serves as its id, so children of different groups share
		// ids, and hasStableIds reports false.
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// 返回某一组的子项数量
		return mChildren.get(groupPosition).size();
	}

	public void addChild(int groupPosition, C data) {
		// A group index at or past the group count is ignored without error; with 3 groups,
		// addChild(3, x) changes nothing and does not notify.
		if (groupPosition < mGroup.size()) {
			mChildren.get(groupPosition).add(data);
			notifyDataSetChanged();
		}
	}

	public void removeChild(int groupPosition, int childPosition) {
		if (groupPosition < mGroup.size()) {
			mChildren.get(groupPosition).remove(childPosition);
			notifyDataSetChanged();
		}
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// The inner listeners are set again on every bind, so a recycled row reports the position
		// and data of the item it now shows, not the item it showed before.
		View childV = bindChildView(groupPosition, childPosition, isLastChild,
				convertView, parent);
		addInternalChlidClickListener(childV, groupPosition, childPosition,
				mChildren.get(groupPosition).get(childPosition));
		return childV;

	}

	@Override
	public G getGroup(int groupPosition) {
		return mGroup.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return mGroup.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public void addGroup(G data) {
		mGroup.add(data);
		mChildren.add(new ArrayList<C>());
		notifyDataSetChanged();
	}

	public void removeGroup(int position) {
		// Removing at the same index in both lists keeps group i matched to children list i; later
		// groups shift down by one, and their position-based ids change with them.
		mGroup.remove(position);
		mChildren.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View groupV = bindGroupView(groupPosition, isExpanded, convertView,
				parent);
		addInternalGroupClickListener(groupV, groupPosition,
				mGroup.get(groupPosition));
		return groupV;

	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	protected abstract View bindGroupView(int groupPosition,
			boolean isExpanded, View convertView, ViewGroup parent);

	protected abstract View bindChildView(int groupPosition,
			int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent);

	/**
	 * 使指定Group下 控件对应的id可以回调 通过Group的inner Item View相关Id以及在addGroup时保存好的Group的值来实现回调，方便把某一个Group所以值返回给group点击事件
	 * 当点击指定group的item时，回调相应id的空间的listener
	 * 
	 * @param itemV
	 * @param position
	 * @param valuesMap
	 */
	private void addInternalGroupClickListener(final View itemV,
			final Integer position, final Object valuesMap) {
		// Ids not found in this row, or mapped to null, are skipped; a found view's earlier click
		// listener is replaced.
		if (null != mGroupCanClickItem) {
			for (Integer key : mGroupCanClickItem.keySet()) {
				final View inView = itemV.findViewById(key);
				final onInternalGroupClickListener inviewListener = mGroupCanClickItem
						.get(key);
				if (null != inView && null != inviewListener) {
					inView.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							inviewListener.OnGroupClickListener(itemV, v,
									position, valuesMap);
						}
					});
				}
			}
		}
	}

	/**
	 * 使指定Child下 控件对应的id可以回调 通过Child的inner Item View相关Id以及在addChild时保存好的Child的值来实现回调，方便把某一个Group所以值返回给Child点击事件
	 * 当点击指定Child的item时，回调相应id的空间的listener
	 * 
	 * @param itemV
	 * @param groupPosition
	 * @param childPosition
	 * @param valuesMap
	 */
	private void addInternalChlidClickListener(final View itemV,
			final Integer groupPosition, final Integer childPosition,
			final Object valuesMap) {
		if (null != mChildCanClickItem) {
			for (Integer key : mChildCanClickItem.keySet()) {
				final View inView = itemV.findViewById(key);
				final onInternalChildClickListener inviewListener = mChildCanClickItem
						.get(key);
				if (null != inView && null != inviewListener) {
					inView.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							inviewListener.OnChildClickListener(itemV, v,
									groupPosition, childPosition, valuesMap);
						}
					});
				}
			}
		}
	}

	/**
	 * 设置该Adapter中item被Group中某一项被点击时是回调，用于替代OnGroupClick
	 * 
	 * @param key
	 * @param onClickListener
	 */
	public void setOnInGroupViewClickListener(Integer key,
			onInternalGroupClickListener onClickListener) {
		// The map is created lazily, and registering an id again replaces its listener. Wiring
		// happens in getGroupView, so rows already on screen get it on their next bind.
		if (null == mGroupCanClickItem) {
			mGroupCanClickItem = new HashMap<Integer, onInternalGroupClickListener>();
		}
		mGroupCanClickItem.put(key, onClickListener);
	}

	/**
	 * 设置该Adapter中item被Child中某一项被点击时是回调，用于替代OnChildClick
	 * 
	 * @param key
	 * @param onClickListener
	 */
	public void setOnInChildViewClickListener(Integer key,
			onInternalChildClickListener onClickListener) {
		// Uses the same lazy map and one-listener-per-id rule, applied to child rows in
		// getChildView.
		if (null == mChildCanClickItem) {
			mChildCanClickItem = new HashMap<Integer, onInternalChildClickListener>();
		}
		mChildCanClickItem.put(key, onClickListener);
	}

	/**
	 * 提供Group中控件用于回调的接口 在按钮被点击时回调 返回被点击按钮的父view(根view),被点击按钮，position(groupPosition)，被点击group中的small data
	 */
	public interface onInternalGroupClickListener {

		/**
		 * 提供Group中控件用于回调的方法 在按钮被点击时回调
		 * 返回被点击按钮的父view(根view),被点击按钮，position(groupPosition)，被点击group中small data
		 * 
		 * @param parentView
		 * @param v
		 * @param position
		 * @param smallData
		 */
		public void OnGroupClickListener(View parentView, View v,
				Integer position, Object smallData);

	}

	/**
	 * 提供Child中控件用于回调的接口 在按钮被点击时回调
	 * 返回被点击按钮的父view(根view),被点击按钮，groupPosition，childPosition，被点击Child中的small data
	 */
	public interface onInternalChildClickListener {

		/**
		 * 提供Child中控件用于回调的方法 在按钮被点击时回调
		 * 返回被点击按钮的父view(根view),被点击按钮，groupPosition，childPosition，被点击Child中的small data
		 * 
		 * @param parentView
		 * @param v
		 * @param groupPosition
		 * @param childPosition
		 * @param smallData
		 */

		public void OnChildClickListener(View parentView, View v,
				Integer groupPosition, Integer childPosition, Object smallData);
	}

}

/*
 * Lists the kinds of list item, each able to carry a layout resource id. Only VIEW_PAGER is given
 * one, so the other two hold 0 until setLayoutId is called.
 */
package com.selnolix.MultiScreen.onlineVideo.data;


import com.selnolix.MultiScreen.R;

public enum ItemType implements ItemTypeInterface<ItemType>{
	VIEW_PAGER(R.layout.microeyeshot_poster_layout),
	GRID_VIEW,
	RELATIVE_LAYOUT;
	private int layoutId;
	private ItemType(int layoutId) {
		this.layoutId = layoutId;
	}
	
	private ItemType() {	
	}
	
	public ItemType get() {
		return this;
	}
	public final int getLength() { return values().length; };
	public int getLayoutId() { return layoutId; }
	/**
	 * Writes to the shared constant, so every user of ItemType sees the change.
	 */
	public void setLayoutId(int layoutId) { this.layoutId = layoutId; }

	public final int getOrdinal() { return ordinal(); }

	@Override
	public String toString() {
		return super.toString();
	}
}

/*
 * Enumerates the three row types of a multi-type list, each carrying the layout resource its row
 * is inflated from.
 */
package com.selnolix.MultiScreen.microEyeshot.adapter;

import com.selnolix.MultiScreen.R;

public enum ItemType implements ItemTypeInterface<ItemType>{
	VIEW_PAGER(R.layout.microeyeshot_poster_layout), GRID_VIEW, RELATIVE_LAYOUT;

	private int layoutId;

	ItemType(){
	}
	/**
	 * Only VIEW_PAGER gets a layout here; the others hold 0 until setLayoutId is called, and that
	 * change is shared by every use of the constant.
	 */
	ItemType(int resLayoutId){
		this.layoutId = resLayoutId;

	}

	@Override
	public ItemType get() {
		return this;
	}

	@Override
	public final int getLength() {
		return values().length;
	}

	@Override
	public int getLayoutId() {
		return layoutId;
	}

	@Override
	public void setLayoutId(int layoutId) {
		this.layoutId = layoutId;
	}

	@Override
	public final int getOrdinal() {
		return ordinal();
	}

	@Override
	public String toString() {
		return super.toString();
	}

}

/*
 * Enumerates two recommendation row kinds for a multi-type adapter through ItemTypeInterface;
 * getLength always returns 2 and getOrdinal the declaration index.
 */
package com.selnolix.MultiScreen.data.entity.person;

import com.selnolix.MultiScreen.microEyeshot.adapter.ItemTypeInterface;

public enum RecommendItemType implements ItemTypeInterface<RecommendItemType> {

	MY_FNAS,
	LIKE_ME;

	/**
	 * Starts at 0 and changes only through setLayoutId, and the change is seen process-wide.
	 */
	public int layoutId;

	RecommendItemType(){
	}

	@Override
	public RecommendItemType get() {
		return this;
	}

	@Override
	public int getLayoutId() {
		return this.layoutId;
	}

	@Override
	public int getLength() {
		return values().length;
	}

	@Override
	public int getOrdinal() {
		return ordinal();
	}

	@Override
	public void setLayoutId(int layoutId) {
		this.layoutId = layoutId;
	}
}

/*
 * Abstract base for group rows that holds only a title fixed at construction.
 */
package com.selnolix.MultiScreen.commonTools.adapter;

public abstract class ExpandableListGroupData {

	private String mTitle;

	public ExpandableListGroupData(String title) {
		mTitle = title;
	}

	public String getTitle() {
		return mTitle;
	}

}

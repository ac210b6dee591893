/*
 * Contract for rows in a list that mixes title and content entries.
 */
package com.selnolix.MultiScreen.entity;

public interface IListItem {
	static final int TYPE_TITLE_ITEM = 0;
	static final int TYPE_CONTENT_ITEM = 1;

	boolean isClickable();

	int getType();

	int getLayout();
}

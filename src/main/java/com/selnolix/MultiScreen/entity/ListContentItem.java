/*
 * A clickable content row holding an app's info and its installed flag. Its type starts as
 * TYPE_CONTENT_ITEM, but the field is public, so callers can change it.
 */
package com.selnolix.MultiScreen.entity;

import com.selnolix.MultiScreen.R;

public class ListContentItem implements IListItem {
	public APPInfo info;
	public boolean isInstalled;
	public int type;

	public ListContentItem() {
		type = IListItem.TYPE_CONTENT_ITEM;
	}

	@Override
	public boolean isClickable() {
		return true;
	}

	@Override
	public int getType() {
		return type;
	}

	@Override
	public int getLayout() {
		return R.layout.app_list_item_content;
	}
}

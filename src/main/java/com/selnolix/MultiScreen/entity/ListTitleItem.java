package com.selnolix.MultiScreen.entity;

import com.selnolix.MultiScreen.R;

/** A section title row of the app lists ("installed", "not installed"); not clickable. */
public class ListTitleItem implements IListItem {
	private final String name;

	public ListTitleItem(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public boolean isClickable() {
		return false;
	}

	@Override
	public int getType() {
		return TYPE_TITLE_ITEM;
	}

	@Override
	public int getLayout() {
		return R.layout.app_list_title;
	}
}

package com.selnolix.MultiScreen.microEyeshot.adapter;

import com.selnolix.MultiScreen.STBSetting.ui.base.WheelAdapter;

/**
 * Exposes an array to a wheel picker, showing each item through toString().
 */
public class ListWheelAdapter<T> implements WheelAdapter {

	/** The default length */
	public static final int DEFAULT_LENGTH = -1;

	// items
	private T items[];
	// length
	private int length;

	/**
	 * Constructor
	 * @param items the list of items
	 * @param length the max length of item
	 */
	public ListWheelAdapter(T items[], int length) {
		this.items = items;
		this.length = length;
	}

	/**
	 * Constructor
	 * @param items the list of items
	 *
	 */
	public ListWheelAdapter(T items[]) {
		// Without a length, getMaximumLength reports DEFAULT_LENGTH, -1.
		this(items, DEFAULT_LENGTH);
	}

	@Override
	public String getItem(int index) {

		// An out-of-range index returns null rather than throwing. A null element inside the range
		// throws NullPointerException.
		return index >= 0 && index < items.length ? items[index].toString() : null;
	}

	@Override
	public int getItemsCount() {

		return items.length;
	}

	@Override
	public int getMaximumLength() {
		return length;
	}

	public T[] getItems() {
		return this.items;
	}

	public void setItems(T[] items) {
		this.items = items;
	}

	public int getLength() {
		return this.length;
	}

	public void setLength(int length) {
		this.length = length;
	}
}

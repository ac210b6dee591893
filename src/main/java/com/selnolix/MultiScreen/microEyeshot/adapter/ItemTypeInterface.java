/*
 * Contract for an enum of row types, exposing the constant, its ordinal, the constant count and a
 * settable layout resource id.
 */
package com.selnolix.MultiScreen.microEyeshot.adapter;

public interface ItemTypeInterface<E extends Enum<E>> extends unnamed.LayoutItemType<E> {

	public E get();
	/**
	 * 由于此枚举用于BaseAdapter中的getViewTypeCount的值，所以注意必须是有序的。
	 */
	public int getOrdinal();

	/**
	 * ItemType总长度
	 * @return
	 */
	public int getLength();

	/**
	 * 设置对应的资源Id
	 */
	public void setLayoutId(int layoutId);
	
	/**
	 * 获取对应的资源Id
	 * @return
	 */
	public int getLayoutId();
	

}

package com.selnolix.kkmultiScreen.data.entity.video;

import android.view.View;

/**
 * Description : 列表Item点击的监听器
 */
public interface OnItemClickListener {
	/**
	 * 监听器需要实现的方法，当触发Item的OnClick事件时，触发此方法
	 */
	void onItemClick(View view, int position);
}

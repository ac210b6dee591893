package com.selnolix.MultiScreen.STBSetting.ui.base;

/**
 * Wheel scrolled listener interface.
 * <p>It contains two callback method for scrolling start and finish events.
 */
public interface OnWheelScrollListener {

	/**
	 * Callback method to be invoked when scrolling started.
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * Callback method to be invoked when scrolling ended.
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingFinished(WheelView wheel);
	
}

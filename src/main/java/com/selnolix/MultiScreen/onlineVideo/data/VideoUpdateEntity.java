/*
 * Update result pairing a changeable flag with a count string that has no setter, so it is fixed
 * at construction.
 */
package com.selnolix.MultiScreen.onlineVideo.data;

public class VideoUpdateEntity {
	/**
	 * The initializer is always overwritten by the constructor.
	 */
	private boolean hasUpdate=false;
	private String mCount;
	/**
	 * @param hasUpdate 是否有更新
	 * @param mCount
	 */
	public VideoUpdateEntity(boolean hasUpdate, String mCount) {
		this.hasUpdate = hasUpdate;
		this.mCount = mCount;
	}
	
	public boolean isHasUpdate() {
		return hasUpdate;
	}
	public void setHasUpdate(boolean hasUpdate) {
		this.hasUpdate = hasUpdate;
	}
	public String getmCount() {
		return mCount;
	}
	
	
}

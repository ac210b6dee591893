/*
 * Holds one group's scan state shown as the row indicator, a running app count, and a flag
 * choosing whether the row shows that count.
 */
package com.selnolix.MultiScreen.commonTools.adapter;

import com.selnolix.MultiScreen.commonTools.adapter.CleanGarbageExpandableListGroupData.ScanState;

public class SystemAccelerateExpandableListGroupData extends
		ExpandableListGroupData {
	private ScanState mScanState;
	private ScanState mOldState;
	private int mAppNum;
	private boolean mIsShowApkNum;

	public SystemAccelerateExpandableListGroupData(String title, int appNum) {
		super(title);
		this.mAppNum = appNum;
		// A new group starts in the waiting state with its count hidden, so its row first shows
		// the still indicator.
		this.mScanState = ScanState.SCAN_WAIT;
		this.mOldState = ScanState.SCAN_WAIT;
		this.mIsShowApkNum = false;
	}
	
	public int getAppNum() {
		return mAppNum;
	}

	public void accuAppNum(int num) {
		this.mAppNum += num;
	}

	public ScanState getScanState() {
		return mScanState;
	}

	public void setScanState(ScanState state) {
		this.mScanState = state;
	}

	public ScanState getOldState() {
		return mOldState;
	}

	public void setOldState(ScanState state) {
		this.mOldState = state;
	}

	public void setIsShowApkNum(boolean isShow) {
		this.mIsShowApkNum = isShow;
	}

	public boolean getIsShowApkNum() {
		return mIsShowApkNum;
	}

}

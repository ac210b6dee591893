/*
 * Group row model holding a title, a running garbage size, the current and last-drawn ScanState,
 * and the select-all and show-checkbox flags. A new group starts in SCAN_WAIT with its checkbox
 * hidden and not chosen.
 */
package com.selnolix.MultiScreen.commonTools.adapter;

public class CleanGarbageExpandableListGroupData extends ExpandableListGroupData {

	private int mGarbageSize;
	private ScanState mScanState;
	private ScanState mOldState;
	private boolean mIsChoose ;
	private boolean mIsShowCheckBox ;
	
	
	public CleanGarbageExpandableListGroupData(String title,int garbageSize) {
		super(title);
		mGarbageSize = garbageSize;
		mScanState   = ScanState.SCAN_WAIT;
		mOldState   = ScanState.SCAN_WAIT;
		mIsShowCheckBox = false;
	}
	
	/**
	 * The float is added to the int field and narrowed back by compound assignment, which drops
	 * the fraction; for example, 10 plus 2.7 stores 12.
	 */
	public void accuGarbageSize(float size){
		mGarbageSize += size;
	}
	
	public int getGarbageSize(){
		return mGarbageSize;
	}
	
	public ScanState getScanState() {
		return mScanState;
	}

	public void setScanState(ScanState scanState) {
		this.mScanState 	= scanState;
	}
	
	public ScanState getOldState(){
		return mOldState;
	}

	public void setOldState(ScanState oldState){
		mOldState = oldState;
	}
	
	public boolean getIsChoose() {
		return mIsChoose;
	}

	public void setIsChoose(boolean isChoose) {
		this.mIsChoose = isChoose;
	}
	public void setIsShowCheckBox(boolean isShow){
		mIsShowCheckBox = isShow;
	}
	
	public boolean getIsShowCheckBox(){
		return mIsShowCheckBox;
	}
	/**
	 * SCAN_WAIT is the start state; the adapter shows SCANING with an animated indicator and sets
	 * SCAN_OVER's image to GONE.
	 */
	public enum ScanState{
		SCAN_OVER,
		SCAN_WAIT,
		SCANING
	}

	
}

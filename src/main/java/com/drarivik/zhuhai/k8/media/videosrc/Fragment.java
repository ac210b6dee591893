/*
 * Plain holder for one media fragment: its URL, source type, duration and size, set through
 * constructors or setters and read through capitalised getters. Fields a constructor omits keep
 * Java defaults, a null type and zero duration. No constructor sets the size, so only setSize
 * changes it from zero.
 */
package com.drarivik.zhuhai.k8.media.videosrc;

public class Fragment
{
	public Fragment(String mUrl) {
		super();
		this.mUrl = mUrl;
	}
	
	public Fragment(String mUrl, long mDuration) {
		super();
		this.mUrl = mUrl;
		this.mDuration = mDuration;
	}
	
	public Fragment(String mUrl, long mDuration, SOURCE_TYPE type) {
		super();
		this.mUrl = mUrl;
		this.mDuration = mDuration;
		this.mType  = type;
	}
	
	public String Url() {
		return mUrl;
	}
	public void setUrl(String mUrl)
	{
		this.mUrl = mUrl;
	}
	public SOURCE_TYPE Type() {
		return mType;
	}
	public void setType(SOURCE_TYPE mType) {
		this.mType = mType;
	}
	public long Duration() {
		return mDuration;
	}
	public void setDuration(long mDuration) {
		this.mDuration = mDuration;
	}
	public long Size() {
		return mSize;
	}
	public void setSize(long mSize) {
		this.mSize = mSize;
	}
	//Fields property
	private String     mUrl;
	private SOURCE_TYPE   mType;
	private long       mDuration;
	private long       mSize;

}

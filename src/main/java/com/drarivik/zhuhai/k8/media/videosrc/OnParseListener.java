/*
 * Callbacks for an asynchronous parse, each tagged with its task ID.
 */
package com.drarivik.zhuhai.k8.media.videosrc;

public interface OnParseListener {
	
	public void onBegin(int taskId);
	public void onProgress(int taskId,int progress );
	public void onFinish(int taskId);

}

/*
 * Callbacks through which the comment adapters get the video id and hand comments, praises, reply
 * paging and replies to their host.
 */
package com.selnolix.MultiScreen.microEyeshot.adapter;

public interface DiscussCallback {
	
	public int getVideoID();
	
	public void addDiscuss();
	
	public void addDiscussPraise(int commentID);
	
	public void addMoreReply(final int commentID, int pageIndex, int pageSize);
	
	public void cancelMoreReply(final int commentID, int pageIndex, int pageSize);

	public void addLevelBDiscuss(int commentID, String atUserID);
	
}

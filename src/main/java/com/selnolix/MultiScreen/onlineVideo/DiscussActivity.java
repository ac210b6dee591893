/*
 * Shows a paged, pull-to-refresh list of comments for one video whose id comes from the launching
 * intent. Page loads run in LoadCommentsTask, which fetches on a background thread and then merges
 * the page into the shared comments list on the UI thread according to pullState. headPage and
 * footPage mark the first and last pages held, so header pulls prepend earlier pages and footer
 * pulls append later ones. The other tasks post a comment, post a reply or add a praise, and then
 * update or reload the list. The first load comes from onResume, since initData leaves the list
 * empty.
 */
package com.selnolix.MultiScreen.onlineVideo;

import __.AddResult;
import __.ApiResponse;
import __.ApiUrls;
import com.elvatro.servicejar.video.DebugUtil;
import __.CommentsResult;
import __.DiscussAdapter;
import __.DiscussCallback;
import __.DiscussCallbackListener;
import __.DiscussComment;
import __.DiscussFooterRefreshListener;
import __.DiscussHeaderRefreshListener;
import com.selnolix.kkmultiScreen.data.entity.video.DiscussLevelA;
import __.DiscussRefreshCallback;
import __.DiscussRetryListener;
import __.HistoryApi;
import __.HttpClient2;
import __.MoreRepliesResult;
import com.umeng.analytics.MobclickAgent;
import __.PendingRequest;
import __.PraiseResult;
import __.UserManager;

import android.app.ActionBar;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.Toast;

import com.selnolix.MultiScreen.BaseActivity;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.util.Constants.PullState;
import com.selnolix.MultiScreen.views.LoadingView;
import com.selnolix.MultiScreen.views.LoadingView.LoadState;
import com.selnolix.MultiScreen.views.LoadingView.RetryListener;
import com.selnolix.MultiScreen.views.PullToRefreshView;
import com.selnolix.MultiScreen.views.PullToRefreshView.FooterRefreshListener;
import com.selnolix.MultiScreen.views.PullToRefreshView.HeaderRefreshListener;
import com.selnolix.MultiScreen.views.PullToRefreshView.RefreshCallback;
import com.selnolix.MultiScreen.views.ScrollableListView;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

public class DiscussActivity extends BaseActivity {

	public static final String TAG = "DiscussActivity";

	protected String title;

	/**
	 * Each task is kept so onDestroy can cancel it if it is still running; loadTask is also
	 * cancelled before every new page load.
	 */
	private AsyncTask<?, ?, ?> loadTask;
	private AsyncTask<?, ?, ?> praiseTask;
	private AsyncTask<?, ?, ?> addTask;
	private AsyncTask<?, ?, ?> moreTask;
	private PendingRequest pendingTask;
	private AsyncTask<?, ?, ?> replyTask;

	/**
	 * Set from the "videoID" extra; -1 means absent, and then loadComments returns null without
	 * making a request.
	 */
	private int videoId;

	private ActionBar actionBar;
	private PullToRefreshView refreshView;
	private ScrollableListView listView;
	private LoadingView loadingView;
	private DiscussAdapter adapter;

	private List<DiscussComment> comments;

	private int selectedIndex;
	private String lastCommand;

	private static final int PAGE_SIZE = 20;
	private int totalCount;
	private int totalPages;
	private boolean hasPreviousPage = false;
	private boolean hasNextPage = false;
	/**
	 * headPage and footPage are the lowest and highest page numbers already merged into comments.
	 * currentPage is the page most recently requested, and the result handler copies it into
	 * headPage or footPage only on success.
	 */
	private int headPage = 1;
	private int currentPage = 1;
	private int footPage = 1;
	/**
	 * Read when a page result arrives, not when it is requested, so its value at that moment
	 * decides whether the page replaces, is prepended to or is appended to the list.
	 */
	private PullState pullState = PullState.DEFAULT;
	/**
	 * One-based position of the comment to open at, from the "position" extra; 0 means start from
	 * page one with plain appending.
	 */
	private int initialPosition = 0;

	/**
	 * 下拉刷新监听器
	 */
	private final HeaderRefreshListener headerListener = new DiscussHeaderRefreshListener(
																							this);
	/**
	 * 数据加载失败后的重试监听器
	 */
	private final RetryListener loadingCallback = new DiscussRetryListener(this);
	/**
	 * 上拉刷新监听器
	 */
	private final FooterRefreshListener footerListener = new DiscussFooterRefreshListener(
																							this);

	/**
	 * pulltorefreshlistview的回调接口
	 */
	private RefreshCallback refreshCallback = new DiscussRefreshCallback(this);

	/**
	 * 评论回调接口
	 */
	private DiscussCallback discussCallback = new DiscussCallbackListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.microeyeshot_pull_refresh_list_view_layout);
		Intent intent = getIntent();
		// Without an intent the activity closes without building its views.
		if (null != intent) {
			title = intent.getStringExtra("title");
			initView();
			initEvent();
			initData();

		} else {
			finish();
		}

	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd(TAG);
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart(TAG);
		super.onResume();
		// comments is null only before initData, so this reloads on the first resume after
		// onCreate and on any later resume while the list is still empty, such as after a failed
		// load.
		if (comments != null && 0 == comments.size()) {
			pullState = PullState.DEFAULT;
			reloadPage(pullState);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (addTask != null && addTask.getStatus() == Status.RUNNING) {
			addTask.cancel(true);
		}
		if (loadTask != null && loadTask.getStatus() == Status.RUNNING) {
			loadTask.cancel(true);
		}
		if (praiseTask != null && praiseTask.getStatus() == Status.RUNNING) {
			praiseTask.cancel(true);
		}
		if (moreTask != null && moreTask.getStatus() == Status.RUNNING) {
			moreTask.cancel(true);
		}
		if (replyTask != null && replyTask.getStatus() == Status.RUNNING) {
			replyTask.cancel(true);
		}
		if (pendingTask != null) {
			pendingTask.cancel();
		}
	}

	public void initView() {
		actionBar = this.getActionBar();
		actionBar.setTitle(title);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		refreshView = (PullToRefreshView) findViewById(R.id.selnolix_refresh_view);
		listView = (ScrollableListView) findViewById(R.id.selnolix_list_view);
		loadingView = (LoadingView) findViewById(R.id.selnolix_loading_view);
		ColorDrawable dr = new ColorDrawable(Color.rgb(205, 205, 205));
		listView.setDivider(dr);
		listView.setDividerHeight(1);
		listView.setPadding(10, 0, 10, 0);
	}

	public void initEvent() {
		refreshView.setCallback(refreshCallback);
		refreshView.setOnFooterRefreshListener(footerListener);
		refreshView.setOnHeaderRefreshListener(headerListener);
		loadingView.setmLoadCallBack(loadingCallback);
		// The adapter starts with no list and receives comments through setList after each load;
		// it also takes item clicks and reports comment actions through discussCallback.
		adapter = new DiscussAdapter(this, null);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(adapter);
		adapter.setDiscussCallback(discussCallback);
	}

	public void loadDataError() {
		if (null != loadingView) {
			loadingView.loadState(LoadState.FAIL);
		}
	}

	public void initData() {
		comments = new ArrayList<DiscussComment>();
		Intent intent = getIntent();
		videoId = intent.getIntExtra("videoID", -1);
		initialPosition = intent.getIntExtra("position", initialPosition);
		if (-1 == videoId) {
			finish();
		}
	}

	/**
	 * request the server for a page of comments
	 */
	private void loadPage(PullState state, int sort) {
		// A footer pull asks for the page after footPage, or repeats footPage when it is already
		// the last page; for example, footPage 3 of totalPages 5 requests page 4.
		if (state == PullState.PULL_FOOTER) {
			if (totalPages > footPage) {
				currentPage = footPage + 1;
			} else {
				currentPage = footPage;
			}
		} else if (state == PullState.PULL_HEADER) {
			// A header pull asks for the page before headPage and never goes below page one; for
			// example, headPage 3 requests page 2.
			if (1 < headPage) {
				currentPage = headPage - 1;
			} else {
				currentPage = headPage;
			}
		} else {
			// A default load starts at the page containing initialPosition: position 45 gives 45 /
			// 20 + 1 = page 3, while 40, an exact multiple, gives page 2. headPage and footPage
			// are reset to that page so later pulls extend from it.
			if (initialPosition > 0) {
				if (initialPosition % PAGE_SIZE == 0) {
					currentPage = initialPosition / PAGE_SIZE;
					headPage = currentPage;
					footPage = headPage;
				} else {
					currentPage = initialPosition / PAGE_SIZE + 1;
					headPage = currentPage;
					footPage = currentPage;
				}
			} else {
				currentPage = 1;
				headPage = 1;
				footPage = 1;
			}
		}
		if (loadTask != null && loadTask.getStatus() == Status.RUNNING) {
			loadTask.cancel(true);
		}
		// The second argument is sent as the last URL parameter. It is PAGE_SIZE from reloadPage.
		loadTask = new LoadCommentsTask()
				.execute(currentPage, sort);
		// The full-screen loading state is shown only while nothing is listed, so pulls keep the
		// current list visible.
		if (comments.isEmpty()) {
			loadingView.loadState(LoadState.LOADING);
		}

	}

	private void reloadPage(PullState state) {
		loadPage(state, PAGE_SIZE);
	}

	class LoadCommentsTask extends
			AsyncTask<Integer, Void, CommentsResult> {

		@Override
		protected CommentsResult doInBackground(Integer... params) {
			return loadComments(params);
		}

		@Override
		protected void onPostExecute(CommentsResult result) {
			handleCommentsResult(result);
		}

		protected CommentsResult loadComments(Integer... params) {
			CommentsResult result = null;
			// With no video id no request is made and null is returned, which handleCommentsResult
			// treats as a load error.
			if (videoId != -1) {
				result = new CommentsResult();
				String userid = UserManager.getInstance()
						.getUserid(DiscussActivity.this);
				String url = ApiUrls.getVideoCommentUrl(videoId + "", userid,
						params[0] + "", params[1] + "");
				fetchAndParse(result, url);
				if (!result.isSuccessful()) {
					logVideoError(result.getCmd(), result.getErrorno());
				}
			}
			return result;
		}

		protected void handleCommentsResult(CommentsResult result) {
			super.onPostExecute(result);
			if (null != result && result.isSuccessful()) {
				// Only a successful result moves headPage or footPage, so a failed pull asks for
				// the same page again next time.
				if (pullState == PullState.PULL_FOOTER) {
					footPage = currentPage;
				} else if (pullState == PullState.PULL_HEADER) {
					headPage = currentPage;
				}
				// The list is emptied for every default load. Pulls add to what is already held.
				if (pullState == PullState.DEFAULT) {
					comments.clear();
				}
				totalCount = result.getCount();
				totalPages = result.getPagecount();
				// When opened at a position, pages are stitched by page number: footer pages are
				// appended, header pages are inserted at index 0, and a default load fills the
				// just-cleared list.
				if (initialPosition > 0) {
					if (headPage > 1) {
						hasPreviousPage = true;
					}
					if (footPage < totalPages) {
						hasNextPage = true;
					} else {
						hasNextPage = false;
					}
					List<DiscussComment> dcs = result.getCommentList();
					if (dcs != null && !dcs.isEmpty()) {
						if (pullState == PullState.PULL_FOOTER) {
							comments.addAll(dcs);
						} else if (pullState == PullState.PULL_HEADER) {
							comments.addAll(0, dcs);
						} else {
							comments.addAll(dcs);
						}
					}
					if (null != adapter) {
						adapter.setList(comments);
						if (pullState == PullState.DEFAULT) {
							// Selects the opened comment within its page: position 45 selects
							// index (45 - 1) % 20 = 4, the fifth row of page 3, and position 40
							// selects index 19.
							listView.setSelection((initialPosition - 1) % PAGE_SIZE);
							listView.setSelected(true);
						} else if (pullState == PullState.PULL_HEADER) {
							// After a header pull the earlier page sits above the old first row,
							// which is at index 20 when a full page was prepended, so selecting it
							// keeps the view on the rows seen before.
							listView.setSelection(PAGE_SIZE);
							listView.setSelected(true);
						}
					}
				} else {
					// Without a start position, pages only append from page one, and more exist
					// while the total exceeds the count held: with 45 comments, 20 or 40 held
					// gives true and 45 gives false. headPage stays 1 in this mode, so
					// loadPreviousPage never sends a request.
					List<DiscussComment> dcs = result.getCommentList();
					if (dcs != null && !dcs.isEmpty()) {
						comments.addAll(dcs);
					}
					if (totalCount > comments.size()) {
						hasNextPage = true;
					} else {
						hasNextPage = false;
					}
					if (null != adapter) {
						adapter.setList(comments);
					}
				}

				// NO_DATA or SUCCESS is chosen from the whole list after merging, not from the
				// size of this page.
				if (comments.isEmpty()) {
					loadingView.loadState(LoadState.NO_DATA);
				} else {
					loadingView.loadState(LoadState.SUCCESS);
				}
			} else {
				loadDataError();
			}
			// The pull indicator is closed whether the load succeeded or failed.
			if (pullState == PullState.PULL_FOOTER) {
				refreshView.onFooterRefreshComplete();
			} else if (pullState == PullState.PULL_HEADER) {
				refreshView.onHeaderRefreshComplete();
			}
		}
	}

	/**
	 * add new comments
	 */
	public class AddCommentTask extends
			AsyncTask<String, Void, AddResult> {

		@Override
		protected AddResult doInBackground(String... params) {
			return addComment(params);
		}

		@Override
		protected void onPostExecute(AddResult result) {
			handleAddCommentResult(result);
		}

		protected AddResult addComment(String... params) {
			// The three params go in order to addOneLevelContent, and the raw response string is
			// parsed; any parse exception yields an unsuccessful result.
			String result = HistoryApi.addOneLevelContent(params[0], params[1], params[2]);
			DebugUtil.debug(TAG, "addDiscuss:" + result);
			AddResult back = new AddResult();
			try {
				back.parse(new ByteArrayInputStream(result.getBytes()));
			} catch (Exception e) {
				back.setSuccessful(false);
				e.printStackTrace();
			}
			return back;
		}

		protected void handleAddCommentResult(AddResult result) {
			// pendingTask is cancelled before the outcome is checked, on success and failure
			// alike.
			if (pendingTask != null) {
				pendingTask.cancel();
			}
			// A success without a comment id (-1) counts as a failure. On success the list is
			// fetched again with the default page size rather than the new comment being
			// inserted locally.
			if (result.isSuccessful() && result.getCommentid() != -1) {
				pullState = PullState.DEFAULT;
				reloadPage(pullState);

			} else {
				// 添加失败
				String msg = getString(R.string.operate_fail);
				Toast.makeText(DiscussActivity.this, msg, Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * add praise to a discuss
	 */
	public class PraiseTask extends AsyncTask<String, Void, PraiseResult> {

		private int commentId;

		public PraiseTask(int commentId) {
			this.commentId = commentId;
		}

		@Override
		protected PraiseResult doInBackground(String... params) {
			return addPraise(params);
		}

		@Override
		protected void onPostExecute(PraiseResult result) {
			handlePraiseResult(result);
		}

		protected PraiseResult addPraise(String... params) {
			String result = HistoryApi.addgoodComment(params[0], params[2]);
			DebugUtil.debug(TAG, "addDiscussPraise:" + result);
			PraiseResult back = new PraiseResult();
			try {
				back.parse(new ByteArrayInputStream(result.getBytes()));
			} catch (Exception e) {
				back.setSuccessful(false);
				e.printStackTrace();
			}
			return back;
		}

		protected void handlePraiseResult(PraiseResult result) {
			// On success the praise is applied locally: the first comment whose level-A id equals
			// commentId is marked praised and its count is raised by one, for example from 7 to 8.
			// The adapter then redraws without a reload.
			if (result.isSuccessful()) {
				for (DiscussComment dc : comments) {
					DiscussLevelA current = dc.getDiscussLevelA();
					if (current != null && current.getCommentID() == commentId) {
						current.setPraise(true);
						current.setPraiseCount(current.getPraiseCount() + 1);
						break;
					}
				}
				if (null != adapter) {
					adapter.notifyDataSetChanged();
				}
			} else {
				String msg = getString(R.string.operate_fail);
				Toast.makeText(DiscussActivity.this, msg, Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * get the more comments of one comment
	 */
	public class LoadMoreRepliesTask extends
			AsyncTask<Integer, Void, MoreRepliesResult> {

		private int commentId;

		public LoadMoreRepliesTask(int commentId) {
			this.commentId = commentId;
		}

		@Override
		protected MoreRepliesResult doInBackground(Integer... params) {
			return loadMoreReplies(params);
		}

		@Override
		protected void onPostExecute(MoreRepliesResult result) {
			handleMoreRepliesResult(result);
		}

		protected MoreRepliesResult loadMoreReplies(Integer... params) {
			String result = HistoryApi.getMoreSecondComment(params[0] + "",
					params[1], params[2]);
			MoreRepliesResult back = new MoreRepliesResult();
			try {
				back.parse(new ByteArrayInputStream(result.getBytes()));
			} catch (Exception e) {
				back.setSuccessful(false);
				e.printStackTrace();
			}
			return back;
		}

		protected void handleMoreRepliesResult(MoreRepliesResult result) {
			if (result.isSuccessful()) {
				// The reply count and the reply list of the first matching comment are replaced as
				// a whole with what the server returned.
				for (DiscussComment dc : comments) {
					DiscussLevelA current = dc.getDiscussLevelA();
					if (current != null && current.getCommentID() == commentId) {
						current.setSecondcommentcount(result.getCount());
						dc.setDiscussLevelBs(result.getDiscussLevelBs());
						break;
					}
				}
				if (null != adapter) {
					adapter.setList(comments);
				}
			} else {
				String msg = getString(R.string.operate_fail);
				Toast.makeText(DiscussActivity.this, msg, Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * add comment to other's discuss
	 */
	public class AddReplyTask extends
			AsyncTask<String, Void, AddResult> {
		private int commentId;

		public AddReplyTask(int commentId) {
			this.commentId = commentId;
		}

		@Override
		protected AddResult doInBackground(String... params) {
			return addReply(params);
		}

		@Override
		protected void onPostExecute(AddResult result) {
			handleAddReplyResult(result);
		}

		protected AddResult addReply(String... params) {
			String result = HistoryApi.addTwoLevelContent(params[0], params[1],
					params[2], params[3], params[4]);
			DebugUtil.debug(TAG, "addLevelBDiscuss:" + result);
			AddResult back = new AddResult();
			try {
				back.parse(new ByteArrayInputStream(result.getBytes()));
			} catch (Exception e) {
				back.setSuccessful(false);
				e.printStackTrace();
			}
			return back;
		}

		protected void handleAddReplyResult(AddResult result) {
			if (pendingTask != null) {
				pendingTask.cancel();
			}
			if (result.isSuccessful() && result.getCommentid() != -1) {
				// After a reply posts, that comment's replies are fetched again by
				// LoadMoreRepliesTask, passing commentId and then the fixed arguments 1 and 4;
				// handleMoreRepliesResult swaps the refreshed replies in.
				moreTask = new LoadMoreRepliesTask(commentId).execute(commentId, 1, 4);
			} else {
				// 添加失败
				String msg = getString(R.string.operate_fail);
				Toast.makeText(DiscussActivity.this, msg, Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	private void logVideoError(String cmd, String errorNo) {
		DebugUtil.error("DiscussActivity", "getVideoError: cmd=" + cmd
				+ "; errorNo=" + errorNo);
	}

	/**
	 * parse the server response to response object
	 */
	private void fetchAndParse(ApiResponse response, String url) {
		// Called from doInBackground, so the network call stays off the UI thread. A null or empty
		// body and any parse exception both leave the response marked unsuccessful.
		response.reset();
		String result = HttpClient2.HttpGetString(url);
		DebugUtil.debug("DiscussActivity", "url:" + url);
		DebugUtil.debug("DiscussActivity", "result:" + result);
		if (!TextUtils.isEmpty(result)) {
			try {
				response.parse(new ByteArrayInputStream(result.getBytes()));
			} catch (Exception e) {
				response.setSuccessful(false);
				e.printStackTrace();
			}
		} else {
			response.setSuccessful(false);
		}
	}

	/**
	 * Resets the pull state and loads from the page given by initialPosition, or from page one;
	 * the result handler clears the list first.
	 */
	public void reloadFirstPage() {
		pullState = PullState.DEFAULT;
		reloadPage(pullState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean back = false;
		// Back and the action-bar home button both finish with result code 256, so the caller sees
		// the same code either way; the back key is reported as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(256);
			finish();
		} else {
			back = super.onKeyDown(keyCode, event);
		}

		return back;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean back = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			setResult(256);
			finish();
			break;
		default:
			back = super.onOptionsItemSelected(item);
			break;
		}
		return back;
	}

	public void loadPreviousPage() {
		// At page one there is nothing earlier, so only the header indicator is closed.
		if (headPage <= 1) {
			refreshView.onHeaderRefreshComplete();
		} else {
			pullState = PullState.PULL_HEADER;
			reloadPage(pullState);
		}
	}

	public void loadNextPage() {
		// hasNextPage comes from the last successful page load; when it is false the footer
		// indicator is closed and no request is made.
		if (!hasNextPage) {
			refreshView.onFooterRefreshComplete();
		} else {
			pullState = PullState.PULL_FOOTER;
			reloadPage(pullState);
		}
	}
}

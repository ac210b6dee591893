/*
 * Shows the paged comment list for one video and lets the user post comments, post replies, praise
 * comments and expand or collapse the replies of a comment. runDiscussTask picks a page from the
 * current pull state and starts DiscussTask. DiscussTask fetches and parses the page on a
 * background thread, then in onPostExecute moves the loaded page bounds, merges the rows into the
 * shared comments list and hands that list to the adapter. The adapter calls back through
 * mDiscussCallback. Each action runs its own AsyncTask whose onPostExecute edits the same comments
 * list on the main thread. Each task kind is kept in one field, so a new request can cancel a
 * running one and onDestroy can cancel them all. onResume reads comments, which initData creates.
 */
package com.selnolix.MultiScreen.microEyeshot;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.Toast;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.DiscussInputDialog.DiscussInputDialogInterface;
import com.selnolix.MultiScreen.microEyeshot.adapter.DiscussAdapter;
import com.selnolix.MultiScreen.microEyeshot.adapter.DiscussCallback;
import com.selnolix.MultiScreen.microEyeshot.data.AddDiscussXmlParser;
import com.selnolix.MultiScreen.microEyeshot.data.Comment;
import com.selnolix.kkmultiScreen.data.entity.video.DiscussLevelA;
import com.selnolix.MultiScreen.microEyeshot.data.DiscussPraiseXmlParser;
import com.selnolix.MultiScreen.microEyeshot.data.DiscussXmlParser;
import com.selnolix.MultiScreen.microEyeshot.data.MicroEyeshotDataManager;
import com.selnolix.MultiScreen.microEyeshot.data.MoreReplyXmlParser;
import com.elvatro.servicejar.video.XmlParser;
import com.selnolix.MultiScreen.microEyeshot.utils.Constants.PullState;
import com.selnolix.MultiScreen.microEyeshot.utils.HttpDataUtil;
import com.selnolix.MultiScreen.microEyeshot.utils.LoadingView;
import com.selnolix.MultiScreen.microEyeshot.utils.LoadingView.LoadCallBack;
import com.selnolix.MultiScreen.microEyeshot.utils.LoadingView.LoadState;
import com.selnolix.MultiScreen.microEyeshot.utils.MicroVideoURLUtils;
import com.selnolix.MultiScreen.microEyeshot.utils.UMengEventControl;
import com.selnolix.MultiScreen.microEyeshot.views.ScrollableListView;
import com.selnolix.MultiScreen.ui.base.PullToRefreshView;
import com.selnolix.MultiScreen.ui.base.PullToRefreshView.OnFooterRefreshListener;
import com.selnolix.MultiScreen.ui.base.PullToRefreshView.OnHeaderRefreshListener;
import com.selnolix.MultiScreen.ui.base.PullToRefreshView.PullToRefreshViewCallback;
import com.elvatro.servicejar.video.DebugUtil;
import com.selnolix.MultiScreen.util.HttpUtil;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

public class DiscussActivity extends ActionBarActivity {

	public static final String TAG = "DiscussActivity";
	private PullToRefreshView mPullToRefreshView;
	private ScrollableListView mListView;
	private DiscussAdapter mDiscussAdapter;
	private LoadingView mLoadingView;
	/**
	 * The one list shared by every task and the adapter. It is only changed in onPostExecute or
	 * adapter callbacks, which run on the main thread. Header pages are inserted at the front so
	 * the rows stay in server order.
	 */
	private List<Comment> comments;

	/**
	 * One handle per kind of request. Starting a new request of a kind cancels a running one, and
	 * onDestroy cancels whatever is still running.
	 */
	private AsyncTask<?, ?, ?> mDiscussTask;
	private AsyncTask<?, ?, ?> mAddDiscussTask;
	private AsyncTask<?, ?, ?> mAddDiscussPraiseTask;
	private AsyncTask<?, ?, ?> mAddDiscussLevelBTask;
	private AsyncTask<?, ?, ?> mMoreReplyTask;

	/**
	 * A value of -1 means the intent had no video id. initData then finishes the activity, and the
	 * callbacks and DiscussTask skip any request.
	 */
	private int videoID;
	/**
	 * The server's total comment count from the last successful page. In normal mode it is
	 * compared with comments.size() to decide whether a footer pull can load more.
	 */
	private int total;
	/**
	 * Set to true only when the screen was opened at a position and pages before the loaded one
	 * exist. The refresh callback uses it to allow header pulls.
	 */
	private boolean isHeaderEnable = false;
	private boolean isHaveMore = false;

	private static final int DEFAULT_PAGE_SIZE = 20;

	/**
	 * The page count from the last successful load. It is 0 before any load, so a footer pull at
	 * that point refetches postPage instead of moving past it.
	 */
	private int totalPage;

	/**
	 * prePage and postPage are the lowest and highest pages loaded so far, and currentPage is the
	 * page being fetched. The bounds move only after a successful fetch, so a failed pull retries
	 * the same page.
	 */
	private int prePage = 1;
	private int currentPage = 1; // 用于记录当前页面
	private int postPage = 1;
	private PullState currentState = PullState.DEFAULT; // 当前状态

	/**
	 * The comment index the screen was opened at, counted from 1 as the selection arithmetic in
	 * DiscussTask shows. A value of 0 means start at the first page in normal paging mode.
	 */
	private int position = 0;

	private DiscussInputDialog mDiscussInputDialog;

	/**
	 * atUserID and commentID hold the target of the latest reply or praise request. The reply
	 * dialog's send handler reads them when send is pressed, not when the dialog was opened.
	 */
	private String atUserID;

	private int commentID;

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first load happens here only while the list is empty. Returning to a screen that
		// already shows comments does not refetch, but an empty result is fetched again on each
		// resume.
		if (comments.isEmpty()) {
			currentState = PullState.DEFAULT;
			runDiscussTask(currentState);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cancel(true) interrupts the background work. A cancelled AsyncTask does not run
		// onPostExecute, so no callback touches the views after destroy.
		if (mAddDiscussTask != null
				&& mAddDiscussTask.getStatus() == AsyncTask.Status.RUNNING) {
			mAddDiscussTask.cancel(true);
		}
		if (mDiscussTask != null
				&& mDiscussTask.getStatus() == AsyncTask.Status.RUNNING) {
			mDiscussTask.cancel(true);
		}

		if (mAddDiscussPraiseTask != null
				&& mAddDiscussPraiseTask.getStatus() == AsyncTask.Status.RUNNING) {
			mAddDiscussPraiseTask.cancel(true);
		}

		if (mAddDiscussLevelBTask != null
				&& mAddDiscussLevelBTask.getStatus() == AsyncTask.Status.RUNNING) {
			mAddDiscussLevelBTask.cancel(true);
		}

		if (mMoreReplyTask != null
				&& mMoreReplyTask.getStatus() == AsyncTask.Status.RUNNING) {
			mMoreReplyTask.cancel(true);
		}

		// Closes the input dialog so it does not outlive the activity's window.
		if (mDiscussInputDialog != null) {
			mDiscussInputDialog.cancel();
		}

	}

	@Override
	public void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setContentView(R.layout.microeyeshot_pull_refresh_list_view_layout);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.selnolix_refresh_view);
		mListView = (ScrollableListView) findViewById(R.id.selnolix_list_view);
		mLoadingView = (LoadingView) findViewById(R.id.selnolix_loading_view);
		// A one-pixel light grey divider between rows, with 10 pixels of side padding.
		mListView.setDivider(new ColorDrawable(Color.rgb(205, 205, 205)));
		mListView.setDividerHeight(1);
		mListView.setPadding(10, 0, 10, 0);
	}

	@Override
	public void initEvent() {
		super.initEvent();
		mPullToRefreshView.setCallback(refreshViewCallback);
		mPullToRefreshView.setOnFooterRefreshListener(mOnFooterRefreshListener);
		mPullToRefreshView.setOnHeaderRefreshListener(mOnHeaderRefreshListener);
		mLoadingView.setmLoadCallBack(loadCallback);

		// The adapter starts with no list and is filled through setList after each load. It also
		// serves as the row click listener.
		mDiscussAdapter = new DiscussAdapter(DiscussActivity.this, null);
		mListView.setAdapter(mDiscussAdapter);	
		mListView.setOnItemClickListener(mDiscussAdapter);

		mDiscussAdapter.setDiscussCallback(mDiscussCallback);

	}

	/*
	 * 加载数据失败
	 */
	public void loadDataError() {
		// Switches the loading view to its failure state. Its retry action reaches onReload
		// through loadCallback.
		if (mLoadingView != null) {
			mLoadingView.loadState(LoadState.FAIL);
		}
	}

	@Override
	public void initData() {
		super.initData();
		comments = new ArrayList<Comment>();
		Intent intent = getIntent();
		// A missing extra yields -1, which is checked just below.
		videoID = intent.getIntExtra("videoID", -1); // 获取视频ID
		// Keeps the default of 0 when no position extra is given.
		position = intent.getIntExtra("position", position);
		// finish only schedules the close. comments is created above so later code never sees it
		// null.
		if (-1 == videoID) {
			finish();
		}
	}

	/*
	 * 获取信息任务
	 */
	private void runDiscussTask(PullState mPullState, int pageSize) {
		// Footer pull asks for the page after postPage, unless that is already the last page.
		// Example: postPage 2 with totalPage 3 fetches page 3; postPage 3 with totalPage 3 fetches
		// page 3 again.
		if (mPullState == PullState.PULL_FOOTER) {
			// 加载更多
			if (totalPage > postPage) {
				currentPage = postPage + 1;
			} else {
				currentPage = postPage;
			}
		} else if (mPullState == PullState.PULL_HEADER) {
			// 下拉刷新
			if (1 < prePage) {
				currentPage = prePage - 1;
			} else {
				currentPage = prePage;
			}
		} else {
			// A default load fetches the page that holds position, the ceiling of position over
			// 20, and resets both bounds to that page. Example: position 40 is exactly divisible
			// and gives page 2; position 41 gives 41 / 20 + 1 = 3.
			if (position > 0) {
				if (position % DEFAULT_PAGE_SIZE == 0) {
					currentPage = position / DEFAULT_PAGE_SIZE;
				} else {
					int pageIndex = position / DEFAULT_PAGE_SIZE + 1;
					currentPage = pageIndex;
				}
				postPage = currentPage;
				prePage = currentPage;
			} else {
				currentPage = 1;
				postPage = 1;
				prePage = 1;
			}

		}
		// Only the newest page request may finish. The older one would be merged under the
		// currentState that is now set.
		if (mDiscussTask != null
				&& mDiscussTask.getStatus() == AsyncTask.Status.RUNNING) {
			mDiscussTask.cancel(true);
		}

		// The parameters are the page and page size. onPostExecute reads currentPage to move
		// whichever bound the pull state names.
		mDiscussTask = new DiscussTask().execute(currentPage, pageSize);

		// The full-screen loading state is shown only when there is nothing on screen. Pulls keep
		// the list visible with their own indicators.
		if (comments.isEmpty()) {
			mLoadingView.loadState(LoadState.LOADING);
		}

	}

	private void runDiscussTask(PullState mPullState) {
		runDiscussTask(mPullState, DEFAULT_PAGE_SIZE);
	}

	/**
	 * Logs the command and error number reported by a failed parse.
	 */
	private void getVideoErrorLog(String cmd, String errorNo) {
		DebugUtil.error(TAG, "getVideoError: cmd=" + cmd + "; errorNo="
				+ errorNo);
	}

	/**
	 * Runs on a background thread. reset clears the parser's earlier fields. An empty response or
	 * any parse exception marks the parser unsuccessful instead of throwing, so callers only check
	 * isSuccessful.
	 */
	private void getServerInfo(XmlParser mXmlParser, String url) {
		mXmlParser.reset();
		String result = HttpUtil.HttpGetString(url);
		DebugUtil.debug(TAG, "url:" + url);
		DebugUtil.debug(TAG, "result:" + result);
		if (!TextUtils.isEmpty(result)) {
			try {
				mXmlParser.parse(new ByteArrayInputStream(result.getBytes()));
			} catch (Exception e) {
				mXmlParser.setSuccessful(false);
				e.printStackTrace();
			}
		} else {
			mXmlParser.setSuccessful(false);
		}
	}
	
	/**
	 * Starts over from the page that holds position. The list is cleared once that load succeeds.
	 */
	protected void onReload(){
		currentState = PullState.DEFAULT;
		runDiscussTask(currentState);
	}
	
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 返回键
			setResult(256);
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			setResult(256);
			finish();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	/**
	 * Sends a reply to a top-level comment. On success it fetches that comment's first four
	 * replies, which replace its reply list. The comment id is kept in the task so the answer
	 * updates the comment the reply was sent to.
	 */
	private class AddDiscussLevelBTask extends
			AsyncTask<String, Void, AddDiscussXmlParser> {

		private int commentID;

		public AddDiscussLevelBTask(int commentID) {
			this.commentID = commentID;
		}

		/**
		 * data0:userid data1:videoid data2:content data3:commentid data4:atuserid
		 */
		@Override
		protected AddDiscussXmlParser doInBackground(String... params) {
			String result = HttpDataUtil.addTwoLevelContent(params[0],
					params[1], params[2], params[3], params[4]);
			DebugUtil.debug(TAG, "addLevelBDiscuss:" + result);
			AddDiscussXmlParser mAddDiscussXmlParser = new AddDiscussXmlParser();
			try {
				mAddDiscussXmlParser.parse(new ByteArrayInputStream(result
						.getBytes()));
			} catch (Exception e) {
				mAddDiscussXmlParser.setSuccessful(false);
				e.printStackTrace();
			}

			return mAddDiscussXmlParser;
		}

		@Override
		protected void onPostExecute(AddDiscussXmlParser result) {
			if (mDiscussInputDialog != null) {
				mDiscussInputDialog.cancel();
			}
			// The post counts as accepted only when parsing succeeded and the server returned a
			// comment id other than -1.
			if (result.isSuccessful() && (result.getCommentid() != -1)) {
				// 重新拉回更多内容
				new MoreReplyTask(commentID).execute(commentID, 1, 4);
			} else {
				Toast.makeText(DiscussActivity.this,
						getString(R.string.operate_fail), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * Praises one top-level comment, then updates the held copy instead of reloading the list.
	 */
	private class AddDiscussPraiseTask extends
			AsyncTask<String, Void, DiscussPraiseXmlParser> {

		private int commentID;

		public AddDiscussPraiseTask(int commentID) {
			this.commentID = commentID;
		}

		/**
		 * data0:userid data1:videoid data2:commentid
		 */
		@Override
		protected DiscussPraiseXmlParser doInBackground(String... params) {
			// The request sends the user id and the comment id, which are parameters 0 and 2.
			String result = HttpDataUtil.addgoodComment(params[0], params[2]);
			DebugUtil.debug(TAG, "addDiscussPraise:" + result);
			DiscussPraiseXmlParser mPraiseXmlParser = new DiscussPraiseXmlParser();
			try {
				mPraiseXmlParser.parse(new ByteArrayInputStream(result
						.getBytes()));
			} catch (Exception e) {
				mPraiseXmlParser.setSuccessful(false);
				e.printStackTrace();
			}

			return mPraiseXmlParser;
		}

		@Override
		protected void onPostExecute(DiscussPraiseXmlParser result) {
			// Only the first top-level comment with the matching id is marked praised, and its
			// count goes up by one. notifyDataSetChanged is enough because the list object is
			// unchanged. Reply entries are not searched.
			if (result.isSuccessful()) {
				// 刷新评论列表
				for (Comment comment : comments) {
					DiscussLevelA mDiscussLevelA = comment.getDiscussLevelA();
					if (null != mDiscussLevelA) {
						if (mDiscussLevelA.getCommentID() == commentID) {
							// 刷新点赞
							mDiscussLevelA.setPraise(true);
							mDiscussLevelA.setPraiseCount(mDiscussLevelA
									.getPraiseCount() + 1);
							break;
						}
					}
				}
				if (mDiscussAdapter != null) {
					mDiscussAdapter.notifyDataSetChanged();
				}
			} else {
				Toast.makeText(DiscussActivity.this,
						getString(R.string.operate_fail), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * Posts a new top-level comment for the video.
	 */
	private class AddDiscussTask extends
			AsyncTask<String, Void, AddDiscussXmlParser> {

		/**
		 * data0:userid data1:videoid data2:content
		 */
		@Override
		protected AddDiscussXmlParser doInBackground(String... params) {
			String result = HttpDataUtil.addOneLevelContent(params[0],
					params[1], params[2]);
			// Records an analytics event for every send attempt, before the response is parsed.
			UMengEventControl.onMobclickAgentEvent(DiscussActivity.this,
					UMengEventControl.MICROEYESHOT_DISCUSS);
			DebugUtil.debug(TAG, "addDiscuss:" + result);
			AddDiscussXmlParser mAddDiscussXmlParser = new AddDiscussXmlParser();
			try {
				mAddDiscussXmlParser.parse(new ByteArrayInputStream(result
						.getBytes()));
			} catch (Exception e) {
				mAddDiscussXmlParser.setSuccessful(false);
				e.printStackTrace();
			}

			return mAddDiscussXmlParser;
		}

		@Override
		protected void onPostExecute(AddDiscussXmlParser result) {
			// The dialog is closed on both success and failure.
			if (mDiscussInputDialog != null) {
				mDiscussInputDialog.cancel();
			}
			// After a new top-level comment, the list is fetched again with the default page size.
			// DiscussTask clears the list first and refills it.
			if (result.isSuccessful() && (result.getCommentid() != -1)) {
				// 重新拉回评论
				currentState = PullState.DEFAULT;
				runDiscussTask(currentState);
			} else {
				Toast.makeText(DiscussActivity.this,
						getString(R.string.operate_fail), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * Loads one page of replies for a top-level comment.
	 */
	private class MoreReplyTask extends
			AsyncTask<Integer, Void, MoreReplyXmlParser> {
		private int commentID;

		public MoreReplyTask(int commentID) {
			this.commentID = commentID;
		}

		@Override
		protected MoreReplyXmlParser doInBackground(Integer... params) {
			// The comment id goes as a string, and the page number and page size go as ints.
			String result = HttpDataUtil.getMoreSecondComment(params[0] + "",
					params[1], params[2]);
			MoreReplyXmlParser mMoreReplyXmlParser = new MoreReplyXmlParser();
			try {
				mMoreReplyXmlParser.parse(new ByteArrayInputStream(result
						.getBytes()));
			} catch (Exception e) {
				mMoreReplyXmlParser.setSuccessful(false);
				e.printStackTrace();
			}

			return mMoreReplyXmlParser;
		}

		@Override
		protected void onPostExecute(MoreReplyXmlParser result) {
			// The matching comment's reply list is replaced, not appended to, and its reply count
			// takes the server's value. setList then rebinds the adapter.
			if (result.isSuccessful()) {
				for (Comment comment : comments) {
					DiscussLevelA mDiscussLevelA = comment.getDiscussLevelA();
					if (null != mDiscussLevelA) {
						if (mDiscussLevelA.getCommentID() == commentID) {
							mDiscussLevelA.setSecondcommentcount(result
									.getCount());
							comment.setDiscussLevelBs(result
									.getDiscussLevelBs());
							break;
						}
					}
				}
				if (mDiscussAdapter != null) {
					mDiscussAdapter.setList(comments);
				}
			} else {
				Toast.makeText(DiscussActivity.this,
						getString(R.string.operate_fail), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * Fetches one page of top-level comments and merges it according to currentState.
	 */
	private class DiscussTask extends
			AsyncTask<Integer, Void, DiscussXmlParser> {

		/*
		 * data[0]: page data[1]: page size
		 */
		@Override
		protected DiscussXmlParser doInBackground(Integer... params) {
			DiscussXmlParser mDiscussXmlParser = null;
			// When the video id is -1 it returns null, which onPostExecute treats as a failure.
			if (videoID != -1) {
				mDiscussXmlParser = new DiscussXmlParser();
				String userid = MicroEyeshotDataManager.getInstance()
						.getUserid();
				String url = MicroVideoURLUtils.getVideoCommentUrl(videoID + "",
						userid, params[0] + "", params[1] + "");
				getServerInfo(mDiscussXmlParser, url);
				if (!mDiscussXmlParser.isSuccessful()) {
					getVideoErrorLog(mDiscussXmlParser.getCmd(),
							mDiscussXmlParser.getErrorno());
				}
			}
			return mDiscussXmlParser;
		}

		@Override
		protected void onPostExecute(DiscussXmlParser result) {
			super.onPostExecute(result);
			// currentState is read at completion time. Page bounds move only after a successful
			// page, matching the page chosen in runDiscussTask.
			if (result != null && result.isSuccessful()) {
				if (currentState == PullState.PULL_FOOTER) {
					postPage = currentPage;
				} else if (currentState == PullState.PULL_HEADER) {
					prePage = currentPage;
				}
				// The list is cleared for every default load. Pulls add to the rows already
				// held.
				if (currentState == PullState.DEFAULT) {
					comments.clear();
				}
				// Both values are overwritten by every successful page, so paging follows the
				// server's latest counts.
				total = result.getCount();
				totalPage = result.getPagecount();
				// Position mode pages by the loaded bounds instead of by row count. Example:
				// postPage 3 with totalPage 5 leaves more pages to load below.
				if (position > 0) {
					// 从某一条评论进入
					if (prePage > 1) {
						isHeaderEnable = true;
					}
					if (postPage < totalPage) {
						isHaveMore = true;
					} else {
						isHaveMore = false;
					}

					List<Comment> list = result.getCommentList();
					if (list != null && !list.isEmpty()) {
						if (null != currentState
								&& currentState == PullState.PULL_FOOTER) {
							comments.addAll(list);
						} else if (null != currentState
								&& currentState == PullState.PULL_HEADER) {
							// Earlier pages go to the front so the order stays ascending.
							comments.addAll(0, list);
						} else {
							comments.addAll(list);
						}
					}
					if (mDiscussAdapter != null) {
						mDiscussAdapter.setList(comments);
						if (currentState == PullState.DEFAULT) {
							// After a default load only the target page is held, so the row index
							// is (position - 1) % 20. Example: position 45 loads page 3, and (45 -
							// 1) % 20 = 4 selects the fifth row, the 45th comment.
							mListView.setSelection((position - 1)
									% DEFAULT_PAGE_SIZE);
							mListView.setSelected(true);
						} else if (currentState == PullState.PULL_HEADER) {
							// 设置到最后
							mListView.setSelection(DEFAULT_PAGE_SIZE);
							mListView.setSelected(true);
						}
					}
				} else {
					// 正常评论的加载
					List<Comment> list = result.getCommentList();
					if (list != null && !list.isEmpty()) {
						comments.addAll(list);
					}
					if (total > comments.size()) {
						isHaveMore = true;
					} else {
						isHaveMore = false;
					}
					if (mDiscussAdapter != null) {
						mDiscussAdapter.setList(comments);
					}
				}

				// The loading view shows no-data or success depending on whether any row is held
				// after the merge.
				if (comments.isEmpty()) {
					mLoadingView.loadState(LoadState.NO_DATA);
				} else {
					mLoadingView.loadState(LoadState.SUCCESS);
				}
			} else {
                loadDataError();
			}
			// The pull indicator is stopped whether the fetch succeeded or not.
			if (currentState == PullState.PULL_FOOTER) {
				mPullToRefreshView.onFooterRefreshComplete();
			} else if (currentState == PullState.PULL_HEADER) {
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}
	}

	/**
	 * With prePage at 1 there is no earlier page, so only the header indicator is stopped.
	 */
	protected void onRefresh() {
		if (prePage <= 1) {
			mPullToRefreshView.onHeaderRefreshComplete();
		} else {
			currentState = PullState.PULL_HEADER;
			runDiscussTask(currentState);
		}
	}

	/**
	 * Without more data the footer indicator is stopped and nothing is fetched.
	 */
	protected void onLoadMore() {
		if (!isHaveMore) {
			mPullToRefreshView.onFooterRefreshComplete();
		} else {
			currentState = PullState.PULL_FOOTER;
			runDiscussTask(currentState);
		}
	}

	/**
	 * 此接口为上拉刷新view的回调接口
	 */
	private PullToRefreshViewCallback refreshViewCallback = new PullToRefreshViewCallback() {

		// Header visibility and header pulls follow isHeaderEnable. Footer pulls are always
		// enabled, and onLoadMore decides whether anything is fetched.
		@Override
		public boolean isHeaderProgressBarVisible() {

			return isHeaderEnable;
		}

		@Override
		public boolean isHaveMoreData() {
			return isHaveMore;
		}

		@Override
		public boolean isFooterProgressBarVisible() {
			return true;
		}

		@Override
		public boolean isEnableHeaderPull() {
			return isHeaderEnable;
		}

		@Override
		public boolean isEnableFooterPull() {
			return true;
		}

		@Override
		public boolean isCanRefresh() {
			return true;
		}
	};

	/**
	 * 初始化下拉刷新时的监听类
	 */
	private final OnHeaderRefreshListener mOnHeaderRefreshListener = new OnHeaderRefreshListener() {

		// Routes a finished header pull to onRefresh.
		@Override
		public void onHeaderRefresh(PullToRefreshView view) {
			onRefresh();
		}
	};
	
	/*
	 * 重新加载
	 */
	private final LoadCallBack loadCallback = new LoadCallBack() {
		
		// The retry action of the loading view restarts a default load.
		@Override
		public void onRetry() {
			onReload();		
		}
	};

	/**
	 * 初始化上拉更多时的监听类
	 */
	private final OnFooterRefreshListener mOnFooterRefreshListener = new OnFooterRefreshListener() {

		// Routes a finished footer pull to onLoadMore.
		@Override
		public void onFooterRefresh(PullToRefreshView view) {
			onLoadMore();
		}
	};
	
	
	/**
	 * Adapter hooks. Posting, replying and praising do nothing unless the video id is known and a
	 * user id is present. Expanding and collapsing replies need neither.
	 */
	private DiscussCallback mDiscussCallback = new DiscussCallback() {

		@Override
		public int getVideoID() {
			return videoID;
		}

		@Override
		public void addDiscuss() {
			final String userID = MicroEyeshotDataManager.getInstance()
					.getUserid();
			// Without a logged-in user id no dialog opens and nothing is reported.
			if (videoID != -1 && (!TextUtils.isEmpty(userID))) {
				DiscussInputDialogInterface mDiscussInputDialogInterface = new DiscussInputDialogInterface() {

					@Override
					public void doSomethingAfterPressSendDiscuss(
							DiscussInputDialog mDiscussInputDialog) {
						String content = mDiscussInputDialog.getContent();

						// A post still running is cancelled before the new content is sent.
						if (mAddDiscussTask != null
								&& mAddDiscussTask.getStatus() == AsyncTask.Status.RUNNING) {
							mAddDiscussTask.cancel(true);
						}
						/**
						 * data0:userid data1:videoid data2:content
						 */

						mAddDiscussTask = new AddDiscussTask().execute(userID,
								videoID + "", content);

					}
				};

				// Any open dialog is closed first, so only one input dialog exists at a time.
				if (mDiscussInputDialog != null) {
					mDiscussInputDialog.cancel();
				}
				mDiscussInputDialog = new DiscussInputDialog(
						DiscussActivity.this,
						mDiscussInputDialogInterface);
				mDiscussInputDialog.show();
			}

		}

		@Override
		public void addLevelBDiscuss(final int commentID, final String atUserID) {
			final String userID = MicroEyeshotDataManager.getInstance()
					.getUserid();
			if (videoID != -1 && (!TextUtils.isEmpty(userID))) {
				// Stored on the activity, so the send handler uses the values of the latest reply
				// request.
				DiscussActivity.this.atUserID = atUserID;
				DiscussActivity.this.commentID = commentID;
				DiscussInputDialogInterface mDiscussInputDialogInterface = new DiscussInputDialogInterface() {

					@Override
					public void doSomethingAfterPressSendDiscuss(
							DiscussInputDialog mDiscussInputDialog) {
						String content = mDiscussInputDialog.getContent();

						if (mAddDiscussLevelBTask != null
								&& mAddDiscussLevelBTask.getStatus() == AsyncTask.Status.RUNNING) {
							mAddDiscussLevelBTask.cancel(true);
						}
						/**
						 * data0:userid data1:videoid data2:content data3:commentid data4: atuserid
						 */

						mAddDiscussLevelBTask = new AddDiscussLevelBTask(
								DiscussActivity.this.commentID).execute(userID, videoID + "",
								content, DiscussActivity.this.commentID + "",
								DiscussActivity.this.atUserID);

					}
				};

				if (mDiscussInputDialog != null) {
					mDiscussInputDialog.cancel();
				}
				mDiscussInputDialog = new DiscussInputDialog(
						DiscussActivity.this,
						mDiscussInputDialogInterface);
				mDiscussInputDialog.show();
			}

		}

		@Override
		public void addDiscussPraise(int commentID) {
			final String userID = MicroEyeshotDataManager.getInstance()
					.getUserid();
			if (videoID != -1 && (!TextUtils.isEmpty(userID))) {
				// Praise also overwrites the shared commentID. The task keeps its own copy for
				// matching the response.
				DiscussActivity.this.commentID = commentID;
				if (mAddDiscussPraiseTask != null
						&& mAddDiscussPraiseTask.getStatus() == AsyncTask.Status.RUNNING) {
					mAddDiscussPraiseTask.cancel(true);
				}
				/**
				 * data0:userid data1:videoid data2:commentid
				 */
				mAddDiscussPraiseTask = new AddDiscussPraiseTask(
						DiscussActivity.this.commentID).execute(userID,
						videoID + "", commentID + "");
			}
		}

		// Any running reply fetch is cancelled, so only the latest expand request updates a
		// comment.
		@Override
		public void addMoreReply(int commentID, int pagenum,
				int pagesize) {
			if (mMoreReplyTask != null
					&& mMoreReplyTask.getStatus() == AsyncTask.Status.RUNNING) {
				mMoreReplyTask.cancel(true);
			}
			/**
			 * data0:commentid data1:pagenum data2:pagesize
			 */
			mMoreReplyTask = new MoreReplyTask(commentID).execute(commentID,
					pagenum, pagesize);

		}
		
		// Collapses replies locally with no request. The matching comment keeps a view of its
		// first four replies, the same count that is fetched after a reply is posted.
		@Override
		public void cancelMoreReply(int commentID, int pagenum, int pagesize){
			for (Comment comment: comments) {
				DiscussLevelA mDiscussLevelA = comment.getDiscussLevelA();
				if (null != mDiscussLevelA && mDiscussLevelA.getCommentID() == commentID) {
					comment.setDiscussLevelBs(comment.getDiscussLevelBs().subList(0, 4));					
					break;
				}
			}
			if (mDiscussAdapter != null) {
				mDiscussAdapter.setList(comments);
			}
		}

	};
}

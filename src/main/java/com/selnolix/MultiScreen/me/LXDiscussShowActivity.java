/*
 * Shows the user's own comments in a list, fetched 20 per page, where a footer pull loads the next
 * page and the results are appended. A banner shows the count of new replies. It is filled from
 * MainActivity's static newsTipsCount and newsTipsList when the screen is created or restarted,
 * and from TipsCountEvent posts received through EventBus. LoadSecondCommentTask fetches
 * second-level replies for one top-level comment and puts them into the matching list item. Helper
 * classes built with this activity reach paging, pull state and the list through the static
 * accessors.
 */
package com.selnolix.MultiScreen.me;

import common.CommentAdapter;
import common.CommentAdapterCallbacks;
import common.CommentListResult;
import common.DiscussFooterRefresh;
import common.DiscussItem;
import common.DiscussLevel;
import common.DiscussRefreshCallback;
import common.DiscussRetryCallback;
import common.CommentItemCallback;
import common.HistoryApi;
import common.ImageLoaderManager;
import common.ImageOptions;
import com.umeng.analytics.MobclickAgent;
import common.SecondCommentResult;
import common.TipsClickListener;
import common.TipsCountEvent;
import common.UserManager;

import android.app.ActionBar;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnolix.MultiScreen.BaseActivity;
import com.selnolix.MultiScreen.MainActivity;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.util.Constants;
import com.selnolix.MultiScreen.views.LoadingView;
import com.selnolix.MultiScreen.views.PullToRefreshView;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

public class LXDiscussShowActivity extends BaseActivity {
    private static final int PAGE_SIZE = 20;
    private ListView listView;
    private LoadingView loadingView;
    private PullToRefreshView pullView;
    private LinearLayout tipsLayout;
    private ImageView tipsImage;
    private TextView newsCountText;
    private CommentAdapter commentAdapter;
    private AsyncTask<?, ?, ?> loadTask;
    private List<DiscussItem> commentList;
    private UserManager userManager;
    private String userId;
    private String userName;
    private CommentListResult commentResult;
    private int pageNo = 1;
    /**
     * True while fewer comments are loaded than the server total, which tells the footer listener
     * whether another page exists.
     */
    private boolean hasMore;
    private int totalComments;
    private LoadingView.RetryListener loadCallback = new DiscussRetryCallback(this);
    private PullToRefreshView.FooterRefreshListener pullFooterListener = new DiscussFooterRefresh(this);
    private PullToRefreshView.RefreshCallback pullCallback = new DiscussRefreshCallback(this);
    /**
     * Only PULL_FOOTER makes a finished load close the footer refresh indicator.
     */
    private Constants.PullState pullState = Constants.PullState.PULL_FOOTER;
    private static String TAG = "LXDiscussShowActivity";
    private CommentAdapterCallbacks.Listener adapterCallback = new CommentItemCallback(this);
    private View.OnClickListener tipsClickListener = new TipsClickListener(this);
    /**
     * The action bar title is set and the layout inflated before views are wired and the first
     * page is requested.
     */
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	ActionBar actionBar = getActionBar();
	actionBar.setTitle(R.string.discuss);
	actionBar.setDisplayHomeAsUpEnabled(true);
	actionBar.setDisplayShowHomeEnabled(false);

	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	setContentView(R.layout.lx_discuss_show_activity);
	initView();
	initOnClick();
	getDiscuss();
	dealPullView();
    }

    public static ListView getListView(LXDiscussShowActivity activity) {
	return activity.listView;
    }

    public static PullToRefreshView getPullView(LXDiscussShowActivity activity) {
	return activity.pullView;
    }

    public static void setPageNo(LXDiscussShowActivity activity, int pageNo) {
	activity.pageNo = pageNo;
    }

    public static int getPageNo(LXDiscussShowActivity activity) {
	return activity.pageNo;
    }

    public static List getCommentList(LXDiscussShowActivity activity) {
	return activity.commentList;
    }

    public static void setPullState(LXDiscussShowActivity activity, Constants.PullState pullState) {
	activity.pullState = pullState;
    }

    public static boolean isHasMore(LXDiscussShowActivity activity) {
	return activity.hasMore;
    }

    /**
     * Recomputes the banner by subtracting 15 per loaded page. For example, a count of "40" with
     * pageNo 2 shows 10, and with pageNo 3 gives -5, which hides the banner. It only updates the
     * text or hides the banner and never makes it visible.
     */
    @Override
    protected void onRestart() {
	super.onRestart();
	if (!TextUtils.isEmpty(MainActivity.newsTipsCount)
		&& !("").equals(MainActivity.newsTipsCount)
		&& !("null").equals(MainActivity.newsTipsCount)) {
	    int tips = Integer.parseInt(MainActivity.newsTipsCount) - (pageNo * 15);
	    if (("0").equals(MainActivity.newsTipsCount)) {
		tipsLayout.setVisibility(View.GONE);
	    } else {
		if (tips > 0) {
		    String tipsText = String.format(getResources().getString(R.string.news_tips_count),
			    tips);
		    newsCountText.setText(tipsText);
		} else {
		    tipsLayout.setVisibility(View.GONE);
		}
	    }
	} else {
	    tipsLayout.setVisibility(View.GONE);
	}
    }

    public void initView() {
	// Registers the named method for TipsCountEvent. onDestroy unregisters it, so the destroyed
	// activity is not called again.
	EventBus.getDefault().register(this, "tipsCountShow", TipsCountEvent.class);
	listView = (ListView) findViewById(R.id.listview_content_lxdiscuss_show);
	pullView = (PullToRefreshView) findViewById(R.id.pullview_lxdiscuss_show);
	loadingView = (LoadingView) findViewById(R.id.selnolix_loading_view);
	tipsLayout = (LinearLayout) findViewById(R.id.tips_layout);
	tipsImage = (ImageView) findViewById(R.id.tips_images);
	newsCountText = (TextView) findViewById(R.id.news_count);
	loadingView.setmLoadCallBack(loadCallback);
	commentList = new ArrayList<DiscussItem>();
	commentAdapter = new CommentAdapter(this, null);
	listView.setAdapter(commentAdapter);
	userManager = UserManager.getInstance();
	userId = userManager.getUserid(LXDiscussShowActivity.this);
	commentResult = new CommentListResult();
	commentAdapter.setmCallBack(adapterCallback);
	// A nonzero count also expects newsTipsList to hold at least one entry, whose photo fills the
	// avatar.
	if (!TextUtils.isEmpty(MainActivity.newsTipsCount)
		&& !("null").equals(MainActivity.newsTipsCount)) {
	    if ((Integer.parseInt(MainActivity.newsTipsCount)) != 0) {
		tipsLayout.setVisibility(View.VISIBLE);
		String tipsText = String.format(getResources().getString(R.string.news_tips_count),
			MainActivity.newsTipsCount);
		ImageLoaderManager.getInstance().displayImage(MainActivity.newsTipsList.get(0).getUser_photo(),
			tipsImage, ImageOptions.getOptions(R.drawable.default_avatar_boy, true));
		newsCountText.setText(tipsText);

	    } else {

		tipsLayout.setVisibility(View.GONE);
	    }
	} else {

	    tipsLayout.setVisibility(View.GONE);
	}
    }
    /**
     * Any tip count other than "0" shows the banner, but the text uses MainActivity's static
     * count, not the event's value.
     */
    public void tipsCountShow(TipsCountEvent event) {
	if (!("0").equals(event.getTipCount())) {
	    tipsLayout.setVisibility(View.VISIBLE);
	    String tipsText = String.format(getResources().getString(R.string.news_tips_count),
		    MainActivity.newsTipsCount);
	    ImageLoaderManager.getInstance().displayImage(MainActivity.newsTipsList.get(0).getUser_photo(),
		    tipsImage, ImageOptions.getOptions(R.drawable.default_avatar_boy, true));
	    newsCountText.setText(tipsText);
	} else {
	    tipsLayout.setVisibility(View.GONE);
	}
    }

    public void initOnClick() {
	tipsLayout.setOnClickListener(tipsClickListener);
    }
    /**
     * A running load is cancelled before a new one starts. The full loading state is shown only
     * while nothing has been loaded yet.
     */
    public void getDiscuss() {
	if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
	    loadTask.cancel(true);
	}
	loadTask = new LoadDiscussTask().execute();
	if (commentList.isEmpty()) {
		loadingView.loadState(LoadingView.LoadState.LOADING);
	}
    }
    class LoadDiscussTask extends AsyncTask<Void, Void, CommentListResult> {

	private LoadDiscussTask() {
	}

	/**
	 * A parse error marks the result unsuccessful, and an empty response leaves it at its default
	 * state.
	 */
	protected CommentListResult doInBackground(Void... params) {
	    String result = requestComments(params);
	    CommentListResult commentResult = new CommentListResult();
	    if (!TextUtils.isEmpty(result)) {
		try {
		    commentResult.parse(new ByteArrayInputStream(result.getBytes()));
		} catch (Exception e) {
		    commentResult.setSuccessful(false);
		    e.printStackTrace();
		}
	    }
	    return commentResult;
	}
	protected void onPostExecute(CommentListResult result) {
	    handleCommentsResult(result);
	}
	private String requestComments(Void... params) {
	    String result = HistoryApi.getUserComment(userId + "", pageNo, PAGE_SIZE);
	    return result;
	}
	/**
	 * Pages are appended, so hasMore compares the running size with the server total. For example,
	 * with a total of 45, two pages give 40 and hasMore is true, and a third gives 45 and it is
	 * false.
	 */
	private void handleCommentsResult(CommentListResult result) {
	    if (result != null && result.isSuccessful()) {
		totalComments = result.getCount();
		List<DiscussItem> temp = result.getCommentList();
		if (temp != null && temp.size() != 0) {
		    commentList.addAll(temp);
			// SUCCESS is set only when this page brought rows; an overall empty list ends in
			// NO_DATA instead.
			loadingView.loadState(LoadingView.LoadState.SUCCESS);
		}
		if (commentList.size() < totalComments) {
		    hasMore = true;
		} else {
		    hasMore = false;
		}
		if (commentAdapter != null) {
		    commentAdapter.setmList(commentList);
		}
		if (pullState == Constants.PullState.PULL_FOOTER) {
		    pullView.onFooterRefreshComplete();
		}
		if (commentList.size() == 0) {
			loadingView.loadState(LoadingView.LoadState.NO_DATA);
		    }
	    } else {
		    // The footer refresh indicator is closed on failure too, so it does not keep spinning
		    // after a failed load.
		    loadingView.loadState(LoadingView.LoadState.OWNFAIL);
		    if (pullState == Constants.PullState.PULL_FOOTER) {
			pullView.onFooterRefreshComplete();
		    }
		}
	    }
	}
    /**
     * The constructor's commentId picks which list item receives the replies, while the execute
     * arguments drive the request.
     */
    public class LoadSecondCommentTask extends AsyncTask<Integer, Void, SecondCommentResult> {
	private int commentId;
	public LoadSecondCommentTask(int commentId) {
	    this.commentId = commentId;
	    }

	protected SecondCommentResult doInBackground(Integer... params) {
	    return requestSecondComments(params);
	    }
	protected void onPostExecute(SecondCommentResult result) {
	    handleSecondComments(result);
	    }

	/**
	 * Expects three arguments: the first is the comment id sent as text, and the second and third
	 * are passed on unchanged.
	 */
	private SecondCommentResult requestSecondComments(Integer... commentId) {
	    String result = HistoryApi.getMoreSecondComment(commentId[0] + "", commentId[1],
		    commentId[2]);
	    System.err.println("result   :" + result);
	    SecondCommentResult commentResult = new SecondCommentResult();
	    if (!TextUtils.isEmpty(result)) {
		try {
		    commentResult.parse(new ByteArrayInputStream(result.getBytes()));
		} catch (Exception e) {
		    e.printStackTrace();
		}
	    }
	    return commentResult;
	}
	/**
	 * Only the first item whose top-level comment id matches is updated, with its reply count and
	 * reply list replaced. The adapter is then given the list again so the rows redraw.
	 */
	private void handleSecondComments(SecondCommentResult result) {
	    if (result.isSuccessful()) {
		for (DiscussItem item : commentList) {
		    DiscussLevel levelA = item.getDiscussLevelA();
		    if (levelA != null && levelA.getCommentID() == commentId) {
			levelA.setSecondcommentcount(result.getCount());
			item.setDiscussLevelBs(result.getDiscussLevelBs());
			System.err.println("size   :" + result.getDiscussLevelBs().size());
			break;
		    }
		}
		if (commentAdapter != null) {
		    commentAdapter.setmList(commentList);
		    }
	    }
	}
    }
    public void dealPullView() {
	pullView.setOnFooterRefreshListener(pullFooterListener);
	pullView.setCallback(pullCallback);
    }
    protected void onResume() {
	MobclickAgent.onPageStart(TAG);
	super.onResume();
    }
    public void onPause() {
	super.onPause();
	MobclickAgent.onPageEnd(TAG);
    }
    /**
     * Unregisters before super so the bus stops delivering tip events to this screen.
     */
    protected void onDestroy() {
	EventBus.getDefault().unregister(this);
	super.onDestroy();
    }
    /**
     * Back closes the screen without passing the key on.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	if (keyCode == KeyEvent.KEYCODE_BACK) {
	    finish();
	    return false;
	}
	return super.onKeyDown(keyCode, event);
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
	if (menuItem.getItemId() == android.R.id.home) {
	    finish();
	    return false;
	} else {
	    return super.onOptionsItemSelected(menuItem);
	}
    }
}

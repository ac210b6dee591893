/*
 * Shows, in a pull-to-refresh list, the users followed by the user whose id arrives in the intent,
 * loading them page by page on a background task. onCreate builds the views and the adapter.
 * onResume then clears the list, resets paging from the intent's personCount and loads the first
 * page, so each return to the screen reloads from the start. FollowersLoadTask fetches a page off
 * the main thread, and its result either extends the list, shows the no-data view or marks the
 * load as failed.
 */
package com.selnolix.MultiScreen.me;

import com.elvatro.servicejar.video.DebugUtil;
import common.AttentionUser;
import common.CustomProgressDialog;
import common.FansAdapter;
import com.umeng.analytics.MobclickAgent;
import common.UserManager;
import common.DialogKeyListener;
import common.FooterRefreshAction;
import common.HeaderRefreshAction;
import common.ItemClickListener;
import common.LoadRetryListener;
import common.NoDataClickListener;
import common.RefreshCallbackImpl;
import common.UserActionCallback;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnolix.MultiScreen.BaseActivity;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.onlineVideo.entity.AttentionAndFans;
import com.selnolix.MultiScreen.views.LoadingView;
import com.selnolix.MultiScreen.views.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注列表
 */

public class AttentionListActivity extends BaseActivity {

	/**
	 * Serves as the page name for the analytics start and end calls in onResume and onPause.
	 */
	private static String logTag = AttentionListActivity.class.getSimpleName();
	public static final String actionPerson = "com.selnolix.MultiScreen.microEyeshot.action_person";
	private ActionBar actionBar;// 导航条
	private LoadingView loadingView;// 加载动画
	private ListView listView;
	private FansAdapter adapter;
	private List<AttentionUser> userList;
	private PullToRefreshView refreshView;
	private AsyncTask<?, ?, ?> followersTask;

	// 加载中的进度条
	private Dialog loadingDialog;
	private int personCount;

	/**
	 * Sent with every request, and also the default personCount, which yields a single page.
	 */
	private final int pageSize = 500;
	private boolean hasMore = false;// 是否还有未加载的页
	private int totalPages = 1;// 总页数
	private int currentPage = 1;// 当前页
	private View noDataView;

	private final LoadingView.RetryListener loadCallback = new LoadRetryListener(this);
	private View.OnClickListener noDataClickListener = new NoDataClickListener(this);// 空数据列表的点击监听
	private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);// 列表中的点击事件监听器
	private final PullToRefreshView.HeaderRefreshListener headerRefreshListener = new HeaderRefreshAction(this);
	private final PullToRefreshView.FooterRefreshListener footerRefreshListener = new FooterRefreshAction(this);
	private PullToRefreshView.RefreshCallback refreshCallback = new RefreshCallbackImpl(this);
	private String userId;

	public static String getLogTag() {
		return logTag;
	}


	/**
	 * These static accessors take the activity as an argument so other classes can read and change
	 * its private list, paging state and refresh view; setCurrentPage and loadPageFor let them
	 * move to another page.
	 */
	public static List getUserList(AttentionListActivity attentionListActivity) {
		return attentionListActivity.userList;
	}

	public static PullToRefreshView getRefreshView(AttentionListActivity attentionListActivity) {
		return attentionListActivity.refreshView;
	}

	public static boolean isHasMore(AttentionListActivity attentionListActivity) {
		return attentionListActivity.hasMore;
	}

	public static int getCurrentPage(AttentionListActivity attentionListActivity) {
		return attentionListActivity.currentPage;
	}

	public static void setCurrentPage(AttentionListActivity attentionListActivity, int currentPage) {
		attentionListActivity.currentPage = currentPage;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fans_list_activity);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart(logTag);
		super.onResume();
		// The list is replaced and computeTotalPages resets currentPage to 1 before loading, so
		// rows from an earlier visit are not appended again.
		userList = new ArrayList<>();
		computeTotalPages();
		updateHasMore();
		loadPage(currentPage);
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd(logTag);
		super.onPause();
	}

	public void initView() {
		// 设置导航栏
		actionBar = this.getActionBar();
		String title = getResources().getString(R.string.attention);
		// Formats the title resource with an empty argument, so any placeholder in it shows
		// nothing.
		String formatContent = String.format(title, "");
		actionBar.setTitle(formatContent);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);

		loadingView = (LoadingView) findViewById(R.id.selnolix_loading_view);
		loadingView.setmLoadCallBack(loadCallback);
		listView = (ListView) findViewById(R.id.user_list_view);
		refreshView = (PullToRefreshView) findViewById(R.id.refresh_view);
		refreshView.setCallback(refreshCallback);
		refreshView.setOnHeaderRefreshListener(headerRefreshListener);
		refreshView.setOnFooterRefreshListener(footerRefreshListener);
	}

	private void updateNoDataView(String userId) {
		String id = UserManager.getInstance().getUserid(this);
		// The layout with a button is used only when both ids are non-empty and equal, meaning the
		// viewer is looking at their own list; a missing id on either side falls to the plain tips
		// layout.
		if (!(TextUtils.isEmpty(userId) || TextUtils.isEmpty(id)) && userId.equals(id)) {
			noDataView = LayoutInflater.from(this).inflate(R.layout.microeyeshot_discover_no_data_layout, null);
			TextView gotonHotPeopleBtn = (TextView) noDataView.findViewById(R.id.go_to_hot_people_btn);
			gotonHotPeopleBtn.setOnClickListener(noDataClickListener);
			ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			// Both layouts are laid over the content and start hidden; loadPage and showFollowers
			// toggle them, so this must run before the first loadPage in onResume.
			addContentView(noDataView, mLayoutParams);
			noDataView.setVisibility(View.GONE);
		} else {
			noDataView = LayoutInflater.from(this).inflate(R.layout.microeyeshot_hava_no_data_layout, null);
			TextView txtTipsShow = (TextView) noDataView.findViewById(R.id.txt_tips_show);
			ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			addContentView(noDataView, mLayoutParams);
			noDataView.setVisibility(View.GONE);
		}

	}

	public void initData() {
		userList = new ArrayList<>();
		userId = getIntent().getStringExtra("userID");
		updateNoDataView(userId);
		computeTotalPages();
		updateHasMore();
		UserActionCallback actionCallback = new UserActionCallback(this);
		adapter = new FansAdapter(this, actionCallback);
		// 适配数据
		listView.setAdapter(adapter);
		// 设置监听事件
		listView.setOnItemClickListener(itemClickListener);
	}

	private void updateHasMore() {
		// True while pages remain after the current one: with totalPages 3, hasMore is true at
		// currentPage 1 and false at currentPage 3.
		if ((totalPages - currentPage) > 0) {
			hasMore = true;
		} else {
			hasMore = false;
		}
	}

	/**
	 * 错误的时候调用
	 */
	public void loadDataError() {
		if (loadingView != null)
			loadingView.loadState(LoadingView.LoadState.FAIL);
	}

	/**
	 * 计算页码
	 */
	private void computeTotalPages() {
		totalPages = 1;
		currentPage = 1;
		// A missing extra defaults to pageSize and so gives one page; zero or negative counts also
		// give one page.
		personCount = getIntent().getIntExtra("personCount", pageSize);
		if (personCount <= pageSize) {
			totalPages = 1;
		} else if (personCount % pageSize == 0) {
			totalPages = personCount / pageSize;
		} else {
			totalPages = personCount / pageSize + 1;
		}
		DebugUtil.debug(logTag, "total:" + personCount);

	}

	public static void loadPageFor(AttentionListActivity attentionListActivity, int i) {
		attentionListActivity.loadPage(i);
	}

	private void loadPage(int page) {
		// 如果有正在加载的任务需要Cancel掉
		if (followersTask != null && followersTask.getStatus() == AsyncTask.Status.RUNNING) {
			followersTask.cancel(true);
		}
		// The array is an Integer[], so the cast in doInBackground holds; the page comes first and
		// the page size second.
		followersTask = new FollowersLoadTask().execute(new Integer[]{page, pageSize});
		loadingView.loadState(LoadingView.LoadState.LOADING);
		noDataView.setVisibility(View.GONE);
	}

	/*
	 * 创建加载进度条对话框
	 */
	private void createLoadingDialog() {
		loadingDialog = new CustomProgressDialog(this, R.style.Mydialog);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setOnKeyListener(new DialogKeyListener(this));
	}

	/**
	 * 显示加载的进度条对话框
	 */
	private void showLoadingDialog() {
		// The dialog is created on first use and reused afterwards; it is not cancelable and
		// ignores outside touches, which leaves key handling to DialogKeyListener.
		if (loadingDialog == null) {
			createLoadingDialog();
		}
		if (!loadingDialog.isShowing()) {
			((CustomProgressDialog) loadingDialog).setProgressStyle(0);
			((CustomProgressDialog) loadingDialog).setMessage(getText(R.string.loading));
			loadingDialog.setCancelable(false);
			loadingDialog.show();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				this.finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	class FollowersLoadTask extends AsyncTask {
		int page = 0;

		@Override
		protected Object doInBackground(Object... params) {
			return fetchFollowers((Integer[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			showFollowers((java.util.List<AttentionUser>) result);
		}

		protected List<AttentionUser> fetchFollowers(Integer... param) {

			page = param[0];
			int pageSize = param[1];
			// The request carries two ids: the viewed user's id from the intent, held in the
			// activity field, and the logged-in user's id in this local.
			String userId = UserManager.getInstance().getUserid(AttentionListActivity.this);
			List<AttentionUser> data = AttentionAndFans.
					getFollowers(AttentionListActivity.this.userId, userId, page, pageSize);

			return data;
		}

		protected void showFollowers(List<AttentionUser> result) {
			// 数据加载成功
			if (result != null && result.size() > 0) {
				// Results are appended, so a later page extends the rows already shown;
				// currentPage is not advanced here, and hasMore is only recomputed from it.
				userList.addAll(result);
				adapter.setUserInfoList(userList);
				adapter.notifyDataSetChanged();
				refreshView.onFooterRefreshComplete();
				updateHasMore();
				noDataView.setVisibility(View.GONE);
				loadingView.loadState(LoadingView.LoadState.SUCCESS);

			} else if (result != null && result.size() == 0) {// 请求成功，但是数据为空
				noDataView.setVisibility(View.VISIBLE);
				loadingView.loadState(LoadingView.LoadState.NO_DATA);

			} else if (result == null) {// 加载失败
				noDataView.setVisibility(View.GONE);
				loadingView.loadState(LoadingView.LoadState.FAIL);
			}
		}
	}
}

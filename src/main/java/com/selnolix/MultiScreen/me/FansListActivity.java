/*
 * Shows a paged list of fan users for the user id passed in the intent under "userID". onCreate
 * builds the action bar, the loading view, a hidden full-screen empty view and the pull-to-refresh
 * listeners. initData then reads the ids, works out the page count from the "personCount" extra at
 * 500 per page and attaches the adapter. Each onResume resets the list and the page to 1 and
 * starts a background load. Results are appended to fans and pushed to the adapter; an empty page
 * shows the empty view, and a null result puts the loading view in its failed state. Listener
 * objects built with this activity reach its state through the static accessors and loadPage.
 */
package com.selnolix.MultiScreen.me;

import com.elvatro.servicejar.video.DebugUtil;
import common.AttentionUser;
import common.FansAdapter;
import common.FansAdapterListener;
import common.FansFooterRefreshListener;
import common.FansHeaderRefreshListener;
import common.FansItemClickListener;
import common.FansLoadStateCallback;
import common.FansRefreshCallback;
import com.umeng.analytics.MobclickAgent;
import common.UserManager;

import android.app.ActionBar;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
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
 * 粉丝列表界面
 * 
 */
public class FansListActivity extends BaseActivity {
	
	private static String TAG = FansListActivity.class.getSimpleName();
	
	/**
	 * The id of the user whose fans are listed, taken from the intent; it can differ from the
	 * signed-in user's id.
	 */
	private String userId;
	
	/**
	 * Replaced with a new empty list in initData and in every onResume, and appended to by each
	 * loaded page.
	 */
	private List<AttentionUser> fans ;
	private PullToRefreshView refreshView;
	private FansAdapter fansAdapter;

	private ListView listView;
	private View emptyView;
	private int totalCount;
	private TextView tipsText;
	private LoadingView loadingView;

	private AsyncTask<?, ?, ?> loadTask; 

	public static String getTag() {
		return TAG;
	}

	public static List getFans(FansListActivity activity) { 
		return activity.fans;
	}

	public static PullToRefreshView getRefreshView(FansListActivity activity) {
		return activity.refreshView;
	}

	/**
	 * These static accessors take the activity as an argument and expose its paging state to the
	 * listener classes.
	 */
	public static boolean hasMoreFans(FansListActivity activity) {
		return activity.hasMore;
	}

	public static int getCurrentPage(FansListActivity activity) {
		return activity.currentPage;
	}

	public static void setCurrentPage(FansListActivity activity, int currentPage) {
		activity.currentPage = currentPage;
	}

	/**
	 * Also the fallback for a missing "personCount" extra, which then yields exactly one page.
	 */
	private final int PAGE_SIZE = 500;
	
	private boolean hasMore = false; //是否还有数据没有加载，默认为false
	
	private int totalPages = 1;
	/**
	 * One-based; computePages resets it to 1, and setCurrentPage lets the listeners move it
	 * forward.
	 */
	private int currentPage = 1;
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fans_list_activity);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //设为竖屏
		
		// initView must run first, because initData writes to tipsText and listView, which it
		// creates.
		initView(); 
		initData();
	}	
	
	@Override
	protected void onResume() {
		MobclickAgent.onPageStart(TAG);
		super.onResume();

		// A fresh list on each resume keeps a reload from adding the same fans twice; the adapter
		// keeps showing the old list until showFans hands it the new one.
		fans = new ArrayList<AttentionUser>();

		computePages();
		updateHasMore();

		// computePages has just reset currentPage to 1, so every resume loads the first page
		// again.
		loadFans(currentPage); 
	}

	public void initView() {
		ActionBar bar = getActionBar();
		bar.setTitle(getResources().getString(R.string.fans));
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setDisplayShowHomeEnabled(false);

		loadingView = (LoadingView) findViewById(R.id.selnolix_loading_view);
		loadingView.setmLoadCallBack(loadStateCallback);
		// Inflated with no parent and then added over the whole content area, hidden until a load
		// returns an empty list.
		emptyView = LayoutInflater.from(this).inflate(R.layout.microeyeshot_hava_no_data_layout, null);

		tipsText = (TextView) emptyView.findViewById(R.id.txt_tips_show);
		tipsText.setText(getString(R.string.fans_no_data_tip));
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		addContentView(emptyView, layoutParams);
		emptyView.setVisibility(View.GONE);

		listView = (ListView) findViewById(R.id.user_list_view);
		refreshView = (PullToRefreshView) findViewById(R.id.refresh_view);
		refreshView.setCallback(refreshCallback);
		refreshView.setOnHeaderRefreshListener(headerRefreshListener);
		refreshView.setOnFooterRefreshListener(footerRefreshListener);
	}

	public void initData() {
		fans = new ArrayList<AttentionUser>();

		Intent intent = getIntent();
		userId = intent.getStringExtra("userID"); 

		String currentUserId = UserManager.getInstance().getUserid(this);

		// When the viewed user is the signed-in user, the empty-list tip switches to the
		// own-profile message.
		if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(currentUserId)
				&& userId.equals(currentUserId)) {
			tipsText.setText(getString(R.string.user_no_fans_tip));
		}

		computePages();
		updateHasMore();

		fansAdapter = new FansAdapter(this, new FansAdapterListener(this));
		listView.setAdapter(fansAdapter);
		listView.setOnItemClickListener(itemClickListener);
	}

	private void updateHasMore() {
		// True only while pages remain past the current one, e.g. totalPages 3 with currentPage 1
		// gives true, and 3 with 3 gives false.
		if (totalPages - currentPage > 0) {
			hasMore = true;
		} else {
			hasMore = false;
		}
	}

	/**
	 * Rounds the page count up: 500 or fewer (including zero) gives 1, 1000 gives 2, and 1001
	 * gives 1000/500 + 1 = 3.
	 */
	private void computePages() {
		totalPages = 1;
		currentPage = 1;

		totalCount = getIntent().getIntExtra("personCount", PAGE_SIZE);


		if (totalCount <= PAGE_SIZE) {
			totalPages = 1;
		} else if (totalCount % PAGE_SIZE == 0) {
			totalPages = totalCount / PAGE_SIZE;
		} else { 
			totalPages = totalCount / PAGE_SIZE + 1;
		}

		DebugUtil.debug(TAG, "total:"+ totalCount); 
	}
 
	private AdapterView.OnItemClickListener itemClickListener = new FansItemClickListener(this);

	private final LoadingView.RetryListener loadStateCallback = new FansLoadStateCallback(this);

	private final PullToRefreshView.OnHeaderRefreshListener headerRefreshListener = new FansHeaderRefreshListener(this);

	private final PullToRefreshView.OnFooterRefreshListener footerRefreshListener = new FansFooterRefreshListener(this);

	private PullToRefreshView.RefreshCallback refreshCallback = new FansRefreshCallback(this);

	public static void loadPage(FansListActivity fansListActivity, int pageIndex) {
		fansListActivity.loadFans(pageIndex);
	}

	/**
	 * Cancels a still-running load, starts one for the given page with PAGE_SIZE items, and
	 * switches the loading view to its loading state.
	 */
	private void loadFans(int page) {
		if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
			loadTask.cancel(true);
		} 

		loadTask = new LoadFansTask().execute(page, PAGE_SIZE); 
		loadingView.loadState(LoadingView.LoadState.LOADING);
	}

	class LoadFansTask extends AsyncTask<Integer, Void, List<AttentionUser>> {
		int pageIndex = 0;
		/**
		 * This field holds the signed-in user's id and hides the activity's userId, which is why
		 * fetchFans reaches the viewed user through FansListActivity.this.userId.
		 */
		String userId;
		@Override
		protected List<AttentionUser> doInBackground(Integer... arg0) {
			return fetchFans(arg0);
		} 
		@Override
		protected void onPostExecute(List<AttentionUser> result) { 
			showFans(result);
		}
		protected List<AttentionUser> fetchFans(Integer... pageIndexAndSize) {
			pageIndex = pageIndexAndSize[0];
			int pageSize = pageIndexAndSize[1];
			userId = UserManager.getInstance().getUserid(FansListActivity.this);
			// Passes the viewed user, the signed-in user, the page number and the page size.
			return AttentionAndFans.getFans(FansListActivity.this.userId, userId, pageIndex, pageSize);
		}

		protected void showFans(List<AttentionUser> users) {
			// A non-empty page is appended and shown, an empty page shows the empty view, and null
			// is taken as a network failure; each branch ends the footer refresh.
			if (users != null && users.size() > 0) {
				FansListActivity.getFans(FansListActivity.this).addAll(users); 
				fansAdapter.setUserInfoList(FansListActivity.getFans(FansListActivity.this));
				fansAdapter.notifyDataSetChanged();
				getRefreshView(FansListActivity.this).onFooterRefreshComplete();
				// Re-checks paging with currentPage as the listeners may have advanced it through
				// setCurrentPage.
				updateHasMore();
				emptyView.setVisibility(View.GONE);
				loadingView.loadState(LoadingView.LoadState.SUCCESS);
			} else if (users != null && users.size() == 0) { 
				// An empty page shows the empty view even when earlier pages were already listed.
				emptyView.setVisibility(View.VISIBLE);
				getRefreshView(FansListActivity.this).onFooterRefreshComplete();
				loadingView.loadState(LoadingView.LoadState.SUCCESS);
			} else if (users == null) { //网络异常
				getRefreshView(FansListActivity.this).onFooterRefreshComplete();
				loadingView.loadState(LoadingView.LoadState.FAIL);
			}
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The action bar's up button simply closes the screen.
			case android.R.id.home: {
				finish();
			}
				break;
			default: {
				return super.onOptionsItemSelected(item);
			}
		}
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean ret = true;

		// Back closes the screen and returns false instead of passing the key to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			ret = false;
		} 
		else {
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}
	
	@Override
	public void onPause() {
		MobclickAgent.onPageEnd(TAG);
        super.onPause();  
	}	
}

/*
 * Shows the signed-in user's saved videos as a swipeable list, loaded page by page from the server
 * and deleted one row at a time. Listener objects built with this activity drive paging, item
 * clicks, swipes and the delete menu through the static accessors and the public load and delete
 * methods. LoadCollectTask appends each fetched page to collectList, and DeleteCollectTask removes
 * a row only once the server confirms the delete. totalCount is kept in step with the server so
 * that an emptied list can be refilled from page one. Both tasks report their outcome through
 * LoadingView states.
 */
package com.selnolix.MultiScreen.me;

import common.AnalyticsHelper;
import common.CollectAdapter;
import common.CollectEvent;
import common.ItemClickListener;
import com.selnolix.MultiScreen.microEyeshot.utils.HttpDataUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import common.MenuCreator;
import common.MenuItemClickListener;
import com.umeng.analytics.MobclickAgent;
import common.RetryCallback;
import common.ScrollListener;
import common.SwipeListener;
import com.selnolix.MultiScreen.onlineVideo.data.MicroEyeshotDataManager;

import androidx.appcompat.app.ActionBar;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.selnolix.MultiScreen.BaseActivity;
import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.views.LoadingView;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.elvatro.servicejar.video.CollectXmlParsing;
import com.elvatro.servicejar.video.GetVideoLasted;
import com.elvatro.servicejar.video.VideoDataOfUser;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The list and adapter share one collectList instance, which every load appends to and every
 * successful delete shrinks.
 */
public class LXCollectShowActivity extends BaseActivity {

	private static final int DEFAULT_PAGE_SIZE = 10;
	private SwipeMenuListView listView;
    private List<VideoDataOfUser> collectList;
    private CollectAdapter adapter;
    private int totalCount;
    private int pageSize = DEFAULT_PAGE_SIZE;
    private LoadingView loadingView;
    /**
     * Holds only the latest load, so getCollect and onDestroy can cancel it.
     */
    private AsyncTask<?, ?, ?> loadTask;
    private AsyncTask<?, ?, ?> deleteTask;
    private int pageIndex = 1;
    private static final String TAG = LXCollectShowActivity.class.getCanonicalName();
    /**
     * Makes the full-screen loading state appear only on the very first empty load, not on later
     * page or refill loads.
     */
    private boolean firstLoad = true;
    private MicroEyeshotDataManager userManager;
    /**
     * Built in the field initializer with this, so it exists before initView hands it to the
     * loading view.
     */
    private LoadingView.RetryListener loadCallback = new RetryCallback(this);

    // accessors for the listener classes
    public static List getCollectList(LXCollectShowActivity activity) {
	return activity.collectList;
    }

    public static int getTotalCount(LXCollectShowActivity activity) {
	return activity.totalCount;
    }

    public static void setPageIndex(LXCollectShowActivity activity, int pageIndex) {
	activity.pageIndex = pageIndex;
    }

    public static int getPageIndex(LXCollectShowActivity activity) {
	return activity.pageIndex;
    }
    
    /**
     * Portrait is fixed and the action bar is set up before the layout is inflated. When the
     * "from" extra equals "notification", the opening is logged as an analytics event.
     */
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	ActionBar actionBar = getSupportActionBar();
	actionBar.setTitle(R.string.collect);
	actionBar.setDisplayHomeAsUpEnabled(true);
	actionBar.setDisplayShowHomeEnabled(false);
	setContentView(R.layout.lx_collect_show_activity);
	String fromtype = getIntent().getStringExtra("from");
	if (!TextUtils.isEmpty(fromtype) && ("notification").equals(fromtype)) {
		AnalyticsHelper.onMobclickAgentEvent(LXCollectShowActivity.this,
				"Bar_Favorite_Notice", "Operate_Type",
				getResources().getString(R.string.umeng_store_click_new));
	}
	// Makes sure the shared image loader is ready before initView builds the list adapter.
	if (!ImageLoader.getInstance().isInited()) {
		MyApplication.instance.initImageLoader(getApplicationContext());
	}
	initView();
	initData();
    }
    /**
     * Only wires views and listeners; no data exists until initData runs afterwards.
     */
    public void initView() {
	listView = (SwipeMenuListView) findViewById(R.id.listview_lxcollect_show);
	loadingView = (LoadingView) findViewById(R.id.selnolix_loading_view);
	// The adapter starts with no list and is given collectList once a load succeeds.
	adapter = new CollectAdapter(this, null);
	adapter.setmFrom("CollectShow");
	loadingView.setmLoadCallBack(loadCallback);
	listView.setAdapter(adapter);
	listView.setOnItemClickListener(new ItemClickListener(this));
	MenuCreator creator = new MenuCreator(this);
	listView.setMenuCreator(creator);
	listView.setOnMenuItemClickListener(new MenuItemClickListener(this));
	listView.setOnSwipeListener(new SwipeListener(this));
	listView.setOnScrollListener(new ScrollListener(this));
    }

    /**
     * Lets the listener classes reach the private conversion without holding resources themselves.
     */
    public static int convertDpToPx(LXCollectShowActivity activity, int dp) {
	return activity.dpToPx(dp);
    }

    /**
     * Scales by screen density and truncates to int. For example, 16 dp at density 2.0 gives 32
     * px, and 5 dp at density 1.5 gives 7.5, which becomes 7.
     */
    private int dpToPx(int dp) {
	DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
	int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
	return px;
    }

    /**
     * A sticky CollectEvent is dropped first, so one left on the bus is not delivered to this
     * screen later. A fresh list and page 1 are then set before the first request.
     */
    public void initData() {
	EventBus.getDefault().removeStickyEvent(CollectEvent.class);
	userManager = MicroEyeshotDataManager.getInstance();
	collectList = new ArrayList<VideoDataOfUser>();
	pageIndex = 1;
	getCollect();
    }
    protected void onDestroy() {
	super.onDestroy();
	if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
	    loadTask.cancel(true);
	    }
	if (deleteTask != null && deleteTask.getStatus() == AsyncTask.Status.RUNNING) {
	    deleteTask.cancel(true);
	    }
    }
    /**
     * A running load is cancelled first, so at most one page request is in flight and pages do not
     * arrive twice.
     */
    public void getCollect() {
	if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
	    loadTask.cancel(true);
	    }
	loadTask = new LoadCollectTask().execute();
	if (collectList.isEmpty() && firstLoad) {
		loadingView.loadState(LoadingView.LoadState.LOADING);
		firstLoad = false;
	    }
	}
    public void deleteCollect(int position) {
	// Each delete runs to its end and removes its own row, so quick deletes do not cancel one
	// another.
	DeleteCollectTask task = new DeleteCollectTask();
	task.video = collectList.get(position);
	deleteTask = task.execute(position);
	AnalyticsHelper.onMobclickAgentEvent(LXCollectShowActivity.this,
		"My_Favorite", "Operate_Type",
		getResources().getString(R.string.umeng_person_store_delete));
    }
    public void onItemDelete(int position) {
	deleteCollect(position);
    }
    // 加载搜藏列表
    class LoadCollectTask extends AsyncTask<Void, Void, CollectXmlParsing> {

	private LoadCollectTask() {
	}

	/**
	 * Runs off the UI thread and reads pageIndex as it stands when the task starts. An empty
	 * response returns null, and a parse error is turned into an unsuccessful result.
	 */
	protected CollectXmlParsing doInBackground(Void... params) {
	    String result = HttpDataUtil.getStore(userManager.getUserid(LXCollectShowActivity.this), pageIndex + "", pageSize+"");
	    CollectXmlParsing collectResult = null;
	    if (!TextUtils.isEmpty(result)) {
		collectResult = new CollectXmlParsing();
		try {
		    collectResult.parse(new ByteArrayInputStream(result.getBytes()));
		} catch (Exception e) {
		    collectResult.setSuccessful(false);
		    e.printStackTrace();
		}
		if (collectResult.isSuccessful()) {
		    List<VideoDataOfUser> collectList = collectResult.getList();
		    int pageIndextemp = pageIndex;
		    // GetVideoLasted is applied only to the first page's list, before it reaches the UI
		    // thread.
		    if (pageIndextemp == 1) {
			GetVideoLasted.getVideoLasted(collectList);
		    }
		}
	    }
	    return collectResult;
	}
	protected void onPostExecute(CollectXmlParsing result) {
	    handleCollectResult(result);
	}
	/**
	 * null becomes FAIL and an unsuccessful parse becomes OWNFAIL. On success the page is
	 * appended, not swapped in, so a reload from page 1 relies on collectList being empty.
	 */
	private void handleCollectResult(CollectXmlParsing result) {
	    if (result != null) {
		if (result.isSuccessful()) {
			loadingView.loadState(LoadingView.LoadState.SUCCESS);
		    // Expects the total as a decimal string.
		    totalCount = Integer.parseInt((result.getmTotalCount()));
		    List<VideoDataOfUser> temp = result.getList();
		    if (temp != null && !temp.isEmpty()) {
			collectList.addAll(temp);
		    }
		    // SUCCESS was set just before; an overall empty list replaces it with the
		    // no-favourites state.
		    if (collectList.size() == 0) {
			loadingView.loadState(LoadingView.LoadState.OWN_COLLECT_NODATA);
		    } else {
			if (adapter != null) {
			    adapter.setmList(collectList);
			}
		    }
		} else {
			loadingView.loadState(LoadingView.LoadState.OWNFAIL);
		    }
	    } else {
		    loadingView.loadState(LoadingView.LoadState.FAIL);
		}
	    }

	}
    // 删除搜藏
    class DeleteCollectTask extends AsyncTask<Integer, Void, CollectXmlParsing> {
	private VideoDataOfUser video;

	private DeleteCollectTask() {
	}

	/**
	 * A parser is always returned, even for an empty response, so handleDeleteResult sees only a
	 * successful or unsuccessful result.
	 */
	protected CollectXmlParsing doInBackground(Integer... params) {
	    String result = requestDelete(params);
	    CollectXmlParsing collectResult = new CollectXmlParsing();
	    if (!TextUtils.isEmpty(result)) {
		try {
		    collectResult.parse(new ByteArrayInputStream(result.getBytes()));
		} catch (Exception e) {
		    collectResult.setSuccessful(false);
		    e.printStackTrace();
		}
	    }
	    return collectResult;
	}
	protected void onPostExecute(CollectXmlParsing result) {
	    handleDeleteResult(result);
	}
	private String requestDelete(Integer... params) {
	    // The row was taken when the delete was asked for, so onPostExecute removes the same row it
	    // sent to the server.
	    String id_video = video.getmId_video();
	    String userId = userManager.getUserid(LXCollectShowActivity.this);
	    String result = HttpDataUtil.delStore(userId, id_video);
	    return result;
	}
	/**
	 * Removal is by object rather than position, so rows removed by other deletes do not shift
	 * which one goes. When all loaded rows are deleted but the server still counts more, page 1 is
	 * fetched again. For example, with a total of 12 and 10 rows loaded, deleting those 10 leaves
	 * a total of 2 and an empty list, so page 1 reloads the remaining 2.
	 */
	private void handleDeleteResult(CollectXmlParsing result) {
	    if (result != null && result.isSuccessful()) {
		collectList.remove(video);
		totalCount -= 1;
		if (adapter != null) {
		    adapter.setmList(collectList);
		}
		if (collectList.size() == 0 && totalCount == 0) {
			loadingView.loadState(LoadingView.LoadState.OWN_COLLECT_NODATA);
		} else if (collectList.size() == 0 && totalCount != 0) {
		    pageIndex = 1;
		    getCollect();
		}
	    }
	}
    }
    /**
     * Redraws existing rows on return to the screen, which is skipped while nothing is loaded.
     */
    protected void onResume() {
	MobclickAgent.onPageStart(TAG);
	super.onResume();
	if (adapter != null && !collectList.isEmpty()) {
	    adapter.notifyDataSetChanged();
	    }
	}
    public void onPause() {
	super.onPause();
	MobclickAgent.onPageEnd(TAG);
	}
    /**
     * Back closes the screen directly instead of going through the default key handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	if ((keyCode) == KeyEvent.KEYCODE_BACK) {
	    finish();
	    return false;
	} else {
	    return super.onKeyDown(keyCode, event);
	}
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
	switch (menuItem.getItemId()) {
	case android.R.id.home:
	    finish();
	    return true;
	default:
	    return super.onOptionsItemSelected(menuItem);
	}
    }
}

/*
 * Runs a search screen that looks up either videos or TV apps, chosen by the flags of the
 * launching intent. Suggestions come from initAutoComplete and searches from doQuery. doQuery
 * cancels any running search, sets the page index from the pull state and starts a background
 * task. That task fetches one page and also probes the page after it. Each task writes the shared
 * searchSuccess and hasMoreFlag fields off the UI thread, then its onPostExecute passes the page
 * to refreshVideoUI or refreshTvappUI, which merge it into the result list and record the keyword
 * in a four-entry history. That history is read from SharedPreferences in onResume and written
 * back in onPause, under a key that depends on the search type.
 */
package com.selnolix.MultiScreen.search;

import com.selnolix.MultiScreen.tvAssistant.entity.TvAssistantHandler;
import common.AnalyticsHelper;
import com.selnolix.MultiScreen.util.HttpUtil;
import com.umeng.analytics.MobclickAgent;
import com.elvatro.servicejar.video.DebugUtil;
import common.SearchTextWatcher;
import common.SearchKeyListener;
import common.SearchClickListener;
import common.SearchKeywordCallback;
import common.SearchPullCallback;
import common.SearchHeaderRefreshListener;
import common.SearchFooterRefreshListener;
import common.KeywordAdapter;
import common.HotKeywordAdapter;
import common.VideoInfo;
import common.VideoResultAdapter;
import common.KeywordListParser;
import com.selnolix.MultiScreen.microEyeshot.utils.HttpDataUtil;
import common.SearchJsonParser;
import com.selnolix.MultiScreen.tvAssistant.CategoryAppListAdapter;
import com.selnolix.MultiScreen.entity.IListItem;
import com.selnolix.MultiScreen.entity.APPInfo;
import com.selnolix.MultiScreen.tvAssistant.entity.TvListContentItem;
import com.selnolix.MultiScreen.util.URLUtils;
import com.selnolix.MultiScreen.tvAssistant.util.SearchResultParser;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.selnolix.MultiScreen.BaseActivity;
import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.tvAssistant.util.TvApkDownloadManager;
import com.selnolix.MultiScreen.util.Constants;
import com.selnolix.MultiScreen.tvAssistant.view.CustomProgressBar;
import com.selnolix.MultiScreen.views.PullToRefreshView;
import com.elvatro.servicejar.video.CategoryDataModel;
import com.elvatro.servicejar.video.JsonParseUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

	private static String TAG = "SearchActivity";
	
	/** the page size of search  */
	private static final int PAGE_SIZE = 10;
	
	/** video search */
	public static final int TYPE_VIDEO = 1;
	/** tvapp search */
	public static final int TYPE_TVAPP = 2;
	/**
	 * Taken from the launching intent's flags in onCreate; only TYPE_VIDEO and TYPE_TVAPP select a
	 * search branch, and any other value starts no search.
	 */
	public int searchType;
	/**
	 * Written by the background search tasks and read by refreshVideoUI or refreshTvappUI in
	 * onPostExecute; false selects the failure notice, while true with an empty page selects the
	 * no-result notice.
	 */
	public boolean searchSuccess;
	
	public EditText searchEdit;
	public ImageView clearBtn;
	private TextView clearHistoryText;
	private TextView cancelText;
	private ImageView searchIcon;
	public RelativeLayout historyLayout;
	public RelativeLayout hotLayout;
	public TextView historyDivider;
	public TextView hotDivider;
	public TextView autoDivider;
	public ListView autoList;
	private ListView historyList;
	private GridView hotGrid;
	public RelativeLayout showLayout;
	public List<String> autoKeywords = new ArrayList<String>();
	/**
	 * Most recent first and cut to MAX_HISTORY_SIZE by addHistory; loadHistory replaces this list
	 * with one read from preferences.
	 */
	public List<String> historyKeywords = new ArrayList<String>(5);
	private AsyncTask<?, ?, ?> autoCompleteTask;
	private AsyncTask<?, ?, ?> hotKeywordTask;
	
	/** UI components for video search */
	public RelativeLayout videoResultLayout;
	public GridView videoGrid;
	public PullToRefreshView videoPullView;
	public TextView noVideoResultText;
	public ImageView noVideoResultIcon;
	private CustomProgressBar videoLoadingBar;
	private AsyncTask<?, ?, ?> videoSearchTask;
	
	/** UI components for tvapp search */
	public RelativeLayout tvappResultLayout;
	private ListView tvappList;
	public PullToRefreshView tvappPullView;
	public TextView noTvappResultText;
	public ImageView noTvappResultIcon;
	private CustomProgressBar tvappLoadingBar;
	private AsyncTask<?, ?, ?> tvappSearchTask;
	
	public KeywordAdapter userInputAdapter;
	public HotKeywordAdapter hotAdapter;
	public KeywordAdapter historyAdapter;
	
	/**
	 * One-based page number for the current keyword: a new search or header pull resets it to 1,
	 * and a footer pull increments it in doQuery.
	 */
	private int pageIndex = 1;
	private List<VideoInfo> videoList = new ArrayList<VideoInfo>();
	public VideoResultAdapter videoAdapter;
	
	//app search result.
	private List<IListItem> tvappItems = new ArrayList<IListItem>();
	public SearchResultParser tvappResult;
	public CategoryAppListAdapter tvappAdapter;
	
	private static final int MAX_HISTORY_SIZE = 4;
	/**
	 * Set by the search tasks from a request for the page after the current one; loadMore reads it
	 * to decide whether a footer pull fetches anything.
	 */
	public boolean hasMoreFlag = false;
	/**
	 * Holds the keyword of the latest doQuery; the background tasks read it when they run, and
	 * loadMore reuses it for the next page.
	 */
	public String keyword = null;
	/**
	 * Kept across pages: refreshTvappUI overwrites it only with a non-empty address from a
	 * response, and passes it to the adapter with every update.
	 */
	public String serverAddr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search_main);
		// The caller passes TYPE_VIDEO or TYPE_TVAPP in the intent flags rather than in an extra;
		// everything type-dependent reads searchType.
		searchType = this.getIntent().getFlags();
		// The handler field is built by its initializer before onCreate runs, so it is non-null
		// here; registering it lets TvApkDownloadManager post download messages to this screen.
		TvApkDownloadManager.TvSearchResultHandler = this.handler;
		TvApkDownloadManager.currentPage = TvApkDownloadManager.WhichPage.TVSEARCH;
		initViews();
		initEvent();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Set again on every resume, not only in onCreate, so the manager's current page points
		// back here whenever this screen returns; hot keywords and history are reloaded each time
		// as well.
		TvApkDownloadManager.currentPage = TvApkDownloadManager.WhichPage.TVSEARCH;
		dataInit();
		loadHistory();

		MobclickAgent.onPageStart(TAG);
	}
	
	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd(TAG);

		super.onPause();
		DebugUtil.debug(TAG, "onPause()");

		// History is persisted on every pause so the list edited by addHistory survives, and
		// loadHistory reads it back in onResume.
		saveHistory();
	}
	
	@Override
	protected void onDestroy() {
		//stop tasks.
		super.onDestroy();
		// Cancelling with interruption means the onPostExecute of these tasks, which touches
		// views, is not run after the activity is destroyed.
		if (videoSearchTask != null && videoSearchTask.getStatus() == AsyncTask.Status.RUNNING) {
			videoSearchTask.cancel(true);
		}
		if (tvappSearchTask != null && tvappSearchTask.getStatus() == AsyncTask.Status.RUNNING) {
			tvappSearchTask.cancel(true);
		}
		if (hotKeywordTask != null && hotKeywordTask.getStatus() == AsyncTask.Status.RUNNING) {
			hotKeywordTask.cancel(true);
		}
		
		if (tvappAdapter != null) {
			tvappAdapter.finishImageLoader();
		}
	}
	
	/** Handles the messages sent by TvApkDownloadManager. */
	public static class SearchHandler extends TvAssistantHandler<SearchActivity> {

		public SearchHandler(SearchActivity t, String tag) {
			super(t, tag);
		}

		Bundle bundle = null;
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			DebugUtil.debug(TAG, "msg.what=" + msg.what);
			
			// getOwner can yield null, in which case the message is dropped rather than reaching a
			// missing activity.
			SearchActivity activity = getOwner();
			if (activity == null) {
				return;
			}
			
			// Codes 21 and 34, and code 32 with arg1 of 1 or 3, only redraw the app list or its
			// progress; every other code is ignored.
			switch (msg.what) {
			case 21:
				if (activity.tvappAdapter != null) {
					activity.tvappAdapter.notifyDataSetChanged();
				}
				break;
			case 32:
				switch (msg.arg1) {
				case 1:
				case 3:
					if (activity.tvappAdapter != null) {
						activity.tvappAdapter.notifyDataSetChanged();
					}
					break;
				default:
					break;
				}
				break;
			case 34:
				if (activity.tvappAdapter != null) {
					activity.tvappAdapter.refreshProgress();
				}
				break;
			default:
				break;
			}
		}
	}
	/**
	 * Created by the field initializer so that onCreate can hand it to TvApkDownloadManager.
	 */
	private Handler handler = new SearchHandler(this, TAG);
	
	/**
	 * Finds the views of the page.
	 */
	protected void initViews() {
		searchEdit = (EditText) findViewById(R.id.search_edit_text);
		searchIcon = (ImageView) findViewById(R.id.img_search);
		cancelText = (TextView) findViewById(R.id.txt_cancle);
		clearBtn = (ImageView) findViewById(R.id.clear_btn);
		clearHistoryText = (TextView) findViewById(R.id.history_clear);
		
		// The hot, history and suggestion sections and both result panels start hidden; they are
		// shown only once keywords, history or a search produce something.
		hotLayout = (RelativeLayout) findViewById(R.id.layout_hot);
		hotLayout.setVisibility(View.GONE);
		hotDivider = (TextView) findViewById(R.id.txt_divider2);
		hotDivider.setVisibility(View.GONE);
		
		showLayout = (RelativeLayout) findViewById(R.id.layout_show);
		historyList = (ListView) findViewById(R.id.grid_history);
		hotGrid = (GridView) findViewById(R.id.grid_hot);
		hotGrid.setVisibility(View.INVISIBLE);
		autoList = (ListView) findViewById(R.id.list_auto);
		
		historyLayout = (RelativeLayout) findViewById(R.id.layout_history);
		historyLayout.setVisibility(View.GONE);
		historyDivider = (TextView) findViewById(R.id.txt_divider3);
		historyDivider.setVisibility(View.GONE);
		autoDivider = (TextView) findViewById(R.id.txt_divider4);
		autoDivider.setVisibility(View.GONE);
		
		videoResultLayout = (RelativeLayout) findViewById(R.id.search_result);
		videoResultLayout.setVisibility(View.INVISIBLE);
		videoGrid = (GridView) findViewById(R.id.search_result_gridview);
		videoPullView = (PullToRefreshView) findViewById(R.id.search_video_pull);
		noVideoResultText = (TextView) findViewById(R.id.no_search_result_video_text);
		noVideoResultIcon = (ImageView) findViewById(R.id.no_search_result_video_icon);
		videoLoadingBar = (CustomProgressBar) findViewById(R.id.search_result_loading_lay);
		
		tvappList = (ListView) findViewById(R.id.app_list);
		tvappResultLayout = (RelativeLayout) findViewById(R.id.tv_search_result_layout_body);
		tvappResultLayout.setVisibility(View.INVISIBLE);
		tvappPullView = (PullToRefreshView) findViewById(R.id.search_tvapp_pull);
		noTvappResultText = (TextView) findViewById(R.id.no_search_result_tvapp_text);
		noTvappResultIcon = (ImageView) findViewById(R.id.no_search_result_tvapp_icon);
		tvappLoadingBar = (CustomProgressBar) findViewById(R.id.search_result_loading_tvapp);
	}

	/**
	 * Sets up the listeners and adapters.
	 */
	public void initEvent() {
		searchEdit.setOnKeyListener(keyListener);
		searchEdit.addTextChangedListener(textWatcher);
		clearBtn.setOnClickListener(clickListener);
		clearHistoryText.setOnClickListener(clickListener);
		cancelText.setOnClickListener(clickListener);
		searchIcon.setOnClickListener(clickListener);
		
		// Every adapter starts with null data and is filled later through updateData or
		// setVideoInfoList; each adapter also serves as its view's item click listener, and the
		// keyword adapters are given keywordCallback as their click callback.
		hotAdapter = new HotKeywordAdapter(this, null);
		hotAdapter.setmKeyWordClickCallBack(keywordCallback);
		hotGrid.setAdapter(hotAdapter);
		hotGrid.setOnItemClickListener(hotAdapter);
		historyAdapter = new KeywordAdapter(this, null);
		historyAdapter.setFrom("history");
		historyAdapter.setmKeyWordClickCallBack(keywordCallback);
		historyList.setAdapter(historyAdapter);
		historyList.setOnItemClickListener(historyAdapter);
		userInputAdapter = new KeywordAdapter(this, null);
		userInputAdapter.setFrom("user_input");
		userInputAdapter.setmKeyWordClickCallBack(keywordCallback);
		autoList.setAdapter(userInputAdapter);
		autoList.setOnItemClickListener(userInputAdapter);

		videoAdapter = new VideoResultAdapter(null, SearchActivity.this);
		videoGrid.setAdapter(videoAdapter);
		videoGrid.setOnScrollListener(videoAdapter);
		videoGrid.setOnItemClickListener(videoAdapter);
		// Both pull views share the same callback and refresh listeners; doQuery makes only the
		// panel for searchType visible.
		videoPullView.setCallback(pullCallback);
		videoPullView.setOnFooterRefreshListener(footerRefreshListener);
		videoPullView.setOnHeaderRefreshListener(headerRefreshListener);
		
		tvappAdapter = new CategoryAppListAdapter(this, tvappList, null, "", "search");
		tvappList.setAdapter(tvappAdapter);
		tvappList.setOnScrollListener(tvappAdapter);
		tvappList.setOnItemClickListener(tvappAdapter);
		tvappPullView.setCallback(pullCallback);
		tvappPullView.setOnFooterRefreshListener(footerRefreshListener);
		tvappPullView.setOnHeaderRefreshListener(headerRefreshListener);
	}

	/**
	 * 初始化数据
	 */
	public void dataInit() {
	
		// 获取热门关键词
		doQueryKeyWord();
	
	}

	/* 文本框编辑事件周期 */
	private TextWatcher textWatcher = new SearchTextWatcher(this);
	
	private View.OnKeyListener keyListener = new SearchKeyListener(this);

	/** button click event */
	private View.OnClickListener clickListener = new SearchClickListener(this);

	/** 返回 */
	public void backActivity() {
		DebugUtil.debug(TAG, "backActivity()");
		finish();
	}

	/** 获取关键词 */
	public void doQueryKeyWord() {
		// A hot keyword request that is still running is cancelled before a new one starts, so
		// only the newest result reaches showHotKeywords.
		if (hotKeywordTask != null && hotKeywordTask.getStatus() == AsyncTask.Status.RUNNING) {
			hotKeywordTask.cancel(true);
		}
		hotKeywordTask = new HotKeywordTask().execute();
	}
	
	/** 执行搜索 */
	public void doQuery(String query, Constants.PullState state) {
		// An empty or null query starts nothing, so neither the loading bars nor the page index
		// change.
		if (TextUtils.isEmpty(query)) {
			return;
		}

		//隐藏软键盘
		InputMethodManager inputMethodManager =
				(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// getCurrentFocus returns null when no view has focus, and the token lookup needs a
		// focused view.
		if (inputMethodManager != null 
				&& getCurrentFocus() != null) {
			inputMethodManager.hideSoftInputFromWindow(
					getCurrentFocus().getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		
		this.keyword = query;
		
		//cancel last tasks
		if (videoSearchTask != null && videoSearchTask.getStatus() == AsyncTask.Status.RUNNING) {
			videoSearchTask.cancel(true);
		}
		if (tvappSearchTask != null && tvappSearchTask.getStatus() == AsyncTask.Status.RUNNING) {
			tvappSearchTask.cancel(true);
		}
		
		//get page index
		switch (state) {
		case PULL_HEADER:
			pageIndex = 1;
			break;
		case PULL_FOOTER:
			pageIndex++;
			break;
		default:
			pageIndex = 1;
			//show loading bar
			videoLoadingBar.setVisibility(View.VISIBLE);
			tvappLoadingBar.setVisibility(View.VISIBLE);
			break;
		}

		//videos:
		if (searchType == TYPE_VIDEO) {
			//show video result UI
			tvappResultLayout.setVisibility(View.GONE);
			noVideoResultText.setVisibility(View.GONE);
			noVideoResultIcon.setVisibility(View.GONE);
			videoResultLayout.setVisibility(View.VISIBLE);
			
			// The pull state is passed as its ordinal so it fits the Integer varargs;
			// refreshVideoUI compares it against the PullState ordinals.
			videoSearchTask = new VideoSearchTask().execute(pageIndex, state.ordinal());
			
			//analytics
			AnalyticsHelper.onMobclickAgentEvent(
					SearchActivity.this,
					"Video_Search_Video",
					"Keywords",
					this.keyword
			);
			
		} else if (searchType == TYPE_TVAPP) {
			//tvapps:
			//show tvapp result UI
			noTvappResultText.setVisibility(View.GONE);
			noTvappResultIcon.setVisibility(View.GONE);
			videoResultLayout.setVisibility(View.GONE);
			tvappResultLayout.setVisibility(View.VISIBLE);
			
			// The app task also receives PAGE_SIZE, in the order page index, size, pull state,
			// which is the order searchTvapp reads back.
			tvappSearchTask = new TvappSearchTask().execute(pageIndex, PAGE_SIZE, state.ordinal());
			
			//analytics
			AnalyticsHelper.onMobclickAgentEvent(
					SearchActivity.this, "Appcation_Search_App",
					"Search_Content", this.keyword);
		}
	}
	
	/**
	 * Three outcomes. On failure the list is emptied and the failure notice is shown. On a
	 * non-empty page the rows replace the list for a default search or header pull, or are appended
	 * for a footer pull. On
	 * an empty page the list is cleared only for a default or header pull, so a footer pull keeps
	 * the rows already loaded.
	 */
	public void refreshVideoUI(int pullState, List<VideoInfo> videoInfoList) {
		//hide loading bar
		videoLoadingBar.setVisibility(View.GONE);
		
		if (!searchSuccess) {
			//no result
			videoList.clear();
			videoAdapter.setVideoInfoList(videoList);
			videoAdapter.notifyDataSetChanged();
			//show no result
			noVideoResultText.setText(R.string.no_search_result_fail);
			noVideoResultText.setVisibility(View.VISIBLE);
			noVideoResultIcon.setImageResource(R.drawable.search_nodata);
			noVideoResultIcon.setVisibility(View.VISIBLE);
		} else if (videoInfoList != null && !videoInfoList.isEmpty()) {
			if (pullState == Constants.PullState.DEFAULT.ordinal()
				|| pullState == Constants.PullState.PULL_HEADER.ordinal()) {
				videoList.clear();
			}
			if (videoList != null) {
				videoList.addAll(videoInfoList);
				// History is recorded only when the search produced rows, so keywords with no
				// results never enter it.
				if (0 != videoList.size()) {
					//add to history list
					addHistory(keyword);
					videoAdapter.setVideoInfoList(videoList);
					if (pullState == Constants.PullState.PULL_FOOTER.ordinal()
							&& videoGrid != null) {
						// After a footer pull the grid is scrolled by 130 pixels over 1000 ms
						// toward the newly appended rows.
						videoGrid.smoothScrollBy(130, 1000);
					}
				}
			}
		} else {
			if (pullState == Constants.PullState.DEFAULT.ordinal()
				|| pullState == Constants.PullState.PULL_HEADER.ordinal()) {
				videoList.clear();
				videoAdapter.setVideoInfoList(videoList);
				videoAdapter.notifyDataSetChanged();
			}
			//show no result
			noVideoResultText.setText(R.string.no_search_result_video);
			noVideoResultText.setVisibility(View.VISIBLE);
			noVideoResultIcon.setImageResource(R.drawable.search_nomovie);
			noVideoResultIcon.setVisibility(View.VISIBLE);
		}
		// Closes the header or footer indicator that matches the pull; a default search closes
		// neither.
		if (pullState == Constants.PullState.PULL_FOOTER.ordinal()) {
			videoPullView.onFooterRefreshComplete();
		} else if (pullState == Constants.PullState.PULL_HEADER.ordinal()) {
			videoPullView.onHeaderRefreshComplete();
		}
	}
	
	/**
	 * Mirrors refreshVideoUI for apps. Each APPInfo is wrapped in a TvListContentItem marked not installed before it
	 * is added. The server address is taken only when the response carries a non-empty one,
	 * otherwise the previous value stays.
	 */
	public void refreshTvappUI(int pullState, SearchResultParser appResult) {
		//hide loading bar
		tvappLoadingBar.setVisibility(View.INVISIBLE);
		
		if (!searchSuccess) {
			//no result
			tvappItems.clear();
			tvappAdapter.updateData(tvappItems, serverAddr);
			tvappAdapter.notifyDataSetChanged();
			//show no result
			noTvappResultText.setText(R.string.no_search_result_fail);
			noTvappResultText.setVisibility(View.VISIBLE);
			noTvappResultIcon.setImageResource(R.drawable.search_nodata);
			noTvappResultIcon.setVisibility(View.VISIBLE);
		} else {
			//server address
			if (null != appResult.getServeraddr()
					&& !"".equals(appResult.getServeraddr())) {
				serverAddr = appResult.getServeraddr();
			}
			
			//found apps
			List<APPInfo> apps = appResult.getRecordList();
			if (apps != null && !apps.isEmpty()) {
				// Each APPInfo is wrapped before the old list is cleared, so a header pull
				// replaces the rows and a footer pull appends the wrapped page.
				List<IListItem> listInts = new ArrayList<IListItem>();
				for (int i = 0; i < apps.size(); i++) {
					TvListContentItem appEntry = new TvListContentItem();
					appEntry.isInstalled = false;
					appEntry.info = apps.get(i);
					listInts.add(appEntry);
				}
				
				if (pullState == Constants.PullState.DEFAULT.ordinal()
					|| pullState == Constants.PullState.PULL_HEADER.ordinal()) {
					tvappItems.clear();
				}
				if (tvappItems != null) {
					tvappItems.addAll(listInts);
					if (0 != tvappItems.size()) {
						//add to history list
						addHistory(keyword);
						tvappAdapter.updateData(tvappItems, serverAddr);
						if (pullState == Constants.PullState.PULL_FOOTER.ordinal()
								&& tvappList != null) {
							tvappList.smoothScrollBy(130, 1000);
						}
					}
				}
			} else {
				if (pullState == Constants.PullState.DEFAULT.ordinal()
					|| pullState == Constants.PullState.PULL_HEADER.ordinal()) {
					tvappItems.clear();
					tvappAdapter.updateData(tvappItems, serverAddr);
					tvappAdapter.notifyDataSetChanged();
				}
				//show no result
				noTvappResultText.setText(R.string.no_search_result_tvapp);
				noTvappResultText.setVisibility(View.VISIBLE);
				noTvappResultIcon.setImageResource(R.drawable.search_noapp);
				noTvappResultIcon.setVisibility(View.VISIBLE);
			}
		}
		if (pullState == Constants.PullState.PULL_FOOTER.ordinal()) {
			tvappPullView.onFooterRefreshComplete();
		} else if (pullState == Constants.PullState.PULL_HEADER.ordinal()) {
			tvappPullView.onHeaderRefreshComplete();
		}
	}
	
	private PullToRefreshView.RefreshCallback pullCallback = new SearchPullCallback(this);

	/**
	 * Has no body, so calling it has no effect.
	 */
	public void onRefreshIdle() {
	}
	
	/**
	 * A repeated keyword is moved to the front rather than duplicated, and the list is cut back to
	 * MAX_HISTORY_SIZE. Example: [e, d, c, b] plus a gives [a, e, d, c, b], and removing index 4
	 * leaves [a, e, d, c]; adding d to that gives [d, a, e, c]. The history section is shown and
	 * redrawn each time.
	 */
	private void addHistory(String history) {
		if (TextUtils.isEmpty(history)) {
			return;
		}
		if (historyKeywords.contains(history)) {
			historyKeywords.remove(history);
		}
		historyKeywords.add(0, history);
		if (historyKeywords.size() > MAX_HISTORY_SIZE) {
			historyKeywords.remove(MAX_HISTORY_SIZE);
		}
		historyDivider.setVisibility(View.VISIBLE);
		historyLayout.setVisibility(View.VISIBLE);
		historyAdapter.updateData(historyKeywords);
	}
	
	/**
	 * Stores the list as one comma-joined string per search type in the SearchKeyWordHistory
	 * preferences; insert(0) writes the entries oldest first, so [a, b, c] becomes "c,b,a,". An
	 * empty list removes the key instead of storing a value.
	 */
	private void saveHistory() {
		String searchHistory = "";
		if (searchType == TYPE_VIDEO) {
			searchHistory = "microvideohistory";
		} else if (searchType == TYPE_TVAPP) {
			searchHistory = "tvapphistory";
		}
		if (!historyKeywords.isEmpty()) {
			SharedPreferences SpUtil = getSharedPreferences(
					"SearchKeyWordHistory", MODE_PRIVATE);
			StringBuilder sb = new StringBuilder("");
			for (String value : historyKeywords) {
				sb.insert(0, value + ",");
			}
			SpUtil.edit().putString(searchHistory, sb.toString()).commit();
		} else {
			SharedPreferences SpUtil = getSharedPreferences(
					"SearchKeyWordHistory", MODE_PRIVATE);
			SpUtil.edit().remove(searchHistory).commit();
		}
	}
	
	private void loadHistory() {
		historyKeywords = readHistory();
		// readHistory never returns null; with no stored history the section keeps whatever
		// visibility it already had.
		if (historyKeywords != null && !historyKeywords.isEmpty()) {
			historyLayout.setVisibility(View.VISIBLE);
			historyDivider.setVisibility(View.VISIBLE);
			historyAdapter.updateData(historyKeywords);
		}
	}
	
	/**
	 * Reverses the stored order back: "c,b,a," splits into [c, b, a], because split drops the
	 * trailing empty piece, and adding each entry at index 0 gives [a, b, c], most recent first. A
	 * missing or empty value gives an empty list.
	 */
	private List<String> readHistory() {
		String searchHistory = "";
		if (searchType == SearchActivity.TYPE_VIDEO) {
			searchHistory = "microvideohistory";
		} else if (searchType == SearchActivity.TYPE_TVAPP) {
			searchHistory = "tvapphistory";
		}
		List<String> history = new ArrayList<String>(5);
		String[] histories = null;
		SharedPreferences spUtil = getSharedPreferences(
				"SearchKeyWordHistory", MODE_PRIVATE);
		String keysString = spUtil.getString(searchHistory, null);

		if (!TextUtils.isEmpty(keysString)) {

			DebugUtil.debug(TAG, "key:" + keysString.toString());
			histories = keysString.split(",");
		} else {
			DebugUtil.debug(TAG, "key = null");
		}

		if (histories != null) {
			// When more than MAX_HISTORY_SIZE pieces are stored, only the first four pieces of the
			// string are kept, and they are written back before the list is built.
			if (histories.length > MAX_HISTORY_SIZE) {
				String[] tempkeys = new String[MAX_HISTORY_SIZE];
				System.arraycopy(histories, 0, tempkeys, 0, MAX_HISTORY_SIZE);
				histories = tempkeys;
				StringBuilder sb2 = new StringBuilder();
				for (String ss : histories) {
					sb2.insert(0, ss + ",");
				}
				spUtil.edit().putString(searchHistory, sb2.toString()).commit();
			}

			history.clear();
			for (String str : histories) {
				history.add(0, str);
			}

			return history;
		} else {
			return history;
		}
	}
	
	/**
	 * Fills the auto-complete list for the typed text.
	 */
	public void initAutoComplete(String temp) {
		// Video suggestions come from a network task; app suggestions are filtered locally from
		// the search history and need no request.
		if (searchType == SearchActivity.TYPE_VIDEO) {
			//get video keywords online
			if (autoCompleteTask != null && autoCompleteTask.getStatus() == AsyncTask.Status.RUNNING) {
				autoCompleteTask.cancel(true);
			}
			autoCompleteTask = new AutoCompleteTask().execute(temp);
		} else if (searchType == SearchActivity.TYPE_TVAPP) {
			//tv app keywords: based on history
			if (autoKeywords != null) {
				autoKeywords.clear();
				autoKeywords.addAll(historyKeywords);
				if (temp != null && autoKeywords != null) {
					// i is stepped back after each removal so the element shifted into slot i is
					// tested too. Example: history [movie, music, news] with the text "mu" leaves
					// [music]; the match is a case-sensitive substring test.
					for (int i = 0; i < autoKeywords.size(); i++) {
						if (!autoKeywords.get(i).contains(temp)) {
							autoKeywords.remove(i);
							i--;
						}
					}
				}
				// When nothing matches, the typed text itself is offered as the only suggestion.
				if (autoKeywords.size() == 0) {
					autoKeywords.add(temp);
					userInputAdapter.updateData(autoKeywords);
				} else {
					userInputAdapter.updateData(autoKeywords);
				}				
			}
		}
	}
	
	/**
	 * Passed to the hot, history and suggestion adapters as their keyword click callback through
	 * setmKeyWordClickCallBack.
	 */
	public interface KeywordSearchCallback{
		void doSearch(String keyword);
	}
	private KeywordSearchCallback keywordCallback = new SearchKeywordCallback(this);
	
	/**
	 * Its own keyword field shadows the activity's, so the suggestion fallback uses the text
	 * passed when the task started, not the last searched keyword.
	 */
	class AutoCompleteTask extends AsyncTask<String, Void, Void> {
		
		private String keyword = "";
		private String jsonStr = null;

		@Override
		protected Void doInBackground(String... params) {
			keyword = params[0];
			try {
				// Empty text skips the request and leaves jsonStr null; onPostExecute then offers
				// only the typed text.
				if (!TextUtils.isEmpty(keyword)) {
					jsonStr = HttpDataUtil.autoSearch(keyword);
				}
			} catch (Exception e) {
				DebugUtil.debug(TAG, "自动补全解析失败");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The previous suggestions are cleared before parsing, and a parse failure is only
			// logged, so a bad response still ends in the single fallback entry.
			autoKeywords.clear();
			if (!TextUtils.isEmpty(jsonStr)) {
				try {
					parseJson(jsonStr);
				} catch (Exception e) {
					DebugUtil.debug(TAG, "自动补全解析失败");
				}
			}
			updateAutoList(result);
			super.onPostExecute(result);
		}
		
		protected void updateAutoList(Void result) {
			if (autoKeywords.size() == 0) {
				autoKeywords.add(keyword);
				userInputAdapter.updateData(autoKeywords);
			} else {
				userInputAdapter.updateData(autoKeywords);
			}
		}
	}
	
	/**
	 * Video hot keywords come from HttpDataUtil, and app hot keywords come from the keyword-list
	 * request in readTvappKeywords; a null or empty result leaves the hot section hidden.
	 */
	class HotKeywordTask extends AsyncTask<Void, Void, List<String>> {
		
		private List<String> hotKeywords = null;

		@Override
		protected List<String> doInBackground(Void... params) {
			return loadHotKeywords(params);
		}

		@Override
		protected void onPostExecute(List<String> result) {
			showHotKeywords(result);
		}
		
		protected List<String> loadHotKeywords(Void... params) {
			if (searchType == TYPE_VIDEO) {
				hotKeywords = HttpDataUtil.getHotKeyWords();
			} else if (searchType == TYPE_TVAPP) {
				hotKeywords = readTvappKeywords();
			}
			return hotKeywords;
		}
		
		protected void showHotKeywords(List<String> hots) {
			if (hots != null && hots.size() > 0) {
				hotAdapter.updateData(hots);
				hotLayout.setVisibility(View.VISIBLE);
				hotDivider.setVisibility(View.VISIBLE);
				hotGrid.setVisibility(View.VISIBLE);
				// Slides each section down over 800 ms, starting one of its own heights above its
				// place; the history section runs the same animation so both sections move in
				// together.
				TranslateAnimation ta = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1, TranslateAnimation.RELATIVE_TO_SELF, 0);
				ta.setDuration(800);
				
				hotLayout.startAnimation(ta);
				hotDivider.startAnimation(ta);
				
				historyLayout.startAnimation(ta);
				historyDivider.startAnimation(ta);
			}
		}
		
		/**
		 * 解析tvapp热词
		 */
		private List<String> readTvappKeywords() {
			InputStream inputStream = null;
			List<String> keywordList = new ArrayList<String>();

			KeywordListParser parser = new KeywordListParser();

			try {
				// Requests page 1 with 10 keywords; when the app address equals comm_mutiscreen,
				// an empty address is passed to URLUtils instead.
				String urlStr = MyApplication.ipAddress;

				boolean communityZone = MyApplication.ipAddress
						.equals("comm_mutiscreen");
				String address = urlStr;
				if (communityZone) {
					address = "";
				}
				String recommendUrl = URLUtils
						.getKeywordList(1, 10, address);

				DebugUtil.debug(TAG, recommendUrl);
				String data = HttpUtil.httpGetData(recommendUrl);

				DebugUtil.debug(TAG, "data from HTTP:" + data);
				// A null body or any exception marks the parser unsuccessful; the method still
				// returns whatever keyword list the parser holds.
				if (null != data) {
					inputStream = new ByteArrayInputStream(data.getBytes());
					if (null != inputStream) {
						parser.parse(inputStream);
					}
				} else {
					parser.setSuccessful("no");
				}
			} catch (Exception e) {
				e.printStackTrace();

				if (parser != null) {
					parser.setSuccessful("no");
				}
			} finally {

				// Runs on both the parsed path and the failed path, closing the stream over the
				// in-memory bytes.
				if (null != inputStream) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			keywordList = parser.getKeywordList();
			return keywordList;
		}
	}
	
	class VideoSearchTask extends AsyncTask<Integer, Void, List<VideoInfo>> {

		/**
		 * Kept on the task so onPostExecute, which receives only the result list, can pass the
		 * pull state on to refreshVideoUI.
		 */
		public Integer pullState;
		
		@Override
		protected List<VideoInfo> doInBackground(Integer... params) {
			return searchVideos(params);
		}

		@Override
		protected void onPostExecute(List<VideoInfo> result) {
			showVideoResult(result);
		}
	
		protected List<VideoInfo> searchVideos(Integer... params) {
			List<VideoInfo> result = null;
			int index = params[0];
			pullState = params[1];
			
			List<VideoInfo> videoList = new ArrayList<VideoInfo>();
			String query = keyword;
			// Three requests run in sequence: the current page, the next page (used only to set
			// hasMoreFlag), and a second source asked for PAGE_SIZE rows. The query is the
			// activity's keyword field as it stands when the task runs.
			String mSearch = HttpDataUtil.searchVideo(index, query);
			String nextPageSearch = HttpDataUtil.searchVideo(index + 1, query);
			String sourceSearch = HttpDataUtil.searchSelnolixSouce(index, PAGE_SIZE, query);
			System.out.println("mSearch from adot  " + mSearch);
			System.out.println("mSearch from zorvo " + sourceSearch);
	
			// A null response is a failure, and an empty one is a successful search with no rows;
			// in both cases the result stays null, and refreshVideoUI picks the failure or
			// no-result notice from searchSuccess.
			if (mSearch == null) {
				//返回的数据为空
				searchSuccess = false;
			} else if (TextUtils.isEmpty(mSearch)) {
				//没有搜索到结果
				searchSuccess = true;
			} else {
				try {
					List<VideoInfo> sourceInfoList = new ArrayList<VideoInfo>();
					// Rows from the second source come first, followed by the main response's
					// categories; a parse error here marks the search failed, and the list is
					// still returned but refreshVideoUI ignores it.
					if (!TextUtils.isEmpty(sourceSearch) && !"[]".equals(sourceSearch)) {
						sourceInfoList = SearchJsonParser.parseSearchKK(sourceSearch);
					}
					CategoryDataModel model = (CategoryDataModel) JsonParseUtils.parseJson(CategoryDataModel.class, VideoInfo.class, mSearch);
					if (sourceInfoList != null && sourceInfoList.size() != 0) {
						videoList.addAll(sourceInfoList);
					}
					if (model.getCates() != null && model.getCates().size() != 0) {
						videoList.addAll((List<VideoInfo>) model.getCates());
					}
					searchSuccess = true;
	
				} catch (Exception e) {
					searchSuccess = false;
				}
	
				try {
					//判断是否还有更多,不需要更新listview
					CategoryDataModel model = (CategoryDataModel) JsonParseUtils.parseJson(CategoryDataModel.class, VideoInfo.class, nextPageSearch);
					List<VideoInfo> hasMore = (List<VideoInfo>) model.getCates();
	
					if (hasMore != null && hasMore.size() > 0) {
						hasMoreFlag = true;
					} else {
						hasMoreFlag = false;
					}
	
				} catch (Exception e) {
					hasMoreFlag = false;
				}
				result = videoList;
			}
			
			return result;
	
		}
		
		protected void showVideoResult(List<VideoInfo> videoList) {
			refreshVideoUI(pullState, videoList);
		}
	}

	/**
	 * The local pageIndex read from params shadows the activity's field; the search request and
	 * the next-page request use the same page size and address.
	 */
	public class TvappSearchTask extends AsyncTask<Integer, Void, SearchResultParser> {

		public Integer pullState;

		@Override
		protected SearchResultParser doInBackground(Integer... params) {
			return searchTvapp(params);
		}
		
		@Override
		protected void onPostExecute(SearchResultParser result) {
			showTvappResult(result);
		}
		
		protected SearchResultParser searchTvapp(Integer... params) {
			InputStream inputStream = null;
			SearchResultParser appResult = new SearchResultParser();
			SearchResultParser nextAppResult = new SearchResultParser();
			Integer pageIndex = params[0];
			Integer pageSize = params[1];
			pullState = params[2];
			
			String address = MyApplication.ipAddress;

			boolean communityZone = MyApplication.ipAddress
					.equals("comm_mutiscreen");
			// As in readTvappKeywords, the comm_mutiscreen address is replaced by an empty one.
			if (communityZone) {
				address = "";
			}
			
			try {
				String searchUrlStr = URLUtils.getSearchResults(HttpUtil.encodeUrl(keyword),
						pageIndex, pageSize, address);
				DebugUtil.debug(TAG, searchUrlStr);

				String data = HttpUtil.httpGetData(searchUrlStr);
				DebugUtil.debug(TAG, "data from HTTP:" + data);
				// searchSuccess becomes true only after parse returns; a null body or any
				// exception, including a parse error, sets it false.
				if (null != data) {
					inputStream = new ByteArrayInputStream(data.getBytes());
					if (null != inputStream) {
						appResult.parse(inputStream);
						searchSuccess = true;
					}
				} else {
					searchSuccess = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (appResult != null) {
					searchSuccess = false;
				}
			} finally {
				if (null != inputStream) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			
			// The next-page request sets only hasMoreFlag and its rows are discarded; any failure
			// counts as no more pages.
			try {
				String nextUrlStr = URLUtils.getSearchResults(HttpUtil.encodeUrl(keyword),
						pageIndex + 1, pageSize, address);
				DebugUtil.debug(TAG, nextUrlStr);

				String data = HttpUtil.httpGetData(nextUrlStr);
				DebugUtil.debug(TAG, "data from HTTP:" + data);

				if (null != data) {
					inputStream = new ByteArrayInputStream(data.getBytes());
					if (null != inputStream) {
						nextAppResult.parse(inputStream);

						if (nextAppResult.getRecordList().size() > 0) {
							hasMoreFlag = true;
						} else {
							hasMoreFlag = false;
						}
					}
				} else {
					hasMoreFlag = false;
				}

			} catch (Exception e) {
				hasMoreFlag = false;
			} finally {
				if (null != inputStream) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			// appResult is returned even on failure; refreshTvappUI checks searchSuccess before
			// reading it.
			return appResult;
		}
		
		protected void showTvappResult(SearchResultParser appResult) {
			refreshTvappUI(pullState, appResult);
		}
	}
	
	// 底部加载更多数据
	private final PullToRefreshView.FooterRefreshListener footerRefreshListener = new SearchFooterRefreshListener(this);
	
	// 顶部刷新数据
	private final PullToRefreshView.HeaderRefreshListener headerRefreshListener = new SearchHeaderRefreshListener(this);
	
	/**
	 * Loads the next page, or ends the footer refresh when there is none.
	 */
	public void loadMore() {
		// Both footers are closed because this method does not check which panel is showing; when
		// more pages exist, doQuery's PULL_FOOTER case advances pageIndex.
		if (!hasMoreFlag) {
			videoPullView.onFooterRefreshComplete();
			tvappPullView.onFooterRefreshComplete();
		} else {
			doQuery(keyword, Constants.PullState.PULL_FOOTER);
		}
	}
	
	/**
	 * Cuts the text from the first { to the last } so any wrapping text around the object is
	 * dropped, then appends each entry of the s array to autoKeywords. Example:
	 * cb({"s":["a","b"]}) adds a and b. Text without braces makes substring throw, and
	 * onPostExecute catches that.
	 */
	public void parseJson(String jsonStr) {

		jsonStr = jsonStr.substring(jsonStr.indexOf("{"),
				jsonStr.lastIndexOf("}") + 1);
		System.out.println("jsonStr :" + jsonStr);
		com.alibaba.fastjson.JSONObject obj = com.alibaba.fastjson.JSON
				.parseObject(jsonStr);
		JSONArray keywords = obj.getJSONArray("s");
		if (keywords != null && keywords.size() != 0) {
			for (int i = 0; i < keywords.size(); i++) {
				autoKeywords.add(keywords.getString(i));
			}
		}
	}

	/**
	 * Returns the activity's own list rather than a copy, so a caller's changes alter the list
	 * that refreshVideoUI works on.
	 */
	public static List getVideoList(SearchActivity searchActivity) {
		return searchActivity.videoList;
	}

	/**
	 * Returns the live app row list that refreshTvappUI fills and clears.
	 */
	public static List getTvappItems(SearchActivity searchActivity) {
		return searchActivity.tvappItems;
	}
}

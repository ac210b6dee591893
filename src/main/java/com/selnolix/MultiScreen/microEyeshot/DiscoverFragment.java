/*
 * Shows a paged discovery list for the logged-in user, with pull-down refresh, pull-up paging, a
 * no-data view and a login prompt laid over the list. currentState decides how onLoadData builds
 * the request (page number and size) and how the shared discoverHandler merges the parsed XML: a
 * default load or header refresh replaces the list, and a footer pull appends to it. page,
 * currentPage and loadedPage hold the server page count, the last requested page and the last
 * loaded page, so a failed footer pull can be retried. isHaveMore compares total with the list
 * size and gates footer pulls in onLoadMore and refreshViewCallback.
 */
package com.selnolix.MultiScreen.microEyeshot;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.adapter.DiscoverFragmentAdapter;
import com.selnolix.kkmultiScreen.data.entity.video.DiscoverEntity;
import com.selnolix.MultiScreen.microEyeshot.data.DiscoverXMLParser;
import com.selnolix.MultiScreen.microEyeshot.data.MicroEyeshotDataManager;
import com.selnolix.MultiScreen.microEyeshot.tool.AsyncHttpFactory;
import com.selnolix.MultiScreen.microEyeshot.utils.Constants;
import com.selnolix.MultiScreen.microEyeshot.utils.LoadingView;
import com.selnolix.MultiScreen.microEyeshot.utils.MicroVideoURLUtils;
import com.selnolix.MultiScreen.util.NetStateUtils;
import com.selnolix.MultiScreen.ui.base.PullToRefreshView;
import com.elvatro.servicejar.video.DebugUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.ResponseHandlerInterface;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class DiscoverFragment extends BaseListFragment<ListView>{
	public static final String TAG = "DiscoverFragment";
	private DiscoverFragmentAdapter mDiscoverFragmentAdapter; 

	private AsyncHttpFactory mAsyncHttpFactory = null;
	private DiscoverXMLParser mDiscoverXMLParser = null;

	/**
	 * Items shown so far; this list is handed to the adapter after each successful response.
	 */
	protected List<DiscoverEntity> list;
	
	/**
	 * True while the server total is larger than the number of items held; recomputed after every
	 * non-null response.
	 */
	protected boolean isHaveMore= false;

	protected int total;

	/**
	 * Page count from the last successful parse; a footer pull never requests a page beyond it.
	 */
	protected int page;

	private View noDataView;

	private View noLoginView;

	/**
	 * 当前界面刷新状态
	 */
	public Constants.PullState currentState = Constants.PullState.DEFAULT;
	
	/**
	 * Page sent in the latest request; a default load sets it to 1.
	 */
	private int currentPage = 1;

	/**
	 * Last page whose response parsed successfully; a failed footer pull rolls currentPage back to
	 * it.
	 */
	private int loadedPage = 1;
	
	private static final int DEFAULT_PAGE_SIZE = 15;
	

	@Override
	protected void initView(View view) {
		super.initView(view);
		RelativeLayout  rootView = (RelativeLayout) view.findViewById(R.id.selnolix_refresh_root);
		noDataView = LayoutInflater.from(getActivity()).inflate(R.layout.microeyeshot_discover_no_data_layout, null);
		noLoginView = LayoutInflater.from(getActivity()).inflate(R.layout.microeyeshot_discover_no_login_layout, null);
		// -1 for both sizes fills the parent, so both views lie over the list; the login view
		// stays visible until loadData hides it.
		rootView.addView(noDataView, -1, -1);
		rootView.addView(noLoginView, -1, -1);
		noDataView.setVisibility(View.GONE);
	}
	@Override
	protected void initEvent() {
		super.initEvent();
		mPullToRefreshView.setCallback(refreshViewCallback);
		TextView gotoLogin = (TextView)noLoginView.findViewById(R.id.goto_login);
		gotoLogin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), LXLoginActivity.class);
				getActivity().startActivity(intent);
			}
		});
		noDataView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clicking the empty-list view opens the hot-people screen, but only when the user
				// is logged in.
				if(MicroEyeshotDataManager.getInstance().getLoninOrNot()){
					Intent intent = new Intent(getActivity(), HotPeopleActivity.class);
					intent.setAction("com.selnolix.MultiScreen.microEyeshot.action_person");
					intent.putExtra("title",getActivity().getString(R.string.mes_hot_people));
					getActivity().startActivity(intent);
				}
			}
		});

	}

	@Override
	protected void initData() {
		super.initData();
		mDiscoverFragmentAdapter = new DiscoverFragmentAdapter(getActivity(), null);
		setListAdapter(mDiscoverFragmentAdapter);
		// The adapter handles item clicks itself; this replaces whatever item listener the list
		// held before.
		getmListView().setOnItemClickListener(mDiscoverFragmentAdapter);
		mAsyncHttpFactory = AsyncHttpFactory.getAsyncHttpFactory(
				getActivity(), null, AsyncHttpFactory.HttpRequestType.GET);
		list = new ArrayList<DiscoverEntity>();
	}
	
	@Override
	protected void loadData() {
		if(MicroEyeshotDataManager.getInstance().getLoninOrNot()){
			noLoginView.setVisibility(View.GONE);
			// Only an empty list triggers a load, so coming back to the page keeps the items
			// already loaded.
			if(list.isEmpty()){
				currentState = Constants.PullState.DEFAULT;
				super.loadData();
			}
		}else{
			noLoginView.setVisibility(View.VISIBLE);
			// Clearing on logout makes the next logged-in call to loadData fetch again.
			list.clear();
		}
	}

	@Override
	protected void onReload() {
		currentState = Constants.PullState.DEFAULT;
		onLoadData();
	};
	@Override
	protected void onRefresh() {
		super.onRefresh();
		currentState = Constants.PullState.PULL_HEADER;
		onLoadData();
	}

	@Override
	protected void onLoadMore() {
		super.onLoadMore();
		// With nothing more to load, the footer pull ends at once and no request is sent.
		if(!isHaveMore){
			mPullToRefreshView.onFooterRefreshComplete();
		}else{
			currentState = Constants.PullState.PULL_FOOTER;
			onLoadData();
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancels pending discovery requests once the view is gone; the base call above has
		// already nulled the views the handler uses.
		mAsyncHttpFactory.getAsyncHttpClient().cancelAllRequests(true);
	}

	@Override
	public void onLoadData() {
		// When offline, the disconnected state is shown and any running pull animation is ended
		// without sending a request.
		if (NetStateUtils.getAPNType(getActivity()) == NetStateUtils.NetState.NONE) {
			loadingView.loadState(LoadingView.LoadState.NETDISCONN);
			if(currentState==Constants.PullState.PULL_FOOTER){
				mPullToRefreshView.onFooterRefreshComplete();
			}else if(currentState==Constants.PullState.PULL_HEADER){
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		} else {
			// The full loading state appears only on an empty list, so pulls on a list with data
			// keep it visible.
			if (list.isEmpty()) {
				loadingView.loadState(LoadingView.LoadState.LOADING);
			}
			int requestPage;
			int requestPageSize = DEFAULT_PAGE_SIZE;
			switch (currentState) {
			case PULL_HEADER:
				// A header refresh reloads everything already shown in one request. For example,
				// 30 items gives page 1 with size 30; an empty list uses the default size.
				requestPage = 1;
				requestPageSize = Math.max(list.size(), DEFAULT_PAGE_SIZE);
				break;
			case PULL_FOOTER:
				// Example: with page 3, a currentPage of 2 becomes 3; at 3 it stays 3, and page 3
				// is requested again.
				if (currentPage < page) {
					currentPage++;
				} else {
					currentPage = page;
				}
				requestPage = currentPage;
				break;
			case DEFAULT:
			default:
				requestPage = 1;
				currentPage = requestPage;
				// page stays at 1 until the response supplies the real count.
				page = 1;
				break;
			}
			// Earlier requests on this client are cancelled before the new one is sent; the shared
			// discoverHandler reads currentState when a response arrives, not when the request was
			// sent.
			mAsyncHttpFactory.getAsyncHttpClient().cancelAllRequests(true);
			mAsyncHttpFactory.execute(
					MicroVideoURLUtils.getdiscoveryUrl(MicroEyeshotDataManager
							.getInstance().getUserid(), requestPage,
							requestPageSize), discoverHandler);
		}
	}
	public void loadDataError() {
		loadingView.loadState(LoadingView.LoadState.FAIL);
	}
	
	/**
	 * Handles every discovery response and branches on the currentState set by the request that
	 * sent it.
	 */
	private ResponseHandlerInterface discoverHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onStart() {
		}
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] response) {
			DebugUtil.debug(TAG,"response == null ? "+(response == null));
			if(response !=null){
				try {
					DebugUtil.debug(TAG,"response:"+new String(response,"utf-8"));
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				if(mDiscoverXMLParser==null){
					mDiscoverXMLParser = new DiscoverXMLParser();
				}
				// One parser instance is reused, so it is reset before every parse.
				mDiscoverXMLParser.reset();
				try {
					mDiscoverXMLParser.parse(new ByteArrayInputStream(response));
				} catch (Exception e) {
					// A parse exception is turned into an unsuccessful result, which the steps
					// below treat like a failed load.
					mDiscoverXMLParser.setSuccessful(false);
					e.printStackTrace();
				}
				// Read only after a successful parse, so a failure keeps the previous total and page.
				if(mDiscoverXMLParser.isSuccessful()){
					// total is the item count the server reports; with total 31, a header refresh
					// gets (31 + 14) / 15 = 3 pages.
					total = mDiscoverXMLParser.getCount();
					// A header refresh uses an enlarged page size, so its page count is derived
					// from the default size that footer pulls use.
					page = currentState==Constants.PullState.PULL_HEADER
							? (total + DEFAULT_PAGE_SIZE - 1) / DEFAULT_PAGE_SIZE
							: mDiscoverXMLParser.getPagecount();
					if(mDiscoverXMLParser.getDiscoverList()!=null){
						// A header refresh or default load replaces the list, while a footer pull
						// appends to it.
						if(currentState==Constants.PullState.PULL_HEADER || currentState==Constants.PullState.DEFAULT){
							list.clear();
						}
						list.addAll(mDiscoverXMLParser.getDiscoverList());
					}
					// Remembered so that a later failed footer pull can roll back to this page.
					loadedPage = currentPage;
				}
				
				// Example: total 31 with 30 items held sets isHaveMore, and 31 held clears it.
				// This also runs after a failed parse, using the previous total.
				if (total > list.size()) {
					isHaveMore = true;
				} else {
					isHaveMore = false;
				}
				
				if(mDiscoverFragmentAdapter!=null){
					mDiscoverFragmentAdapter.setList(list);
				}
					
				// Only a failed default load shows the error state; a failed pull keeps the
				// current list and only ends its animation below.
				if(!mDiscoverXMLParser.isSuccessful() && currentState==Constants.PullState.DEFAULT){
					loadDataError();
				}else{
					if(list.isEmpty()){
						noDataView.setVisibility(View.VISIBLE);
					}else{
						noDataView.setVisibility(View.GONE);
					}
					loadingView.loadState(LoadingView.LoadState.SUCCESS);
				}
			}else{
				// A null body on a default load counts as a failure.
				if(currentState==Constants.PullState.DEFAULT){
					loadDataError();
				}
			}
			if(currentState==Constants.PullState.PULL_FOOTER){
				mPullToRefreshView.onFooterRefreshComplete();
			}else if(currentState==Constants.PullState.PULL_HEADER){
				mPullToRefreshView.onHeaderRefreshComplete();
			}
			
		}
		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] errorResponse, Throwable e) {
			DebugUtil.error(TAG,"errorResponse == null ? "+(errorResponse == null));
			// As in onSuccess, only a default load shows the error state.
			if(currentState==Constants.PullState.DEFAULT){
				loadDataError();
			}
			if(currentState==Constants.PullState.PULL_FOOTER){
				// The failed page is asked for again on the next pull.
				currentPage = loadedPage;
				mPullToRefreshView.onFooterRefreshComplete();
			}else if(currentState==Constants.PullState.PULL_HEADER){
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}
		@Override
		public void onRetry(int retryNo) {
			
		}
	};
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause, and both are keyed by TAG.
		MobclickAgent.onPageStart(TAG);  //统计页面
		
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}
	
	
	/**
	 * Lets the pull view query state; isHaveMoreData is the only method whose answer varies, since
	 * it follows isHaveMore.
	 */
	private PullToRefreshView.PullToRefreshViewCallback refreshViewCallback = new PullToRefreshView.PullToRefreshViewCallback() {
		
		@Override
		public boolean isHeaderProgressBarVisible() {
			return true;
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
			return true;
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
}

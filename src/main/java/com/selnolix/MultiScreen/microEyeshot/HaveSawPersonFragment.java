/*
 * Shows a four-column, paged grid of the people tied to one video, fetched page by page as XML
 * over HTTP. The caller sets videoID first, because it goes into every request URL. onLoadData
 * picks the page number from currentState: DEFAULT resets to page 1, a footer pull steps forward
 * and a header pull steps back. It then cancels pending requests and sends the new one.
 * peopleHandler parses the reply, replaces or extends the shared list and updates totalPage, total
 * and isHaveMore, which the footer pull reads to decide whether to fetch again.
 */
package com.selnolix.MultiScreen.microEyeshot;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.adapter.HaveSawPersonAdapter;
import com.selnolix.MultiScreen.microEyeshot.data.MorePeopleXmlParser;
import com.selnolix.kkmultiScreen.data.entity.video.Person;
import com.selnolix.MultiScreen.microEyeshot.tool.AsyncHttpFactory;
import com.selnolix.MultiScreen.microEyeshot.utils.Constants;
import com.selnolix.MultiScreen.microEyeshot.utils.LoadingView;
import com.selnolix.MultiScreen.microEyeshot.utils.MicroVideoURLUtils;
import com.selnolix.MultiScreen.util.NetStateUtils;
import com.selnolix.MultiScreen.microEyeshot.views.ScrollableGridView;
import com.selnolix.MultiScreen.ui.base.PullToRefreshView;
import com.elvatro.servicejar.video.DebugUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.ResponseHandlerInterface;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 都看过人Grid
 * 
 */
public class HaveSawPersonFragment extends BaseListFragment<ScrollableGridView> {
	private static final String TAG = "HaveSawPersonFragment";
	private HaveSawPersonAdapter haveSawPersonAdapter;
	protected List<Person> list;
	private int videoID;
	private AsyncHttpFactory mAsyncHttpFactory = null;//异步加载http请求

	/**
	 * Set true only when fewer items have been loaded than the server's total; both onLoadMore and
	 * refreshViewCallback.isHaveMoreData read it.
	 */
	protected boolean isHaveMore = false;
	private int currentPage = 1;
	private int pageSize = 20;
	private int totalPage = 1;
	private int total = 0;
	/**
	 * The last page whose reply was added to the list; after a failed footer load, currentPage is
	 * rolled back to it, so the next footer pull asks for the same page again.
	 */
	private int loadedPage = 1;
	/**
	 * Each entry point sets this before calling onLoadData, because the page arithmetic there and
	 * the reply handlers both read it.
	 */
	public Constants.PullState currentState = Constants.PullState.DEFAULT;

	/**
	 * 设置视频ID
	 * @param x 视频ID
	 */
	public void setVideoID(int x){
		videoID=x;
	}

	@Override
	protected View instanceLayout(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.microeyeshot_pull_refresh_grid_view_layout, null);
	}
	
	@Override
	protected void initView(View parent) {
		loadingView=(LoadingView) parent.findViewById(R.id.selnolix_loading_view);
		mPullToRefreshView = (PullToRefreshView) parent.findViewById(R.id.selnolix_refresh_view);
		mListView = (ScrollableGridView) parent.findViewById(R.id.selnolix_grid_view);
		mListView.setPadding(10, 10, 10, 10);
		//允许滚动
		mListView.setScrollable(true);
		//内容固定4个
		mListView.setNumColumns(4);
	}
	
	@Override
	protected void initEvent() {
		super.initEvent();
	}
	
	@Override
	protected void initData() {
		super.initData();
		mPullToRefreshView.setCallback(refreshViewCallback);
		mAsyncHttpFactory = AsyncHttpFactory.getAsyncHttpFactory(getActivity(), null,
				AsyncHttpFactory.HttpRequestType.GET);
		
		list = new ArrayList<Person>();
		// The adapter starts without data and gets the list later through setList; it also serves
		// as the grid's click and scroll listener.
		haveSawPersonAdapter = new HaveSawPersonAdapter(getActivity(),null);
		setListAdapter(haveSawPersonAdapter);
		getmListView().setOnItemClickListener(haveSawPersonAdapter);
		getmListView().setOnScrollListener(haveSawPersonAdapter);
	}
	
	@Override
	protected void loadData() {
		// Fetches only while nothing is loaded, so a later call keeps the current grid; the state
		// reset makes onLoadData start again at page 1.
		if (list.isEmpty()) {//加载数据
			currentState = Constants.PullState.DEFAULT;
			super.loadData();
		}
	}
	
	@Override
	protected void onReload() {//点击重新加载
		currentState = Constants.PullState.DEFAULT;
		onLoadData();
	}
	
	@Override
	protected void onRefresh() {//刷新
		currentState = Constants.PullState.PULL_HEADER;
		super.onRefresh();
	}
	
	@Override
	protected void onLoadMore() {
		currentState = Constants.PullState.PULL_FOOTER;//底部刷新状态
		// With no more data, the footer indicator is just closed, and no request is sent.
		if (!isHaveMore) {
			mPullToRefreshView.onFooterRefreshComplete();
		}else {
			onLoadData();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops any request still running on the factory's client, so no reply is handled for this
		// fragment after its view is destroyed.
		mAsyncHttpFactory.getAsyncHttpClient().cancelAllRequests(true);
	}

	@Override
	public void onLoadData() {
		if (NetStateUtils.getAPNType(getActivity()) != NetStateUtils.NetState.NONE) {
			// The loading overlay appears only when the grid is empty; pulls on a filled grid keep
			// showing the current items.
			if (list.isEmpty()) {
				//显示加载中
				loadingView.loadState(LoadingView.LoadState.LOADING);
			}
			// Example: currentPage 2, totalPage 3; a footer pull makes it 3, and another stays at
			// 3 and requests page 3 again; a header pull from page 1 stays at 1.
			switch (currentState) {
			case PULL_HEADER://顶部刷新
				if (currentPage > 1) {
					currentPage--;
				}else {
					currentPage = 1;
				}
				break;
			case PULL_FOOTER://底部刷新
				if (currentPage < totalPage) {
					currentPage++;
				}else {
					currentPage = totalPage;
				}
				break;
			default:
				currentPage = 1;
				totalPage = 1;
				break;
			}
			// Cancelling first keeps an older, slower reply from arriving after this one and
			// mixing pages.
			mAsyncHttpFactory.getAsyncHttpClient().cancelAllRequests(true);
			String url = MicroVideoURLUtils.getMoreWatchedUserUrl(videoID+"", 
					currentPage+"", pageSize+"");//都看过的人请求
			mAsyncHttpFactory.execute(url, peopleHandler);
		}else {
			// Without a network, any open header or footer indicator is still closed, so it
			// doesn't spin forever.
			loadingView.loadState(LoadingView.LoadState.NETDISCONN);
			if (currentState == Constants.PullState.PULL_FOOTER) {
				mPullToRefreshView.onFooterRefreshComplete();
			} else if (currentState == Constants.PullState.PULL_HEADER) {
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}
	}
	/**
	 * loading load xml
	 */
	private ResponseHandlerInterface peopleHandler = new AsyncHttpResponseHandler() {
		
		@Override
		public void onStart() {
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] response) {
			DebugUtil.debug(TAG, "response == null ? " + (response==null));
			if (response != null) {
				MorePeopleXmlParser mMorePeopleXmlParser = new MorePeopleXmlParser();
				try {
					//xml解析
					mMorePeopleXmlParser.parse(new ByteArrayInputStream(response));
					List<Person> people = mMorePeopleXmlParser.getPeople();
					//数据大小
					totalPage = mMorePeopleXmlParser.getPagecount();
					total = mMorePeopleXmlParser.getCount();
					if (people == null || people.isEmpty()) {
						isHaveMore = false;
						loadingView.loadState(list.isEmpty() ? LoadingView.LoadState.NO_DATA : LoadingView.LoadState.SUCCESS);
					} else {//增加数据
						// Only a fresh load replaces the list; footer and header pulls both append
						// the page they got.
						if (currentState == Constants.PullState.DEFAULT) {
							list.clear();
						}
						list.addAll(people);
						loadedPage = currentPage;
						// Example: total 45 and pageSize 20; after page 1 the list holds 20 < 45,
						// so isHaveMore is true; after page 3 it holds 45, so it becomes false.
						if (list.size() < total) {
							isHaveMore = true; 
						} else {
							isHaveMore = false;
						}
						if (haveSawPersonAdapter != null) {
							haveSawPersonAdapter.setList(list);
						}
						loadingView.loadState(LoadingView.LoadState.SUCCESS);
					}
				} catch (Exception e) {
					mMorePeopleXmlParser.setSuccessful(false);
					loadingView.loadState(LoadingView.LoadState.FAIL);
					e.printStackTrace();
				}
			} else {
				loadingView.loadState(LoadingView.LoadState.FAIL);
			}
			// Runs on every success path, empty and failed parses included, so the pull indicator
			// always closes.
			if (currentState == Constants.PullState.PULL_FOOTER) {
				mPullToRefreshView.onFooterRefreshComplete();
			} else if (currentState == Constants.PullState.PULL_HEADER) {
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] errorResponse, Throwable e) {
			DebugUtil.error(TAG, "errorResponse == null ? " + (errorResponse==null));
			loadDataError();
			if (currentState == Constants.PullState.PULL_FOOTER) {
				// Undo the page step made in onLoadData, since that page never arrived.
				currentPage = loadedPage;
				mPullToRefreshView.onFooterRefreshComplete();
			} else if (currentState == Constants.PullState.PULL_HEADER) {
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}

		@Override
		public void onRetry(int retryNo) {
		}
	};
	/**
	 * 加载数据失败，显示重试按钮
	 */
	public void loadDataError() {
		loadingView.loadState(LoadingView.LoadState.FAIL);
	}
	
	/**
	 * Only footer pulls are enabled; whether more data exists follows isHaveMore.
	 */
	private PullToRefreshView.PullToRefreshViewCallback refreshViewCallback = new PullToRefreshView.PullToRefreshViewCallback() {
		
		@Override
		public boolean isHeaderProgressBarVisible() {
			return false;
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
			return false;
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

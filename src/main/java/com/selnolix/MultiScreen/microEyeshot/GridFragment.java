/*
 * Generic base for grid fragments whose content comes from a single JSON URL. Subclasses turn the
 * response text into E with parseJson and render it with updateUI. The fragment owns the HTTP
 * client, the loading view and the pull state. onLoadData checks connectivity, cancels pending
 * requests and sends a GET to url. jsonHandler then parses the reply through parseJson and calls
 * updateUI on success or loadDataError on failure, and either way closes the pull indicator that
 * currentState records.
 */
package com.selnolix.MultiScreen.microEyeshot;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.tool.AsyncHttpFactory;
import com.selnolix.MultiScreen.microEyeshot.tool.json.BaseJsonEntity;
import com.selnolix.kkmultiScreen.data.entity.video.CategoryDataModel;
import com.selnolix.MultiScreen.microEyeshot.utils.Constants;
import com.selnolix.MultiScreen.microEyeshot.utils.LoadingView;
import com.selnolix.MultiScreen.util.NetStateUtils;
import com.selnolix.MultiScreen.microEyeshot.views.ScrollableGridView;
import com.selnolix.MultiScreen.ui.base.PullToRefreshView;
import com.elvatro.servicejar.video.DebugUtil;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.ResponseHandlerInterface;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 
 * @param <E>
 *            返回的JSONData Class
 * @param <T>
 *            E中的个体 Class
 */
public abstract class GridFragment<E extends CategoryDataModel, T extends BaseJsonEntity> extends
        BaseListFragment<ScrollableGridView> {

    private static final String TAG = "GridFragment";

    private String url;
    /**
     * Created in initData; onDestroyView uses it to cancel every request still pending.
     */
    private AsyncHttpFactory mAsyncHttpFactory = null;

    protected List<T> list;
    /**
     * total and page are only declared here and never changed; list is only checked for emptiness,
     * and isHaveMore is only read.
     */
    protected int total;
    /** 当前页 */
    protected int page;
    protected boolean isHaveMore = false;
    /**
     * Records which gesture started the current request, so completion closes the matching footer
     * or header indicator; DEFAULT closes neither.
     */
    public Constants.PullState currentState = Constants.PullState.DEFAULT;

    @Override
    protected View instanceLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.microeyeshot_pull_refresh_grid_view_layout, null);
    }

    @Override
    protected void initView(View parent) {
        loadingView = (LoadingView) parent.findViewById(R.id.selnolix_loading_view);
        mPullToRefreshView = (PullToRefreshView) parent.findViewById(R.id.selnolix_refresh_view);
        mListView = (ScrollableGridView) parent.findViewById(R.id.selnolix_grid_view);

        mListView.setScrollable(true);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @Override
    protected void initData() {
        super.initData();
        // Installed after super.initData: footer pulling only, footer progress shown, and the
        // more-data state taken from isHaveMore.
        mPullToRefreshView.setCallback(refreshViewCallback);
        mAsyncHttpFactory = AsyncHttpFactory.getAsyncHttpFactory(getActivity(), null,
                AsyncHttpFactory.HttpRequestType.GETJSON);

        // Starts empty, which lets loadData go ahead and makes onLoadData show the full-screen
        // loading state.
        list = new ArrayList<T>();

    }

    @Override
    protected void loadData() {
        // Delegates only while list is empty, so a call made after rows exist sends no request.
        if (list.isEmpty()) {
            super.loadData();
        }
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    protected void onReload() {
        // A reload starts from DEFAULT, so its completion closes no pull indicator.
        currentState = Constants.PullState.DEFAULT;
        onLoadData();
    }

    @Override
    protected void onRefresh() {
        // Set before the superclass refresh runs, so the response closes the header indicator.
        currentState = Constants.PullState.PULL_HEADER;
        super.onRefresh();
    }

    @Override
    protected void onLoadMore() {
        currentState = Constants.PullState.PULL_FOOTER;
        // Without more pages, the footer is closed and no request is sent.
        if (!isHaveMore) {
            mPullToRefreshView.onFooterRefreshComplete();
        } else {
            onLoadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every request still in flight on this client; true allows running requests to be
        // interrupted.
        mAsyncHttpFactory.getAsyncHttpClient().cancelAllRequests(true);
    }

    @Override
    public void onLoadData() {
        if (NetStateUtils.getAPNType(getActivity()) != NetStateUtils.NetState.NONE) {
            // The full-screen loading state appears only when nothing is shown yet; later loads
            // rely on the footer indicator.
            if (list.isEmpty()) {
                loadingView.loadState(LoadingView.LoadState.LOADING);
            }
            // Cancels any earlier request, so an older response does not arrive alongside this
            // one.
            mAsyncHttpFactory.getAsyncHttpClient().cancelAllRequests(true);
            mAsyncHttpFactory.execute(url, jsonHandler);
        } else {
            // No response will come while offline, so the disconnected state is shown and any open
            // pull indicator is closed here.
            loadingView.loadState(LoadingView.LoadState.NETDISCONN);
            if (currentState == Constants.PullState.PULL_FOOTER) {
                mPullToRefreshView.onFooterRefreshComplete();
            } else if (currentState == Constants.PullState.PULL_HEADER) {
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }
    }

    public void loadDataError() {
        loadingView.loadState(LoadingView.LoadState.FAIL);
    }

    /**
     * BaseJsonHttpResponseHandler runs parseResponse on the body, then passes the parsed object to
     * onSuccess or onFailure.
     */
    private ResponseHandlerInterface jsonHandler = new BaseJsonHttpResponseHandler<E>() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, E response) {
            DebugUtil.debug(TAG, "response == null ? " + (response == null));
            DebugUtil.debug(TAG, "onSuccess:" + rawJsonResponse);

            // Receives whatever parseJson returned, which can be null, as the log line above
            // checks.
            updateUI(response);

            if (currentState == Constants.PullState.PULL_FOOTER) {
                mPullToRefreshView.onFooterRefreshComplete();
            } else if (currentState == Constants.PullState.PULL_HEADER) {
                mPullToRefreshView.onHeaderRefreshComplete();
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, E errorResponse) {
            DebugUtil.error(TAG, "errorResponse == null ? " + (errorResponse == null));
            DebugUtil.error(TAG, "onFailure:" + statusCode);
            DebugUtil.error(TAG, "onFailure:" + rawJsonData);

            loadDataError();

            if (currentState == Constants.PullState.PULL_FOOTER) {
                mPullToRefreshView.onFooterRefreshComplete();
            } else if (currentState == Constants.PullState.PULL_HEADER) {
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }

        @Override
        protected E parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
            // parseJson returns BaseJsonEntity, so this cast to E is unchecked; a wrong type only
            // fails later, where E is used. Error bodies (isFailure true) are parsed the same way.
            return (E) GridFragment.this.parseJson(rawJsonData);
        }

    };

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

    /**
     * Turns the raw response text into the E instance that updateUI will receive.
     */
    protected abstract BaseJsonEntity parseJson(String jsonData);

    /**
     * Called with the parsed response after a successful request; renders it into the grid.
     */
    protected abstract void updateUI(E response);
}

/*
 * Base for grid screens whose paging is encoded in the URL: the page number sits between the last
 * "_p" and the last three characters, as in "list_p3.js". GridDataSource, driven by
 * SwipeRefreshListController, rewrites that number to 1 on refresh and adds one on loadMore, then
 * requests the URL. Each parsed response goes to the subclass through onCategoryLoaded. onLoadData
 * needs a network connection and a non-empty url before it asks the pager to refresh.
 */
package com.selnolix.kkmultiScreen.model.video;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.common.view.GridViewWithHeaderAndFooter;
import com.selnolix.kkmultiScreen.common.view.LoadingView;
import com.selnolix.kkmultiScreen.data.entity.video.CategoryDataModel;
import com.selnolix.kkmultiScreen.data.entity.video.OnePointDataModel;
import com.selnolix.kkmultiScreen.data.util.EventConstConfig;
import com.selnolix.MultiScreen.util.NetStateUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommentApi;
import unnamed.DataCallback;
import unnamed.ListPageController;
import unnamed.Logger;
import unnamed.PagedDataSource;
import unnamed.RequestTask;
import rx.Subscriber;
import unnamed.SubscriberRequestTask;
import unnamed.SwipeRefreshListController;

public abstract class GridFragment<E extends CategoryDataModel, T extends OnePointDataModel>
        extends BaseListFragment<GridViewWithHeaderAndFooter>
{

    public static final String TAG = "GridFragment";
    /**
     * Reported through GridDataSource.hasMore; nothing in this class changes it from false.
     */
    public boolean hasMore = false;
    /**
     * An empty list is treated as nothing loaded yet by loadData and onLoadData; initData creates
     * it, so it must run first.
     */
    public List<T> items;
    public EventConstConfig.PullState pullState = EventConstConfig.PullState.DEFAULT; // 默认下拉刷新或者数据获取失败重新拉数据的状态

    /**
     * Callback from the most recent refresh or loadMore call.
     */
    public DataCallback<List<T>> dataEmitter;
    public ListPageController<List<T>> pager;
    /**
     * Current request URL; refresh and loadMore rewrite its page number in place, so it also
     * serves as the paging cursor.
     */
    public String url;

    @Override
    public View instanceLayout2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.microeyeshot_pull_refresh_grid_view_layout, null);
    }

    @Override
    public void initData()
    {
        super.initData();
        items = new ArrayList<T>();
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light);

        /**
         * 初始化下拉刷新
         */
        pager = new SwipeRefreshListController<List<T>>(swipeRefresh);
        pager.setDataSource(new GridDataSource());

    }

    @Override
    public void initEvent()
    {
        super.initEvent();
    }

    @Override
    public void initView(View view)
    {
        // The layout inflated by instanceLayout2 must contain these three ids, since the views are
        // looked up here directly.
        loadingView = (LoadingView) view.findViewById(R.id.selnolix_loading_view);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.selnolix_refresh_view);
        listView = (GridViewWithHeaderAndFooter) view.findViewById(R.id.header_footer_grid_view);
    }

    @Override
    public void loadData()
    {
        // 已经加载到就不加载了
        if (items.isEmpty()) {
            super.loadData();
        }

    }

    @Override
    public void onLoadData()
    {
        // The spinner is shown only when the grid is empty. An empty url shows the failure state
        // without sending any request.
        if (NetStateUtils.getAPNType(getActivity()) != NetStateUtils.NetState.NONE) {
            if (items.isEmpty()) {
                showLoadState(LoadingView.LoadState.LOADING);
            }
            if (!TextUtils.isEmpty(url)) {
                pager.refresh();
            } else {
                showLoadState(LoadingView.LoadState.FAIL);
            }
        } else {
            showLoadState(LoadingView.LoadState.NETDISCONN);
        }
    }

    /**
     * Skips the update when there is no loading view or the fragment has no activity.
     */
    private void showLoadState(LoadingView.LoadState loadState){
        if (loadingView != null && getActivity() != null) {
            loadingView.loadState(loadState);
        }
    }

    public void loadDataError()
    {
        showLoadState(LoadingView.LoadState.FAIL);
    }

    @Override
    public void retryLoad()
    {
        pullState = EventConstConfig.PullState.DEFAULT;
        onLoadData();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (pager != null) {
            pager.destory();
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }


    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl(){
        return url;
    }

    /**
     * Receives each parsed category response from loadVideos, refresh and loadMore.
     */
    public abstract void onCategoryLoaded(CategoryDataModel model);

    /**
     * One-off request for the current url that leaves the URL and the pager untouched; a failure
     * shows the failure state.
     */
    public void loadVideos() {
        Subscriber<CategoryDataModel> httpRequestResult =
                new Subscriber<CategoryDataModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d("getClassifyVideo      error");
                        showLoadState(LoadingView.LoadState.FAIL);
                    }

                    @Override
                    public void onNext(CategoryDataModel model) {
                        onCategoryLoaded(model);
                    }
                };

        CommentApi.getInstance().getClassifyVideo(httpRequestResult, getUrl());
    }




    public class GridDataSource implements PagedDataSource<List<T>> {
        @Override
        public boolean hasMore() {
            return hasMore;
        }

        @Override
        public RequestTask loadMore(DataCallback<List<T>> dataEmitter) throws Exception
        {
            GridFragment.this.dataEmitter = dataEmitter;
            // The URL as it was before the page bump, kept so a failed request can restore it.
            final String previousUrl = getUrl();

            if (!TextUtils.isEmpty(getUrl())) {
                String tmpRightMostUrl = getUrl();
                int index = tmpRightMostUrl.lastIndexOf("_p", tmpRightMostUrl.length());

                if (-1 < index) {
                    index = index + 2; // skip past "_p"

                    String pageId = tmpRightMostUrl.substring(index, tmpRightMostUrl.length() - 3);
                    try {
                        int pageIndex = Integer.parseInt(pageId);
                        pageIndex = pageIndex + 1;
                        tmpRightMostUrl = tmpRightMostUrl.substring(0, index) + pageIndex + ".js";
                        setUrl(tmpRightMostUrl);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

            }
            final String requestedUrl = getUrl();

            Subscriber<CategoryDataModel> httpRequestResult =
                    new Subscriber<CategoryDataModel>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.e(e, "getClassifyVideo");
                            // go back to the page before this request so it is requested again
                            if (TextUtils.equals(getUrl(), requestedUrl))
                                setUrl(previousUrl);
                            showLoadState(LoadingView.LoadState.FAIL);
                        }

                        @Override
                        public void onNext(CategoryDataModel model) {
                            onCategoryLoaded(model);
                        }
                    };

            CommentApi.getInstance().getClassifyVideo(httpRequestResult, getUrl());

            return createSubscription(GridFragment.this.dataEmitter, httpRequestResult);
        }

        @Override
        public RequestTask refresh(DataCallback<List<T>> dataEmitter) throws Exception
        {
            GridFragment.this.dataEmitter = dataEmitter;
            if (!TextUtils.isEmpty(getUrl())) {
                String tmpRightMostUrl = getUrl();
                int index = tmpRightMostUrl.lastIndexOf("_p", tmpRightMostUrl.length());

                if (-1 < index) {
                    index = index + 2; // skip past "_p"

                    tmpRightMostUrl.substring(index, tmpRightMostUrl.length() - 3);
                    try {
                        tmpRightMostUrl = tmpRightMostUrl.substring(0, index) + 1 + ".js";
                        setUrl(tmpRightMostUrl);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

            }
            Subscriber<CategoryDataModel> httpRequestResult =
                    new Subscriber<CategoryDataModel>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.e(e, "getClassifyVideo");
                            // There is no rollback here, because the URL already points at page 1.
                            showLoadState(LoadingView.LoadState.FAIL);
                        }

                        @Override
                        public void onNext(CategoryDataModel model) {
                            onCategoryLoaded(model);
                        }
                    };

            CommentApi.getInstance().getClassifyVideo(httpRequestResult, getUrl());

            return createSubscription(GridFragment.this.dataEmitter, httpRequestResult);
        }

        private RequestTask createSubscription(DataCallback<List<T>> dataEmitter,
                                               Subscriber<CategoryDataModel> httpCallback)
        {
            // The task handed back to the pager wraps only the subscriber.
            return new SubscriberRequestTask(httpCallback);
        }
    }
}

/*
 * Base for grid screens that load a category of items from a URL ending in a page suffix of the
 * form _p<page>.js. GridDataSource, driven by a RefreshLoader on the refresh layout, rewrites that
 * suffix to page 1 on refresh and to the next page on loadMore, then requests the URL through
 * ApiClient. Every successful response goes to the subclass through onCategoryLoaded. setUrl must
 * be called before loading, because onLoadData shows a failure instead of requesting when url is
 * empty.
 */
package com.selnolix.MultiScreen.model.video;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.common.view.GridViewWithHeaderAndFooter;
import com.selnolix.MultiScreen.common.view.LoadingView;
import com.selnolix.MultiScreen.common.view.LoadingView.LoadState;
import com.selnolix.kkmultiScreen.data.entity.video.CategoryDataModel;
import com.selnolix.kkmultiScreen.data.entity.video.OnePointDataModel;
import com.selnolix.MultiScreen.data.util.EventConstConfig;
import com.selnolix.MultiScreen.util.NetStateUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.DataSender;
import unnamed.DataSource;
import unnamed.DataSubscription;
import rx.Subscriber;
import unnamed.ListController;
import unnamed.Logger;
import unnamed.RefreshLoader;
import unnamed.Subscription;

@SuppressLint("InflateParams")
public abstract class GridFragment<E extends CategoryDataModel, T extends OnePointDataModel> extends
        BaseListFragment<GridViewWithHeaderAndFooter> {
    public static final String TAG = "GridFragment";
    public String url;

    /**
     * Receives every category response, from loadCategory, refresh and loadMore alike; the
     * subclass decides how to show it.
     */
    public abstract void onCategoryLoaded(CategoryDataModel categoryDataModel);

    /**
     * Created empty in initData; lazyLoad and onLoadData check whether it has items to choose
     * between a first load and a quiet reload.
     */
    public List<T> dataList;
    public ListController<List<T>> dataRefresher;
    public DataSender<List<T>> dataSender;
    public boolean hasMore = false;
    public EventConstConfig.PullState pullState = EventConstConfig.PullState.DEFAULT;
    @Override
    public void lazyLoad() {
        // When items are already shown, becoming visible again reloads nothing.
        if (dataList.isEmpty())
            super.lazyLoad();
    }
    @Override
    public void reloadData() {
        pullState = EventConstConfig.PullState.DEFAULT;
        onLoadData();
    }
    public String getUrl() {
        return url;
    }

    /**
     * Requests the current url once, outside the refresh loader, so no page change or sender is
     * involved; a failure shows the failure state.
     */
    @SuppressWarnings("unchecked")
    public void loadCategory() {
        Subscriber<CategoryDataModel> subscriber = new Subscriber<CategoryDataModel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable ex) {
                Logger.d("getClassifyVideo      error");
                showLoadState(LoadState.FAIL);
            }

            @Override
            public void onNext(CategoryDataModel result) {
                onCategoryLoaded(result);
            }
        };
        ApiClient.getInstance().getClassifyVideo(subscriber, getUrl());
    }

    private void showLoadState(LoadState loadState) {
        // Skipped when there is no loading view or no activity, so late responses do not touch a
        // view that is gone.
        if (loadingView != null && getActivity() != null)
            loadingView.loadState(loadState);
    }

    @Override
    public void initData() {
        super.initData();
        dataList = new ArrayList<T>();
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light);
        dataRefresher = new RefreshLoader<>(refreshLayout);
        dataRefresher.setDataSource(new GridDataSource());
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void initView(View view) {
        // Looks up the loading view, refresh layout and grid directly by id, without calling the
        // base initView.
        loadingView = (LoadingView) view.findViewById(R.id.selnolix_loading_view);
        refreshLayout = (SwipeRefreshLayout) view
                .findViewById(R.id.selnolix_refresh_view);
        listView = (GridViewWithHeaderAndFooter) view
                .findViewById(R.id.header_footer_grid_view);
    }

    public void loadDataError() {
        showLoadState(LoadState.FAIL);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dataRefresher != null)
            dataRefresher.destory();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onLoadData() {
        NetStateUtils.NetState netstate = NetStateUtils.getAPNType(getActivity());
        if (netstate != NetStateUtils.NetState.NONE) {
            // The loading state covers the screen only on a first load; with items shown, the
            // refresh runs quietly.
            if (dataList.isEmpty())
                showLoadState(LoadState.LOADING);
            // Without a url there is nothing to request, so the failure state is shown.
            if (!TextUtils.isEmpty(url))
                dataRefresher.refresh();
            else
                showLoadState(LoadState.FAIL);
        } else {
            showLoadState(LoadState.NETDISCONN);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        // Inflated with no parent, which is why the InflateParams lint check is suppressed on the
        // class.
        return inflater.inflate(
                R.layout.microeyeshot_pull_refresh_grid_view_layout, null);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public class GridDataSource implements DataSource<List<T>> {
        private Subscription createSubscription(DataSender<List<T>> sender,
                                                Subscriber<CategoryDataModel> subscriber) {
            return new DataSubscription(subscriber);
        }

        @Override
        public boolean hasMore() {
            return hasMore;
        }

        @Override
        public Subscription loadMore(DataSender<List<T>> sender)
                throws Exception {
            dataSender = sender;
            // Kept so that a failed request can put the page number back.
            final String previousUrl = getUrl();
            // the url ends with "_p<page>.js"; move it to the next page
            if (!TextUtils.isEmpty(getUrl())) {
                String pageStr = getUrl();
                int end = pageStr.lastIndexOf("_p", pageStr.length());
                if (-1 < end) {
                    // The page number lies between the last _p and the final three characters,
                    // which are taken to be .js. Example: list_p3.js yields 3, so the url becomes
                    // list_p4.js.
                    String pCount = pageStr.substring(end + 2, pageStr.length() - 3);
                    try {
                        int nextPage = Integer.parseInt(pCount) + 1;
                        String temp = pageStr.substring(0, end + 2);
                        String url = temp + nextPage + ".js";
                        setUrl(url);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Remembered so that onError can tell whether the url has changed since this request,
            // as another refresh or loadMore would change it.
            final String requestedUrl = getUrl();
            Subscriber<CategoryDataModel> subscriber = new Subscriber<CategoryDataModel>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable ex) {
                    Logger.e(ex, "getClassifyVideo");
                    // go back to the page before this request so it is requested again
                    if (TextUtils.equals(getUrl(), requestedUrl))
                        setUrl(previousUrl);
                    showLoadState(LoadState.FAIL);
                }

                @Override
                public void onNext(CategoryDataModel result) {
                    onCategoryLoaded(result);
                }
            };
            // The response reaches onCategoryLoaded; the returned subscription only wraps the
            // subscriber.
            ApiClient.getInstance().getClassifyVideo(subscriber, getUrl());

            return createSubscription(dataSender, subscriber);
        }

        @Override
        public Subscription refresh(DataSender<List<T>> sender)
                throws Exception {
            dataSender = sender;
            // reset the "_p<page>.js" suffix to the first page
            if (!TextUtils.isEmpty(getUrl())) {
                String pageStr = getUrl();
                int end = pageStr.lastIndexOf("_p", pageStr.length());
                if (-1 < end) {
                    String pCount = pageStr.substring(end + 2, pageStr.length() - 3);
                    try {
                        // Every refresh starts over at page 1, whatever number the suffix held.
                        // Example: list_p4.js becomes list_p1.js.
                        int nextPage = 1;
                        String temp = pageStr.substring(0, end + 2);
                        String url = temp + nextPage + ".js";
                        setUrl(url);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
            Subscriber<CategoryDataModel> subscriber = new Subscriber<CategoryDataModel>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable ex) {
                    // Unlike loadMore, a failed refresh leaves the url at page 1.
                    Logger.e(ex, "getClassifyVideo");
                    showLoadState(LoadState.FAIL);
                }

                @Override
                public void onNext(CategoryDataModel result) {
                    onCategoryLoaded(result);
                }
            };
            ApiClient.getInstance().getClassifyVideo(subscriber, getUrl());
            return createSubscription(dataSender, subscriber);
        }
    }
}

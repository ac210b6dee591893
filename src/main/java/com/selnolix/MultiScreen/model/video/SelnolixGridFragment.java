/*
 * Base grid fragment that loads a category's videos page by page from a URL whose text after the
 * last "=" is the page number. initData creates items and a RefreshLoader bound to the refresh
 * view, with the inner PageDataSource as its source. onLoadData checks the network and the URL,
 * then asks the controller to refresh. The source's refresh and loadMore rewrite the page number
 * in url, store the controller's callback in dataSender, and subscribe to VideoDataManager. Each
 * result goes to the subclass's handleModel, which must fill items, set hasMore and pass the page
 * on through dataSender. initData must run before lazyLoad or onLoadData, since both read items
 * and listController.
 */
package com.selnolix.MultiScreen.model.video;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.common.view.GridViewWithHeaderAndFooter;
import com.selnolix.MultiScreen.common.view.LoadingView;
import com.selnolix.MultiScreen.data.entity.video.Classify2VideoItem;
import com.selnolix.MultiScreen.data.entity.video.Classify2VideoModel;
import com.selnolix.MultiScreen.data.util.EventConstConfig;
import com.selnolix.MultiScreen.util.NetStateUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.PagedDataSource;
import unnamed.DataCallback;
import rx.Subscriber;
import unnamed.ListController;
import unnamed.RequestTask;
import unnamed.Logger;
import unnamed.RefreshLoader;
import unnamed.SubscriberRequestTask;
import unnamed.VideoDataManager;

/**
 * 2级栏目的一般fragment 网格视图的fragment
 */
public abstract class SelnolixGridFragment<T extends Classify2VideoItem> extends BaseListFragment<GridViewWithHeaderAndFooter> {

    public static final String TAG = "SelnolixGridFragment";
    /**
     * Returned to the controller by PageDataSource.hasMore; only subclasses change it.
     */
    public boolean hasMore = false;  // 是否还有下页数据
    /**
     * Created in initData. When empty, lazyLoad reloads and onLoadData shows LOADING.
     */
    public List<T> items;  // 结果列表
    public ListController<List<T>> listController;
    /**
     * The callback from the most recent refresh or loadMore call, which handleModel uses to
     * deliver a page.
     */
    public DataCallback<List<T>> dataSender;
    public final int pageSize = 21;

    public EventConstConfig.PullState pullState = EventConstConfig.PullState.DEFAULT;
    /**
     * Rewritten in place by paging: loadMore adds one to the page number and refresh sets it to 1.
     */
    public String url;  // 请求的url

    @Override
    public void initView(View rootView) {
        loadingView = (LoadingView) rootView.findViewById(R.id.selnolix_loading_view);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.selnolix_refresh_view);
        listView = (GridViewWithHeaderAndFooter) rootView.findViewById(R.id.header_footer_grid_view);
    }

    @Override
    public View instanceLayout2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.model_pull_refresh_grid_view_layout, null);
        return convertView;
    }

    /**
     * Once any item has arrived, making the fragment visible again does not reload it.
     */
    @Override
    public void lazyLoad() {
        // 如果当初没加载出数据需要进行活动更新
        if (items.isEmpty()) {
            super.lazyLoad();
        }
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
     * Fetches the current url outside the controller. The result still goes through handleModel
     * and so reaches whatever dataSender was last stored.
     */
    public void requestVideos() {
        Subscriber<Classify2VideoModel> s = new Subscriber<Classify2VideoModel>() {

            @Override
            public void onError(Throwable e) {
                Logger.d("getClassifyVideo      error");
                showLoadState(LoadingView.LoadState.FAIL);
            }

            @Override
            public void onNext(Classify2VideoModel model) {
                handleModel(model);
            }

            @Override
            public void onCompleted() {
            }
        };
        VideoDataManager.getInstance().getSelnolixClassifyVideo(getUrl()).subscribe(s);
    }

    /**
     * Implementations receive every response from requestVideos, refresh and loadMore, and are
     * expected to update items and hasMore and call dataSender.
     */
    public abstract void handleModel(Classify2VideoModel model);

    @Override
    public void initData() {
        super.initData();
        items = new ArrayList<>();
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light);
        // Rebuilt on each initData, so the controller always drives the current refresh view.
        if (listController != null) {
            listController.destory();
        }
        // The controller drives the swipe gesture; paging requests reach this fragment only
        // through PageDataSource.
        listController = new RefreshLoader<>(refreshLayout);
        listController.setDataSource(new PageDataSource());
        Logger.d("selnolix more fragment init Data %s footer count:%s ", url, listView.getFooterViewCount());
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    public void loadDataError() {
        showLoadState(LoadingView.LoadState.FAIL);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listController != null) {
            listController.destory();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onLoadData() {
        if (NetStateUtils.getAPNType(getActivity()) != NetStateUtils.NetState.NONE) {
            // The full loading view appears only when nothing is shown yet; otherwise the list
            // stays visible while refreshing.
            if (items.isEmpty()) {
                showLoadState(LoadingView.LoadState.LOADING);
            }
            // With an empty url no request is sent and the view shows FAIL directly.
            if (!TextUtils.isEmpty(url)) {
                // The controller's refresh goes through PageDataSource.refresh, which resets the
                // page to 1.
                listController.refresh();
            } else {
                showLoadState(LoadingView.LoadState.FAIL);
            }
        } else {
            showLoadState(LoadingView.LoadState.NETDISCONN);
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private void showLoadState(LoadingView.LoadState state) {
        // A detached fragment has no activity, so state changes after detaching are dropped.
        if (loadingView != null && getActivity() != null) {
            loadingView.loadState(state);
        }
    }

    public class PageDataSource implements PagedDataSource<List<T>> {

        @Override
        public boolean hasMore() {
            return hasMore;
        }

        @Override
        public RequestTask loadMore(DataCallback<List<T>> dataSender) throws Exception {
            SelnolixGridFragment.this.dataSender = dataSender;
            if (!TextUtils.isEmpty(getUrl())) {
                String url = getUrl();
                int end = url.length();
                // 最后一个“=”之后为页码
                int pos = url.lastIndexOf("=", end);
                if (pos > -1) {
                    String temp = url.substring(pos + 1, end);
                    try {
                        Integer page = Integer.parseInt(temp);
                        String newUrl = url.substring(0, pos + 1) + (page + 1);
                        Logger.d("xyz new" + newUrl);
                        setUrl(newUrl);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
            Subscriber<Classify2VideoModel> s = new Subscriber<Classify2VideoModel>() {
                @Override
                public void onError(Throwable e) {
                    showLoadState(LoadingView.LoadState.FAIL);
                }

                @Override
                public void onNext(Classify2VideoModel model) {
                    handleModel(model);
                }

                @Override
                public void onCompleted() {
                }
            };
            // The request uses the url just rewritten. The subscriber is returned wrapped as a
            // RequestTask for the controller.
            VideoDataManager.getInstance().getSelnolixClassifyVideo(getUrl()).subscribe(s);
            return createCall(dataSender, s);
        }

        private RequestTask createCall(DataCallback<List<T>> dataSender, Subscriber<Classify2VideoModel> mn) {
            // Only the subscriber is wrapped; the callback argument is not used here.
            return new SubscriberRequestTask(mn);
        }

        @Override
        public RequestTask refresh(DataCallback<List<T>> dataSender) throws Exception {
            SelnolixGridFragment.this.dataSender = dataSender;
            if (!TextUtils.isEmpty(getUrl())) {
                String url = getUrl();
                int end = url.length();
                // 最后一个“=”之后为页码，刷新时重置为第1页
                int pos = url.lastIndexOf("=", end);
                if (pos > -1) {
                    String temp = url.substring(pos + 1, end);
                    try {
                        String newUrl = url.substring(0, pos + 1) + "1";
                        setUrl(newUrl);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
            Subscriber<Classify2VideoModel> s = new Subscriber<Classify2VideoModel>() {
                @Override
                public void onError(Throwable e) {
                    showLoadState(LoadingView.LoadState.FAIL);
                }

                @Override
                public void onNext(Classify2VideoModel model) {
                    handleModel(model);
                }

                @Override
                public void onCompleted() {
                }
            };
            // The response goes to handleModel like any other page.
            VideoDataManager.getInstance().getSelnolixClassifyVideo(getUrl()).subscribe(s);
            return createCall(dataSender, s);
        }
    }
}

/*
 * Base for paged grid fragments that fetch classified videos from a URL ending in '=' plus a page
 * number. A SwipeRefreshListController drives loading through PageLoader: refresh rewrites the URL
 * to page 1 and loadMore increments the page. Both then request the URL and pass each model to the
 * subclass's handleModel. SelnolixMoreFragment's handleModel appends items, sets hasMore and sends
 * the page through loadHelper, the callback stored by the latest refresh or loadMore. onLoadData
 * is the entry point: it checks the network and the URL before asking the controller to refresh.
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
import com.selnolix.kkmultiScreen.data.entity.video.Classify2VideoItem;
import com.selnolix.kkmultiScreen.data.entity.video.Classify2VideoModel;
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

public abstract class  SelnolixGridFragment<T extends Classify2VideoItem> extends BaseListFragment<GridViewWithHeaderAndFooter>{


    /**
     * Recreated empty by initData. Whether it is empty decides whether pull-to-refresh goes on and
     * whether the loading page is shown.
     */
    public List<T> itemList;
    /**
     * Current page URL, rewritten in place by PageLoader before each request.
     */
    public String url;
    public static final String TAG = "SelnolixGridFragment";
    public ListPageController<List<T>> refreshHelper;
    /**
     * Set by the subclass from each response and reported to the controller through
     * PageLoader.hasMore.
     */
    public boolean hasMore = false;
    /**
     * Callback from the most recent refresh or loadMore. handleModel delivers data through it, so
     * it must be set before a response arrives.
     */
    public DataCallback<List<T>> loadHelper;
    public EventConstConfig.PullState pullState = EventConstConfig.PullState.DEFAULT;
    public final int pageSize = 21;

    public abstract void handleModel(Classify2VideoModel model);

    public String getUrl(){
        return url;
    }

    @Override
    public void onPullRefresh() {
        // Once items are shown, a pull does not reach the base refresh.
        if (itemList.isEmpty()){
            super.onPullRefresh();
        }
    }

    @Override
    public void retryLoad() {
        pullState = EventConstConfig.PullState.DEFAULT;
        onLoadData();
    }

    /**
     * Fetches the current URL without changing the page number or going through the controller.
     * Errors show the failure page.
     */
    public void requestVideos() {
           Subscriber<Classify2VideoModel> o = new Subscriber<Classify2VideoModel>() {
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

           CommentApi.getInstance().getSelnolixClassifyVideo(getUrl()).subscribe(o);
    }


    @Override
    public void initData() {
        super.initData();

        itemList = new ArrayList<T>();

        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light);

        // Rebuilt on each initData, so the controller always drives the current refresh view.
        if (refreshHelper != null){
            refreshHelper.destory();
        }
        refreshHelper = new SwipeRefreshListController<List<T>>(swipeRefresh);
        refreshHelper.setDataSource(new PageLoader());

        Logger.d("selnolix more fragment init Data %s footer count:%s ", url,listView.getFooterViewCount());

    }

    public class PageLoader  implements PagedDataSource<List<T>> {
        @Override
        public RequestTask refresh(final DataCallback<List<T>> callback) throws Exception{
            // Stored before the request so that handleModel can find the callback when the
            // response arrives.
            loadHelper = callback;

            if (!TextUtils.isEmpty(getUrl())){
            String s = getUrl();
            // Searching from the end finds the last '=', so "list?cat=5&page=3" is split right
            // after "page=". With no '=', the URL is left as it is.
            int from = s.lastIndexOf("=",s.length());
            if ( -1 < from ){
                String numStr = s.substring(from+1,s.length());
                try {
                    // 刷新时回到第一页
                    int num = 0;
                    // Refresh always restarts at page 1, whatever the old number was:
                    // "list?page=7" becomes "list?page=1".
                    int num1 = num+1;
                    String urlTemp = s.substring(0,from+1);
                    String newUrl = urlTemp+num1;
                    setUrl(newUrl);

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }
            }
            Subscriber<Classify2VideoModel> o = new Subscriber<Classify2VideoModel>() {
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

            CommentApi.getInstance().getSelnolixClassifyVideo(getUrl()).subscribe(o);
            // The returned task wraps the same subscriber that was just subscribed to the request.
            return createSubscription(loadHelper,o);
        }

        @Override
        public RequestTask loadMore(DataCallback<List<T>> callback) throws Exception {
            loadHelper = callback;
            if (!TextUtils.isEmpty(getUrl())){
                String s = getUrl();
                int from = getUrl().lastIndexOf("=",s.length());
                if ( -1 < from ){
                    String numStr = getUrl().substring(from+1,getUrl().length());
                    try {
                        // Increments the parsed page, so "page=3" becomes "page=4". A non-numeric
                        // tail prints the stack trace, and the request then goes to the unchanged
                        // URL.
                        int num = Integer.parseInt(numStr);
                        int num1 = num+1;
                        String urlTemp = getUrl().substring(0,from+1);
                        String newUrl = urlTemp+num1;
                        Logger.d("xyz new"+newUrl);
                        SelnolixGridFragment.this.setUrl(newUrl);

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                }

            }

            Subscriber<Classify2VideoModel> o = new Subscriber<Classify2VideoModel>() {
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
            CommentApi.getInstance().getSelnolixClassifyVideo(getUrl()).subscribe(o);

            return createSubscription(loadHelper,o);
        }
        private RequestTask createSubscription(DataCallback<List<T>> callback,Subscriber<Classify2VideoModel> observer) {
            return new SubscriberRequestTask(observer);
        }
        @Override
        public boolean hasMore() {
            // Reflects the most recent response handled by the subclass, which tells the
            // controller whether to call loadMore.
            return hasMore;
        }
    }



    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void initEvent() {
        super.initEvent();

    }

    @Override
    public void initView(View v) {
        // Sets the inherited loadingView, swipeRefresh and listView fields from this layout's ids.
        // initData and onLoadData rely on these fields.
        loadingView = (LoadingView) v.findViewById(R.id.selnolix_loading_view);
        swipeRefresh = (SwipeRefreshLayout) v.findViewById(R.id.selnolix_refresh_view);
        listView = (GridViewWithHeaderAndFooter) v.findViewById(R.id.header_footer_grid_view);

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.microeyeshot_pull_refresh_grid_view_layout, null);
        return view;
    }

    public void loadDataError() {
        showLoadState(LoadingView.LoadState.FAIL);
    }

    private void showLoadState(LoadingView.LoadState state) {
        // Skips the update when the view is unbound or the fragment has no activity.
        if ( loadingView != null && getActivity() != null){
            loadingView.loadState(state);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the controller built in initData.
        if (refreshHelper != null){
            refreshHelper.destory();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onLoadData() {
        if (NetStateUtils.getAPNType(getActivity())!=NetStateUtils.NetState.NONE){
            // The loading page covers only an empty grid; when items are shown, the refresh runs
            // behind them.
            if (itemList.isEmpty())showLoadState(LoadingView.LoadState.LOADING);
            if (!TextUtils.isEmpty(url)){
            refreshHelper.refresh();
            }else{
                // With no URL there is nothing to request, so the failure page is shown instead.
                showLoadState(LoadingView.LoadState.FAIL);
            }
        }else{
            showLoadState(LoadingView.LoadState.NETDISCONN);
        }

    }
}

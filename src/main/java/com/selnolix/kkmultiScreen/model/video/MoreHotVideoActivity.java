/*
 * Shows a paged grid of hot videos, with the list type chosen from the title passed in the
 * launching intent. The inner data source builds a request for the current page and subscribes an
 * RxJava subscriber to it. It then hands the pager a task wrapping that subscriber. Each response
 * goes through dispatchResult, which updates the shared fields page, total, totalPages, hasMore
 * and videos, then pushes the whole list to the pager's callback. pullState records whether the
 * latest request was a refresh or a load-more, and the result and error paths read it to decide
 * whether to replace or append items and whether to show the failure screen.
 */
package com.selnolix.kkmultiScreen.model.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.common.view.GridViewWithHeaderAndFooter;
import com.selnolix.MultiScreen.common.view.LoadingView;
import com.selnolix.MultiScreen.data.entity.video.HotVideo;
import com.selnolix.kkmultiScreen.data.entity.video.VideoItemInfo;
import com.selnolix.MultiScreen.microEyeshot.adapter.VideoType;
import com.selnolix.MultiScreen.data.util.EventConstConfig.PullState;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.PageStateHelper;
import unnamed.RequestObservable;
import unnamed.PagedDataSource;
import unnamed.CommentApi;
import rx.Subscriber;
import unnamed.ListPageController;
import unnamed.SwipeRefreshListController;
import unnamed.VideoListAdapter;
import unnamed.RequestTask;
import unnamed.DataCallback;
import unnamed.SubscriberRequestTask;

public class MoreHotVideoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Items per request; sent with every request and used to turn the server total into a page
     * count.
     */
    public final static int PAGE_SIZE = 15;

    public SwipeRefreshLayout refreshLayout;
    public ImageView backButton;
    public TextView titleView;
    public GridViewWithHeaderAndFooter gridView;
    public LoadingView loadingView;

    public VideoListAdapter adapter;
    /**
     * Runs refresh and load-more from the swipe layout by calling the data source, which reports
     * back through the DataCallback it receives.
     */
    public ListPageController<List<HotVideo>> pager;

    public List<HotVideo> videos = new ArrayList<>();

    public String title;              // 页面标题
    public int page = 1;              // 懒加载的当前页数
    /**
     * Replaced on every refresh or loadMore call, so a response reports to the callback of
     * whichever request ran last.
     */
    public DataCallback<List<HotVideo>> dataSender;

    public boolean hasMore = false;   //当前页下方是否有数据
    public PullState pullState = PullState.DEFAULT; //始化操作，不是上拉或下拉

    public int total;                                    //视频总条数
    public int totalPages;                               //视频的总页数

    public int listType = 1;   // 1 = 标题为 more_looked ; 2 = 其他


    @Override
    public void onResume() {
        super.onResume();
        // Requests data only while the list is empty, so returning to the page keeps loaded items;
        // a list left empty by a failed or empty load is requested again on each resume.
        if (videos.size() == 0) {
            pager.refresh();
            loadingView.loadState(LoadingView.LoadState.LOADING);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_pager_look_more);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        title = intent.getStringExtra("title");
        // The title picks the list type sent with every request: the more_looked string gives 1,
        // and any other title, including a missing extra (null), gives 2.
        if (this.getString(R.string.more_looked).equals(title)) {
            listType = 1;
        } else {
            listType = 2;
        }
        backButton = (ImageView) findViewById(R.id.mback);
        titleView = (TextView) findViewById(R.id.action_title);
        gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.header_footer_grid_view);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.selnolix_refresh_view);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light);
        loadingView = (LoadingView) findViewById(R.id.selnolix_loading_view);
        titleView.setText(title);
        backButton.setOnClickListener(this);
        // dispatchResult clears and appends to this object in place rather than replacing it.
        videos = new ArrayList<>();
        adapter = new VideoListAdapter(this, videos, VideoType.OTHER);
        pager = new SwipeRefreshListController<>(refreshLayout);
        gridView.setOnItemClickListener(adapter);
        pager.setDataSource(new HotVideoDataSource());        // 懒加载对象
        pager.setAdapter(adapter, new PageStateHelper());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mback:
                finish();
                break;
        }
    }

    /**
     * Holds no state of its own: it reads hasMore and reads and writes page, pullState and
     * dataSender on the activity.
     */
    public class HotVideoDataSource implements PagedDataSource<List<HotVideo>> {

        @Override
        public boolean hasMore() {
            return hasMore;
        }

        @Override
        public RequestTask refresh(DataCallback<List<HotVideo>> dataSender) throws Exception {

            MoreHotVideoActivity.this.dataSender = dataSender;
            page = 1;                           //第一次加载默认显示第一页数据
            pullState = PullState.PULL_HEADER;  //下拉刷新，将页面显示定位到第一页
            // The URL carries list type, page size and page number, which for a refresh is always
            // 1.
            RequestObservable<VideoItemInfo<List<HotVideo>>> response =
                    CommentApi.getInstance().getMoreHotVideo(ApiUrls.getMoreHotVideo(listType, PAGE_SIZE, page));
            Subscriber observer = new Subscriber<VideoItemInfo<List<HotVideo>>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // The reload screen is shown only in the DEFAULT state or while the list is empty.
                    // The error is passed on through dataSender only when it is an Exception; other
                    // Throwables are not forwarded.
                    if (pullState == PullState.DEFAULT || videos.isEmpty()) {
                        loadDataError();
                    }
                    if (e instanceof Exception) {
                        MoreHotVideoActivity.this.dataSender.sendError((Exception) e);
                    }
                }

                @Override
                public void onNext(VideoItemInfo<List<HotVideo>> list) {
                    dispatchResult(list);
                }
            };
            response.subscribe(observer);
            // The returned task wraps the subscriber, giving the pager a handle on the request in
            // flight.
            return createLoadResult(1, response, observer);
        }

        @Override
        public RequestTask loadMore(DataCallback<List<HotVideo>> dataSender) throws Exception {

            MoreHotVideoActivity.this.dataSender = dataSender;
            // page is not changed here; this requests the page dispatchResult moved to after the
            // previous success, e.g. page 2 after a refresh with total 40.
            pullState = PullState.PULL_FOOTER;
            RequestObservable<VideoItemInfo<List<HotVideo>>> response =
                    CommentApi.getInstance().getMoreHotVideo(ApiUrls.getMoreHotVideo(listType, PAGE_SIZE, page));
            Subscriber observer = new Subscriber<VideoItemInfo<List<HotVideo>>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Unlike the refresh handler, this does not check for an empty list; the error
                    // still reaches the pager through dataSender.
                    if (pullState == PullState.DEFAULT) {
                        loadDataError();
                    }
                    if (e instanceof Exception) {
                        MoreHotVideoActivity.this.dataSender.sendError((Exception) e);
                    }
                }

                @Override
                public void onNext(VideoItemInfo<List<HotVideo>> list) {
                    dispatchResult(list);
                }
            };
            response.subscribe(observer);
            return createLoadResult(page, response, observer);
        }

        /**
         * Builds the task handed back to the pager from the subscriber alone.
         */
        private SubscriberRequestTask createLoadResult(int page, final RequestObservable<VideoItemInfo<List<HotVideo>>> response, Subscriber<VideoItemInfo<List<HotVideo>>> subscriber) throws Exception {
            return new SubscriberRequestTask(subscriber);
        }
    }

    //数据返回后的调用方法,通过通知返回数据
    private void dispatchResult(VideoItemInfo<List<HotVideo>> list) {

        List<HotVideo> temp = new ArrayList<HotVideo>();
        if (list.ismSuccessful()) {
            // Only a refresh or the initial state takes a new total; a load-more keeps the count
            // from the last refresh.
            if (pullState == PullState.PULL_HEADER || pullState == PullState.DEFAULT) {
                total = list.getmTotal();
                // A partial last page counts: a total of 40 gives 3 pages.
                totalPages = (total + PAGE_SIZE - 1) / PAGE_SIZE;
            }
            // After a success, page moves to the page the next loadMore will request. With total
            // 40, a refresh leaves page at 2, a load-more at page 2 leaves it at 3, the last.
            if (page < totalPages) {
                ++page;
            } else {
                // Clamps page at the last page. When total is 0, totalPages is 0, so page goes
                // from 1 to 0.
                page = totalPages;
            }
            if (total != 0) {
                if (list.getmData() != null) {
                    if (pullState == PullState.PULL_HEADER || pullState == PullState.DEFAULT) {
                        // Replaces the list on a refresh and appends on a load-more.
                        videos.clear();
                    }
                    // When the data is null, the list stays as it was but hasMore is still
                    // recomputed and the list is still sent.
                    temp = list.getmData();
                    videos.addAll(temp);
                }
                // More remain while the list holds fewer than the total.
                if (total > videos.size()) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }

                // Sends the whole accumulated list, not just the page that arrived.
                dataSender.sendData(videos);         //发送数据

                // Only an empty list shows the reload screen; rows already shown stay visible.
                if (loadingView != null && videos.isEmpty()) {
                    //如果没有数据就显示重新加载界面。
                    loadDataError();
                } else {
                    loadDataOk();
                }
            } else {
                // A total of 0 means the server has no items, so the list is emptied and shown as
                // a success rather than the failure screen.
                videos.clear();
                hasMore = false;
                dataSender.sendData(videos);
                loadDataOk();
            }

        } else {
            // An unsuccessful flag is reported as a generic exception, and page, total and hasMore
            // are left untouched.
            dataSender.sendError(new Exception("Request was not successful"));
            // A failed response shows the reload screen only on the first load (the list is empty). During a
            // pull, the success state is kept so existing items stay visible.
            if (pullState == PullState.DEFAULT || videos.isEmpty()) {
                loadDataError();
            } else {
                loadDataOk();
            }
        }

    }

    /**
     * Both state helpers do nothing while loadingView is unset.
     */
    public void loadDataError() {                      //显示重新加载的界面
        if (loadingView != null) {
            loadingView.loadState(LoadingView.LoadState.FAIL);
        }
    }

    public void loadDataOk() {                        //隐藏重新加载界面
        if (loadingView != null) {
            loadingView.loadState(LoadingView.LoadState.SUCCESS);
        }
    }
}

/*
 * Shows the signed-in user's discover feed as a pull-to-refresh list, fetched in pages of
 * PAGE_SIZE items. A RefreshLoader drives the requests through LoadDataSource: refresh fetches
 * page 1 and loadMore fetches the next page, each subscribing to an API observable. Every response
 * goes to handleResult, which merges it into entities, updates the paging counters and passes the
 * list on through the loader's DataSender. pullState records which kind of request is in flight,
 * so results know whether to replace or append and failures know whether to show the full-page
 * error. A no-login overlay and a no-data overlay sit over the list.
 */
package com.selnolix.MultiScreen.model.video;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.common.view.LoadingView.LoadState;
import com.selnolix.kkmultiScreen.data.entity.video.DiscoverEntity;
import com.selnolix.MultiScreen.data.entity.video.MicroEyeshotDataManager;
import com.selnolix.kkmultiScreen.data.entity.video.VideoItemInfo;
import com.selnolix.MultiScreen.data.util.EventConstConfig.PullState;
import com.selnolix.MultiScreen.util.NetStateUtils;
import com.selnolix.MultiScreen.data.util.NetStateUtils.NetState;
import com.selnolix.MultiScreen.model.person.LXLoginActivity;
import com.selnolix.MultiScreen.model.person.RecommendFriendActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.DataSender;
import unnamed.DataSource;
import unnamed.DetailObservable;
import rx.Subscriber;
import unnamed.DiscoverAdapter;
import unnamed.DiscoveryRequest;
import unnamed.ListController;
import unnamed.LoadResult;
import unnamed.Logger;
import unnamed.MicroEyeshotApi;
import unnamed.RefreshLoader;

/**
 * 发现
 */
public class DiscoverFragment extends BaseListFragment<ListView> {
    public static final String TAG = "DiscoverFragment";

    public DiscoverAdapter discoverAdapter;
    /**
     * Set by handleResult while totalCount exceeds the number of entries collected. The loader
     * reads it through LoadDataSource.hasMore.
     */
    public boolean hasMore = false;
    /**
     * DEFAULT is a first load into an empty list, PULL_HEADER is a refresh over content already
     * shown, and PULL_FOOTER is a next-page load. Only DEFAULT failures switch the loading view to
     * its error page.
     */
    public PullState pullState = PullState.DEFAULT;
    public ListController<List<DiscoverEntity>> loader;
    /**
     * Replaced by each refresh or loadMore call, so results go to the sender of the latest
     * request.
     */
    public DataSender<List<DiscoverEntity>> dataSender;
    public List<DiscoverEntity> entities;
    public static final int PAGE_SIZE = 15;
    public int pageCount;
    /**
     * The page to request next. handleResult advances it after each successful response, capped at
     * pageCount.
     */
    public int pageIndex = 1;
    public int totalCount;
    public View noDataView;
    public View noLoginView;

    @Override
    public void checkLoginState() {
        // When signed in, nothing loaded yet counts as a first load and goes to the base check.
        // When signed out, the entries are dropped, so the next sign-in starts from an empty list.
        if (MicroEyeshotDataManager.getInstance().getLoginOrNot(getContext().getApplicationContext())) {
            noLoginView.setVisibility(View.GONE);
            refreshLayout.setEnabled(true);
            if (entities.isEmpty()) {
                pullState = PullState.DEFAULT;
                super.checkLoginState();
            }
        } else {
            noLoginView.setVisibility(View.VISIBLE);
            refreshLayout.setEnabled(false);
            entities.clear();
        }
    }

    @Override
    public void reloadData() {
        pullState = PullState.DEFAULT;
        onLoadData();
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter starts without data and is filled through the loader from what handleResult
        // sends.
        discoverAdapter = new DiscoverAdapter(getActivity(), null);
        getmListView().setOnItemClickListener(discoverAdapter);
        entities = new ArrayList<>();
        // Needs refreshLayout from initView and the entities list created just above before any
        // load can run.
        loader = new RefreshLoader<List<DiscoverEntity>>(refreshLayout);
        loader.setDataSource(new LoadDataSource());
        loader.setAdapter(discoverAdapter);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        TextView gotologin = (TextView) noLoginView.findViewById(R.id.goto_login);
        gotologin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent();
                in.setClass(getActivity(), LXLoginActivity.class);
                getActivity().startActivity(in);
            }
        });

        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MicroEyeshotDataManager.getInstance().getLoginOrNot() == false) {
                    return;
                }

                Intent intent = new Intent(getActivity(), RecommendFriendActivity.class);
                intent.putExtra("title", getResources().getString(R.string.new_friend));
                intent.putExtra("mNewFriendCount", 0);

                startActivity(intent);
            }

        });
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        RelativeLayout refreshroot = (RelativeLayout) rootView.findViewById(R.id.selnolix_refresh_root);

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        noDataView = inflater.inflate(R.layout.microeyeshot_discover_no_data_layout, null);
        noLoginView = inflater.inflate(R.layout.microeyeshot_discover_no_login_layout, null);
        // A width and height of -1 mean MATCH_PARENT, so each overlay covers the whole refresh
        // area, with noLoginView added last and on top. Only the no-data overlay is hidden here;
        // the no-login overlay starts visible.
        refreshroot.addView(noDataView, -1, -1);
        refreshroot.addView(noLoginView, -1, -1);

        noDataView.setVisibility(View.GONE);
    }

    public void loadDataError() {
        // loadingView is cleared in onDestroyView, and a response can still arrive after that.
        if (loadingView != null) {
            loadingView.loadState(LoadState.FAIL);
        }
    }

    public void loadDataOk() {
        if (loadingView != null) {
            loadingView.loadState(LoadState.SUCCESS);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loader.destory();
    }

    @Override
    public void onLoadData() {
        NetState netstate = NetStateUtils.getAPNType(getActivity());
        if (netstate == NetState.NONE) {
            loadingView.loadState(LoadState.NETDISCONN);
        } else {
            // The spinner appears only when nothing is on screen, so a resume does not cover
            // content that is already loaded.
            if (entities.isEmpty()) {
                loadingView.loadState(LoadState.LOADING);
            }
            String userid = MicroEyeshotDataManager.getInstance().getUserid(getActivity());
            // When there is no user id, the no-login overlay is shown and the list hidden. The
            // load is then marked successful so no spinner remains.
            if (TextUtils.isEmpty(userid)) {
                if (noLoginView != null) {
                    entities.clear();
                    noLoginView.setVisibility(View.VISIBLE);
                    refreshLayout.setEnabled(false);
                    listView.setVisibility(View.GONE);
                }
                loadDataOk();
            } else {
                listView.setVisibility(View.VISIBLE);
                // Only an empty list triggers a fetch. This method runs on each resume and retry,
                // and loaded content is kept.
                if (entities.isEmpty()) {
                    loader.refresh();
                }
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after the base resume, so a page returning to the foreground checks network and
        // login again.
        onLoadData();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            MobclickAgent.onPageStart(TAG);
        } else {
            MobclickAgent.onPageEnd(TAG);
        }

    }

    public class LoadDataSource implements DataSource<List<DiscoverEntity>> {

        /**
         * Read again at the start of each request.
         */
        public String userId;

        public LoadDataSource() {
            userId = MicroEyeshotDataManager.getInstance().getUserid(getActivity());

        }

        /**
         * 获取请求
         *
         * @param page     页
         * @param observer 观察者
         * @return 请求
         * @throws Exception 异常
         */
        private DiscoveryRequest createRequest(int page, DetailObservable<VideoItemInfo<List<DiscoverEntity>>> observer,
                                               Subscriber<VideoItemInfo<List<DiscoverEntity>>> subscriber) throws Exception {
            // The request is built from the subscriber alone and handed back to the loader as its
            // LoadResult.
            DiscoveryRequest request = new DiscoveryRequest(subscriber);

            return request;
        }

        @Override
        public boolean hasMore() {
            return hasMore;
        }

        @Override
        public LoadResult loadMore(DataSender<List<DiscoverEntity>> sender) throws Exception {

            dataSender = sender;
            userId = MicroEyeshotDataManager.getInstance().getUserid(getActivity());
            // Set before subscribing, so handleResult and onError see a footer load: it appends to
            // the list and keeps the existing totals.
            pullState = PullState.PULL_FOOTER;
            DetailObservable<VideoItemInfo<List<DiscoverEntity>>> observer = MicroEyeshotApi.getInstance().getDiscovery(
                    ApiUrls.getdiscoveryUrl(userId, pageIndex, PAGE_SIZE));
            // 创建监听
            Subscriber<VideoItemInfo<List<DiscoverEntity>>> subscriber = new Subscriber<VideoItemInfo<List<DiscoverEntity>>>() {

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // The full-page error appears only on a first load. Exceptions are forwarded
                    // to the current sender; a throwable that is not an Exception is not
                    // forwarded.
                    if (pullState == PullState.DEFAULT) {
                        loadDataError();
                    }

                    if (e instanceof Exception) {
                        dataSender.sendError((Exception) e);
                    }
                }

                @Override
                public void onNext(VideoItemInfo<List<DiscoverEntity>> info) {
                    handleResult(info);
                }
            };
            observer.subscribe(subscriber);
            return createRequest(pageIndex, observer, subscriber);
        }

        @Override
        public LoadResult refresh(DataSender<List<DiscoverEntity>> sender) throws Exception {
            dataSender = sender;
            userId = MicroEyeshotDataManager.getInstance().getUserid(getActivity());
            // A refresh always restarts at page 1. pageIndex advances again when the response
            // arrives.
            pageIndex = 1;
            // An empty list means a first load, which shows the full error page on failure.
            // Otherwise this is a pull refresh that replaces the entries shown.
            pullState = entities.isEmpty() ? PullState.DEFAULT : PullState.PULL_HEADER;
            DetailObservable<VideoItemInfo<List<DiscoverEntity>>> observer = MicroEyeshotApi.getInstance().getDiscovery(
                    ApiUrls.getdiscoveryUrl(userId, pageIndex, PAGE_SIZE));

            Subscriber<VideoItemInfo<List<DiscoverEntity>>> subscriber = new Subscriber<VideoItemInfo<List<DiscoverEntity>>>() {

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    if (pullState == PullState.DEFAULT) {
                        loadDataError();
                    }

                    if (e instanceof Exception) {
                        dataSender.sendError((Exception) e);
                    }
                }

                @Override
                public void onNext(VideoItemInfo<List<DiscoverEntity>> info) {
                    handleResult(info);
                }
            };
            observer.subscribe(subscriber);
            return createRequest(1, observer, subscriber);
        }

    }

    private void handleResult(VideoItemInfo<List<DiscoverEntity>> mData) {
        Logger.d("discovery " + mData.ismSuccessful());

        if (mData.ismSuccessful()) {
            if (pullState == PullState.PULL_HEADER || pullState == PullState.DEFAULT) {
                // Totals are taken only from refresh responses. Example with a total of 40 and a
                // num of 3: the first refresh moves pageIndex from 1 to 2 and holds 15 entries,
                // and since 40 > 15 hasMore is true. After the page-3 load, pageIndex stays at 3,
                // the list holds 40 entries and hasMore is false.
                totalCount = mData.getmTotal();
                pageCount = mData.getNum();
            }
            if (pageIndex < pageCount) {
                pageIndex++;
            } else {
                pageIndex = pageCount;
            }
            if (totalCount != 0) {
                if (null != mData.getmData()) {
                    // Refreshes replace the list and footer loads append to it. A missing data
                    // list leaves entities unchanged.
                    if (pullState == PullState.PULL_HEADER || pullState == PullState.DEFAULT) {
                        entities.clear();
                    }
                    entities.addAll(mData.getmData());
                }
                if (totalCount > entities.size()) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
                // The same entities list is sent each time, holding every page received so far.
                dataSender.sendData(entities);
                if (noDataView != null) {
                    if (entities.isEmpty()) {
                        noDataView.setVisibility(View.VISIBLE);
                    } else {
                        noDataView.setVisibility(View.GONE);
                    }
                }
                loadDataOk();
            } else {
                // A zero total means an empty feed. The entries are cleared and the no-data
                // overlay is shown, with nothing sent to the loader.
                entities.clear();
                noDataView.setVisibility(View.VISIBLE);
                loadDataOk();
            }
        } else {
            // An unsuccessful response shows the error page only on a first load. During a pull it
            // only clears the loading state, leaving the shown list, and the sender receives an
            // exception either way.
            if (pullState == PullState.DEFAULT) {
                loadDataError();
            } else {
                loadDataOk();
            }
            dataSender.sendError(new Exception("discovery response unsuccessful"));

        }

    }
}

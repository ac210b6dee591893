/*
 * Shows the logged-in user's discover feed as a paged, pull-to-refresh list, with overlay views
 * for the logged-out and empty cases. Each resume runs onLoadData, which checks the network and
 * the user id. When the list is empty it asks the SwipeRefreshListController to refresh, the
 * controller calls DiscoverDataSource, and its subscribers pass each response to handleResponse.
 * The data source and handleResponse share pullState, pageIndex, the totals, entries, hasMoreData
 * and resultSender, so each request sets pullState and resultSender before its response arrives.
 * initData must run before any load, since it creates entries and the controller.
 */
package com.selnolix.kkmultiScreen.model.video;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.common.view.LoadingView;
import com.selnolix.kkmultiScreen.data.entity.video.DiscoverEntity;
import com.selnolix.kkmultiScreen.data.entity.video.MicroEyeshotDataManager;
import com.selnolix.kkmultiScreen.data.entity.video.VideoItemInfo;
import com.selnolix.kkmultiScreen.data.util.EventConstConfig;
import com.selnolix.MultiScreen.util.NetStateUtils;
import com.selnolix.kkmultiScreen.model.person.LXLoginActivity;
import com.selnolix.kkmultiScreen.model.person.RecommendFriendActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.CommentApi;
import unnamed.DataCallback;
import unnamed.DiscoverListAdapter;
import unnamed.ListPageController;
import unnamed.Logger;
import unnamed.PagedDataSource;
import unnamed.RequestObservable;
import unnamed.RequestTask;
import rx.Subscriber;
import unnamed.SubscriberRequestTask;
import unnamed.SwipeRefreshListController;

public class DiscoverFragment extends BaseListFragment<ListView> {
    public static final String TAG = "DiscoverFragment";
    public boolean hasMoreData = false;
    public List<DiscoverEntity> entries;
    public DiscoverListAdapter adapter;
    public ListPageController<List<DiscoverEntity>> pageLoader;
    public View noLoginView;
    public View noDataView;
    public static final int PAGE_SIZE = 15;
    /**
     * DEFAULT marks a first load into an empty list, where errors switch the loading view to FAIL.
     * PULL_HEADER is a refresh over items already shown and PULL_FOOTER is a next-page load; in
     * both, errors reach only the callback.
     */
    public EventConstConfig.PullState pullState = EventConstConfig.PullState.DEFAULT;
    /**
     * Holds the callback of the latest request. Each refresh or loadMore overwrites it, so a late
     * response reports to the newest caller.
     */
    public DataCallback<List<DiscoverEntity>> resultSender;
    /**
     * One-based page to fetch next. It is reset to 1 on refresh and advanced in handleResponse.
     */
    public int pageIndex = 1;
    public int totalCount;
    public int pageCount;


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume but fetches only while entries is empty, so returning to the screen
        // keeps the list already shown.
        onLoadData();
    }


    public class DiscoverDataSource implements PagedDataSource<List<DiscoverEntity>> {
        public String userId;

        public DiscoverDataSource() {
            // Read again at the start of each request.
            userId = MicroEyeshotDataManager.getInstance().getUserid(getActivity());
        }

        @Override
        public boolean hasMore() {

            return hasMoreData;
        }

        @Override
        public RequestTask loadMore(DataCallback<List<DiscoverEntity>> resultSender) throws Exception {
            DiscoverFragment.this.resultSender = resultSender;
            userId = MicroEyeshotDataManager.getInstance().getUserid(getActivity());
            pullState = EventConstConfig.PullState.PULL_FOOTER;
            // Asks for the page at pageIndex with PAGE_SIZE items. The subscription below starts
            // the request before the task is returned.
            RequestObservable<VideoItemInfo<List<DiscoverEntity>>> requestX = CommentApi.getInstance().getDiscovery(
                    ApiUrls.getdiscoveryUrl(userId, pageIndex, PAGE_SIZE));
            Subscriber r = new Subscriber<VideoItemInfo<List<DiscoverEntity>>>() {
                public void onCompleted() {
                }

                public void onError(Throwable th) {
                    if (pullState == EventConstConfig.PullState.DEFAULT) {
                        loadDataError();
                    }
                    // Only Exceptions reach the callback; other Throwables are not forwarded.
                    if(th instanceof Exception) {
                        DiscoverFragment.this.resultSender.sendError((Exception)th);
                    }
                }

                public void onNext(VideoItemInfo<List<DiscoverEntity>> mVideoItemInfo) {
                    handleResponse(mVideoItemInfo);
                }
            };
            requestX.subscribe(r);

            return createRequest(pageIndex, requestX, r);
        }

        @Override
        public RequestTask refresh(DataCallback<List<DiscoverEntity>> resultSender) throws Exception {
            DiscoverFragment.this.resultSender = resultSender;
            userId = MicroEyeshotDataManager.getInstance().getUserid(getActivity());
            pageIndex = 1;
            // An empty list makes this a first load that uses the loading view. Otherwise it is a
            // pull-down refresh that keeps the current items on error.
            pullState = entries.isEmpty() ? EventConstConfig.PullState.DEFAULT : EventConstConfig.PullState.PULL_HEADER;
            RequestObservable<VideoItemInfo<List<DiscoverEntity>>> requestX = CommentApi.getInstance().getDiscovery(
                    ApiUrls.getdiscoveryUrl(userId, pageIndex, PAGE_SIZE));
            Subscriber<VideoItemInfo<List<DiscoverEntity>>> r =
                    new Subscriber<VideoItemInfo<List<DiscoverEntity>>>() {
                public void onCompleted() {
                }

                public void onError(Throwable th) {
                    if (pullState == EventConstConfig.PullState.DEFAULT) {
                        loadDataError();
                    }
                    if(th instanceof Exception) {
                        DiscoverFragment.this.resultSender.sendError((Exception)th);
                    }
                }

                public void onNext(VideoItemInfo<List<DiscoverEntity>> mVideoItemInfo) {
                    handleResponse(mVideoItemInfo);
                }
            };
            requestX.subscribe(r);

            return createRequest(1, requestX, r);
        }

        private SubscriberRequestTask createRequest(int pageIndex, RequestObservable<VideoItemInfo<List<DiscoverEntity>>> observable, Subscriber<VideoItemInfo<List<DiscoverEntity>>> requestx) throws Exception{
            // Wraps the subscriber in the task handed back to the controller.
            SubscriberRequestTask requestTask = new SubscriberRequestTask(requestx);
            return requestTask;
        }
    }

    private void handleResponse(VideoItemInfo<List<DiscoverEntity>> mVideoItemInfo) {
        Logger.d("discovery " + mVideoItemInfo.ismSuccessful());
        if (mVideoItemInfo.ismSuccessful()) {
            // Totals are taken only from a first load or refresh. Next-page responses leave
            // totalCount and pageCount unchanged.
            if (pullState == EventConstConfig.PullState.PULL_HEADER || pullState == EventConstConfig.PullState.DEFAULT) {
                totalCount = mVideoItemInfo.getmTotal();
                pageCount = mVideoItemInfo.getNum();
            }
            // For pageCount 3: after page 1 pageIndex becomes 2, after page 2 it becomes 3, and
            // from then on it stays 3.
            if (pageIndex < pageCount) {
                pageIndex++;
            } else {
                pageIndex = pageCount;
            }
            if (totalCount != 0) {
                if (mVideoItemInfo.getmData() != null) {
                    // A first load or refresh replaces the list, while a next-page load appends to
                    // it.
                    if (pullState == EventConstConfig.PullState.PULL_HEADER || pullState == EventConstConfig.PullState
                            .DEFAULT)
                        entries.clear();
                    entries.addAll(mVideoItemInfo.getmData());
                }
                // more items remain while fewer than the total have been loaded
                if (totalCount > entries.size()) {
                    hasMoreData = true;
                } else {
                    hasMoreData = false;
                }


                // The whole accumulated list is sent, not just the new page.
                resultSender.sendData(entries);
                if (noDataView != null) {
                    if (entries.isEmpty()) {
                        noDataView.setVisibility(View.VISIBLE);
                    } else {
                        noDataView.setVisibility(View.GONE);
                    }
                }
                loadDataOk();
            } else {
                // A zero total clears the list and shows the empty view without sending data to
                // the callback.
                entries.clear();
                noDataView.setVisibility(View.VISIBLE);
                loadDataOk();
            }
        } else {
            // On a first load a failed response shows FAIL. On a pull it sets the loading view to
            // SUCCESS so the existing list stays visible.
            if (pullState == EventConstConfig.PullState.DEFAULT) {
                loadDataError();
            } else {
                loadDataOk();
            }
            resultSender.sendError(new Exception("discovery response unsuccessful"));
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // The login link is looked up inside noLoginView, so initView must have inflated that view
        // first.
        TextView textView = (TextView) noLoginView.findViewById(R.id.goto_login);
        textView.setOnClickListener(new View.OnClickListener() {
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
                // Logged-out users get no action. Logged-in users open the friend recommendation
                // screen with a count of 0.
                if(!MicroEyeshotDataManager.getInstance().getLoginOrNot())
                    return;

                Intent intent = new Intent(getActivity(), RecommendFriendActivity.class);
                intent.putExtra("title", getResources().getString(R.string.new_friend));
                intent.putExtra("mNewFriendCount", 0);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        RelativeLayout root = (RelativeLayout) view.findViewById(R.id.selnolix_refresh_root);
        // Both state views are inflated separately and stacked full size over the list in the
        // refresh root. noLoginView starts visible and noDataView hidden until a load decides
        // which to show.
        noDataView = LayoutInflater.from(getActivity()).inflate(R.layout.microeyeshot_discover_no_data_layout, null);
        noLoginView = LayoutInflater.from(getActivity()).inflate(R.layout.microeyeshot_discover_no_login_layout,
                null);
        root.addView(noDataView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        root.addView(noLoginView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        noDataView.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter starts with no data and also handles item clicks. The controller receives
        // both the data source and this adapter.
        adapter = new DiscoverListAdapter(getActivity(), null);
        getmListView().setOnItemClickListener(adapter);
        entries = new ArrayList<>();
        pageLoader = new SwipeRefreshListController<>(swipeRefresh);
        pageLoader.setDataSource(new DiscoverDataSource());
        pageLoader.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        if (MicroEyeshotDataManager.getInstance().getLoginOrNot(getContext().getApplicationContext())) {
            noLoginView.setVisibility(View.GONE);
            swipeRefresh.setEnabled(true);
            // Only an empty list starts a load, and it is marked as a first load so that errors
            // show the FAIL state.
            if (entries.isEmpty()) {
                pullState = EventConstConfig.PullState.DEFAULT;
                super.loadData();
            }
        } else {
            // Logged out: the login overlay shows, pull-to-refresh is turned off and entries are
            // emptied, so the next login starts with a first load.
            noLoginView.setVisibility(View.VISIBLE);
            swipeRefresh.setEnabled(false);
            entries.clear();
        }
    }

    @Override
    public void retryLoad() {
        // Resetting to DEFAULT makes a failed retry show FAIL again.
        pullState = EventConstConfig.PullState.DEFAULT;
        onLoadData();
    }

    @Override
    public void onLoadData() {
        if (NetStateUtils.getAPNType(getActivity()) != NetStateUtils.NetState.NONE) {
            // The loading state covers the screen only when there is nothing to show yet.
            if (entries.isEmpty()) {
                loadingView.loadState(LoadingView.LoadState.LOADING);
            }
            // An empty user id counts as logged out. The list is hidden behind the login overlay,
            // and the loading view is set to SUCCESS so it does not stay on LOADING.
            if (TextUtils.isEmpty(MicroEyeshotDataManager.getInstance().getUserid(getActivity()))) {
                if (noLoginView != null) {
                    entries.clear();
                    noLoginView.setVisibility(View.VISIBLE);
                    swipeRefresh.setEnabled(false);
                    mListView.setVisibility(View.GONE);
                }
                loadDataOk();
            } else {
                mListView.setVisibility(View.VISIBLE);
                if (entries.isEmpty()) {
                    pageLoader.refresh();
                }
            }
        } else {
            // With no network the loading view shows the disconnected state and no request is
            // made.
            loadingView.loadState(LoadingView.LoadState.NETDISCONN);
        }
    }

    public void loadDataError() {
        // loadingView is null after onDestroyView, so a response that arrives later changes
        // nothing here.
        if (loadingView != null) {
            loadingView.loadState(LoadingView.LoadState.FAIL);
        }
    }

    public void loadDataOk() {
        if (loadingView != null) {
            loadingView.loadState(LoadingView.LoadState.SUCCESS);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reports page start and end to analytics as the fragment becomes visible or hidden.
        if (isVisibleToUser) {
            MobclickAgent.onPageStart("DiscoverFragment");
        } else {
            MobclickAgent.onPageEnd("DiscoverFragment");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pageLoader.destory();
    }
}

/*
 * Shows a two-section list: a hot-people section filled by loadHotPeople, and a friend-video
 * section filled page by page through FriendVideoDataSource, which a RefreshLoader drives on
 * pull-to-refresh and load-more. initData must run first, because it builds itemList with the
 * hot-people entry at index 0 and the friend-video entry at index 1, and every later step reaches
 * those entries by index. The two requests finish independently and each sets its own bit in
 * loadFlags. Whichever finishes second sees both bits set, hands itemList to the adapter and marks
 * the loading view successful. When no user is logged in or no user id is stored, the friend-video
 * section is emptied and marked done without any request.
 */
package com.selnolix.MultiScreen.model.video;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.common.view.LoadingView;
import com.selnolix.MultiScreen.common.view.LoadingView.LoadState;
import com.selnolix.kkmultiScreen.data.entity.video.DiscoverEntity;
import com.selnolix.kkmultiScreen.data.entity.video.FriendVideoItemType;
import com.selnolix.kkmultiScreen.data.entity.video.ItemInfo;
import com.selnolix.MultiScreen.data.entity.video.MicroEyeshotDataManager;
import com.selnolix.kkmultiScreen.data.entity.video.Person;
import com.selnolix.kkmultiScreen.data.entity.video.VideoItemInfo;
import com.selnolix.MultiScreen.data.util.EventConstConfig;
import com.selnolix.MultiScreen.util.NetStateUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import unnamed.DataCallback;
import unnamed.PagedDataSource;
import unnamed.SubscriberRequestTask;
import rx.Subscriber;
import unnamed.FriendVideoAdapter;
import unnamed.ListController;
import unnamed.Logger;
import unnamed.RefreshLoader;
import unnamed.RequestTask;
import unnamed.VideoDataManager;
import com.selnolix.MultiScreen.microEyeshot.utils.MicroVideoURLUtils;

public class FriendVideoFragment extends BaseListFragment<ListView>{
    /**
     * Tells applyDiscovery whether a response replaces discoverList (DEFAULT, PULL_HEADER) or is
     * appended to it (PULL_FOOTER); lazyLoad also requests hot people only while it is DEFAULT.
     */
    public EventConstConfig.PullState pullState = EventConstConfig.PullState.DEFAULT;
    // bit 1: friend video part handled, bit 2: hot people part handled
    public int loadFlags;
    public static String pageName = "FriendVideoFragment";
    /**
     * Holds two fixed entries built in initData, with hot people at index 0 and friend videos at
     * index 1; the adapter receives this same list object.
     */
    public List<ItemInfo> itemList = null;
    public FriendVideoAdapter adapter;
    public ListController<List<ItemInfo>> refreshHelper;
    public DataCallback<List<ItemInfo>> dataSender;
    public boolean hasMoreData = false;
    public static final int PAGE_SIZE = 15;
    /**
     * page is the next page that loadMore asks for; refresh resets it to 1 and applyDiscovery
     * advances it. total and numPerPage are copied from the last successful discovery response.
     */
    public int total,page = 1,numPerPage;
    /**
     * The values of the itemList entries are these very lists, so clearing or filling them changes
     * what the entries hold without replacing the entries.
     */
    public List<DiscoverEntity> discoverList = new ArrayList<>();
    public List<Person> hotPeople = new ArrayList<Person>();

    public String userId;

    @Override
    public void initData() {
        super.initData();
        // The adapter starts with no list and only receives itemList once both sections have been
        // handled.
        adapter = new FriendVideoAdapter(getActivity(), null);
        getmListView().setOnItemClickListener(adapter);

        itemList = new ArrayList<>();
        ItemInfo itemInfo = new ItemInfo();
        FriendVideoItemType type = FriendVideoItemType.HOT_PEOPLE;
        // The layout id is stored on the enum constant itself, so it applies to every item of that
        // type.
        type.setLayoutId(R.layout.microeyeshot_hot_fragment_layout);
        itemInfo.setType(type);
        itemInfo.setValue(hotPeople);
        itemList.add(itemInfo);

        ItemInfo friendvideoinfo = new ItemInfo();
        FriendVideoItemType friendvideotype = FriendVideoItemType.FRIENDVIDEO;
        friendvideotype.setLayoutId(R.layout.discover_bottom_list_view_layout);
        friendvideoinfo.setType(friendvideotype);
        friendvideoinfo.setValue(discoverList);
        itemList.add(friendvideoinfo);
        // The loader calls FriendVideoDataSource.refresh on pull-down and loadMore for further
        // pages, passing the callback that applyDiscovery reports to.
        refreshHelper = new RefreshLoader<>(refreshLayout);

        refreshHelper.setDataSource(new FriendVideoDataSource());
        refreshHelper.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        super.initEvent();

    }

    @Override
    public void initView(View view) {
        super.initView(view);
    }

    @Override
    public void lazyLoad() {
        // Hot people are requested only on a default load, not after a pull has changed pullState.
        if(pullState==EventConstConfig.PullState.DEFAULT) {
            loadHotPeople();
        }
        if(MicroEyeshotDataManager.getInstance().getLoginOrNot(getContext().getApplicationContext())) {
            refreshLayout.setEnabled(true);
            // Nothing is reloaded when both sections are already handled and the page becomes
            // visible again.
            if ((loadFlags & 3) == 3)
                return;
            // Only an empty friend-video section triggers the base-class load, with pullState
            // reset so that the result replaces the list.
            if (discoverList.isEmpty()) {
                pullState = EventConstConfig.PullState.DEFAULT;
                super.lazyLoad();
            }
        }else{
            // In the logged-out case, the friend-video entry keeps pointing at discoverList, which
            // is emptied. Its bit is set without a request, so the hot-people result alone can
            // complete the screen, and pull-to-refresh is turned off.
            ItemInfo friendvideoinfo = itemList.get(1);
            FriendVideoItemType friendvideotype = FriendVideoItemType.FRIENDVIDEO;
            friendvideotype.setLayoutId(R.layout.discover_bottom_list_view_layout);
            friendvideoinfo.setType(friendvideotype);
            friendvideoinfo.setValue(discoverList);
            loadFlags |= 1;
            refreshLayout.setEnabled(false);
            if (!discoverList.isEmpty()) {
                discoverList.clear();
            }
            // Shows the list now if hot people already arrived; otherwise applyHotPeople does it
            // when they arrive.
            if ((loadFlags & 3) == 3) {
                if (adapter != null) {
                    adapter.setList(itemList);
                }
                loadDataOk();
            }
        }
    }

    @Override
    public void reloadData() {
        // Resetting to DEFAULT makes the next discovery result replace the list instead of
        // appending to it.
        pullState = EventConstConfig.PullState.DEFAULT;
        onLoadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        refreshHelper.destory();
    }

    @Override
    public void onLoadData() {
        // Without a network connection, only the disconnected state is shown and no request
        // starts.
        NetStateUtils.NetState netstate = NetStateUtils.getAPNType(getActivity());
        if (netstate != NetStateUtils.NetState.NONE) {
            userId = MicroEyeshotDataManager.getInstance().getUserid(getActivity());
            // An empty user id is handled like the logged-out branch of lazyLoad: the section is
            // emptied, marked done, and refresh is disabled.
            if(TextUtils.isEmpty(userId)){
                ItemInfo friendvideoinfo = itemList.get(1);
                FriendVideoItemType friendvideotype = FriendVideoItemType.FRIENDVIDEO;
                friendvideotype.setLayoutId(R.layout.discover_bottom_list_view_layout);
                friendvideoinfo.setType(friendvideotype);
                friendvideoinfo.setValue(discoverList);
                loadFlags |= 1;
                refreshLayout.setEnabled(false);
                if (!discoverList.isEmpty()) {
                    discoverList.clear();
                }
                if ((loadFlags & 3) == 3) {
                    if (adapter != null) {
                        adapter.setList(itemList);
                    }
                    loadDataOk();
                }
            }else{
                // The full-screen loading state is shown, and a refresh started, only when nothing
                // is held yet, so onResume does not refetch a list that already has items.
                if (discoverList
                        .isEmpty())
                    loadingView.loadState(LoadState.LOADING);
                listView.setVisibility(View.VISIBLE);
                pullState = EventConstConfig.PullState.DEFAULT;
                if (discoverList.isEmpty())
                    refreshHelper.refresh();
            }
        } else {
            loadingView.loadState(LoadState.NETDISCONN);
        }
    }

    private void loadHotPeople(){
        Subscriber<List<VideoItemInfo>> subscriber = new Subscriber<List<VideoItemInfo>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The bit is set on failure as well, so a later friend-video success still
                // completes the screen and replaces the failure state.
                loadFlags |= 2;
                loadDataError();
            }

            @Override
            public void onNext(List<VideoItemInfo> response) {
                applyHotPeople(response);
            }
        };
        VideoDataManager.getInstance().getClassifyPeople(subscriber);
    }

    public void loadDataOk() {
        // Late callbacks are ignored once the fragment is detached or has no loading view.
        if (!isDetached() && loadingView != null) {
            loadingView.loadState(LoadingView.LoadState.SUCCESS);
        }
    }

    public void loadDataError() {
        if (!isDetached() && loadingView != null) {
            loadingView.loadState(LoadState.FAIL);
        }
    }

    private void applyHotPeople(List<VideoItemInfo> response) {
        loadFlags |= 2;
        // Cleared first so that a repeated load replaces the people instead of adding them twice.
        if(hotPeople.size()!=0) {
            hotPeople.clear();
        }
        if ((response != null) && (response.size() != 0)) {
            // Only the first element of the response is read, and its data is cast to a list of
            // Person.
            List<Person> list = (List<Person>) response.get(0).getmData();
            hotPeople.addAll(list);
        }
        if ((hotPeople != null) && (!hotPeople.isEmpty())) {
            // itemList is locked while its entry is updated, as applyDiscovery also does.
            synchronized (itemList) {
                itemList.get(0).setValue(hotPeople);
            }
        }
        if ((loadFlags & 3) == 3) {
            if (adapter != null) {
                adapter.setList(itemList);
            }
            loadDataOk();
        }
    }

    /**
     * Receives each discovery page from the data source's subscribers, after refresh or loadMore
     * has set dataSender and pullState.
     */
    private void applyDiscovery(VideoItemInfo<List<DiscoverEntity>> response) {
        if (response.ismSuccessful()) {
            total = response.getmTotal();
            numPerPage = response.getNum();
            loadFlags |= 1;
            List<DiscoverEntity> rList = response.getmData();
            if ((rList != null) && (discoverList != null)) {
                // A header pull or a default load replaces the list; a footer pull from loadMore
                // appends the new page.
                if(  pullState == EventConstConfig.PullState.PULL_HEADER||
                        pullState == EventConstConfig.PullState.DEFAULT){
                    discoverList.clear();
                }
                discoverList.addAll(rList);
                // Example: with total 40, the first 15 items arrive; 15 < 40 sets hasMoreData and
                // moves page from 1 to 2 for the next loadMore. Once all 40 are held, hasMoreData
                // is false and page takes numPerPage.
                if (discoverList.size() < total ) {
                    hasMoreData = true;
                    page=page+1;
                } else{
                    hasMoreData = false;
                    page = numPerPage;
                }
                if(discoverList!=null) {
                    synchronized (itemList) {
                        ItemInfo videoinfo = itemList.get(1);
                        FriendVideoItemType type = FriendVideoItemType.FRIENDVIDEO;
                        type.setLayoutId(R.layout.discover_bottom_list_view_layout);
                        videoinfo.setType(type);
                        videoinfo.setValue(discoverList);
                    }
                }
            }
            // The loader receives the whole two-entry itemList each time, whether or not the
            // hot-people section has finished.
            dataSender.sendData(itemList);
            if ((loadFlags & 3) == 3) {
                if (adapter != null) {
                    adapter.setList(itemList);
                }
                loadDataOk();
            }
        } else {
            // An unsuccessful response sets no flag, so the screen stays incomplete until a later
            // load.
            loadDataError();
            dataSender.sendError(new Exception("unsuccessful response"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onLoadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Reports page start and end to Umeng analytics under pageName as the fragment becomes
            // visible or hidden.
            MobclickAgent.onPageStart(pageName);
        } else {
            MobclickAgent.onPageEnd(pageName);
        }
    }

    public class FriendVideoDataSource implements PagedDataSource<List<ItemInfo>> {

        /**
         * Wraps the subscriber in the task that the loader keeps for this request.
         */
        private SubscriberRequestTask createSubscription(int page, Observable<VideoItemInfo<List<DiscoverEntity>>> response,
                                                    Subscriber<VideoItemInfo<List<DiscoverEntity>>> subscriber) throws Exception {
            return new SubscriberRequestTask(subscriber);
        }

        @Override
        public boolean hasMore() {
            // Read by the loader to decide whether to call loadMore; applyDiscovery keeps it
            // current.
            return hasMoreData;
        }

        @Override
        public RequestTask loadMore(DataCallback<List<ItemInfo>> sender) throws Exception {
            dataSender = sender;
            // PULL_FOOTER makes applyDiscovery append this page to discoverList.
            pullState = EventConstConfig.PullState.PULL_FOOTER;
            Observable<VideoItemInfo<List<DiscoverEntity>>> response = VideoDataManager
                    .getInstance().getDiscovery(MicroVideoURLUtils.getdiscoveryUrl(userId, page, PAGE_SIZE));
            Subscriber<VideoItemInfo<List<DiscoverEntity>>> subscriber = new Subscriber<VideoItemInfo<List<DiscoverEntity>>>() {

                @Override
                public void onError(Throwable ex) {
                    if (pullState == EventConstConfig.PullState.DEFAULT) {
                        loadDataError();
                    }
                    // Only Exception instances can be passed to the sender, so other Throwables
                    // such as Errors are not forwarded.
                    if (ex instanceof Exception) {
                        dataSender.sendError((Exception) ex);
                    }
                }

                @Override
                public void onNext(VideoItemInfo<List<DiscoverEntity>> result) {
                    applyDiscovery(result);
                }

                @Override
                public void onCompleted() {
                }

            };
            // The request starts here, before the task is returned to the loader.
            response.subscribe(subscriber);
            return createSubscription(page,response, subscriber);
        }

        @Override
        public RequestTask refresh(DataCallback<List<ItemInfo>> sender) throws Exception {
            dataSender = sender;
            // Page 1 together with PULL_HEADER makes the response replace everything in
            // discoverList.
            page = 1;
            pullState = EventConstConfig.PullState.PULL_HEADER;
                Logger.d("FriendVideoDataSource  "+userId);
                Observable<VideoItemInfo<List<DiscoverEntity>>> response = VideoDataManager
                        .getInstance().getDiscovery(MicroVideoURLUtils.getdiscoveryUrl(userId, page, PAGE_SIZE));
                Subscriber<VideoItemInfo<List<DiscoverEntity>>> subscriber = new Subscriber<VideoItemInfo<List<DiscoverEntity>>>() {

                    @Override
                    public void onError(Throwable ex) {
                        // The failure screen appears only when there is no earlier list to keep
                        // showing.
                        if (discoverList.isEmpty()) {
                            loadDataError();
                        }
                        if (ex instanceof Exception) {
                            dataSender.sendError((Exception) ex);
                        }
                    }

                    @Override
                    public void onNext(VideoItemInfo<List<DiscoverEntity>> result) {
                        applyDiscovery(result);
                    }

                    @Override
                    public void onCompleted() {
                    }
                };
                response.subscribe(subscriber);
                return createSubscription(1, response, subscriber);
        }
    }
}

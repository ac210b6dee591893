/*
 * Shows a list of hot videos below a single hot-people header item, loading PAGE_SIZE entries per
 * request. Header pulls, reloads and footer pulls with more data set pullState and call
 * onLoadData. onLoadData moves currentPage, requests hot users only on a default load, and
 * requests one page of hot videos on every path. Those replies go to userHandler and videoHandler,
 * both built with this fragment. The private lists, the paging counters and loadedFlags are read
 * and written from outside through the static accessors. finishRefresh, loadDataOk and
 * loadDataError are the public ways to close the refresh indicator and set the loading view.
 */
package com.selnolix.MultiScreen.onlineVideo;

import common.HotVideoResponseHandler;
import common.HotUserResponseHandler;
import common.FeedItem;
import common.HotFragmentItem;
import common.ApiUrls;
import __.app;
import __.aqy;
import __.avc;
import common.HotAdapter;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.onlineVideo.data.HotFragmentItemType;
import com.selnolix.MultiScreen.util.Constants;
import com.selnolix.MultiScreen.util.NetStateUtils;
import com.selnolix.MultiScreen.views.LoadingView;
import com.selnolix.MultiScreen.views.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门分页页面
 */
public class HotFragment extends BaseListFragment<ListView> {

    /**
     * Number of entries per request, for hot users and hot videos alike.
     */
    private static final int PAGE_SIZE = 15;

    /**
     * Three level badge drawables, handed out through getLevelIcons.
     */
    private int[] levelIcons = new int[]{
            R.drawable.icon_level01, R.drawable.icon_level02, R.drawable.icon_level03
    };

    public Constants.PullState pullState;

    private app httpClient;

    /**
     * Null until initData puts a single HOT_PEOPLE entry in it.
     */
    private List<HotFragmentItem> items;

    private boolean hasMore;

    private int currentPage;

    private HotAdapter adapter3;

    private int totalPages;

    /**
     * The page a footer pull requests once currentPage has reached totalPages; it is set only from
     * outside.
     */
    private int lastPage;

    /**
     * Created in the constructor so it is never null here; each first load that goes ahead clears
     * it.
     */
    private List<FeedItem> feedItems;

    /**
     * Bit field read by onFirstLoad; only its low two bits are tested, and it changes only through
     * setLoadedFlags.
     */
    private int loadedFlags;
    /**
     * 热门视频数据回调
     */
    private aqy videoHandler = new HotVideoResponseHandler(this);

    /**
     * 热门用户数据回调
     */
    private aqy userHandler = new HotUserResponseHandler(this);

    private static String TAG = HotFragment.class.getSimpleName();

    /**
     * totalPages, lastPage and loadedFlags keep their default of 0, so the first onFirstLoad
     * always goes ahead.
     */
    public HotFragment() {
        pullState = Constants.PullState.DEFAULT;
        httpClient = null;
        items = null;
        hasMore = false;
        currentPage = 1;
        feedItems = new ArrayList<FeedItem>();
    }

    public static String getLogTag() {
        return TAG;
    }

    public static int[] getLevelIcons(HotFragment fragment) {
        return fragment.levelIcons;
    }

    /**
     * These return the live field objects, not copies, as raw List types.
     */
    public static List getItems(HotFragment fragment) {
        return fragment.items;
    }

    public static HotAdapter getAdapter(HotFragment fragment) {
        return fragment.adapter3;
    }

    public static void setHasMore(HotFragment fragment, boolean hasMore) {
        fragment.hasMore = hasMore;
    }

    public static boolean getHasMore(HotFragment fragment) {
        return fragment.hasMore;
    }

    public static void setTotalPages(HotFragment fragment, int totalPages) {
        fragment.totalPages = totalPages;
    }

    public static int getTotalPages(HotFragment fragment) {
        return fragment.totalPages;
    }

    public static void setLastPage(HotFragment fragment, int lastPage) {
        fragment.lastPage = lastPage;
    }

    public static List getFeedItems(HotFragment fragment) {
        return fragment.feedItems;
    }

    public static int getLoadedFlags(HotFragment fragment) {
        return fragment.loadedFlags;
    }

    public static void setLoadedFlags(HotFragment fragment, int loadedFlags) {
        fragment.loadedFlags = loadedFlags;
    }

    /**
     * Passes the refresh view's pulls to this fragment's overrides, so pullState is set before
     * each load.
     */
    private PullToRefreshView.RefreshCallback refreshCallback = new PullToRefreshView.RefreshCallback() {
        @Override
        public void onFooterRefresh() {
            HotFragment.this.onFooterRefresh();
        }

        @Override
        public void onHeaderRefresh() {
            HotFragment.this.onHeaderRefresh();
        }
    };
    
    @Override
    protected void initEvent() {
        super.initEvent();
        refreshView.setCallback(refreshCallback);
    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter starts with no data and also acts as the item-click listener.
        adapter3 = new HotAdapter(getActivity(), null);
        setListAdapter(adapter3);
        getmListView().setOnItemClickListener(adapter3);
        httpClient = new app();
        items = new ArrayList<HotFragmentItem>();
        // The list's first entry is a HOT_PEOPLE item with no value. setLayoutId acts on the type
        // object that getType returns, giving it the hot-fragment layout.
        HotFragmentItem item2 = new HotFragmentItem();
        item2.setType(HotFragmentItemType.HOT_PEOPLE);
        item2.getType().setLayoutId(R.layout.microeyeshot_hot_fragment_layout);
        item2.setValue(null);
        items.add(item2);
    }

    @Override
    protected void onFooterRefresh() {
        // The base class runs first. Then, with hasMore false, the footer closes at once;
        // otherwise pullState becomes PULL_FOOTER before the next page is loaded.
        super.onFooterRefresh();
        if (!hasMore) {
            refreshView.onFooterRefreshComplete();
        } else {
            pullState = Constants.PullState.PULL_FOOTER;
            onLoadData();

        }
    }

    @Override
    protected void onFirstLoad() {
        // 低两位标志未全部置位时才加载
        if ((loadedFlags & 3) != 3) {
            pullState = Constants.PullState.DEFAULT;
            if (feedItems != null && feedItems.size() != 0) {
                feedItems.clear();
            }
            super.onFirstLoad();
        }

    }

    @Override
    protected void onReload() {
        pullState = Constants.PullState.DEFAULT;
        onLoadData();
    }

    @Override
    protected void onHeaderRefresh() {
        // Goes straight to onLoadData, which restarts at page 1 without requesting hot users
        // again.
        pullState = Constants.PullState.PULL_HEADER;
        onLoadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests made with this activity's context when the fragment is destroyed.
        httpClient.cancelRequests(getActivity(), true);
    }

    @Override
    public void onLoadData() {
        NetStateUtils.NetState apnType = NetStateUtils.getAPNType(getActivity());
        if (apnType != NetStateUtils.NetState.NONE) {
            // Only a default load shows the full loading view; pulls use the refresh indicator
            // instead.
            if (pullState == Constants.PullState.DEFAULT) {
                loadingView.loadState(LoadingView.LoadState.LOADING);
            }

            String url = "";
            /**
             * 热门视频URL Path
             */
            switch (pullState) {
                case PULL_HEADER:
                    currentPage = 1;
                    break;

                case PULL_FOOTER:
                    // Example: with totalPages 4, page 2 goes to 3, while at page 4 the page
                    // becomes lastPage.
                    if (currentPage < totalPages) {
                        currentPage++;
                    } else {
                        currentPage = lastPage;
                    }
                    break;

                // As the last case, a default load needs no break; it also requests the first page
                // of hot users before the video request below.
                case DEFAULT:
                    currentPage = 1;
                    httpClient.get(getActivity(),
                            ApiUrls.gethotusersUrl(currentPage, PAGE_SIZE),
                            userHandler);
            }
            // Every branch of the switch ends here, requesting one page of hot videos at
            // currentPage.
            url = ApiUrls.hotvideo(currentPage, PAGE_SIZE);
            httpClient.get(getActivity(), url, videoHandler);
            Constants.PullState pullState = Constants.PullState.DEFAULT;
        } else {
            loadingView.loadState(LoadingView.LoadState.NETDISCONN);
        }
    }

    public static void finishRefresh(HotFragment fragment) {
        fragment.finishRefresh();
    }

    /**
     * Closes the indicator that matches pullState; a default load closes neither.
     */
    private void finishRefresh() {
        if (refreshView != null) {
            if (pullState == Constants.PullState.PULL_FOOTER) {
                refreshView.onFooterRefreshComplete();
            } else if (pullState == Constants.PullState.PULL_HEADER) {
                refreshView.onHeaderRefreshComplete();
            }
        }
    }

    public void loadDataError() {
        // Skipped when the fragment is detached or the loading view does not exist yet.
        if (this != null && !isDetached() && loadingView != null) {
            loadingView.loadState(LoadingView.LoadState.FAIL);
        }
    }

    public void loadDataOk() {
        if (this != null && !isDetached() && loadingView != null) {
            loadingView.loadState(LoadingView.LoadState.SUCCESS);
            // After a footer load the list scrolls down 130 pixels over 1000 ms; otherwise it is
            // given the slide-up animation.
            if(pullState == Constants.PullState.PULL_FOOTER){
            	listView.smoothScrollBy(130,1000);
            }else{
            	Animation loadingAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up_loading);
            	listView.setAnimation(loadingAnimation);	
		   }
            
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    	super.setUserVisibleHint(isVisibleToUser);
    	// Reports the page to avc as started or ended under TAG whenever its visibility changes.
    	if(isVisibleToUser){
    		avc.onPageStart(TAG);
    	}else{
    		avc.onPageEnd(TAG);
    	}
    }
}

/*
 * Shows, in a four-column pull-to-refresh grid, the users listed for one video id, fetched one
 * page at a time. Footer pulls and reloads set pullState and call onLoadData; header pulls set it
 * and then defer to the base class. onLoadData uses pullState to move currentPage before it builds
 * the request URL. The reply goes to responseHandler, which is built with this fragment.
 * setVideoID, setUrlType and, if wanted, setAsyncHttpClient must run before the first load,
 * because onLoadData reads them and initData creates a client only when none was given.
 */
package com.selnolix.MultiScreen.onlineVideo;

import common.SawPersonResponseHandler;
import common.UserManager;
import common.SawPerson;
import common.ApiUrls;
import __.app;
import __.aqy;
import __.avc;
import common.SawPersonAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.util.Constants;
import com.selnolix.MultiScreen.util.NetStateUtils;
import com.selnolix.MultiScreen.views.LoadingView;
import com.selnolix.MultiScreen.views.PullToRefreshView;
import com.selnolix.MultiScreen.views.ScrollableGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 看过此视频的人
 */
public class HaveSawPersonFragment extends BaseListFragment<ScrollableGridView> {
    private static final String TAG = "HaveSawPersonFragment";

    /**
     * Chooses how onLoadData moves currentPage: PULL_HEADER steps back, PULL_FOOTER steps forward,
     * and any other value resets to page 1.
     */
    public Constants.PullState pullState;

    /**
     * Stays null until setAsyncHttpClient supplies a client or initData creates a new app.
     */
    private app httpClient = null;

    private int videoId;

    /**
     * This class only creates the list and tests it for emptiness: onFirstLoad goes ahead only
     * while it is empty, and onLoadData shows the loading state only then.
     */
    public List<SawPerson> sawPersons;
    
    private SawPersonAdapter adapter2;

    /**
     * The 1-based page to request next, kept between 1 and totalPages by the switch in onLoadData.
     */
    private int currentPage;

    private int pageSize;

    /**
     * Upper bound for footer paging; a default load resets it to 1, and setTotalPages changes it
     * from outside.
     */
    private int totalPages;

    private int savedPage;

    /**
     * While false, a footer pull only closes the footer and makes no request.
     */
    public boolean hasMore;
    /**
     * 标记此接口使用了哪个URL </br>
     * >0：发现用户URL </br>
     * 否则：更多看过此视频的用户URL
     */
    private int urlType;

    /**
     * Starts on page 1 of 1 with 40 users per page and hasMore false, so footer pulls do nothing
     * until hasMore becomes true.
     */
    public HaveSawPersonFragment() {
        httpClient = null;
        hasMore = false;
        currentPage = 1;
        pageSize = 40;
        totalPages = 1;
        savedPage = 0;
        pullState = Constants.PullState.DEFAULT;
        urlType = 0;
    }

    /**
     * These static accessors read and write private fields through a fragment reference that is
     * passed in.
     */
    public static SawPersonAdapter getAdapter(HaveSawPersonFragment fragment) {
		return fragment.adapter2;
	}
    public static void setTotalPages(HaveSawPersonFragment fragment,int totalPages) {
		 fragment.totalPages = totalPages;
	}
    public static int getSavedPage(HaveSawPersonFragment fragment) {
		return fragment.savedPage;
	}
    public static void setSavedPage(HaveSawPersonFragment fragment,int savedPage) {
		 fragment.savedPage=savedPage;
	}
    /**
     * 看过此视频的人数据请求回调
     */
    private aqy responseHandler = new SawPersonResponseHandler(
            this);
    public void setVideoID(int videoId) {
        this.videoId = videoId;
    }

    public void setAsyncHttpClient(app client) {
        httpClient = client;
    }

    public void setUrlType(int t) {
        urlType = t;
    }
    /**
     * Passes the refresh view's pull events to this fragment's overrides, so every pull sets
     * pullState before loading.
     */
    private PullToRefreshView.RefreshCallback refreshCallback = new PullToRefreshView.RefreshCallback() {
        @Override
        public void onFooterRefresh() {
            HaveSawPersonFragment.this.onFooterRefresh();
        }

        @Override
        public void onHeaderRefresh() {
            HaveSawPersonFragment.this.onHeaderRefresh();
        }
    };

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.microeyeshot_pull_refresh_grid_view_layout, null);
    }

    @Override
    protected void initView(View rootView) {
        loadingView = (LoadingView)rootView.findViewById(R.id.selnolix_loading_view);
        refreshView = (PullToRefreshView)rootView.findViewById(R.id.selnolix_refresh_view);
        listView = (ScrollableGridView)rootView.findViewById(R.id.selnolix_grid_view);
    	// These padding values are raw pixels, not dp.
    	listView.setPadding(10, 10, 10, 10);
    	listView.setScrollable(true);
    	listView.setNumColumns(4);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @Override
    protected void initData() {
        super.initData();

        refreshView.setCallback(refreshCallback);
        // Keeps a client given through setAsyncHttpClient and creates one only when none was set.
        if (httpClient == null) {
            httpClient = new app();
        }
        sawPersons = new ArrayList<SawPerson>();
        // The adapter starts with no data and also receives item clicks and scroll events, so it
        // must implement both listener interfaces.
        adapter2 = new SawPersonAdapter(getActivity(), null);
        setListAdapter(adapter2);
        getmListView().setOnItemClickListener(adapter2);
        getmListView().setOnScrollListener(adapter2);
    }

    @Override
    protected void onFirstLoad() {
        // Loads only while no users are held; coming back to the fragment with data already
        // present does nothing.
        if (sawPersons.isEmpty()) {
            pullState = Constants.PullState.DEFAULT;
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
        // Set before the base class runs, so any onLoadData reached from there steps currentPage
        // back.
        pullState = Constants.PullState.PULL_HEADER;
        super.onHeaderRefresh();
    }

    @Override
    protected void onFooterRefresh() {
        // Set even when there is nothing more to load; with hasMore false the footer indicator
        // closes at once.
        pullState = Constants.PullState.PULL_FOOTER;
        if (!hasMore) {
            refreshView.onFooterRefreshComplete();
        } else {
            onLoadData();

        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    @Override
    public void onLoadData() {
        // With no network, only the disconnected state is shown and the paging fields stay
        // unchanged.
        NetStateUtils.NetState apnType = NetStateUtils.getAPNType(getActivity());
        if (apnType != NetStateUtils.NetState.NONE) {
            if (sawPersons.isEmpty()) {
                loadingView.loadState(LoadingView.LoadState.LOADING);
            }
            switch (pullState) {
                case PULL_HEADER:
                    // Example: on page 3 a header pull requests page 2; on page 1 it stays at 1.
                    if (currentPage > 1) {
                        currentPage--;
                    } else {
                        currentPage = 1;
                    }
                    break;
                case PULL_FOOTER:
                    // Example: with totalPages 5, page 4 goes to 5, and page 5 stays at 5, so the
                    // last page is requested again.
                    if (currentPage < totalPages) {
                        currentPage++;
                    } else {
                        currentPage = totalPages;
                    }
                    break;
                default:
                    // A default load starts over from page 1 and assumes a single page until
                    // totalPages is set again.
                    currentPage = 1;
                    totalPages = 1;
                    break;
            }
            String url = "";
            // A urlType above 0 picks the discover-user URL, which also carries the current user's
            // id. Otherwise the watched-users URL is used, with every value passed as a string.
            if (urlType > 0) {
                url = ApiUrls.getDiscoverUserUrl(UserManager.getInstance().getUserid(getActivity()), "" + videoId,
                        currentPage, pageSize);
            } else {
                url = ApiUrls.getMoreWatchedUserUrl("" + videoId, "" + currentPage, "" + pageSize);
            }

            // The reply is handled in responseHandler, not here.
            httpClient.get(getActivity(), url, responseHandler);
        } else {
            loadingView.loadState(LoadingView.LoadState.NETDISCONN);
        }
    }

    /**
     * Public way to put the loading view into its failure state.
     */
    public void loadDataError() {
        loadingView.loadState(LoadingView.LoadState.FAIL);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    	super.setUserVisibleHint(isVisibleToUser);
    	// Each time visibility changes, reports the page to avc as started or ended under a fixed
    	// name.
    	if(isVisibleToUser){
    		avc.onPageStart("HaveSawPersonFragment");
    	}else{
    		avc.onPageEnd("HaveSawPersonFragment");
    	}
    }
}

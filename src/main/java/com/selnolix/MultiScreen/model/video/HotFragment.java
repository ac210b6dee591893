/*
 * Shows hot videos grouped by topic in a list, with two rows per topic: a label row and a grid row
 * of at most six videos. A load starts from lazyLoad or reloadData and goes through onLoadData,
 * which checks the network. It then reaches loadHotVideos, which subscribes to VideoDataManager
 * and hands each response to handleVideoInfo. A swipe refresh calls loadHotVideos directly.
 * pullState and loadFlags are shared by these paths: DEFAULT marks the first request, which alone
 * shows the loading and error views, and bit 0x1 of loadFlags stops later lazy loads. initData
 * must run before any load, since it creates the adapter and itemList.
 */
package com.selnolix.MultiScreen.model.video;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.common.view.LoadingView;
import com.selnolix.MultiScreen.data.entity.video.HotDataEntity;
import com.selnolix.kkmultiScreen.data.entity.video.HotFragmentItemType;
import com.selnolix.MultiScreen.data.entity.video.HotVideo;
import com.selnolix.kkmultiScreen.data.entity.video.ItemInfo;
import com.selnolix.MultiScreen.data.entity.video.RecommendLabelInfo;
import com.selnolix.kkmultiScreen.data.entity.video.VideoItemInfo;
import com.selnolix.MultiScreen.data.util.EventConstConfig;
import com.selnolix.MultiScreen.util.NetStateUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import unnamed.HotVideoAdapter;
import unnamed.Logger;
import unnamed.VideoApiUrls;
import unnamed.VideoDataManager;

public class HotFragment extends BaseListFragment<ListView> {
    
    /**
     * DEFAULT until a request starts; loadHotVideos switches it to PULL_HEADER, and only
     * reloadData and lazyLoad set it back.
     */
    public EventConstConfig.PullState pullState = EventConstConfig.PullState.DEFAULT;
    public HotVideoAdapter adapter;
    public List<ItemInfo> itemList = null;
    /**
     * Bit 0x1 is set by any successful response and by the failure of an initial (DEFAULT)
     * request, so a failed first load also counts as loaded.
     */
    public int loadFlags = 0;
    public static String pageName = "HotFragment";

    /**
     * The bit test is true exactly when bit 0x1 is set: with loadFlags 1, 1|1 is 1 and the method
     * returns; with 0, 0|1 is 1, which differs, so loading continues.
     */
    @Override
    public void lazyLoad() {
        // 已成功加载过数据时不再重复加载
        if (loadFlags == (loadFlags | 0X00000001)) {
            return;
        }
        // Marks the load that may follow as an initial one, so it shows the loading view and
        // reports failure in the view.
        pullState = EventConstConfig.PullState.DEFAULT;
        super.lazyLoad();
    }

    // 重新加载数据
    @Override
    public void reloadData() {
        // Reset first so this forced reload behaves like an initial load even after earlier
        // refreshes.
        pullState = EventConstConfig.PullState.DEFAULT;
        onLoadData();
    }

    @Override
    public void initData() {
        super.initData();
        // Created without a list; items are supplied later by handleVideoInfo. The same adapter
        // also handles item clicks.
        adapter = new HotVideoAdapter(getActivity(), null);
        getmListView().setOnItemClickListener(adapter);
        itemList = new ArrayList<ItemInfo>();
        // A swipe refresh skips onLoadData, so it makes no network check and shows no loading
        // view. After the first request its failures only stop the spinner.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadHotVideos();
            }
        });
        getmListView().setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    public void loadDataError() {
        // Responses arrive after the request, when the fragment may be detached or the view not
        // yet bound.
        if (!isDetached() && loadingView != null) {
            loadingView.loadState(LoadingView.LoadState.FAIL);
        }
    }

    public void loadDataOk() {
        if (!isDetached() && loadingView != null) {
            loadingView.loadState(LoadingView.LoadState.SUCCESS);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLoadData() {
        // With no network, the loading view shows NETDISCONN and no request is sent.
        if (NetStateUtils.getAPNType(getActivity()) != NetStateUtils.NetState.NONE) {
            if (pullState == EventConstConfig.PullState.DEFAULT) {
                loadingView.loadState(LoadingView.LoadState.LOADING);
            }
            // 加载热点视频数据
            loadHotVideos();
        } else {
            loadingView.loadState(LoadingView.LoadState.NETDISCONN);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            MobclickAgent.onPageStart(pageName);
        } else {
            MobclickAgent.onPageEnd(pageName);
        }
    }

    private void loadHotVideos() {
        // Read before pullState is flipped. The final copy keeps the value from request time for
        // the callbacks below.
        final boolean initialLoad = pullState == EventConstConfig.PullState.DEFAULT;
        pullState = EventConstConfig.PullState.PULL_HEADER;
        Subscriber<VideoItemInfo<List<HotDataEntity>>> s = new Subscriber<VideoItemInfo<List<HotDataEntity>>>() {

            @Override
            public void onError(Throwable e) {
                // The spinner always stops, but only an initial request marks loadFlags and shows
                // FAIL; a failed refresh leaves the current list on screen.
                refreshLayout.setRefreshing(false);
                if (initialLoad) {
                    loadFlags |= 0X00000001;
                    loadDataError();
                }
            }

            @Override
            public void onNext(VideoItemInfo<List<HotDataEntity>> videoItemInfo) {
                handleVideoInfo(videoItemInfo);
            }

            @Override
            public void onCompleted() {
            }
        };

        VideoDataManager.getInstance().getHotVideoList(VideoApiUrls.hotvideo()).subscribe(s);
    }

    /**
     * On success, itemList is rebuilt and each topic adds a label item followed by a grid item;
     * for example, 3 topics give 6 items at positions 0 to 5.
     */
    private void handleVideoInfo(VideoItemInfo<List<HotDataEntity>> videoItemInfo) {
        if (videoItemInfo.ismSuccessful()) {
            Logger.object(videoItemInfo);
            loadFlags |= 0X00000001;
            List<HotDataEntity> videoItemInfos = videoItemInfo.getmData();
            // A null topic list keeps the previous items, but the list is still handed to the
            // adapter and the view still shows SUCCESS.
            if (videoItemInfos != null) {
                // Cleared so that a refresh replaces the topics instead of adding to them.
                if (itemList != null && itemList.size() != 0)
                    itemList.clear();
                int count = 0;
                for(int i = 0; i < videoItemInfos.size(); ++i){
                    HotDataEntity entity = videoItemInfos.get(i);
                    ItemInfo temp = new ItemInfo();
                    temp.setType(HotFragmentItemType.RELATIVE_LAYOUT);
                    temp.getType().setLayoutId(R.layout.microeyeshot_recommend_view_label_item);
                    // The label holds the topic title and url, with an empty middle field.
                    RecommendLabelInfo label = new RecommendLabelInfo(entity.getTitle(),"",entity.getUrl());
                    temp.setValue(label);
                    // count always equals the list size here because the list was cleared, so each
                    // add appends.
                    itemList.add(count++,temp);

                    temp = new ItemInfo();
                    temp.setType(HotFragmentItemType.HOT_VIDEO);
                    // The grid item carries the same label as extra info, spans 2, and has arg1 0.
                    temp.setExtraInfo(label);
                    temp.getType().setLayoutId(R.layout.hot_grid_view_layout);
                    List<HotVideo> list = entity.getmList();
                    int sub = entity.getmList().size();
                    // Caps the grid at six videos: 4 videos give subList(0, 4), and 9 give
                    // subList(0, 6).
                    temp.setValue(list.subList(0, sub <= 6 ? entity.getmList().size():6));
                    temp.setArg1(0);
                    temp.setSpanNum(2);
                    itemList.add(count++,temp);
                }
            }
            
            refreshLayout.setRefreshing(false);

            // Without an adapter the list is built but the view is not switched to SUCCESS.
            if(adapter != null) {
                adapter.setList(itemList);
                loadDataOk();
            }
        } else {
            // Unlike onError, an unsuccessful response shows FAIL even for a pull refresh.
            refreshLayout.setRefreshing(false);
            loadDataError();
        }
    }

}

/*
 * Loads the hot-video list with a single request and shows it as alternating label and video-grid
 * rows. Both the swipe gesture and onLoadData end in loadHotVideos, whose subscriber hands
 * responses to bindVideoInfo and errors to the loading view. pullState records whether a load
 * began from DEFAULT, which decides whether the loading page and the failure page appear.
 * retryLoad and onPullRefresh reset it. Bit 1 of flags marks that data arrived or the first load
 * failed; after that, onPullRefresh does nothing.
 */
package com.selnolix.kkmultiScreen.model.video;

import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.common.view.LoadingView;
import com.selnolix.kkmultiScreen.data.entity.video.HotDataEntity;
import com.selnolix.kkmultiScreen.data.entity.video.HotFragmentItemType;
import com.selnolix.kkmultiScreen.data.entity.video.HotVideo;
import com.selnolix.kkmultiScreen.data.entity.video.ItemInfo;
import com.selnolix.kkmultiScreen.data.entity.video.RecommendLabelInfo;
import com.selnolix.kkmultiScreen.data.entity.video.VideoItemInfo;
import com.selnolix.kkmultiScreen.data.util.EventConstConfig;
import com.selnolix.MultiScreen.util.NetStateUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.CommentApi;
import unnamed.HotVideoAdapter;
import unnamed.Logger;
import rx.Subscriber;

public class HotFragment extends BaseListFragment<ListView>{

    public HotVideoAdapter adapter;
    /**
     * DEFAULT until a request starts. loadHotVideos switches it to PULL_HEADER, so later loads
     * skip the loading page and the failure page.
     */
    public EventConstConfig.PullState pullState = EventConstConfig.PullState.DEFAULT;
    public List<ItemInfo> itemList =null;
    public static String pageName = "HotFragment";
    /**
     * Only bit 1 is used. It is set on a successful response or an initial-load error, and
     * onPullRefresh checks it.
     */
    public int flags = 0;

    @Override
    public void initData() {
        super.initData();
        // Built with a null list; rows arrive later through setList in bindVideoInfo. The same
        // adapter also handles item clicks.
        adapter = new HotVideoAdapter(getActivity(), null);
        getmListView().setOnItemClickListener(adapter);
        itemList = new ArrayList<ItemInfo>();
        // The swipe gesture calls loadHotVideos directly, so it skips the network check made in
        // onLoadData.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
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

    /**
     * 加载热门视频列表
     */
    private void loadHotVideos() {
        // onError shows the failure page only for a load that started in the DEFAULT state.
        final boolean initialLoad = pullState == EventConstConfig.PullState.DEFAULT;
        // Set only after initialLoad has been read. Any load started before this one finishes
        // therefore counts as non-initial.
        pullState = EventConstConfig.PullState.PULL_HEADER;
        CommentApi.getInstance().getHotVideoList(ApiUrls.hotvideo())
                .subscribe(new Subscriber<VideoItemInfo<List<HotDataEntity>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeRefresh.setRefreshing(false);
                        if (initialLoad){
                            flags |= 1;
                            loadDataError();
                        }
                    }

                    @Override
                    public void onNext(VideoItemInfo<List<HotDataEntity>> info) {
                      bindVideoInfo(info);
                    }
                });
    }

    @Override
    public void onPullRefresh() {
        if ((flags & 1) == 1) { // 数据已请求过(成功或首次加载失败)
            // 刷新不做任何操作
            return;
        }
        // Back to DEFAULT, so the next load shows the loading page and treats an error as an
        // initial failure.
        pullState = EventConstConfig.PullState.DEFAULT;
        super.onPullRefresh();
    }

    @Override
    public void retryLoad() {
        pullState = EventConstConfig.PullState.DEFAULT;
        onLoadData();
    }

    private void bindVideoInfo(VideoItemInfo<List<HotDataEntity>> info) {

        if (info.ismSuccessful()){
            Logger.object(info);
            flags |= 1;
            List<HotDataEntity> list = info.getmData();
            if (list != null){
                // Cleared so that a refresh replaces rows instead of appending them. If the
                // response list is null, the old rows stay and are set again.
                if (itemList != null && itemList.size() != 0){
                    itemList.clear();
                }
                // j counts the rows written, and each entity adds two. For example, 3 entities
                // give 6 rows: label, grid, label, grid, label, grid. Because the list was just
                // cleared, add(j++) appends.
                for (int i=0,j =0; i < list.size(); i++){
                    HotDataEntity item = list.get(i);

                    ItemInfo titleItem = new ItemInfo();
                    titleItem.setType(HotFragmentItemType.RELATIVE_LAYOUT);
                    titleItem.getType().setLayoutId(R.layout.microeyeshot_recommend_view_label_item);
                    RecommendLabelInfo labelInfo = new RecommendLabelInfo(item.getTitle(),"",item.getUrl());
                    titleItem.setValue(labelInfo);
                    itemList.add(j++,titleItem);

                    //创建视频item
                    ItemInfo videoItem = new ItemInfo();
                    videoItem.setType(HotFragmentItemType.HOT_VIDEO);
                    videoItem.setExtraInfo(labelInfo);
                    videoItem.getType().setLayoutId(R.layout.hot_grid_view_layout);

                    // This local shadows the field, so the row list is reached below as
                    // this.itemList.
                    List<HotVideo> itemList = item.getmList();
                    // Caps each grid at six videos: a list of 9 gives subList(0,6), while a list
                    // of 4 keeps all four.
                    int size = item.getmList().size()>6?6:item.getmList().size();
                    videoItem.setValue(itemList.subList(0,size));
                    videoItem.setArg1(0);
                    videoItem.setSpanNum(2);
                    this.itemList.add(j++,videoItem);

                }
            }
            swipeRefresh.setRefreshing(false);
            if (adapter != null) {
                adapter.setList(itemList);
                loadDataOk();
            }

        }else{
            // An unsuccessful response shows the failure page whatever pullState is, and it leaves
            // flags unchanged.
            swipeRefresh.setRefreshing(false);
            loadDataError();
        }
    }


    public void loadDataError() {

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
        if (NetStateUtils.getAPNType(getActivity())!=NetStateUtils.NetState.NONE){
            // LOADING is shown only while pullState is still DEFAULT, that is, before a load has
            // begun or after a reset.
            if (pullState == EventConstConfig.PullState.DEFAULT)loadingView.loadState(LoadingView.LoadState.LOADING);
            loadHotVideos();
        }else{
            loadingView.loadState(LoadingView.LoadState.NETDISCONN);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            // Analytics page start and end are keyed by the static pageName.
            MobclickAgent.onPageStart(pageName);
        }else{
            MobclickAgent.onPageEnd(pageName);
        }
    }

}

/*
 * Builds the video home list from four separately loaded sections: poster, up to four featured
 * categories, live channels and guess-you-like. Each section writes into fixed slots of a shared
 * thirteen-slot items list and sets its bit in loadFlags when it finishes. onLoadData starts a
 * loader for every section whose bit is still clear. Each loader writes its slots under the items
 * lock and calls loadDataOk, which hands a trimmed copy to the adapter only once all four bits are
 * set. Poster and category failures fall back to strings cached in BoxPrefs, and categories can
 * fall back again to a second recommend endpoint.
 */
package com.selnolix.kkmultiScreen.model.video;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ListView;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.kkmultiScreen.common.view.LoadingView;
import com.selnolix.kkmultiScreen.data.entity.video.CategoryDataModel;
import com.selnolix.kkmultiScreen.data.entity.video.HotVideo;
import com.selnolix.kkmultiScreen.data.entity.video.ItemInfo;
import com.selnolix.kkmultiScreen.data.entity.video.ItemType;
import com.selnolix.kkmultiScreen.data.entity.video.MicroEyeshotDataManager;
import com.selnolix.kkmultiScreen.data.entity.video.RecommendLabelInfo;
import com.selnolix.kkmultiScreen.data.entity.video.RecommendVideoCate;
import com.selnolix.kkmultiScreen.data.entity.video.VideoItemInfo;
import com.selnolix.kkmultiScreen.data.entity.video.VideoSwitchEvent;
import com.selnolix.kkmultiScreen.data.entity.video.VideoType;
import com.selnolix.MultiScreen.util.NetStateUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import unnamed.BoxPrefs;
import unnamed.CommentApi;
import unnamed.ConfigManager;
import unnamed.FeedbackJson;
import unnamed.HomeRecommendParser;
import unnamed.LiveApi;
import unnamed.LiveApiImpl;
import unnamed.LiveChannel;
import unnamed.LiveDataHelper;
import unnamed.Logger;
import unnamed.PosterParser;
import unnamed.RecommendListAdapter;
import unnamed.RecommendVideoParser;
import rx.Subscriber;

/**
 * 该页面为视频首页，主要分为以下部分
 * 1.海报
 * 2.热门分类
 * 3.直播
 * 4.猜你喜欢
 */

public class RecommendFragment extends BaseListFragment<ListView> {
    public static final String TAG = "RecommendFragment";
    public RecommendListAdapter adapter;
    /**
     * These are the bits of loadFlags, one per section. loadDataOk waits for FLAG_ALL (1|2|4|8 =
     * 15), so while any one bit stays clear the list is never published.
     */
    public static final int FLAG_RECOMMEND = 1;
    public static final int FLAG_POSTER = 2;
    public static final int FLAG_TASTE = 4;
    public static final int FLAG_LIVE = 8;
    public static final int FLAG_ALL = FLAG_RECOMMEND | FLAG_POSTER | FLAG_TASTE | FLAG_LIVE;
    /**
     * Records which sections have finished and is only ever OR-ed into. loadData treats all bits
     * set as an already built page and skips reloading. onMessageEvent is the one place that
     * clears it.
     */
    public int loadFlags;
    public static ArrayList<RecommendVideoCate> tasteCates;
    /**
     * This field is static, so it outlives the fragment. loadData compares it with the current
     * live platform to decide whether only the live section needs reloading.
     */
    public static String livePlatform = MyApplication.getLivePlatform();
    /**
     * initData creates thirteen fixed slots: 0 is the poster, 1-8 are category label/content
     * pairs, 9-10 are live and 11-12 are guess-like. Callbacks lock on this list, so it must be
     * non-null before any loader runs, because synchronizing on null throws NullPointerException.
     */
    public List<ItemInfo> items = null;
    /**
     * loadDataOk reads these flags to decide whether slots 11-12 and 9-10 are dropped from the
     * published list.
     */
    public boolean hasGuessLike;
    public boolean hasLive;
    public long lastRefreshTime;
    /**
     * 推荐模式。recommendMode = 1 时使用备用推荐接口，recommendMode = 0 时使用精选接口
     */
    public int recommendMode = 0;

    /**
     * 使用备用推荐接口
     */
    private void loadSelnolixRecommend() {
        // Mode 1 makes updateFocusUI use the taste layout for category content, and the mode is
        // passed to the adapter through setWitchUrl. onLoadData and onMessageEvent reset it to 0
        // before the featured request.
        this.recommendMode = 1;
        Subscriber videoObserver = new Subscriber<VideoItemInfo<List<CategoryDataModel>>>() {
            @Override
            public void onNext(VideoItemInfo<List<CategoryDataModel>> response) {
                if (response.ismSuccessful()) {
                    updateFocusUI(response.getmData());
                } else {
                    // A failed response only marks the loading view as failed. FLAG_RECOMMEND
                    // stays clear, so loadDataOk will not publish.
                    loadDataError();
                }
            }

            @Override
            public void onError(Throwable e) {
                VideoItemInfo<List<CategoryDataModel>> videoData = new VideoItemInfo<>();
                // On error the cached recommend string is parsed with the fallback-format parser.
                // If the cache is empty or parsing returns null, nothing changes and
                // FLAG_RECOMMEND stays clear.
                String saveRecommend = BoxPrefs.getSaveRecommend(MyApplication.instance);
                if (!saveRecommend.isEmpty()) {
                    List<CategoryDataModel> list = RecommendVideoParser
                            .parseSelnolixRecommendVideo(saveRecommend);
                    videoData.setmData(list);
                    if (list != null) {
                        videoData.setmSuccessful(true);
                    } else {
                        videoData.setmSuccessful(false);
                    }
                    if (videoData.ismSuccessful()) {
                        updateFocusUI(videoData.getmData());
                    }
                }

            }

            @Override
            public void onCompleted() {
            }
        };
        CommentApi.getInstance().getSelnolixRecommendVideo(videoObserver);
    }

    /**
     * 加载海报
     */
    private void loadPoster() {
        // onNext only fills slot 0, while FLAG_POSTER is set in onCompleted or onError. So the
        // loadDataOk call in onNext publishes only when every bit is already set.
        Subscriber observer = new Subscriber<VideoItemInfo<List<HotVideo>>>() {

            @Override
            public void onNext(VideoItemInfo<List<HotVideo>> response) {
                Logger.object(response.getmData());
                List<HotVideo> hotVideos = response.getmData();
                if (hotVideos != null && !hotVideos.isEmpty()) {
                    synchronized (items) {
                        ItemInfo itemInfo = new ItemInfo();
                        itemInfo.setType(ItemType.VIDEO_VIEW_PAGER);
                        itemInfo.getType().setLayoutId(R.layout.microeyeshot_poster_layout);
                        // At most nine posters are kept. For example, a list of 12 becomes
                        // subList(0, 9), a view of the first nine.
                        itemInfo.setValue(hotVideos.size() > 9 ? hotVideos.subList(0, 9) : hotVideos);
                        items.set(0, itemInfo);
                    }
                }
                loadDataOk();
            }

            @Override
            public void onError(Throwable e) {
                PosterParser posterAnalysis;
                // load from local
                String savePoster = BoxPrefs.getSavePoster(MyApplication.instance);
                // The error path rebuilds slot 0 from the cached poster string, read as UTF-8
                // bytes, and parse exceptions are only printed. FLAG_POSTER is set whatever the
                // outcome, so a missing poster does not block publishing.
                if (!savePoster.isEmpty()) {
                    try {
                        posterAnalysis = new PosterParser();
                        posterAnalysis.parse(new ByteArrayInputStream(savePoster.getBytes("utf-8")));
                        List<HotVideo> hotVideos = posterAnalysis.getmHotVideoList();
                        if (hotVideos != null && !hotVideos.isEmpty()) {
                            synchronized (items) {
                                ItemInfo itemInfo = new ItemInfo();
                                itemInfo.setType(ItemType.VIDEO_VIEW_PAGER);
                                itemInfo.getType().setLayoutId(R.layout.microeyeshot_poster_layout);
                                itemInfo.setValue(hotVideos.size() > 9 ? hotVideos.subList(0, 9) : hotVideos);
                                items.set(0, itemInfo);
                            }
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                addLoadFlag(FLAG_POSTER);
                loadDataOk();
            }

            @Override
            public void onCompleted() {
                addLoadFlag(FLAG_POSTER);
                loadDataOk();
            }
        };
        CommentApi.getInstance().getPoster(observer, new PosterParser());
    }

    /**
     * 加载精选视频
     */
    private void loadSelectVideos() {
        Subscriber observer =new Subscriber<VideoItemInfo<List<CategoryDataModel>>>() {

            @Override
            public void onNext(VideoItemInfo<List<CategoryDataModel>> item) {
                // The featured response is used only when it succeeded and its flag is 0. Anything
                // else switches to the fallback endpoint through loadSelnolixRecommend.
                if (item.ismSuccessful() && item.getFlag() == 0) {
                    updateFocusUI(item.getmData());
                } else {
                    loadSelnolixRecommend();
                }
            }

            @Override
            public void onError(Throwable e) {
                // load from local
                String saveRecommend = BoxPrefs.getSaveRecommend(MyApplication.instance);
                // With no cached featured data, the fallback endpoint is tried at once.
                if(saveRecommend.isEmpty()){
                    loadSelnolixRecommend();
                    return;
                }

                try {
                    HomeRecommendParser homeRec = new HomeRecommendParser();
                    homeRec.parse(new ByteArrayInputStream(saveRecommend.getBytes("utf-8")));

                    // The cached string goes through the same HomeRecommendParser used for the
                    // live request. An unsuccessful parse, a non-zero flag or any exception leads
                    // to loadSelnolixRecommend.
                    if (homeRec.isSuccessful()) {
                        List<CategoryDataModel> list = RecommendVideoParser.parseRecommendVideoData(homeRec.getData());
                        if (!homeRec.isSuccessful() || homeRec.getFlag() != 0) {
                            loadSelnolixRecommend();
                        } else {
                            updateFocusUI(list);
                        }
                    } else {
                        loadSelnolixRecommend();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    loadSelnolixRecommend();
                }
            }

            @Override
            public void onCompleted() {
            }
        };
        CommentApi.getInstance().getSelect(observer,new HomeRecommendParser());
    }

    private void loadLive() {
        LiveApi api =new LiveApiImpl();
        // When the configuration hides live, getLiveFail still sets FLAG_LIVE, so the rest of the
        // page can be published without the live section.
        if(ConfigManager.getInstance().isLiveShow()) {
            api.getRecommend(MyApplication.epgServerUrl, LiveDataHelper.getJsonObject())
                    .subscribe(f -> getLiveSuccess(f), e -> {
                        Logger.i("RecommendFragment", "fail");
                        getLiveFail();
                    });
        }else {
            getLiveFail();
        }
    }

    @Override
    public void loadData() {
        // All four bits set means the page is already built, so super.loadData is skipped. Only a
        // change of live platform since the last check reloads the live section, and its callback
        // republishes through loadDataOk because every bit is still set.
        if ((loadFlags & FLAG_ALL) == FLAG_ALL) {
            // 如果有缓存就不进行首页数据的加载

            if (!livePlatform.equals(MyApplication.getLivePlatform())) {
                loadLive();
                // The new platform is stored right after the request starts, so the next call does
                // not trigger the reload again.
                livePlatform = MyApplication.getLivePlatform();
            }
            return;
        }
        super.loadData();
    }


    /**
     * Marks live as finished but hidden, so loadDataOk drops slots 9-10.
     */
    public void getLiveFail() {
        hasLive = false;
        addLoadFlag(FLAG_LIVE);
        loadDataOk();
    }

    public void getLiveSuccess(FeedbackJson f) {
        Context context = MyApplication.instance.getApplicationContext();
        List<LiveChannel> resultList = LiveDataHelper.parseJson(context,f);

        synchronized (items) {
            // At least three channels are needed. Six or more show six, otherwise three are shown;
            // for example, 5 channels become subList(0, 3).
            if (resultList != null && resultList.size() >= 3) {
                // getResources needs the fragment to be attached. When it is detached the slots
                // are left alone, but FLAG_LIVE is still set below.
                if (isAdded()) {
                    RecommendLabelInfo labelInfo = new RecommendLabelInfo(
                            getResources().getString(R.string.live_tv),
                            getResources().getString(R.string.other_tv), "");
                    // set topic
                    setLabelItem(9, labelInfo);

                    ItemInfo itemInfo = new ItemInfo();
                    itemInfo.setType(ItemType.VIDEO_LIVE_LAYOUT);
                    itemInfo.getType().setLayoutId(
                            R.layout.live_microeyeshot_recommend_view_content_item);
                    itemInfo.setValue(resultList.subList(0, resultList.size() >= 6
                            ? 6 : 3));
                    itemInfo.setArg1(1);
                    itemInfo.setSpanNum(5);
                    items.set(10, itemInfo);
                    hasLive = true;
                }
            } else {
                hasLive = false;
                Logger.i("load live failed. cause by recommend channel list is nul");
            }
            // The bit is set under the same lock as the slot writes above.
            loadFlags |= FLAG_LIVE;
            Logger.i("isLoadDataOk  to load getLiveSuccess:" + loadFlags);
            loadDataOk();

        }
    }

    @Override
    public void retryLoad() {
        onLoadData();
    }

    @Override
    public void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        swipeRefresh.setEnabled(false);
        adapter = new RecommendListAdapter(getActivity(), null);
        setListAdapter(adapter);
        getmListView().setOnItemClickListener(adapter);

        // A Vector of thirteen empty ItemInfo placeholders, so items.set on any index 0-12 is
        // valid before data arrives. Slot 0 then becomes an empty poster pager.
        items = new Vector<>();
        for (int i = 0; i < 13; i++) {
            ItemInfo info = new ItemInfo();
            items.add(info);
        }

        List<HotVideo> hotVideos = new ArrayList<>();

        ItemInfo itemInfo = new ItemInfo();
        itemInfo.setType(ItemType.VIDEO_VIEW_PAGER);
        itemInfo.setValue(hotVideos);
        items.set(0, itemInfo);
    }

    public void loadDataError() {
        if (loadingView != null) {
            loadingView.loadState(LoadingView.LoadState.FAIL);
        }
    }

    public void loadDataOk() {
        // Publishes only after all four sections have reported. It works on a copy, so removing
        // slots never shifts the fixed indexes that callbacks write to.
        if ((loadFlags & FLAG_ALL) == FLAG_ALL) {
            if (adapter != null) {
                this.adapter.setWitchUrl(recommendMode);
                List<ItemInfo> tempList = new ArrayList<>();
                tempList.addAll(items);
                if (!hasGuessLike) {
                    // Higher slots are removed first. Removing index 11 twice drops the guess-like
                    // label and content (the old 12 shifts down to 11), which leaves 9 and 10 in
                    // place for the live removal. Removing both pairs shrinks 13 entries to 9.
                    tempList.remove(11);//remove recommend label
                    tempList.remove(11);//remove recommend content
                }
                if (!hasLive) {
                    tempList.remove(9);//remove live label
                    tempList.remove(9);//remove live content
                }
                this.adapter.setList(tempList);
            }
            if (loadingView != null) {
                loadingView.loadState(LoadingView.LoadState.SUCCESS);
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadData() {
        // With no network, the page still loads if both the poster and recommend caches exist,
        // because the loaders' error paths read them. Otherwise the disconnected state is shown.
        if (NetStateUtils.getAPNType(getActivity()) == NetStateUtils.NetState.NONE) {
            if (BoxPrefs.getSavePoster(getActivity().getApplicationContext()).isEmpty()
                    || BoxPrefs.getSaveRecommend(getActivity()
                    .getApplicationContext()).isEmpty()) {
                loadingView.loadState(LoadingView.LoadState.NETDISCONN);
                return;
            }
        }
        loadingView.loadState(LoadingView.LoadState.LOADING);
        // Only sections whose bit is clear are requested, so a retry after partial success reloads
        // just the missing ones.
        if ((loadFlags & FLAG_POSTER) != FLAG_POSTER) {
            loadPoster();
        }
        if ((loadFlags & FLAG_RECOMMEND) != FLAG_RECOMMEND) {
            // Reset to 0 because an earlier fallback may have left it at 1.
            recommendMode = 0;
            loadSelectVideos();
        }
        if ((loadFlags & FLAG_TASTE) != FLAG_TASTE) {
            String userid = MicroEyeshotDataManager.getInstance().getUserid(
                    getActivity());
            // An empty user id is sent as "-1".
            loadRecommendVideo(TextUtils.isEmpty(userid) ? "-1" : userid);
        }
        if ((loadFlags & FLAG_LIVE) != FLAG_LIVE) {
            loadLive();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEvent(VideoSwitchEvent event) {
        // Only when the device reports online are all bits cleared and every section requested
        // again. Slot contents and hasLive/hasGuessLike are not reset here.
        if (MyApplication.networkManager.getDevOnlineState()) {
            loadFlags = 0;
            recommendMode = 0;
            onLoadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Reports page start and end to Umeng analytics as the fragment becomes visible or
            // hidden.
            MobclickAgent.onPageStart(TAG);
        } else {
            MobclickAgent.onPageEnd(TAG);
        }

    }

    /**
     * Fills slots 1-8 with up to four category label/content pairs; with fewer categories, the
     * remaining slots keep their earlier values. A null or empty list marks the load as failed and
     * leaves FLAG_RECOMMEND clear.
     */
    public void updateFocusUI(List<CategoryDataModel> focusList) {

        if (focusList != null && !focusList.isEmpty()) {
            synchronized (items) {
                // Each category takes two slots starting at 1: a label, then its content. Four
                // categories fill 1-8; live and guess-like keep 9 to 12.
                int pos = 1;
                for (int i = 0; i < focusList.size() && i < 4; i++) {
                    CategoryDataModel categoryDataModel = focusList.get(i);
                    // The category's numeric video type, derived from its title, is stored in arg1
                    // of the content item.
                    int videoType = VideoType.getVideoType(categoryDataModel.getTitle()).getValue();
                    RecommendLabelInfo labelInfo = new RecommendLabelInfo(
                            categoryDataModel.getTitle(),
                            categoryDataModel.getFormat(),
                            categoryDataModel.getUrl());
                    // set topic
                    setLabelItem(pos++, labelInfo);
                    ItemInfo itemInfo = new ItemInfo();
                    itemInfo.setType(ItemType.VIDEO_GRID);
                    itemInfo.setExtraInfo(labelInfo);
                    // The content layout depends on which endpoint produced the data, as recorded
                    // in recommendMode.
                    if (recommendMode == 0) {
                        itemInfo.getType().setLayoutId(R.layout.microeyeshot_recommend_view_content_item);
                    } else {
                        itemInfo.getType().setLayoutId(R.layout.taste_microeyeshot_recommend_view_content_item);
                    }
                    itemInfo.setValue(categoryDataModel.getCates());
                    itemInfo.setArg1(videoType);
                    itemInfo.setSpanNum(2);
                    // set content
                    items.set(pos++, itemInfo);
                }
                loadFlags |= FLAG_RECOMMEND;
            }
            // Called outside the lock, and it publishes only if the other sections are also done.
            loadDataOk();
        } else {
            loadDataError();
        }
    }

    /**
     * The category, live and guess-like sections all use this to write a label row at a fixed
     * slot. Every caller already holds the items lock.
     */
    private void setLabelItem(int postion, RecommendLabelInfo labelInfo) {
        ItemInfo itemInfo = new ItemInfo();
        itemInfo.setType(ItemType.VIDEO_RELATIVE);
        itemInfo.getType().setLayoutId(R.layout.microeyeshot_recommend_view_label_item);
        itemInfo.setValue(labelInfo);
        items.set(postion, itemInfo);
    }

    /**
     * OR-ing the bit under the items lock orders it with the slot writes and other flag updates
     * made under that lock.
     */
    private void addLoadFlag(int flag) {
        synchronized (items) {
            loadFlags |= flag;
        }
    }

    /**
     * 接收推荐视频信息
     */
    private void loadRecommendVideo(String userid) {
        // FLAG_TASTE is set first in onNext, so the section counts as done even when the response
        // fails or the fragment is detached. An unsuccessful response hides slots 11-12.
        Subscriber observer =new Subscriber<VideoItemInfo<ArrayList<RecommendVideoCate>>>() {

            @Override
            public void onNext(VideoItemInfo<ArrayList<RecommendVideoCate>> videoItem) {
                addLoadFlag(FLAG_TASTE);
                if (videoItem.ismSuccessful()) {
                    // Stored in a static field, so the last guess-like list outlives this
                    // fragment.
                    tasteCates = videoItem.getmData();
                    if (null != tasteCates && isAdded()) {
                        synchronized (items) {
                            // set title
                            setLabelItem(11, new RecommendLabelInfo(getResources().getString(R.string.guess_like), getResources().getString(R.string.other_tv), ""));
                            // set content
                            ItemInfo itemInfo = new ItemInfo();
                            itemInfo.setType(ItemType.VIDEO_TASTE_LAYOUT);
                            itemInfo.getType().setLayoutId(R.layout.taste_microeyeshot_recommend_view_content_item);
                            itemInfo.setValue(tasteCates);
                            itemInfo.setArg1(1);
                            itemInfo.setSpanNum(1);
                            // Slot 11 holds the label and slot 12 the content; loadDataOk drops
                            // both when hasGuessLike is false.
                            items.set(12, itemInfo);

                            hasGuessLike = true;
                        }
                    }
                } else {
                    hasGuessLike = false;
                }
                loadDataOk();

            }

            @Override
            public void onError(Throwable e) {
                // Errors mark the section done without touching hasGuessLike, so it keeps whatever
                // value it had before.
                addLoadFlag(FLAG_TASTE);
                loadDataOk();

            }

            @Override
            public void onCompleted() {
                // onCompleted only republishes, since the flag was already set in onNext.
                loadDataOk();
            }
        };
        CommentApi.getInstance().getRecommendVideo(observer,userid);
    }
}

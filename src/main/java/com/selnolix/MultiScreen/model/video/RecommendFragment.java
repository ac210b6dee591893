/*
 * Builds a recommendation list from thirteen fixed slots that four separate network requests fill:
 * a poster pager, up to four category label and grid pairs, a live-channel section and a
 * guess-like section. Each part sets its own bit in loadFlags. Poster, guess-like and live set
 * their bit whether they succeed or fail, while the category part sets it only when it gets a
 * non-empty list. loadDataOk shows nothing until all four bits are set, then hands the adapter a
 * copy of the slots without any empty live or guess-like section. onLoadData requests only the
 * parts whose bit is still clear, while a VideoSwitchEvent clears every bit and reloads
 * everything.
 */
package com.selnolix.MultiScreen.model.video;

import android.text.TextUtils;
import android.widget.ListView;

import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.MultiScreen.common.view.LoadingView;
import com.selnolix.kkmultiScreen.data.entity.video.CategoryDataModel;
import com.selnolix.MultiScreen.data.entity.video.HotVideo;
import com.selnolix.kkmultiScreen.data.entity.video.ItemInfo;
import com.selnolix.MultiScreen.data.entity.video.ItemType;
import com.selnolix.MultiScreen.data.entity.video.MicroEyeshotDataManager;
import com.selnolix.MultiScreen.data.entity.video.RecommendLabelInfo;
import com.selnolix.kkmultiScreen.data.entity.video.RecommendVideoCate;
import com.selnolix.kkmultiScreen.data.entity.video.VideoItemInfo;
import com.selnolix.kkmultiScreen.data.entity.video.VideoSwitchEvent;
import com.selnolix.MultiScreen.microEyeshot.adapter.VideoType;
import com.selnolix.MultiScreen.util.NetStateUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import unnamed.AppConfig;
import rx.Subscriber;
import unnamed.LiveApi;
import unnamed.LiveApiImpl;
import unnamed.LiveChannel;
import unnamed.LiveParser;
import unnamed.Logger;
import unnamed.PosterParam;
import unnamed.RecommendAdapter;
import unnamed.ResponseBody;
import unnamed.SelectParam;
import unnamed.VideoApi;

public class RecommendFragment extends BaseListFragment<ListView> {

    /**
     * Page name for the analytics calls, also used as a log tag.
     */
    public static final String TAG="RecommendFragment";

    /**
     * Bits of loadFlags, one per part of the page; FLAG_ALL (0b1111, which is 15) means all four
     * parts have reported back.
     */
    public static final int FLAG_FOCUS= 0b1;
    public static final int FLAG_POSTER= 0b10;
    public static final int FLAG_RECOMMEND = 0b100;
    public static final int FLAG_LIVE = 0b1000;

    public static final int FLAG_ALL= 0b1111;

    /**
     * 0 when the category slots came from the select request, 1 when they came from the focus
     * fallback; it picks the grid layout in updateFocusUI and is passed to the adapter in
     * loadDataOk.
     */
    public int viewMode = 0;
    public RecommendAdapter adapter;

    public int loadFlags;
    /**
     * Thirteen slots with fixed positions: 0 is the poster pager, 1 to 8 are the category label
     * and grid pairs, 9 and 10 are the live label and content, and 11 and 12 are the guess-like
     * label and content.
     */
    public List<ItemInfo> items = null;

    /**
     * These tell loadDataOk whether the live and guess-like slots hold content worth showing.
     */
    public boolean hasGuessLike;
    public boolean hasLive;
    public long lastRefreshTime;
    /**
     * Holds the last guess-like categories from the server; it is static, so every instance of
     * this fragment shares it.
     */
    public static ArrayList<RecommendVideoCate> recommendCates=null;

    /**
     * The live platform the live slots were last loaded for, compared in refreshIfPlatformChanged;
     * it is static, so it is read when the class loads and shared by all instances.
     */
    public static String livePlatform=MyApplication.getLivePlatform();

    @Override
    public void initData() {
        super.initData();

        // Registered here so onMessageEvent receives VideoSwitchEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        refreshLayout.setEnabled(false);//Disable swipe refresh

        adapter = new RecommendAdapter(getActivity(), null);
        setListAdapter(adapter);
        getmListView().setOnItemClickListener(adapter);//Set itemclick

        // Thirteen blank placeholders, so each loader can set its fixed index in any order without
        // going out of range.
        items = new Vector<>();
        for (int i=0;i<13;i++){
            ItemInfo tmp = new ItemInfo();
            items.add(tmp);
        }
        // Slot 0 starts as a poster pager with an empty list until loadPoster replaces it.
        List<HotVideo> poster = new ArrayList<>();
        ItemInfo firstWidget = new ItemInfo();
        firstWidget.setType(ItemType.VIDEO_VIEW_PAGER);
        firstWidget.setValue(poster);
        items.set(0,firstWidget);
    }

    @Override
    public void refreshIfPlatformChanged() {
        // Once every part has loaded, only the live section is fetched again, and only when the
        // app's live platform differs from the stored one. FLAG_LIVE is still set, so the live
        // callbacks call loadDataOk and the list is rebuilt at once.
        if ((loadFlags & FLAG_ALL) == FLAG_ALL) {//Try to update if the set is complete
            if (!livePlatform.equals(MyApplication.getLivePlatform())) {
                loadLive();
                // Remembered so the next call compares against the platform just requested.
                livePlatform = MyApplication.getLivePlatform();
            }
        } else {//The first time we need to be initialized
            super.refreshIfPlatformChanged();
        }
    }

    /**
     * Load Live Channel Data
     */
    private void loadLive() {
        LiveApi liveApi = new LiveApiImpl();
        // When the config turns live shows off, no request is made and the part is marked done
        // with no live section.
        if (AppConfig.getInstance().isLiveShow()) {
            liveApi.getRecommend(MyApplication.liveRecommendParam, LiveParser.getJsonObject())
                    .subscribe(
                            response -> getLiveSuccess(response),
                            error -> {
                                Logger.i(TAG, "fail");
                                getLiveFail();
                            });
        } else {
            getLiveFail();
        }
    }
    /**
     * Shows the list once all parts have finished loading
     */
    public void loadDataOk() {
        // Returns without doing anything until all four bits are set; each loader calls this, so
        // the last one to report builds the list.
        if ((loadFlags & FLAG_ALL) == FLAG_ALL ) {
            if(adapter != null) {
                adapter.setWitchUrl(viewMode);
                List<ItemInfo> recommendItems = new ArrayList<>();
                recommendItems.addAll(items);//Copy so that missing sections can be left out without touching the items
                if (!hasGuessLike) {//No guess-like data: drop its label and content
                    // Guess-like is removed first. Removing index 11 twice drops slots 11 and 12
                    // and leaves the live slots at 9 and 10. Removing live first would shift
                    // guess-like down to 9 and 10, and the second pair of removes would hit the
                    // wrong slots.
                    recommendItems.remove(11);
                    recommendItems.remove(11);
                }
                if (!hasLive) {
                    recommendItems.remove(9);
                    recommendItems.remove(9);
                }
                // Example: with neither live nor guess-like content, the 13 slots become 11 and
                // then 9, so the adapter gets slots 0 to 8.
                adapter.setList(recommendItems);
            }
            if (loadingView != null) {
                loadingView.loadState(LoadingView.LoadState.SUCCESS);
            }
        }
    }

    /**
     * Shows the load failure state
     */
    public void loadDataError() {
        if (loadingView != null) {
            loadingView.loadState(LoadingView.LoadState.FAIL);
        }
    }

    /**
     * Loading live data errors
     */
    public void getLiveFail(){
        hasLive = false;
        // The live part still counts as loaded, so a failed live request does not keep the list
        // from showing.
        loadFlags |= FLAG_LIVE;
        loadDataOk();
    }

    /**
     * Fills the live section with 6 channels, or 3 if there are fewer than 6;
     * with fewer than 3 channels no live section is shown
     */
    public void getLiveSuccess(ResponseBody returnedJson){
        List<LiveChannel> list = LiveParser.parseJson(MyApplication.instance.getApplicationContext(),returnedJson);
        synchronized (items) {
            // Example: 7 channels give the first 6, 5 channels give the first 3, and 2 channels
            // hide the section.
            if (null == list || list.size() < 3) {
                hasLive = false;
                Logger.i("load live failed. cause by recommend channel list is nul");
            } else{
                // getResources needs the fragment to be attached; when it is not, the slots and
                // hasLive stay as they were and only the flag below is set.
                if (isAdded()) {
                    setLabelItem(9, new RecommendLabelInfo(getResources().getString(R.string.live_tv), getResources().getString(R.string.other_tv), ""));
                    ItemInfo tmp = new ItemInfo();
                    tmp.setType(ItemType.VIDEO_LIVE_LAYOUT);
                    tmp.getType().setLayoutId(R.layout.live_microeyeshot_recommend_view_content_item);
                    tmp.setValue(list.subList(0, list.size() >= 6 ? 6 : 3));
                    tmp.setArg1(1);
                    tmp.setSpanNum(5);//Live span 5
                    items.set(10, tmp);
                    hasLive = true;
                }
            }
            // This is set in both branches, so a short or empty channel list still completes the
            // load.
            loadFlags |= FLAG_LIVE;
            Logger.i("isLoadDataOk  to load getLiveSuccess:" + loadFlags);
            loadDataOk();
        }
    }

    /**
     * Loads every part whose flag is not set yet
     */
    @Override
    public void onLoadData() {
        // Each part is requested only while its bit in loadFlags is clear, so after a partial
        // failure a reload fetches only the missing parts; with no network nothing is requested.
        if (NetStateUtils.getAPNType(getActivity()) != NetStateUtils.NetState.NONE) {
            loadingView.loadState(LoadingView.LoadState.LOADING);
            if((loadFlags& FLAG_POSTER) != FLAG_POSTER) {
                loadPoster();
            }
            if((loadFlags& FLAG_FOCUS) != FLAG_FOCUS) {
                // Reset so that categories from the select request use the normal grid layout;
                // loadFocus sets it to 1 if the select request has to fall back.
                viewMode = 0;
                loadSelect();
            }
            if((loadFlags& FLAG_RECOMMEND) != FLAG_RECOMMEND) {
                String userId = MicroEyeshotDataManager.getInstance().getUserid(getActivity());
                // The guess-like request always sends a user id, using "-1" when none is stored.
                if(TextUtils.isEmpty(userId)) {
                    userId = "-1";
                }
                loadRecommend(userId);
            }
            if((loadFlags& FLAG_LIVE) != FLAG_LIVE) {
                loadLive();
            }
        } else {
            loadingView.loadState(LoadingView.LoadState.NETDISCONN);
        }
    }

    /**
     * Reloads all parts when the device is online
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEvent(VideoSwitchEvent videoEvent){
        // This runs only while the device reports being online. All four bits are cleared so that
        // onLoadData fetches every part again, not only the missing ones.
        if (MyApplication.networkManager.getDevOnlineState()) {
            loadFlags=0;
            viewMode=0;
            onLoadData();
        }
    }


    /**
     * Request focus
     */
    private void loadFocus(){
        // Marks the categories as coming from this fallback, which makes updateFocusUI use the
        // taste layout.
        viewMode = 1;
        Subscriber<VideoItemInfo<List<CategoryDataModel>>> focusSubscriber = new Subscriber<VideoItemInfo<List<CategoryDataModel>>>() {
            @Override
            public void onError(Throwable e) {
                // Unlike loadSelect, a failure here has no further fallback, and FLAG_FOCUS stays
                // clear, so the list is not shown until a reload succeeds.
                loadDataError();
            }

            @Override
            public void onNext(VideoItemInfo<List<CategoryDataModel>> listVideoItemInfo) {
                if(listVideoItemInfo.ismSuccessful()){
                    updateFocusUI(listVideoItemInfo.getmData());
                }else {
                    loadDataError();
                }
            }

            @Override
            public void onCompleted() {
            }
        };
        VideoApi.getInstance().getSelnolixRecommendVideo(focusSubscriber);
    }

    /**
     * Requests the selected categories, falls back to the focus request on failure
     */
    private void loadSelect(){
        Subscriber<VideoItemInfo<List<CategoryDataModel>>> selectSubscriber = new Subscriber<VideoItemInfo<List<CategoryDataModel>>>(){

            @Override
            public void onNext(VideoItemInfo<List<CategoryDataModel>> listVideoItemInfo) {
                // Counts as a success only when the response is successful and its flag is 0; any
                // other result, and any error, switches to loadFocus.
                if(listVideoItemInfo.ismSuccessful() && listVideoItemInfo.getFlag()==0){
                    updateFocusUI(listVideoItemInfo.getmData());
                }else {
                    retryFocus();
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                retryFocus();
            }
        };
        VideoApi.getInstance().getSelect(selectSubscriber,new SelectParam());
    }

    /**
     *  Update the field when the request succeeds
     */
    public void updateFocusUI(List<CategoryDataModel> list){
        if(list!=null&&!list.isEmpty()) {
            synchronized (items) {
                int index = 1;
                // At most four categories are used, each taking two slots: category i puts its
                // label at 2i+1 and its grid at 2i+2, so the fourth (i=3) fills slots 7 and 8.
                // With fewer categories the later slots stay as blank placeholders.
                for(int i=0;i<list.size() && i<4;i++) {
                    CategoryDataModel item = list.get(i);
                    // The grid's arg1 is the VideoType value worked out from the category title.
                    int wrapperType = VideoType.getVideoType(item.getTitle()).getValue();
                    RecommendLabelInfo labelInfo = new RecommendLabelInfo(item.getTitle(), item.getFormat(), item.getUrl());
                    setLabelItem(index++, labelInfo);
                    ItemInfo itemInfo = new ItemInfo();
                    itemInfo.setType(ItemType.VIDEO_GRID);
                    itemInfo.setExtraInfo(labelInfo);
                    if(viewMode == 0) {
                        itemInfo.getType().setLayoutId(R.layout.microeyeshot_recommend_view_content_item);
                    } else {
                        itemInfo.getType().setLayoutId(R.layout.taste_microeyeshot_recommend_view_content_item);
                    }
                    itemInfo.setValue(item.getCates());
                    itemInfo.setArg1(wrapperType);
                    itemInfo.setSpanNum(2);
                    items.set(index++, itemInfo);
                }
                loadFlags |= FLAG_FOCUS;
            }
            loadDataOk();
        }else{
            // A null or empty list counts as a failure and leaves FLAG_FOCUS clear.
            loadDataError();
        }
    }

//    接口调用失败时，重试
    private void retryFocus(){
        loadFocus();
    }

    /**
     * Requests the guess-like list
     */
    private void loadRecommend(String userId){
        Subscriber<VideoItemInfo<ArrayList<RecommendVideoCate>>> recommendSubscriber= new Subscriber<VideoItemInfo<ArrayList<RecommendVideoCate>>>() {
            @Override
            public void onError(Throwable e) {
                // A failed request still marks the part as loaded; hasGuessLike is not changed
                // here.
                loadFlags |= FLAG_RECOMMEND;
                loadDataOk();
            }

            @Override
            public void onNext(VideoItemInfo<ArrayList<RecommendVideoCate>> arrayListVideoItemInfo) {
                loadFlags |= FLAG_RECOMMEND;
                if (arrayListVideoItemInfo.ismSuccessful()) {
                    // Stored in the static field before the null check, so a null list replaces
                    // any earlier value.
                    recommendCates = arrayListVideoItemInfo.getmData();
                    // Slots 11 and 12 are filled only when the data is not null and the fragment
                    // is attached; otherwise hasGuessLike keeps its earlier value.
                    if (recommendCates != null && isAdded()) {
                        setLabelItem(11, new RecommendLabelInfo(getResources().getString(R.string.guess_like), getResources().getString(R.string.other_tv), ""));
                        ItemInfo tmp = new ItemInfo();
                        tmp.setType(ItemType.VIDEO_TASTE_LAYOUT);
                        tmp.getType().setLayoutId(R.layout.taste_microeyeshot_recommend_view_content_item);
                        tmp.setValue(recommendCates);
                        tmp.setArg1(1);
                        tmp.setSpanNum(1);//Like span is 1
                        items.set(12, tmp);
                        hasGuessLike = true;
                    }
                } else {
                    hasGuessLike = false;
                }
                loadDataOk();
            }

            @Override
            public void onCompleted() {
                // loadDataOk may run more than once for one response; once all bits are set, each
                // call builds the same list again.
                loadDataOk();
            }
        };
        VideoApi.getInstance().getRecommendVideo(recommendSubscriber,userId);

    }

    /**
     * Request banner
     */
    private void loadPoster(){
        Subscriber <VideoItemInfo<List<HotVideo>>> posterSubscriber = new Subscriber <VideoItemInfo<List<HotVideo>>>() {
            @Override
            public void onError(Throwable e) {
                // The poster bit is set in onError and onCompleted but not in onNext, so the
                // poster part counts as loaded only when the stream ends.
                loadFlags|=FLAG_POSTER;
                loadDataOk();
            }

            @Override
            public void onNext(VideoItemInfo<List<HotVideo>> listVideoItemInfo) {
                Logger.object(listVideoItemInfo.getmData());
                List<HotVideo> poster = listVideoItemInfo.getmData();
                // A null or empty poster list keeps the empty pager from initData. For example, 12
                // posters are cut down to the first 9.
                if(poster!=null&&!poster.isEmpty()) {
                    synchronized (items) {
                        ItemInfo firstWidget = new ItemInfo();
                        firstWidget.setType(ItemType.VIDEO_VIEW_PAGER);
                        firstWidget.getType().setLayoutId(R.layout.microeyeshot_poster_layout);
                        firstWidget.setValue(poster.size() > 9 ? poster.subList(0, 9) : poster);
                        items.set(0, firstWidget);
                    }
                }
                loadDataOk();
            }

            @Override
            public void onCompleted() {
                loadFlags|=FLAG_POSTER;
                loadDataOk();
            }
        };

        PosterParam param= new PosterParam();
        VideoApi.getInstance().getPoster(posterSubscriber,param);
    }

    /**
     * Puts a label item at the given index
     */
    private void setLabelItem(int index, RecommendLabelInfo labelInfo) {
        // Callers use odd indices for labels (1, 3, 5, 7, 9, 11) and put the content at the next
        // index. This method takes no lock itself; updateFocusUI and getLiveSuccess call it while
        // holding the items lock.
        ItemInfo labelItemInfo = new ItemInfo();
        labelItemInfo.setType(ItemType.VIDEO_RELATIVE);
        labelItemInfo.getType().setLayoutId(R.layout.microeyeshot_recommend_view_label_item);
        labelItemInfo.setValue(labelInfo);
        items.set(index, labelItemInfo);
    }

    @Override
    public void reloadData() {
        // Same as onLoadData, so only parts whose bits are clear are requested again.
        onLoadData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reports page start and end to MobclickAgent under TAG as the fragment is shown and
        // hidden.
        if(isVisibleToUser) {
            MobclickAgent.onPageStart(TAG);
        }else {
            MobclickAgent.onPageEnd(TAG);
        }
    }
}

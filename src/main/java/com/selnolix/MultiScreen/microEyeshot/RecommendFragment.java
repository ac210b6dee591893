/*
 * Builds the recommend page from two requests sent in parallel: a poster feed that fills a
 * carousel, and a category JSON feed that fills label and grid rows. Both handlers write into
 * itemInfoList. Slot 0 is reserved for the carousel and category rows follow it as label/grid
 * pairs, and the handlers synchronize on the list because either may answer first. Each response
 * sets its own flag, and only when focusLoadOk and recommendLoadOk are both true does the adapter
 * get the list and the loading view switch to SUCCESS. onLoadData resets both flags and cancels
 * in-flight requests before starting a new round.
 */
package com.selnolix.MultiScreen.microEyeshot;

import android.text.TextUtils;
import android.widget.ListView;

import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.data.entity.video.ItemInfo;
import com.selnolix.MultiScreen.microEyeshot.adapter.ItemType;
import com.selnolix.MultiScreen.microEyeshot.adapter.RecommendFragmentAdapter;
import com.selnolix.MultiScreen.microEyeshot.adapter.VideoType;
import com.selnolix.MultiScreen.microEyeshot.data.HotVideoXmlParser;
import com.selnolix.MultiScreen.microEyeshot.tool.AsyncHttpFactory;
import com.selnolix.MultiScreen.microEyeshot.tool.AsyncHttpResultInteface;
import com.selnolix.MultiScreen.microEyeshot.tool.json.BaseJsonEntity;
import com.selnolix.kkmultiScreen.data.entity.video.CategoryDataModel;
import com.selnolix.MultiScreen.microEyeshot.tool.json.JsonParseUtils;
import com.selnolix.MultiScreen.microEyeshot.tool.json.RecommendLabelInfo;
import com.selnolix.MultiScreen.microEyeshot.utils.LoadingView;
import com.selnolix.MultiScreen.microEyeshot.utils.MicroVideoURLUtils;
import com.selnolix.MultiScreen.util.NetStateUtils;
import com.elvatro.servicejar.video.DebugUtil;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.ResponseHandlerInterface;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
* @Description: 推荐界面
*/
public class RecommendFragment extends BaseListFragment<ListView> {
    
    /**
     * 调试用
     */
    public static final String TAG = "RecommendFragment";

    /**
     * 多重异步请求
     */
    AsyncHttpFactory mAsyncHttpFactory = null;

    /**
     * 轮播图结果集列表,Gride四个标签的结果集列表
     */
    private List<ItemInfo> itemInfoList = null;

    /**
     * 轮播图标记位
     */
    private boolean focusLoadOk = false;

    /**
     * 推荐页结果集标记位
     */
    private boolean recommendLoadOk = false;

    /**
     * 轮播图异步消息处理句柄
     */
    private AsyncHttpResultInteface focusResult = new AsyncHttpResultInteface() {

        /**
         * XML解析,更新UI
         */
        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, BaseJsonEntity response) {
            // The poster body arrives as the raw string and is parsed here as XML by
            // HotVideoXmlParser; the response entity is not used. An empty body leaves focusLoadOk
            // false and changes no state.
            DebugUtil.debug(TAG, "onSuccess:" + rawJsonResponse);
            if (!TextUtils.isEmpty(rawJsonResponse)) {
                HotVideoXmlParser mHotVideoXmlParser = new HotVideoXmlParser();
                try {
                    mHotVideoXmlParser.parse(new ByteArrayInputStream(rawJsonResponse.getBytes()));
                } catch (Exception e) {
                    // A parse exception marks the parser as failed, so focusLoadOk stays false,
                    // this response adds nothing and the error state is shown.
                    mHotVideoXmlParser.setSuccessful(false);
                    e.printStackTrace();
                    loadDataError();
                }
                if (mHotVideoXmlParser.isSuccessful()) {
                    // Set even when the feed has no items, so an empty carousel still lets the
                    // page finish loading.
                    focusLoadOk = true;
                    List items = mHotVideoXmlParser.getmHotVideoList();
                    if (!(null == items || items.isEmpty())) {
                        // 轮播图最多放置9个
                        synchronized (itemInfoList) {
                            // Either handler may run first; if the category handler has not
                            // created slot 0 yet, a VIEW_PAGER placeholder is added here so that
                            // get(0) below is the carousel row.
                            if (itemInfoList.isEmpty()) {
                                ItemInfo itemInfo = new ItemInfo();
                                itemInfo.setType(ItemType.VIEW_PAGER);
                                itemInfoList.add(itemInfo);
                            }
                        }
                        
                        // 结果集第一项放置轮播图
                        ItemInfo itemInfo = itemInfoList.get(0);
                        itemInfo.setType(ItemType.VIEW_PAGER);
                        // The carousel is capped at 9: a 12-item feed shows only the first 9,
                        // through a subList view.
                        itemInfo.setValue(items.size() > 9 ? items.subList(0, 9) : items);
                    }
                    // Only the handler that completes second passes this check, so the adapter
                    // receives the list once both parts are in.
                    if (focusLoadOk && recommendLoadOk) {
                        if (null != mRecommendAdapter) {
                            mRecommendAdapter.setList(itemInfoList);
                        }
                        loadingView.loadState(LoadingView.LoadState.SUCCESS);
                    }
                }
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

        }

        @Override
        public void onProgress(int bytesWritten, int totalBodySize) {

        }

        @Override
        public BaseJsonEntity onParseResponse(String rawJsonData, boolean isFailure) throws Throwable {
            // Returns null; the success callback reads the raw string instead.
            return null;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData,
                BaseJsonEntity errorResponse) {
            DebugUtil.error(TAG, "errorResponse == null ? " + (errorResponse == null));

            DebugUtil.error(TAG, "onFailure:" + rawJsonData);
            // The error state is shown unless both requests have succeeded, because the page needs
            // both to finish loading.
            if (!(focusLoadOk && recommendLoadOk)) {
                loadDataError();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

        }

    };

    /**
     * Gride内容结果集异步消息处理句柄
     */
    private ResponseHandlerInterface recommendJsonHandler = new BaseJsonHttpResponseHandler<List<? extends BaseJsonEntity>>() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse,
                List<? extends BaseJsonEntity> response) {
            DebugUtil.debug(TAG, "response == null ? " + (response == null));
            DebugUtil.debug(TAG, "onSuccess:" + rawJsonResponse);
            // The cast relies on parseRecommendJson returning CategoryDataModel entries.
            updateFocusUI((List<CategoryDataModel>)response);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData,
                List<? extends BaseJsonEntity> errorResponse) {
            DebugUtil.error(TAG, "errorResponse == null ? " + (errorResponse == null));
            
            DebugUtil.error(TAG, "onFailure:" + rawJsonData);
            // Same rule as the poster failure: show an error unless both have loaded.
            if (!(focusLoadOk && recommendLoadOk)) {
                loadDataError();
            }
        }

        @Override
        protected List<? extends BaseJsonEntity> parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
            // Runs the category parser on the raw body; its result becomes the response passed to
            // onSuccess.
            return JsonParseUtils.parseRecommendJson(rawJsonData);
        }

    };

    /**
     * 适配器
     */
    private RecommendFragmentAdapter mRecommendAdapter;

    @Override
    protected void initData() {
        super.initData();
        // Pull-to-refresh is locked, so reloads go through onReload and onLoadData.
        mPullToRefreshView.lock();
        
        mRecommendAdapter = new RecommendFragmentAdapter(getActivity(), null);
        setListAdapter(mRecommendAdapter);
        getmListView().setOnItemClickListener(mRecommendAdapter);
        // All requests go through this factory; onLoadData and onDestroyView cancel them through
        // its client.
        mAsyncHttpFactory = AsyncHttpFactory.getAsyncHttpFactory(getActivity(), null,
                AsyncHttpFactory.HttpRequestType.GETJSON);
        // Created before any request is sent, so the synchronized blocks in both handlers have a
        // non-null monitor.
        itemInfoList = new ArrayList<ItemInfo>();
    }

    @Override
    protected void loadData() {
        // Skips loading once both parts have loaded, so coming back to the page does not fetch
        // again.
        if (!focusLoadOk || !recommendLoadOk) {
            super.loadData();
        }
    }

    @Override
    protected void onReload() {
        // Bypasses the flag check in loadData, so a reload always starts a new round.
        onLoadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels outstanding requests, with interruption allowed, when the view is torn down.
        mAsyncHttpFactory.getAsyncHttpClient().cancelAllRequests(true);
    }

    /**
     * 网络请求数据
     */
    @Override
    public void onLoadData() {
        if (NetStateUtils.getAPNType(getActivity()) != NetStateUtils.NetState.NONE) {
            // The flags are reset before sending, so results from the previous round cannot count
            // toward this one.
            recommendLoadOk = false;
            focusLoadOk = false;
            loadingView.loadState(LoadingView.LoadState.LOADING);
            // Cancelling first keeps a late response from an earlier round from mixing into this
            // one.
            mAsyncHttpFactory.getAsyncHttpClient().cancelAllRequests(true);
            mAsyncHttpFactory.execute(MicroVideoURLUtils.gethomepagevposterUrl(), focusResult);
            // The base address comes from the "backend.url" system property, with a built-in
            // default when it is unset.
            mAsyncHttpFactory.execute(System.getProperty("backend.url", "http://epg.example") + "/epg/index2.1.js", recommendJsonHandler);
        } else {
            // With no network, no request is sent and NETDISCONN is shown.
            loadingView.loadState(LoadingView.LoadState.NETDISCONN);
        }
    }

    /**
     * 更新轮播图UI,Gride标签四个UI
     * @param result 结果集
     */
    public void updateFocusUI(List<CategoryDataModel> result) {
        // A null or empty result returns without setting recommendLoadOk, so the page is not
        // marked as loaded and the error state is shown.
        if (result == null || result.isEmpty()) {
            loadDataError();
            return;
        } else {
            // 当前返回值不为空,修改标记位为true
            recommendLoadOk = true;
        }
        // Category rows are collected separately and swapped in under the lock below.
        List<ItemInfo> item2InfoList = new ArrayList<ItemInfo>();
        
        // 图标数组,若有多余,用默认图标
        int[] types = {R.drawable.mes_icon_tv, R.drawable.mes_icon_film,R.drawable.mes_icon_show, 
                R.drawable.mes_icon_cartoon, R.drawable.microvideo_other_icon};
        
        // Each non-empty category adds two rows: a label row and a grid row.
        for (int i = 0; i < result.size(); i++) {
            CategoryDataModel videoDataModel = result.get(i);
            if (videoDataModel == null || videoDataModel.getCates() == null || videoDataModel.getCates().isEmpty()) {
                // Null entries and empty categories are skipped, but i still advances, so the icon
                // follows the position in result.
                continue;
            }
            
            ItemInfo itemInfo = new ItemInfo();
            itemInfo.setType(ItemType.RELATIVE_LAYOUT);
            itemInfo.getType().setLayoutId(R.layout.microeyeshot_recommend_view_label_item);

            // Icons go by position: indices 0 to 3 get their own icon and every later index shares
            // the fifth; for example, i = 6 uses types[4].
            itemInfo.setValue(new RecommendLabelInfo(videoDataModel.getTitle(), videoDataModel.getFormat(),
                    videoDataModel.getUrl(), i < 4 ? types[i] : types[4]));
            item2InfoList.add(itemInfo);

            ItemInfo item2Info = new ItemInfo();
            item2Info.setType(ItemType.GRID_VIEW);
            item2Info.getType().setLayoutId(R.layout.microeyeshot_recommend_view_content_item);
            
            // At most 6 items per grid: a category with 10 shows its first 6, one with 4 shows all
            // of them.
            item2Info.setValue(videoDataModel.getCates().subList(0,
                    videoDataModel.getCates().size() > 6 ? 6 : videoDataModel.getCates().size()));
            
            // VideoType根据标签匹配
            item2Info.setArg1(VideoType.getVideoType(videoDataModel.getTitle()).getValue());
            item2InfoList.add(item2Info);
            
        }
        
        synchronized (itemInfoList) {
            // If the poster response has not arrived yet, a VIEW_PAGER placeholder with a null
            // value makes sure slot 0 exists.
            if (itemInfoList.isEmpty()) {
                ItemInfo itemInfo = new ItemInfo();
                itemInfo.setType(ItemType.VIEW_PAGER);
                itemInfo.setValue(null);
                itemInfoList.add(itemInfo);
            }
            
            // Keeps slot 0, which the poster handler may already have filled, and replaces every
            // row after it, so a repeated response does not duplicate categories.
            ItemInfo itemInfo = itemInfoList.get(0);
            itemInfoList.clear();
            itemInfoList.add(itemInfo);
            itemInfoList.addAll(item2InfoList);
        }

        // Same check as in the poster handler: whichever response finishes second publishes the
        // list.
        if (focusLoadOk && recommendLoadOk) {
            if (null != mRecommendAdapter) {
                mRecommendAdapter.setList(itemInfoList);
            }
            loadingView.loadState(LoadingView.LoadState.SUCCESS);
        }
    }

    /**
     * 加载失败,修改UI界面
     */
    public void loadDataError() {
        loadingView.loadState(LoadingView.LoadState.FAIL);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so the analytics page timing under TAG covers the
        // visible period.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

}

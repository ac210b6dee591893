/*
 * Gathers app, video and web search results for the current keyword into one list of titled
 * sections. SearchResultEvents from the EventBus drive it. A type-0 event sets the keyword, and
 * when the keyword changes it clears the cached lists and shows loading. Each type-1 event stores
 * one category's results, sets that category's bit in searchState and calls refreshResults.
 * refreshResults rebuilds itemList from buildSection pairs once enough bits are set. CommandEvents
 * pass install and download changes to the adapter, and both subscriptions are live only between
 * onStart and onStop.
 */
package com.selnolix.kkmultiScreen.model.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseFragment;
import com.selnolix.kkmultiScreen.common.view.LoadingView;
import com.selnolix.kkmultiScreen.data.entity.video.ItemInfo;
import com.selnolix.kkmultiScreen.data.entity.video.ItemType;
import com.selnolix.kkmultiScreen.data.entity.video.SearchResultVideoCate;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInfo;
import unnamed.AppManager;
import unnamed.CommandEvent;
import unnamed.ConfigManager;
import unnamed.Logger;
import unnamed.SearchAllAdapter;
import unnamed.SearchResultEvent;
import unnamed.StateView;
import unnamed.WebSearchItem;
import unnamed.WebSearchResult;

public class SearchAllFragment extends BaseFragment implements StateView {
    public static final String TAG = "SearchAllFragment";
    /**
     * initEvent replaces this list with a new one and hands it to the adapter; refreshResults then
     * clears and refills that same instance in place rather than assigning a new list.
     */
    public List<ItemInfo> itemList = new ArrayList<ItemInfo>();
    public List<SearchResultVideoCate> videoResults = new ArrayList<>();
    public List<SearchResultVideoCate> webResults = new ArrayList<>();
    public List<AppInfo> appResults = new ArrayList<>();
    /**
     * Bitmask of the categories that have reported for the current keyword: flagApp 1, flagVideo
     * 2, flagWeb 4. A new keyword resets it to flagNone. For example, app then web reporting gives
     * 1 | 4 = 5.
     */
    public int searchState;
    /**
     * flagAll is the three category bits combined: 1 | 2 | 4 = 7.
     */
    public final int flagNone = 0, flagApp = 1, flagVideo = 2, flagWeb = 4, flagAll = 7;
    public String keyword;
    public ListView listView;
    public ImageView emptyIcon;
    public TextView emptyText;
    public LoadingView loadingView;
    public SearchAllAdapter adapter;
    /**
     * Set by any result event that reports failure, and cleared by every type-0 event, including
     * one that repeats the current keyword.
     */
    public boolean searchFailed;


    @Override
    public View instanceLayout2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_all_fragment, null);
    }

    @Override
    public void initData() {
        searchFailed = false;
    }

    @Override
    public void initEvent() {
        // Uses listView and loadingView, so initView must have run first; the adapter keeps a
        // reference to this fresh itemList.
        itemList = new ArrayList<>();
        adapter = new SearchAllAdapter(getActivity(), itemList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
        // Retry posts a new SearchResultEvent for the current keyword rather than reloading here.
        loadingView.setmLoadCallBack(() -> EventBus.getDefault().post(new SearchResultEvent(keyword)));
    }

    @Override
    public void initView(View parentView) {
        emptyText = parentView.findViewById(R.id.no_search_result_text);
        emptyIcon = parentView.findViewById(R.id.no_search_result_icon);
        loadingView = parentView.findViewById(R.id.search_result_loading_lay);
        listView = parentView.findViewById(R.id.search_result_list);
    }

    @Override
    public void onStart() {
        super.onStart();
        // While unregistered after onStop, results posted on the bus never reach this fragment, so
        // its cached lists can lag behind.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(SearchResultEvent event) {
        // event type 1 carries results for a keyword, event type 0 announces a new keyword
        if (event.getEventType() == 1 && event.getKeyword().equals(keyword)) {
            // Only results for the current keyword get past the check above, so a late response
            // from an earlier search cannot overwrite newer state.
            Logger.i(TAG + " search result type:" + event.getSearchType() + " total:" + event.getTotal());
            // A failure is only recorded here; the category below still sets its bit and triggers
            // a refresh.
            if (event.isFailed()) {
                searchFailed = true;
            }
            // search type 0: video, 1: app, 2: web
            if (event.getSearchType() == 0) {
                // The video bit is set only when the config value is exactly "true". Otherwise
                // searchState never holds 3 or 7, so only the app-only branch of refreshResults
                // can render, and it adds web results once they are in.
                String isVideoSearchShow = ConfigManager.getInstance().isVideoSearchShow();
                // Example: with the config value "true", a video result sets bit 2. With any other
                // value, the event leaves searchState unchanged, although refreshResults still
                // runs.
                if (isVideoSearchShow != null && "true".equals(isVideoSearchShow)) {
                    searchState |= flagVideo;
                    if (event.getSummaryList() != null) {
                        // The field now refers to the event's list; a null summary keeps the
                        // previous list, so buildSection never receives null.
                        videoResults = (List<SearchResultVideoCate>) event.getSummaryList();
                    }
                }
            } else if (event.getSearchType() == 1) {
                // A null app summary shows the empty state at once, but the bit is still set, so
                // later events can still render a list.
                searchState |= flagApp;
                if (event.getSummaryList() != null) {
                    appResults = (List<AppInfo>) event.getSummaryList();
                } else {
                    showFail();
                }
            } else if (event.getSearchType() == 2) {
                searchState |= flagWeb;
                if (event.getSummaryList() != null) {
                    // Web items are converted to SearchResultVideoCate so they can share the video
                    // item layout in the combined list.
                    webResults = convertWebResults((List<WebSearchItem>) event.getSummaryList());
                }
            }
            // Every accepted result rebuilds the whole list, so each category's arrival can change
            // which branch renders.
            refreshResults();
        } else if (event.getEventType() == 0) {
            searchFailed = false;
            // Repeating the current keyword keeps the cached results and bits; only a different
            // keyword wipes them.
            if (!event.getKeyword().equals(keyword)) {
                searchState = flagNone;
                itemList.clear();
                videoResults.clear();
                appResults.clear();
                webResults.clear();
                showLoading();
            }
            // Assigned after the comparison so that the check above compares against the previous
            // keyword.
            keyword = event.getKeyword();
        }
    }

    /**
     * Treats null the same as an empty list.
     */
    private boolean isListEmpty(List list) {
        return list == null || list.isEmpty();
    }

    /**
     * Branches are tried from the most complete mask down. Example: searchState 7 gives app, video
     * and web; 3 or 3 plus nothing else gives app and video; 1 or 5 goes to the app-only branch. A
     * mask without the app bit, such as 2, 4 or 6, renders nothing yet.
     */
    private void refreshResults() {
        Logger.i(TAG + "update UI msearchstate " + searchState);
        //全部搜索，视频显示+联网搜索
        if ((searchState & flagAll) == flagAll) {
            itemList.clear();
            // Each buildSection call adds a label item and a content item, so this branch yields
            // six items.
            itemList.addAll(buildSection(ItemType.SEARCH_APP, appResults, R.layout.search_all_app_item));
            itemList.addAll(buildSection(ItemType.SEARCH_VIDEO, videoResults, R.layout.search_all_video_item));
            itemList.addAll(buildSection(ItemType.SEARCH_WEB, webResults, R.layout.search_all_video_item));
            if (itemList == null || itemList.isEmpty()) {
                showFail();
            } else {
                adapter.setList(itemList);
                showSuccess();
            }
        }
        //视频显示,未联网搜索完成
        else if ((searchState & (flagVideo | flagApp)) == (flagVideo | flagApp)) {
            // Two sections, four items; web results are left out even if they have arrived.
            itemList.clear();
            itemList.addAll(buildSection(ItemType.SEARCH_APP, appResults, R.layout.search_all_app_item));
            itemList.addAll(buildSection(ItemType.SEARCH_VIDEO, videoResults, R.layout.search_all_video_item));
            if (itemList == null || itemList.isEmpty()) {
                showFail();
            } else {
                adapter.setList(itemList);
                showSuccess();
            }
        }
        //app显示,视频未搜索完成
        else if ((searchState & (flagApp)) == (flagApp)) {
            // The list is cleared first so that each refresh replaces the previous content rather
            // than appending to it.
            itemList.clear();
            // With video search off, video never reports a flag, so app and web complete the list.
            // Otherwise an empty app list adds no section, and with nothing to show the current
            // load state is left as it is.
            boolean videoOff = !"true".equals(ConfigManager.getInstance().isVideoSearchShow());
            // Example: with video off and searchState 5, both app and web sections are shown. With
            // searchState 1, only a non-empty app list adds a section.
            if (videoOff && (searchState & flagWeb) == flagWeb) {
                itemList.addAll(buildSection(ItemType.SEARCH_APP, appResults, R.layout.search_all_app_item));
                itemList.addAll(buildSection(ItemType.SEARCH_WEB, webResults, R.layout.search_all_video_item));
            } else if (!isListEmpty(appResults)) {
                itemList.addAll(buildSection(ItemType.SEARCH_APP, appResults, R.layout.search_all_app_item));
            }
            if (itemList == null || itemList.isEmpty()) {
            } else {
                // Hands the same itemList instance to the adapter that it was built with.
                adapter.setList(itemList);
                showSuccess();
            }
        }
    }

    @Override
    public void showLoading() {
        if (loadingView != null) {
            // Hides the empty-state icon and text as well, so a previous empty result does not
            // show through the spinner. The null check covers calls made before initView.
            loadingView.loadState(LoadingView.LoadState.LOADING);
            emptyIcon.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSuccess() {
        if (loadingView != null) {
            loadingView.loadState(LoadingView.LoadState.SUCCESS);
            emptyIcon.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFail() {
        if (loadingView != null) {
            // Shows the empty icon and text and moves the loading view to SUCCESS so that it steps
            // aside.
            emptyIcon.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
            loadingView.loadState(LoadingView.LoadState.SUCCESS);//显示文字
        }
    }

    @Override
    public void showNetworkError() {
        if (loadingView != null) {
            // Only the loading view changes; the empty icon and text keep their current
            // visibility.
            loadingView.loadState(LoadingView.LoadState.FAIL);
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void updateAPPProgress(CommandEvent event) {
        // Events can arrive before initEvent has created the adapter.
        if (adapter == null) {
            return;
        }
        switch (event.getCMD()) {
            // download progress
            case 103:
                adapter.refreshProgress();
                break;
            // install success
            case 100:
                Logger.i(TAG + " app install success！");
                adapter.notifyDataSetChanged();
                break;
            // install failed, falls through
            case 102:
                Logger.i(TAG + " app install failed！");
                // After logging the installed apps, this case falls into case 104 and repaints the
                // list.
                Logger.object(AppManager.getInstance().getInstalledAPP());
            case 104:
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Builds a new list each time, so the caller never shares it with the event. Every item must
     * be a WebSearchResult, or the cast throws ClassCastException.
     */
    private List<SearchResultVideoCate> convertWebResults(List<WebSearchItem> items) {
        List<SearchResultVideoCate> resultVideoCates = new ArrayList<>();
        if (items == null || items.isEmpty()) return resultVideoCates;
        for (WebSearchItem item : items) {
            WebSearchResult searchItem = (WebSearchResult) item;
            SearchResultVideoCate videoCate = new SearchResultVideoCate();
            videoCate.setType("web");
            videoCate.setImg(searchItem.albumInfo.getAlbumVImage());
            videoCate.setTitle(searchItem.albumInfo.getAlbumTitle());
            videoCate.setUrl(searchItem.albumInfo.getItemLink());
            // The current keyword is stored in the lastmodify field of each converted entry.
            videoCate.setLastmodify(keyword);
            resultVideoCates.add(videoCate);
        }
        return resultVideoCates;
    }

    /**
     * Returns exactly two items: a label carrying the section title, then either one item holding
     * the whole list with layoutId, or an empty placeholder that also carries the title. Example:
     * an empty appResults gives a label followed by SEARCH_EMPTY. list must not be null.
     */
    private List<ItemInfo> buildSection(ItemType type, List list, int layoutId) {
        String title = "";
        switch (type) {
            case SEARCH_APP:
                title = getString(R.string.search_tab_app);
                break;
            case SEARCH_VIDEO:
                title = getString(R.string.search_tab_video);
                break;
            case SEARCH_WEB:
                title = getString(R.string.search_tab_web);
                break;
            default:
                break;
        }
        //Label
        ItemInfo itemInfo = new ItemInfo();
        itemInfo.setType(ItemType.SEARCH_LABLE);
        itemInfo.setValue(title);
        // ItemType is an enum, since it is switched on by constant names, so this layout id is
        // stored on the shared constant and applies to every item of that type.
        itemInfo.getType().setLayoutId(R.layout.search_all_lable_item);
        //dataupdate
        ItemInfo item = new ItemInfo();
        if (list.isEmpty()) {
            item.setType(ItemType.SEARCH_EMPTY);
            item.setValue(title);
            item.getType().setLayoutId(R.layout.search_all_empty_item);
        } else {
            item.setType(type);
            item.setValue(list);
            // The web and video sections are both passed the video item layout by the callers
            // above.
            item.getType().setLayoutId(layoutId);
        }
        List<ItemInfo> items = new ArrayList<>();
        items.add(itemInfo);
        items.add(item);
        return items;
    }
}

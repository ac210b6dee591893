/*
 * Shows a combined search page that merges app, video and web results into one list of labeled
 * sections. EventBus search events drive it. A type 0 event sets the current keyword; when the
 * keyword changes, it also clears all results and shows loading. Type 1 events for the same
 * keyword deliver one result type at a time: each sets that type's bit in searchState and stores
 * its list. After each one, updateViews rebuilds the rows from whatever has arrived. App install
 * and download messages also refresh the adapter, and events are received only between onStart and
 * onStop.
 */
package com.selnolix.MultiScreen.model.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseFragment;
import com.selnolix.MultiScreen.common.view.LoadingView;
import com.selnolix.MultiScreen.common.view.LoadingView.LoadState;
import com.selnolix.kkmultiScreen.data.entity.video.ItemInfo;
import com.selnolix.MultiScreen.data.entity.video.ItemType;
import com.selnolix.kkmultiScreen.data.entity.video.SearchResultVideoCate;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import com.selnolix.router.bean.APPInfo;
import unnamed.SearchEvent;
import com.selnolix.common.bean.appManagerBean.APPMessageEvent;
import unnamed.WebSearchResult;
import unnamed.WebSearchItem;
import unnamed.Logger;
import unnamed.SearchPageView;
import unnamed.AppManager;
import unnamed.SearchAllAdapter;

public class SearchAllFragment extends BaseFragment implements SearchPageView{

    public static final String TAG = "SearchAllFragment";
    /**
     * Search type codes carried by type 1 search events; each maps to one bit of searchState:
     * video 0x02, app 0x01, web 0x04.
     */
    public final int TYPE_APP_CONST = 0x1;
    public final int TYPE_VIDEO_CONST = 0x0;
    public final int TYPE_WEB_CONST = 0x2;
    /**state参数，判断接口数据是否都已返回，网页搜索全部返回则按0x04|0x02|0x01逻辑运算为0x07*/
    public int searchState = 0x00;
    /**
     * STATE_ALL_DONE is all three bits together, meaning app, video and web have all replied for
     * the current keyword.
     */
    public final int STATE_WEB_DONE = 0x04;
    public final int STATE_ALL_DONE = 0x07;

    /**有接口返回失败时置为true*/
    public boolean hasError;
    public ImageView noResultIcon;
    public TextView noResultText;
    public ListView listView;
    public LoadingView loadingView;

    public SearchAllAdapter adapter;
    /**
     * Rows shown by the list: pairs of label and content rows built by buildSection. initEvent
     * hands this list object to the adapter, and it is later cleared and refilled in place.
     */
    public List<ItemInfo> items = new ArrayList<>();
    public List<SearchResultVideoCate> videoResults = new ArrayList<>();
    public List<SearchResultVideoCate> webResults = new ArrayList<>();
    public List<APPInfo> appResults = new ArrayList<>();

    /**
     * Keyword of the search in progress; result events carrying any other keyword are ignored.
     */
    public String key;

    @Override
    public View instanceLayout2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_all_fragment, null);
    }

    @Override
    public void showLoading() {
        if (loadingView != null) {
            loadingView.loadState(LoadState.LOADING);
            noResultIcon.setVisibility(View.GONE);
            noResultText.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFail() {
        if (loadingView != null) {
            noResultIcon.setVisibility(View.VISIBLE);
            noResultText.setVisibility(View.VISIBLE);
            loadingView.loadState(LoadState.SUCCESS);
        }
    }

    @Override
    public void showNetworkError() {
        if (loadingView != null) {
            loadingView.loadState(LoadState.FAIL);
        }
    }

    @Override
    public void showSuccess() {
        if (loadingView != null) {
            loadingView.loadState(LoadState.SUCCESS);
            noResultIcon.setVisibility(View.GONE);
            noResultText.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        hasError = false;
    }

    @Override
    public void initEvent() {
        items = new ArrayList<>();
        adapter = new SearchAllAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);

        // Retry re-posts a search event for the current key, so every subscriber of SearchEvent
        // receives it, this fragment included.
        loadingView.setmLoadCallBack(() -> {
            EventBus.getDefault().post(new SearchEvent(key));
        });
    }

    @Override
    public void initView(View view) {
        noResultText = (TextView) view.findViewById(R.id.no_search_result_text);
        noResultIcon = (ImageView) view.findViewById(R.id.no_search_result_icon);
        loadingView = (LoadingView) view.findViewById(R.id.search_result_loading_lay);
        listView = (ListView) view.findViewById(R.id.search_result_list);
    }

    //===================================事件=================================================
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(SearchEvent event) {
        // Type 1 carries results. The keyword check drops late replies that belong to an earlier
        // search.
        if (event.getEventType() == 1 && event.getKeyword().equals(key)) {
            //接口数据返回,更新界面列表
            Logger.i(TAG + " search result type:" + event.getSearchType() + " total:" + event.getTotal() );
            if (event.isFailed()) {
                hasError = true;
            }
            // Each branch sets its bit even when the list is null. A reply without a list still
            // counts as done, and the list stored before is kept (empty after a keyword change).
            if (event.getSearchType() == TYPE_VIDEO_CONST) {
                searchState |= 0x02;
                if (event.getSummaryList() != null) {
                    videoResults = (List<SearchResultVideoCate>) event.getSummaryList();
                }
            } else if (event.getSearchType() == TYPE_APP_CONST) {
                searchState |= 0x01;
                if (event.getSummaryList() != null) {
                    appResults = (List<APPInfo>) event.getSummaryList();
                }
            } else if (event.getSearchType() == TYPE_WEB_CONST) {
                searchState |= 0x04;
                if (event.getSummaryList() != null) {
                    // Web results are converted to the video entity so the video and web sections
                    // hold the same kind of list.
                    webResults = convertWebResults((List<WebSearchResult>) event.getSummaryList());
                }
            }
            updateViews();
        } else if (event.getEventType() == 0) {
            //整体搜索动作改变，各网页持续loading
            hasError = false;
            // Type 0 starts a search. Only a new keyword resets the bits and clears every list, so
            // a repeated event with the same keyword keeps the results that already arrived.
            if (!event.getKeyword().equals(key)) {
                searchState = 0x00;
                items.clear();
                videoResults.clear();
                appResults.clear();
                webResults.clear();
                showLoading();
            }
            // Stored after the comparison above, which needs the old value.
            key = event.getKeyword();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unchecked")
    private void updateViews() {
        Logger.i(TAG + "update UI m" + "search" + "state " + searchState);
        // Branches run from most to fewest replies. Example: app and video have replied, so
        // searchState is 0x03. Since 0x03 & 0x07 is 0x03, not 0x07, the second branch runs and
        // shows the app and video sections as four rows while web is still pending.
        if ((searchState & STATE_ALL_DONE) == STATE_ALL_DONE) {
            items.clear();
            items.addAll(buildSection(ItemType.SEARCH_APP, appResults, R.layout.search_all_app_item));
            items.addAll(buildSection(ItemType.SEARCH_VIDEO, videoResults, R.layout.search_all_video_item));
            items.addAll(buildSection(ItemType.SEARCH_WEB, webResults, R.layout.search_all_video_item));
            if (items != null && !items.isEmpty()) {
                adapter.setList(items);
                showSuccess();
            }else {
                showFail();
            }
        } else if ((searchState & 0x03) == 0x03) {
            // Reached when app and video are done but web is not. Web rows are left out until its
            // bit arrives.
            items.clear();
            items.addAll(buildSection(ItemType.SEARCH_APP, appResults, R.layout.search_all_app_item));
            items.addAll(buildSection(ItemType.SEARCH_VIDEO, videoResults, R.layout.search_all_video_item));
            if (items != null && !items.isEmpty()) {
                adapter.setList(items);
                showSuccess();
            }else {
                showFail();
            }
        } else if ((searchState & 0x01) == 0x01) {
            // App has replied without video. For example, state 0x05 gives 0x05 & 0x03 = 0x01, so
            // only the app section shows, and only if it has apps. States without the app bit,
            // such as 0x02, 0x04 or 0x06, match no branch and leave the list unchanged.
            items.clear();
            if (!isListEmpty(appResults)) {
                items.addAll(buildSection(ItemType.SEARCH_APP, appResults, R.layout.search_all_app_item));
            }

            if (items != null && !items.isEmpty()) {
                adapter.setList(items);
                showSuccess();
            }
        }
    }

    /**
     * The label text comes from the string resource for the type. It also becomes the value of the
     * empty row, so an empty section still names the type that found nothing.
     */
    @SuppressWarnings("unchecked")
    // builds a label item followed by the result item (or an empty item) for one type
    private List<ItemInfo> buildSection(ItemType type, List values, int layoutid) {
        String lable = "";
        switch (type) {
            case SEARCH_APP:
                lable = getString(R.string.search_tab_app);
                break;
            case SEARCH_VIDEO:
                lable = getString(R.string.search_tab_video);
                break;
            case SEARCH_WEB:
                lable = getString(R.string.search_tab_web);
                break;
            default:
                break;
        }
        ItemInfo header = new ItemInfo();
        header.setType(ItemType.SEARCH_LABLE);
        header.setValue(lable);
        // ItemType is an enum here, since it is switched on above. setLayoutId therefore changes
        // the shared constant, and every item of that type uses the layout id set last.
        header.getType().setLayoutId(R.layout.search_all_lable_item);

        ItemInfo content = new ItemInfo();
        if (values.isEmpty()) {
            content.setType(ItemType.SEARCH_EMPTY);
            content.setValue(lable);
            content.getType().setLayoutId(R.layout.search_all_empty_item);
        } else {
            content.setType(type);
            // The content row holds the whole result list as its value, not one row per result.
            content.setValue(values);
            content.getType().setLayoutId(layoutid);
        }

        List<ItemInfo> section = new ArrayList<>();
        section.add(header);
        section.add(content);
        return section;
    }


    /**
     * Treats null the same as an empty list.
     */
    private boolean isListEmpty(List list) {
        if (list == null || list.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * 将网页搜索结果，转换为统一实体
     */
    @SuppressWarnings("unchecked")
    private List<SearchResultVideoCate> convertWebResults(List<WebSearchResult> results) {
        // Returns a new list on both paths, empty for null or empty input, so the caller never
        // stores null.
        List<SearchResultVideoCate> videoResults = new ArrayList<>();
        if (results == null || results.isEmpty()) {
            return videoResults;
        }

        // Elements are read through a raw cast as WebSearchItem. Image, title and link come from
        // each element's d field, and the current key is stored in lastmodify.
        for (WebSearchItem s : (List<WebSearchItem>) (List) results) {
            SearchResultVideoCate v = new SearchResultVideoCate();
            v.setType("web");
            v.setImg(s.d.getAlbumVImage());
            v.setTitle(s.d.getAlbumTitle());
            v.setUrl(s.d.getItemLink());
            v.setLastmodify(key);
            videoResults.add(v);
        }
        return videoResults;
    }

    /**
     * Refreshes app rows when app install or download messages arrive. It returns early while
     * initEvent has not yet created the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void updateAPPProgress(APPMessageEvent event) {
        if (adapter == null) {
            return;
        }

        // Case 102 has no break, so it falls through to 104. All three commands end with
        // notifyDataSetChanged.
        switch (event.getCMD()) {
            // Commands 100 and 104 redraw the whole list, while 103 redraws only download
            // progress.
            case 100:
                Logger.i("SearchAllFragment app install success！");
                adapter.notifyDataSetChanged();
                break;
            case 102:
                Logger.i("SearchAllFragment app install failed！");
                Logger.object(AppManager.getInstance().getInstalledAPP());
            case 104:
                adapter.notifyDataSetChanged();
                break;
            case 103:
                adapter.refreshProgress();//tvapp下载进度更新
                break;
            default:
                break;
        }
    }

}

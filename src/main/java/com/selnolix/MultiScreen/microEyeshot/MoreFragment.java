/*
 * Shows a paginated grid of video categories loaded from a URL and appends each page to the
 * inherited list. newInstance stores the starting URL twice: setUrl holds the current page URL,
 * which onLoadMore advances, and url2 keeps the first page so loadData can restart from it when
 * the list is empty. updateUI merges each parsed page, decides whether more pages remain and sets
 * the loading view state.
 */
package com.selnolix.MultiScreen.microEyeshot;

import android.text.TextUtils;
import android.view.View;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.adapter.RecommendGridViewAdapter;
import com.selnolix.MultiScreen.microEyeshot.adapter.VideoType;
import com.selnolix.MultiScreen.microEyeshot.tool.json.BaseJsonEntity;
import com.selnolix.MultiScreen.microEyeshot.tool.json.JsonParseUtils;
import com.selnolix.MultiScreen.microEyeshot.tool.json.RecommendFocusDataModel;
import com.selnolix.MultiScreen.microEyeshot.tool.json.RecommendVideoCate;
import com.selnolix.MultiScreen.microEyeshot.utils.Constants;
import com.selnolix.MultiScreen.microEyeshot.utils.LoadingView;

import java.util.List;

/** 
* @Description: 更多界面
*/
public class MoreFragment extends GridFragment<RecommendFocusDataModel, RecommendVideoCate> {

    /**
    * 适配器  
    */
    private RecommendGridViewAdapter mGridViewAdapter;
    
    /**
     * 影片类型
     */
    protected VideoType videoType;

    /**
     * 请求地址
     */
    protected String url2 = null;

    /**
     * 实例化
     * 
     * @param url 请求地址
     * @param videoType 影片类型
     * @return MoreFragment
     */
    public static MoreFragment newInstance(String url, VideoType videoType) {
        MoreFragment fragment = new MoreFragment();
        fragment.setUrl(url);
        // Kept unchanged, so that an empty list reloads from the first page.
        fragment.url2 = url;
        fragment.videoType = videoType;
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The same dimension sets the padding and both spacings, so the gutters match the outer
        // edges.
        int padding = (int) getActivity().getResources().getDimension(R.dimen.mes_recommend_gridview_padding);
        
        mListView.setPadding(padding, padding, padding, padding);
        mListView.setVerticalSpacing(padding);
        mListView.setHorizontalSpacing(padding);
    }

    @Override
    protected void initData() {
        super.initData();
        
        // The adapter starts with no data and also acts as the click listener for grid items.
        mGridViewAdapter = new RecommendGridViewAdapter(getActivity(), null, videoType);
        setListAdapter(mGridViewAdapter);
        getmListView().setOnItemClickListener(mGridViewAdapter);
    }

    @Override
    protected void loadData() {
        if (list.isEmpty()) {
            // 列表为空时恢复初始请求地址
            setUrl(url2);
        }
        super.loadData();
    }

    @Override
    protected void onLoadMore() {
        if (isHaveMore && !TextUtils.isEmpty(getUrl())) {
            // 页码自增
            String url = getUrl();
            // The URL is expected to end in "_p<N>.js", and the substring drops the three
            // characters of ".js". For example, "list_p1.js" yields "1" and becomes "list_p2.js".
            // With no "_p", or a page that is not a number, the URL is left as it is.
            int index = url.lastIndexOf("_p", url.length());
            if (-1 < index) {
                String page = url.substring(index + 2, url.length() - 3);
                try {
                    int nextPage = Integer.parseInt(page) + 1;
                    String newUrl = url.substring(0, index + 2) + nextPage + ".js";
                    setUrl(newUrl);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                
            }
            
        }
       // Called even when isHaveMore is false or the URL was not changed.
       super.onLoadMore();
    }

    @Override
    protected void updateUI(RecommendFocusDataModel result) {
        if (result != null && result.getCates() != null) {
            total = result.getTotal();
            page = result.getPage();
            List<RecommendVideoCate> cates = (List<RecommendVideoCate>) result.getCates();
            list.addAll(cates);
            // For example, with total 50 and 20 items loaded there are more pages; once 50 are
            // loaded, paging stops.
            if (total > list.size()) {

                isHaveMore = true;
            } else {
                isHaveMore = false;
            }

            if (null != mGridViewAdapter) {
                mGridViewAdapter.setList(list);
                // After a footer pull, scrolls 130 px over 1000 ms to bring the newly appended
                // rows into view.
                if (currentState == Constants.PullState.PULL_FOOTER) {
                    mListView.smoothScrollBy(130, 1000);
                }
            }

            if (loadingView != null) {
                loadingView.loadState(LoadingView.LoadState.SUCCESS);
            }
        } else {
            if (loadingView != null) {
                loadingView.loadState(LoadingView.LoadState.NO_DATA);
            }
        }
    }

    @Override
    protected BaseJsonEntity parseJson(String result) {

        // Parses into the page model, with RecommendVideoCate as the item type.
        return JsonParseUtils.parseJson(RecommendFocusDataModel.class, RecommendVideoCate.class, result);
    }
    
}

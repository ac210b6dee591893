/*
 * Shows a paged grid of videos for one sub-category on top of GridFragment, which supplies the
 * grid, pager, loading view, items list and dataEmitter. newInstance stores the feed URL both as
 * the base URL and in url2, so loadData and onLoadData can restore it when items is empty or the
 * URL is blank. Each loaded page is appended to items and sent through dataEmitter, and the tail
 * flag decides hasMore.
 */
package com.selnolix.kkmultiScreen.model.video;

import android.text.TextUtils;
import android.view.View;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.common.view.LoadingView;
import com.selnolix.kkmultiScreen.data.entity.video.CategoryDataModel;
import com.selnolix.kkmultiScreen.data.entity.video.RecommendVideoCate;
import com.selnolix.kkmultiScreen.data.entity.video.VideoType;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import unnamed.AboutTracker;
import unnamed.AnalyticsHelper;
import unnamed.PageStateHelper;
import unnamed.VideoGridAdapter;
import unnamed.Logger;

public class MoreFragment extends GridFragment<CategoryDataModel, RecommendVideoCate> {

    /**
     * Copy of the starting URL, kept so the base URL can be reset to it.
     */
    public String url2 = null;
    public String subTitle;
    public VideoType videoType;
    public VideoGridAdapter adapter;

    public static MoreFragment newInstance(String url, String subTitle, VideoType videoType) {
        MoreFragment fragment = new MoreFragment();
        fragment.setUrl(url);
        fragment.url2 = url;
        fragment.videoType = videoType;
        fragment.subTitle = subTitle;
        return fragment;
    }


    @Override
    public void onCategoryLoaded(CategoryDataModel data) {

        // If data or its cates are null, NO_DATA is shown; otherwise the page is appended and
        // hasMore is set to the inverse of isTail, so a tail page stops further loading. The
        // loading view is updated only while the fragment is attached to an activity.
        if (data != null && data.getCates() != null) {
            List<RecommendVideoCate> datas = data.getCates();
            Logger.d(datas.toString());
            items.addAll(datas);
            if (!data.isTail()) {
                hasMore = true;
            } else {
                hasMore = false;
            }
            dataEmitter.sendData(datas);
            adapter.notifyDataChanged(null, false);
            if (loadingView != null && getActivity() != null) {
                loadingView.loadState(LoadingView.LoadState.SUCCESS);
            }
        } else {
            if (loadingView != null && getActivity() != null) {
                loadingView.loadState(LoadingView.LoadState.NO_DATA);
            }
        }

    }

    @Override
    public void loadData() {
        // Resetting only when items is empty means a fresh load starts from the original URL.
        if (items.isEmpty()) {
            setUrl(url2);
        }
        super.loadData();
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter is created with no list and also handles grid item clicks.
        adapter = new VideoGridAdapter(getActivity(), null, videoType, "recommend_more", 0);
        this.getmListView().setOnItemClickListener(adapter);
        pager.setAdapter(adapter, new PageStateHelper());
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        int space = (int) getActivity().getResources().getDimension(R.dimen.mid_width);
        listView.setHorizontalSpacing(space);
    }

    @Override
    public void onLoadData() {
        if (TextUtils.isEmpty(getUrl())) {
            setUrl(url2);
        }
        super.onLoadData();
    }


    /**
     * Visibility brackets an Umeng page named "typeName:subTitle", and becoming visible also logs
     * category events; nothing is logged when videoType is null.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (videoType != null)
            if (isVisibleToUser) {
                MobclickAgent.onPageStart(videoType.getName() + ":" + subTitle);
                AnalyticsHelper.onEvent(getContext(), "Video_Video_Classify_Second", videoType.getName(), subTitle);
                AboutTracker.classFY2Enter(videoType.getName(), subTitle, getContext());

            } else {
                MobclickAgent.onPageEnd(videoType.getName() + ":" + subTitle);
            }
    }

}

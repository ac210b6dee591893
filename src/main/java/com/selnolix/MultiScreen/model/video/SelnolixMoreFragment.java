/*
 * Concrete category grid that pages through Classify2VideoItem results from a starting URL for a
 * given video type and category name. newInstance stores that URL twice: as url, which paging
 * rewrites, and as baseUrl, which lazyLoad and onLoadData restore when needed. handleModel appends
 * each page to items, sets hasMore from the end flag, and forwards the page to the controller
 * through dataSender. Visibility changes report analytics, and a tapped item opens
 * VideoDetailActivity with extras describing the video and its source.
 */
package com.selnolix.MultiScreen.model.video;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.common.view.LoadingView;
import com.selnolix.MultiScreen.data.entity.video.Classify2VideoItem;
import com.selnolix.MultiScreen.data.entity.video.Classify2VideoModel;
import com.selnolix.MultiScreen.microEyeshot.adapter.VideoType;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import unnamed.Analytics;
import unnamed.ApiUrls;
import unnamed.ClassifyVideoAdapter;
import unnamed.LoadPolicy;
import unnamed.Logger;
import unnamed.RemoteModeReporter;

public class SelnolixMoreFragment extends SelnolixGridFragment<Classify2VideoItem> {
    public VideoType videoType;
    public String categoryName;
    /**
     * The untouched starting URL. url drifts as page numbers are rewritten, and this value
     * restores it.
     */
    public String baseUrl = null;
    /**
     * Kept across initData calls so every new controller gets the same adapter.
     */
    public ClassifyVideoAdapter adapter2;

    public static SelnolixMoreFragment newInstance(String url, String name, VideoType type) {
        SelnolixMoreFragment fragment = new SelnolixMoreFragment();
        fragment.setUrl(url);
        fragment.baseUrl = url;
        fragment.videoType = type;
        fragment.categoryName = name;
        return fragment;
    }

    @Override
    public void handleModel(Classify2VideoModel model) {
        if (model != null) {
            List<Classify2VideoItem> pData = model.getData().getInfos();
            Logger.object(pData);
            items.addAll(pData);
            if(model.getData().getIsEnd() == 0)
                hasMore = true;
            else hasMore = false;
            dataSender.sendData(pData);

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
    public void lazyLoad() {
        // With nothing loaded, the URL is restored so loading starts from the original page; when
        // items exist, the parent's lazyLoad does nothing.
        if (items.isEmpty()) {
            setUrl(baseUrl);
        }
        super.lazyLoad();
    }

    @Override
    public void initData() {
        super.initData();
        if (adapter2 == null) {
            adapter2 = new ClassifyVideoAdapter(getActivity(), null, videoType);
        }
        // The adapter and load policy are attached once to each controller initData builds.
        if (listController.getAdapter() == null) {
            listController.setAdapter(adapter2, new LoadPolicy());
        }
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // Reads resources through getActivity, so the fragment must be attached when its view is
        // created.
        int spaceHeight = (int) getActivity().getResources().getDimension(R.dimen.mid_width);
        listView.setHorizontalSpacing(spaceHeight);
    }

    @Override
    public void onLoadData() {
        // Falls back to the starting URL when url is empty, so the parent does not fail on an
        // empty url.
        if (TextUtils.isEmpty(getUrl())) {
            setUrl(baseUrl);
        }
        super.onLoadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Without a video type nothing is reported. The page name has the form
        // "typeName:categoryName".
        if (null != videoType) {
            if (isVisibleToUser) {
                Logger.i("more: " + categoryName + "isVisibleToUser");
                MobclickAgent.onPageStart(videoType.getName() + ":" + categoryName);
                // 事件统计
                Analytics.onEvent(getContext(), "Video_Video_Classify_Second", videoType.getName(), categoryName);
                RemoteModeReporter.classFY2Enter(videoType.getName(), categoryName, getContext());
            } else {
                MobclickAgent.onPageEnd(videoType.getName() + ":" + categoryName);
                Logger.i("more: " + categoryName + "isNoVisibleToUser");
            }
        }
    }

    @Override
    public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.i("more: ===================onItemClick");
        if (adapter2 == null) {
            return;
        }
        Classify2VideoItem item = adapter2.getItem(position);
        if (item == null) {
            return;
        }

        Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
        intent.setAction("com.selnolix.MultiScreen.microEyeshot.action_video_detail");
        intent.putExtra("title", item.getTitle());
        intent.putExtra("url", ApiUrls.getSelnolixVideoDetail(item.getId()));
        intent.putExtra("source", 0x00000004);
        // The "videoType" extra is the string "TV" when no type is set, and otherwise the type's
        // ordinal as an int, so the same key can hold either type.
        if (videoType == null) {
            intent.putExtra("videoType", "TV");
        } else {
            intent.putExtra("videoType", videoType.ordinal());
        }
        intent.putExtra("firstClassfy", getActivity().getResources().getString(R.string.umeng_from_category_more));
        intent.putExtra("enter_way", getActivity().getResources().getString(R.string.umeng_from_category_more));
        intent.putExtra("umengFrom", "category_more");
        // "search_list" is added only when a type is known.
        if (videoType != null) {
            intent.putExtra("search_list", videoType.ordinal());
        }
        Logger.i("umeng event log from %s", SelnolixMoreFragment.class.getName());
        getActivity().startActivity(intent);
        // The analytics event is sent after the detail activity has been started.
        Analytics.onEvent(getActivity(), "Video_Guess_Taste", "Action", getActivity().getResources().getString(R.string.umeng_video_into_detail));
    }


}

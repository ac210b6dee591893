/*
 * Shows a list of classified people, fetched once per activity instance. onCreate binds the views
 * and puts the loading view in LOADING. onResume starts the request when the network is up, no
 * result has arrived and none is in flight, so coming back to the activity retries after a
 * failure. The subscriber clears requesting when the request ends and sets dataLoaded on a result.
 * addVideos appends the result to the list the adapter was built with.
 */
package com.selnolix.kkmultiScreen.model.video;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.common.view.FloatButton;
import com.selnolix.kkmultiScreen.common.view.LoadingView;
import com.selnolix.kkmultiScreen.common.view.ScrollableListView;
import com.selnolix.kkmultiScreen.data.entity.video.VideoItemInfo;
import com.selnolix.MultiScreen.util.NetStateUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommentApi;
import unnamed.HotPeopleAdapter;
import rx.Subscriber;

public class HotPeopleClassify extends BaseActivity implements View.OnClickListener{

    public ScrollableListView listView;
    public HotPeopleAdapter adapter;
    public ImageView backButton;
    public List<VideoItemInfo> videoList;
    public boolean dataLoaded = false;
    /**
     * True from the call until onCompleted or onError, so a resume during a request does not start
     * a second one.
     */
    private boolean requesting = false;

    public LoadingView loadingView;
    public FloatButton floatButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hot_people_classify);
        initView();
        initEvent();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (NetStateUtils.getAPNType(this) != NetStateUtils.NetState.NONE){
            if (!dataLoaded && !requesting){
                initData();
            }
        }else{
            // With no network the disconnected page is shown and no request is made; the next
            // resume checks again.
            loadingView.loadState(LoadingView.LoadState.NETDISCONN);
        }
        // Refreshed on every resume, including when there is no network.
        floatButton.updateStatus();
    }

    private void initView() {

        listView = (ScrollableListView) findViewById(R.id.hot_list);
        backButton = (ImageView) findViewById(R.id.mback);
        loadingView = (LoadingView) findViewById(R.id.selnolix_loading_view);
        floatButton = (FloatButton) findViewById(R.id.float_button);

        videoList = new ArrayList<VideoItemInfo>();
        adapter = new HotPeopleAdapter(this, videoList);
        listView.setAdapter(adapter);
        backButton.setOnClickListener(this);
        loadingView.loadState(LoadingView.LoadState.LOADING);
    }
    private void initData() {
        Subscriber<List<VideoItemInfo>> oberver = new Subscriber<List<VideoItemInfo>>() {
            @Override
            public void onCompleted() {
                requesting = false;
            }

            @Override
            public void onError(Throwable e) {
                requesting = false;
                if (loadingView != null){
                    loadingView.loadState(LoadingView.LoadState.FAIL);
                }
            }

            @Override
            public void onNext(List<VideoItemInfo> videoItemInfos) {
                // Set before adding, so later resumes never reload, even when the result is empty.
                dataLoaded = true;
            addVideos(videoItemInfos);
            }
        };

        requesting = true;
        CommentApi.getInstance().getClassifyPeople(oberver);
    }

    private void addVideos(List<VideoItemInfo> videoItemInfos) {
        // A null or empty result adds nothing but still switches the loading view to SUCCESS.
        if (videoItemInfos != null && videoItemInfos.size() !=0){
            videoList.addAll(videoItemInfos);
            if (adapter != null){
            adapter.setmList(videoList);
            }
        }
        if (loadingView !=null){
            loadingView.loadState(LoadingView.LoadState.SUCCESS);
        }

    }

    private void initEvent() {

    }

    @Override
    public void onClick(View v) {

        // Only the back button registers this listener, and it closes the activity.
        switch (v.getId()){
            case R.id.mback:
                finish();
                break;
            default:
                break;
        }

    }
}

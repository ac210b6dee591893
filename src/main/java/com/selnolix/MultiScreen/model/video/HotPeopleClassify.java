/*
 * Shows a list of classified videos in an activity and fetches it once, retrying on later resumes
 * until a response arrives. onCreate binds the views and backs the adapter with videoList, then
 * shows LOADING. onResume then starts initData whenever there is network, nothing has loaded, and
 * no request is pending. The subscriber appends results and switches the view to SUCCESS. The two
 * flags, loaded and requesting, are shared between the resume check and the callbacks. The back
 * button closes the activity.
 */
package com.selnolix.MultiScreen.model.video;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.common.view.FloatButton;
import com.selnolix.MultiScreen.common.view.LoadingView;
import com.selnolix.kkmultiScreen.common.view.ScrollableListView;
import com.selnolix.kkmultiScreen.data.entity.video.VideoItemInfo;
import com.selnolix.MultiScreen.util.NetStateUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import unnamed.HotPeopleAdapter;
import unnamed.VideoDataManager;

public class HotPeopleClassify extends BaseActivity implements View.OnClickListener {

    public ScrollableListView listView;
    public HotPeopleAdapter adapter;
    public ImageView backButton;
    public List<VideoItemInfo> videoList;
    /**
     * Set on the first onNext, even for an empty list, which ends all further requests from
     * onResume.
     */
    public boolean loaded = false;
    /**
     * Blocks a second request while one is in flight; it is cleared only in onError or
     * onCompleted.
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

    private void initEvent() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs right after onCreate. Until a first response arrives, each resume with network
        // and no request pending tries again.
        if (NetStateUtils.getAPNType(this) != NetStateUtils.NetState.NONE) {
            if (!loaded && !requesting) {
                initData();
            }
        } else {
            // loaded is unchanged, so the next resume with network still tries to load.
            loadingView.loadState(LoadingView.LoadState.NETDISCONN);
        }
        // Runs on every resume, whether or not a request was made.
        floatButton.updateStatus();
    }

    private void initView() {
        listView = (ScrollableListView) findViewById(R.id.hot_list);
        backButton = (ImageView) findViewById(R.id.mback);
        loadingView = (LoadingView) findViewById(R.id.selnolix_loading_view);
        floatButton = (FloatButton) findViewById(R.id.float_button);

        videoList = new ArrayList<>();
        // The adapter receives the same videoList instance that appendVideos later fills.
        adapter = new HotPeopleAdapter(this, videoList);
        listView.setAdapter(adapter);

        backButton.setOnClickListener(this);

        // Stays in LOADING until the first callback, a failure, or a resume without network
        // changes it.
        loadingView.loadState(LoadingView.LoadState.LOADING);
    }

    private void initData() {
        Subscriber<List<VideoItemInfo>> s = new Subscriber<List<VideoItemInfo>>() {

            @Override
            public void onError(Throwable e) {
                // Clearing the flag lets the next resume retry; loaded stays false.
                requesting = false;
                if (loadingView != null)
                    loadingView.loadState(LoadingView.LoadState.FAIL);
            }

            @Override
            public void onNext(List<VideoItemInfo> videoItemInfos) {
                loaded = true;
                appendVideos(videoItemInfos);
            }

            @Override
            public void onCompleted() {
                requesting = false;
            }
        };
        // Set before the call, so callbacks that run synchronously can still clear it afterwards;
        // set after the call, it could stay true.
        requesting = true;
        VideoDataManager.getInstance().getClassifyPeople(s);
    }

    /**
     * Results are appended to the existing list rather than replacing it. A null or empty result
     * adds nothing but still shows SUCCESS.
     */
    private void appendVideos(List<VideoItemInfo> videoItemInfos) {
        if (videoItemInfos != null && videoItemInfos.size() != 0) {
            videoList.addAll(videoItemInfos);
            if (adapter != null)
                adapter.setmList(videoList);
        }
        if(loadingView != null)
            loadingView.loadState(LoadingView.LoadState.SUCCESS);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; other ids are ignored.
        switch (v.getId()) {
            case R.id.mback:
                this.finish();
                break;
        }
    }
}

/*
 * Shows the device's videos in a grid and opens a preview activity when a video is tapped. On
 * activity creation it reads the saved shared-video directory, then either scans the media
 * directory or loads the recent list, depending on the "is_all" argument. Both paths end in the
 * mVideoLoadFinished callback. That callback re-reads the video list from MediaStoreUtils and
 * switches between the grid, an empty state and a "no directory" prompt. refresh and clearData let
 * the parent page rerun or reset that display.
 */
package com.selnolix.MultiScreen.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.toolbox.mediacloud.MediaShareDirSettingDialog;
import com.selnolix.toolbox.mediacloud.MediaVideoPreActivity;
import com.selnolix.MultiScreen.entity.MediaInfo;
import com.selnolix.MultiScreen.ui.adapter.MediaGridViewAdapter;
import com.elvatro.servicejar.video.DebugUtil;
import com.selnolix.MultiScreen.util.LoadingLayUtil;
import com.selnolix.MultiScreen.util.MediaStoreUtils;
import unnamed.PreferenceStore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MediaVideoFragment extends Fragment{

    private static final String TAG = "MediaVideoFragment";

    /** 视频列表 */
    public List<MediaInfo> list = new ArrayList<MediaInfo>();

    /** 控件 */
    private GridView mGridView;
    private LoadingLayUtil mLoadingLayUtil;
    private View noneDirView;

    private MediaStoreUtils mMediaStoreUtils;

    /** adapter */
    private MediaGridViewAdapter mAdapter;

    /**
     * An empty value means no shared directory is set, so the loading view stays hidden in
     * initView.
     */
    private String mVideoSharedDirs = "";

    private boolean isAll = true;
    /**
     * Passed to the first scan only, then cleared so later scans get false.
     */
    private boolean mIsFirstTime = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.media_video_fragment, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DebugUtil.debug(TAG, "onActivityCreated");

        // The directory is read before initView, which uses it to decide whether to show the
        // loading view.
        mVideoSharedDirs = PreferenceStore.getSharedVideoDir(getActivity());
        mMediaStoreUtils = new MediaStoreUtils();
        mMediaStoreUtils.setVideoLoadFinished(mVideoLoadFinished);
        // A missing argument defaults to true here.
        isAll = this.getArguments().getBoolean("is_all", true);
        initView();
        if (isAll) {
            // The scan reports completion through mVideoLoadFinished, registered just above.
            mMediaStoreUtils.scanMediaDir(getActivity(), 2, mIsFirstTime);
            mIsFirstTime = false;
        } else {
            // No asynchronous load is awaited on this path: finish is called directly right after.
            MediaStoreUtils.getRecentlyList(getActivity(), 0);
            if (mVideoLoadFinished != null) {
                mVideoLoadFinished.finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            mAdapter.finishLoad();
        }
    }

    /**
     * Rebuilds the grid from the current list in MediaStoreUtils. An empty or null list shows the
     * "no directory" prompt when in all-media mode, and a plain empty state otherwise.
     */
    private MediaStoreUtils.LoadFinished mVideoLoadFinished = new MediaStoreUtils.LoadFinished() {

        @Override
        public void finish() {
            // This replaces the list field, so clicks always open the most recently loaded list.
            list = mMediaStoreUtils.getCurrentVideoList(isAll);
            if (list == null || list.size() == 0) {
                if (mAdapter != null) {
                    mAdapter.updateData(list);
                }
                if (isAll) {
                    noneDirView.setVisibility(View.VISIBLE);
                    mLoadingLayUtil.hide();
                } else {
                    noneDirView.setVisibility(View.GONE);
                    mLoadingLayUtil.empty();
                    mLoadingLayUtil.hideImage();
                }

            } else {
                // The adapter is created on the first non-empty result and also listens to grid
                // scrolling. Later loads only update its data.
                if (mAdapter == null) {
                    mAdapter = new MediaGridViewAdapter(
                            getActivity(), list);
                    mGridView.setAdapter(mAdapter);
                    mGridView.setOnScrollListener(mAdapter);
                } else {
                    mAdapter.updateData(list);
                }

                noneDirView.setVisibility(View.GONE);
                mLoadingLayUtil.hide();
            }
        }
    };

    private void initView() {
        mGridView = (GridView) getActivity().findViewById(R.id.media_video_gridview);
        mLoadingLayUtil = new LoadingLayUtil(getActivity(), R.id.video_loading_lay);
        noneDirView = getActivity().findViewById(R.id.video_none_dir_lay);
        TextView noneDirText = (TextView) noneDirView.findViewById(R.id.media_dir_emtpy_txt);
        noneDirText.setText(getString(R.string.empty_data_title, getString(R.string.video)));
        // The loading view is shown only when a directory has been set.
        if (!"".equals(mVideoSharedDirs)) {
            mLoadingLayUtil.show();
            noneDirView.setVisibility(View.GONE);
        }
        
        // The button opens the directory chooser through the host activity.
        Button setDirBtn = (Button) noneDirView.findViewById(R.id.image_add_device_btn);
        setDirBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                showDirSelectDialog();
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                Intent intent = new Intent(getActivity(), MediaVideoPreActivity.class);
                intent.putExtra("pos", position);
                // The cast requires the runtime list to be Serializable to go into the Intent.
                intent.putExtra("list", (Serializable) list);
                startActivity(intent);
            }
        });
    }
    
    private void showDirSelectDialog(){
        Intent intent = new Intent(getActivity(), MediaShareDirSettingDialog.class);
        intent.putExtra("type", 2);
        // The result goes to the host activity, not to this fragment.
        getActivity().startActivityForResult(intent, 0);
    }
    
    /**
     * Reruns the load-finished step, re-reading the list without starting a new scan.
     */
    public void refresh() {
        if (mVideoLoadFinished != null) {
            mVideoLoadFinished.finish();
        }
    }

    public void clearData() {
        if (list != null) {
            // The list is cleared in place and pushed to the adapter, then the empty state is
            // shown.
            list.clear();
            if (mAdapter != null) {
                mAdapter.updateData(list);
            }
            mLoadingLayUtil.empty();
            mLoadingLayUtil.hideImage();
        }
    }
}

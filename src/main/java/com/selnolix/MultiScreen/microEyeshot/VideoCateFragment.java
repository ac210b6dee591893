/*
 * Shows a paged grid of video categories fetched as JSON, adds each new page to the shared list
 * and displays it through VideoCateAdapter. url2 keeps the first-page URL: loadData puts it back
 * when the list is empty, and onLoadMore raises the page number in the current URL before handing
 * off to the base class. updateUI sets total, page and isHaveMore from each response. The adapter
 * handles item clicks and gets mActionCallback; its addHistory reads the static videoID and, on a
 * background task, counts the view and then saves history either to the server or to a local file.
 */
package com.selnolix.MultiScreen.microEyeshot;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.LinearLayout;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.adapter.VideoCateAdapter;
import com.selnolix.MultiScreen.microEyeshot.adapter.VideoType;
import com.selnolix.MultiScreen.microEyeshot.data.MicroEyeshotDataManager;
import com.selnolix.MultiScreen.microEyeshot.tool.json.BaseJsonEntity;
import com.selnolix.MultiScreen.microEyeshot.tool.json.JsonParseUtils;
import com.selnolix.MultiScreen.microEyeshot.tool.json.VideoCate;
import com.selnolix.MultiScreen.microEyeshot.tool.json.VideoDataModel;
import com.selnolix.MultiScreen.microEyeshot.utils.HttpDataUtil;
import com.selnolix.MultiScreen.microEyeshot.utils.LoadingView;
import com.selnolix.MultiScreen.microEyeshot.utils.SaveInfoToFile;
import com.elvatro.servicejar.video.DebugUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoCateFragment extends GridFragment<VideoDataModel, VideoCate> {
    public static final String TAG = "VideoCateFragment";

    /**
     * Static, so every instance shares it; -1 makes addHistory do nothing, and getVideoID hands
     * this value to the adapter.
     */
    public static int videoID = -1;
    /**
     * Holds the first-page URL so loadData can restore it after onLoadMore has rewritten the
     * current URL.
     */
    protected String url2 = null;
    private VideoCateAdapter mVideoCateAdapter;
    private int numColumns = 6;
    private VideoType videoType;
    private VideoDataModel mVideoDataModel;
    private String src;
    private String format;

    /**
     * 如果为true，滚动到bottom时，用户可以拖动刷新;<br/>
     * 否则滚动到bottom时，用户不可以拖动刷新
     */
    private boolean enableLoadMore = false;

    public void setEnableLoadMore(boolean enableLoadMore){
        this.enableLoadMore = enableLoadMore;
    }

    /**
     * Sets the same fields as newInstance on an existing fragment; numColumns and videoType only
     * reach the grid if this runs before initData reads them.
     */
    public void setValue(String url, VideoType videoType, int numColumns, String src, String format) {
        setUrl(url);
        this.url2 = url;
        this.numColumns = numColumns;
        this.videoType = videoType;
        this.src = src;
        this.format = format;
    }

    public static VideoCateFragment newInstance(String url, VideoType videoType, int numColumns, String src, String format){
        VideoCateFragment fragment = new VideoCateFragment();
        fragment.setUrl(url);
        fragment.url2 = url;
        fragment.numColumns = numColumns;
        fragment.videoType = videoType;
        fragment.src = src;
        fragment.format = format;
        return fragment;
    }

    protected void initData() {
        super.initData();
        
        // Locking the pull view blocks drag-to-load at the bottom unless setEnableLoadMore(true)
        // was called before initData.
        if(!enableLoadMore){
            mPullToRefreshView.lock();
        }
        
        Resources res = getActivity().getResources();
        int padding = (int) res.getDimension(R.dimen.mes_recommend_gridview_padding);
        mListView.setPadding(padding, padding, padding, padding);
        // The cast requires the grid's parent to be a LinearLayout; any other parent type throws
        // ClassCastException here.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mListView.getLayoutParams();
        lp.topMargin = 10;
        mListView.setLayoutParams(lp);
        // Variety shows get one column, whatever count was passed in.
        if(videoType == VideoType.VARIETYSHOW){
            numColumns = 1;
        }
        mListView.setNumColumns(numColumns);
        // The adapter starts with no data; updateUI gives it the list later, and it also serves as
        // the item-click listener.
        mVideoCateAdapter = new VideoCateAdapter(getActivity(), null);
        mVideoCateAdapter.setVideoType(videoType);
        mVideoCateAdapter.setCallback(mActionCallback);
        setListAdapter(mVideoCateAdapter);
        getmListView().setOnItemClickListener(mVideoCateAdapter);
    }

    @Override
    protected void loadData() {
        // An empty list means nothing is loaded yet, so paging restarts from the first-page URL;
        // otherwise the current, possibly advanced, URL is kept.
        if (list.isEmpty()) {
            setUrl(url2);
        }
        super.loadData();
    }

    @Override
    protected void onLoadMore() {
        // Example: "list_p2.js" gives index at "_p", pageStr "2", new URL "list_p3.js"; the
        // substring assumes a three-character suffix. With no "_p" or a non-numeric page, the URL
        // stays unchanged.
        if (isHaveMore && !TextUtils.isEmpty(getUrl())) {
            String url = getUrl();
            int index = url.lastIndexOf("_p", url.length());
            if ( -1 < index) {
                // page number sits between "_p" and the ".js" suffix
                String pageStr=url.substring(index+2,url.length()-3);
                try {
                    int page = Integer.parseInt(pageStr);
                    page += 1;
                    url = url.substring(0, index + 2) + page + ".js";
                    setUrl(url);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        // Called even when isHaveMore is false or the URL is empty; the base class decides what
        // follows.
        super.onLoadMore();
    }

    @Override
    protected void updateUI(VideoDataModel result) {
        // A null result or null cates shows NO_DATA and leaves the list and the paging flags as
        // they were.
        if (result != null && null != result.getCates()) {
            mVideoDataModel = result;
            this.total = result.getTotal();
            this.page = result.getPage();
            List<VideoCate> cates = (List<VideoCate>) result.getCates();
            // Pages are appended, not replaced, so the list grows with each onLoadMore.
            list.addAll(cates);
            // Example: total 50 with 40 items loaded sets isHaveMore true; after a third page
            // brings 50 it becomes false.
            if (total > list.size()) {
                isHaveMore = true;
            } else {
                isHaveMore = false;
            }
            if (mVideoCateAdapter != null) {
                mVideoCateAdapter.setList(list);
                // The latest model also supplies the title and image that dealWatchHistory saves.
                mVideoCateAdapter.setVideoName(mVideoDataModel.getTitle());
            }
            if (null != loadingView) {
                loadingView.loadState(LoadingView.LoadState.SUCCESS);
            }
        } else {
            if (null != loadingView) {
                loadingView.loadState(LoadingView.LoadState.NO_DATA);
            }
        }

    }

    @Override
    protected BaseJsonEntity parseJson(String temp) {
        // Tells the shared JSON parser to build a VideoDataModel whose cates are VideoCate items.
        return JsonParseUtils.parseJson(VideoDataModel.class, VideoCate.class, temp);
    }

    /**
     * Only addHistory and getVideoID do work; the store and recommend hooks are empty and
     * getUrlInfo returns null.
     */
    private VideoDetailFragment.ActionCallback mActionCallback = new VideoDetailFragment.ActionCallback() {

        @Override
        public void addStore() {
            
        }

        @Override
        public void cancelStore() {
            
        }

        @Override
        public void addRecommend() {
            
        }

        @Override
        public void addHistory(final String videoIntroduction) {
            if (videoID != -1) {
                // The user id is read on the calling thread; execute passes userID, videoID as
                // text and the introduction, matching params[0], [1] and [2].
                final String userID = MicroEyeshotDataManager.getInstance().getUserid();
                new AsyncTask<String,Void, Void>() {
                    protected Void doInBackground(String... params) {
                        // The watch count goes up for every history add, with or without a user
                        // id.
                        HttpDataUtil.addVideoWatchCount(params[1]);
                        String userID = params[0];
                        String videoIntroduction = TextUtils.isEmpty(params[2]) ? "" : params[2];
                        String addHistory = "";
                        // Without a user id history is saved locally; with one it is posted as
                        // single-entry parallel lists of id, title and current time.
                        if (TextUtils.isEmpty(userID)) {
                            dealWatchHistory(false, videoIntroduction);
                        } else {
                            List<String> videoIdList = new ArrayList<String>();
                            videoIdList.add(params[1]);
                            List<String> videoTitleList = new ArrayList<String>();
                            videoTitleList.add(videoIntroduction);
                            List<String> timeList = new ArrayList<String>();
                            CharSequence timestamp = DateFormat.format("yyyy-MM-dd kk:mm:ss", System.currentTimeMillis());
                            timeList.add(timestamp + "");
                            addHistory = HttpDataUtil.addWatchHistory(userID, videoIdList, videoTitleList, timeList);
                            DebugUtil.debug(TAG,"addHistory" + addHistory);
                        }

                        return null;
                    }
                }.execute(userID, videoID + "", videoIntroduction);
            }
        }

        @Override
        public int getVideoID() {
            return videoID;
        }

        @Override
        public void cancelRecommend() {
            
        }

        @Override
        public String[] getUrlInfo() {
            return null;
        }
    };

    /**
     * Description: 处理播放历史
     *
     * @param cancel
     */
    private void dealWatchHistory(boolean cancel, String videoIntroduction) {
        // Empty strings stand in for title and image when no page has loaded yet.
        String title = "";
        String img = "";
        if(mVideoDataModel != null) {
            title = mVideoDataModel.getTitle();
            img = mVideoDataModel.getImg();
        }

        if (cancel) {
            // Do nothing
        } else {
            // Runs on the background thread; videoType must have been set through newInstance or
            // setValue, or getValue throws.
            SaveInfoToFile.getInstance().saveWatchHistory(videoID, title, img, src, format, videoType.getValue(), videoIntroduction);
        }
    }

}

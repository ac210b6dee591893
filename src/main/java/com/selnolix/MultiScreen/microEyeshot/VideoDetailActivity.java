/*
 * Shows a VideoDetailFragment when started with ACTION_VIDEO_DETAIL. If the intent carries both
 * url and format, the fragment's arguments are built straight from intent extras; otherwise a
 * background task fetches the video detail XML by videoID and passes the parsed values to the
 * fragment through refreshUI. mLoadingView shows loading, success or failure. Only one query task
 * runs at a time, and a running one is cancelled on destroy.
 */
package com.selnolix.MultiScreen.microEyeshot;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.adapter.VideoType;
import com.selnolix.MultiScreen.microEyeshot.data.MicroEyeshotDataManager;
import com.selnolix.MultiScreen.microEyeshot.data.VideoDetailXmlParse;
import com.elvatro.servicejar.video.XmlParser;
import com.selnolix.MultiScreen.microEyeshot.utils.LoadingView;
import com.selnolix.MultiScreen.microEyeshot.utils.MicroVideoURLUtils;
import com.elvatro.servicejar.video.DebugUtil;
import com.selnolix.MultiScreen.util.HttpUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class VideoDetailActivity extends NoActionBarActivity {
    public static final String TAG = "VideoDetailActivity";
    /**
     * Only intents with this action add the fragment; any other action leaves just the loading
     * layout.
     */
    public static final String ACTION_VIDEO_DETAIL = "com.selnolix.MultiScreen.microEyeshot.action_video_detail";

    private VideoDetailFragment videoDetails = null;
    private String videoID = null;
    private String action;
    private LoadingView mLoadingView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (null == intent) {
            finish();
        } else {
            setContentView(R.layout.microeyeshot_video_detail_activity_layout);
            action = intent.getAction();
            // initView has to run first because initData and the query task both use mLoadingView.
            initView(null);
            initEvent();
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel(true) interrupts the running task, and AsyncTask then skips onPostExecute, so the
        // fragment and loading view are not touched after destroy.
        if(null != queryVideoTask && queryVideoTask.getStatus() == AsyncTask.Status.RUNNING){
            queryVideoTask.cancel(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void initView(Bundle savedInstanceState) {
        FrameLayout contentView = (FrameLayout) findViewById(R.id.container);
        LayoutInflater mLayoutInflater = getLayoutInflater();
        // With a non-null root, inflate attaches the layout to the container and returns the
        // container, so the lookup searches inside it.
        View loadingView = mLayoutInflater.inflate(R.layout.microeyeshot_loadview_layout, contentView);
        mLoadingView = (LoadingView)loadingView.findViewById(R.id.selnolix_loading_view);
    }

    public void initEvent() {
        
    }

    public void initData() {
        if (ACTION_VIDEO_DETAIL.equals(action)) {
            FragmentManager mFragmentManager = getSupportFragmentManager();
            FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
            if (videoDetails == null) {
                videoDetails = new VideoDetailFragment();
                Intent intent = getIntent();

                videoID = intent.getStringExtra("videoID");
                String url = intent.getStringExtra("url");

                String format = intent.getStringExtra("format");
                // Both extras present: the loading view goes straight to SUCCESS and no network
                // call is made.
                if(!TextUtils.isEmpty(url) && !TextUtils.isEmpty(format)){
                    mLoadingView.loadState(LoadingView.LoadState.SUCCESS);
                    Bundle args = new Bundle();
                    args.putString("title", intent.getStringExtra("title"));
                    args.putString("url", url);
                    // A missing id becomes -1; a non-numeric id throws NumberFormatException.
                    if(TextUtils.isEmpty(videoID)) {
                        args.putInt("videoID", -1);
                    } else {
                        args.putInt("videoID", Integer.parseInt(videoID));
                    }
                    args.putString("format", format);
                    // The intent's integer code is mapped to a VideoType and stored by ordinal; a
                    // missing extra passes -1 to getVideoType.
                    args.putInt("videoType", VideoType.getVideoType(intent.getIntExtra("videoType", -1)).ordinal());
                    videoDetails.setArguments(args);
                }else{
                    // The fragment is added with no arguments and filled later by refreshUI;
                    // doQueryVideoTask parses videoID, so a missing or non-numeric id throws.
                    doQueryVideoTask();
                }
            }
            mFragmentTransaction.replace(android.R.id.content, videoDetails, "videoDetails").commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result where request and result codes are both 256 refreshes the fragment's
        // comments.
        if (requestCode == 256 && resultCode == 256) {
            if (null != videoDetails) {
                videoDetails.refreshComment();
            }
        }
    }

    private AsyncTask<Integer, Void, VideoDetailXmlParse> queryVideoTask = null;

    private void doQueryVideoTask() {
        // Starting a new query cancels a running one, so at most one task delivers results.
        if (queryVideoTask != null && queryVideoTask.getStatus() == AsyncTask.Status.RUNNING) {
            queryVideoTask.cancel(true);
        }
        queryVideoTask = new QueryVideoTask().execute(new Integer[]{Integer.parseInt(videoID)});
    }

    private class QueryVideoTask extends AsyncTask <Integer, Void, VideoDetailXmlParse>{
        @Override
        protected VideoDetailXmlParse doInBackground(Integer... params) {
            String userID = MicroEyeshotDataManager.getInstance().getUserid();
            String url = MicroVideoURLUtils.getVideoDetails(userID, params[0]);
            VideoDetailXmlParse mVideoDetailXmlParse = new VideoDetailXmlParse();
            getVideoId(mVideoDetailXmlParse, url);
            return mVideoDetailXmlParse;
        }

        @Override
        protected void onPostExecute(VideoDetailXmlParse result) {
            // isSuccessful comes from the parser, or is false when getVideoId got an empty
            // response or hit an exception.
            if(result.isSuccessful()){
                Bundle args = new Bundle();
                args.putString("title", result.getVideo().getVideo_name());
                args.putString("url", result.getVideo().getSource_url());
                // The source field is parsed as the integer code for VideoType; a non-numeric
                // value throws on the main thread.
                args.putInt("videoType", VideoType.getVideoType(Integer.parseInt(result.getVideo().getSource())).ordinal());
                args.putInt("videoID", Integer.parseInt(videoID));
                args.putString("format", result.getVideo().getFormat());
                videoDetails.refreshUI(args);
                mLoadingView.loadState(LoadingView.LoadState.SUCCESS);
            }else{
                mLoadingView.loadState(LoadingView.LoadState.FAIL);
            }
        }
    }
    /*
     * 联网查询，视频链接
     */
    private void getVideoId(XmlParser mXmlParser, String url) {
        // Reset runs before the fetch, so the parser starts each query from its reset state.
        mXmlParser.reset();
        String result = HttpUtil.HttpGetString(url);
        DebugUtil.error(TAG, "url:" + url);
        DebugUtil.error(TAG, "result:" + result);
        // A null or empty response, or any exception while parsing, marks the parser unsuccessful,
        // and onPostExecute then shows FAIL.
        if (!TextUtils.isEmpty(result)) {
            try {
                InputStream is = new ByteArrayInputStream(result.getBytes());
                mXmlParser.parse(is);
            } catch (Exception e) {
                mXmlParser.setSuccessful(false);
                e.printStackTrace();
            }
        } else {
            mXmlParser.setSuccessful(false);
        }
    }

}

/*
 * Builds a video detail page as a list of rows, filled by a chain of network requests and shown
 * through one adapter that is handed the same row list after each change. onLoadData picks a JSON
 * handler from the format string. That handler fills rows, may chain a second JSON request, and
 * starts QueryVideoTask, which resolves a numeric video id over an XML service. Once the id is
 * known, VideoDetailTask and DiscussTask run side by side. Each finished step sets a bit in
 * isLoadingDataOk, and the step that completes all five bits switches loadingView to SUCCESS,
 * while failed XML steps retry once before FAIL. Two callback objects handed to the adapter run
 * store, recommend, history, comment and praise actions as one-off background tasks and write
 * their results back into the same rows.
 */
package com.selnolix.MultiScreen.microEyeshot;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.adapter.DiscussCallback;
import com.selnolix.kkmultiScreen.data.entity.video.ItemInfo;
import com.selnolix.MultiScreen.microEyeshot.adapter.VideoDetailFragmentAdapter;
import com.selnolix.MultiScreen.microEyeshot.adapter.VideoDetailItemType;
import com.selnolix.MultiScreen.microEyeshot.adapter.VideoType;
import com.selnolix.MultiScreen.microEyeshot.data.AddDiscussXmlParser;
import com.selnolix.MultiScreen.microEyeshot.data.Comment;
import com.selnolix.kkmultiScreen.data.entity.video.DiscussLevelA;
import com.selnolix.MultiScreen.microEyeshot.data.DiscussPraiseXmlParser;
import com.selnolix.MultiScreen.microEyeshot.data.DiscussXmlParser;
import com.selnolix.MultiScreen.microEyeshot.data.MicroEyeshotDataManager;
import com.selnolix.MultiScreen.microEyeshot.data.MoreReplyXmlParser;
import com.selnolix.kkmultiScreen.data.entity.video.Person;
import com.selnolix.MultiScreen.microEyeshot.data.SelectVideoXmlParser;
import com.selnolix.MultiScreen.microEyeshot.data.Video;
import com.selnolix.MultiScreen.microEyeshot.data.VideoDetailXmlParse;
import com.selnolix.MultiScreen.microEyeshot.data.VideoRecommendXmlParser;
import com.elvatro.servicejar.video.XmlParser;
import com.selnolix.MultiScreen.microEyeshot.tool.AsyncHttpFactory;
import com.selnolix.MultiScreen.microEyeshot.tool.json.BigVideoCateDataModel;
import com.selnolix.kkmultiScreen.data.entity.video.EpgBvpDataModel;
import com.selnolix.MultiScreen.microEyeshot.tool.json.JsonParseUtils;
import com.selnolix.kkmultiScreen.data.entity.video.OnePointDataModel;
import com.selnolix.MultiScreen.microEyeshot.tool.json.VideoCate;
import com.selnolix.MultiScreen.microEyeshot.tool.json.VideoDataModel;
import com.selnolix.MultiScreen.microEyeshot.tool.json.VideoDetailTitleZoneEntity;
import com.selnolix.kkmultiScreen.data.entity.video.VideoJsonDescModel;
import com.selnolix.MultiScreen.microEyeshot.utils.HttpDataUtil;
import com.selnolix.MultiScreen.microEyeshot.utils.LoadingView.LoadState;
import com.selnolix.MultiScreen.microEyeshot.utils.MicroVideoURLUtils;
import com.selnolix.MultiScreen.util.NetStateUtils;
import com.selnolix.MultiScreen.microEyeshot.utils.SaveInfoToFile;
import com.selnolix.MultiScreen.microEyeshot.utils.UMengEventControl;
import com.elvatro.servicejar.video.DebugUtil;
import com.selnolix.MultiScreen.util.HttpUtil;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.ResponseHandlerInterface;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * mListView, mPullToRefreshView and loadingView are not declared in this class, so they are
 * inherited through BaseListFragment, whose type argument makes the list a ListView.
 */
public class VideoDetailFragment extends BaseListFragment<ListView> {
    public static final String TAG = "VideoDetailFragment";
    
    /**
     * Read from the arguments. The big-video handler may replace OTHER with a more specific type,
     * and the value is sent with the id query and saved with local store and history entries.
     */
    private VideoType videoType;
    /**
     * Issues every JSON request. onLoadData cancels its pending requests before each new one, and
     * onDestroyView cancels them when the view goes away.
     */
    protected AsyncHttpFactory mAsyncHttpFactory = null;
    /**
     * Row model shared by every handler, task and callback. Rows are found by their type, their
     * values are changed in place, and the list is then passed to the adapter's setList again.
     */
    private List<ItemInfo> itemInfoList = null;
    private String title;
    /**
     * url is the current JSON request URL and is overwritten when a reply chains to a category URL
     * or a jsurl. url2 keeps the URL from the arguments, so step one can start over from it and
     * the id query and local saves use it.
     */
    private String url;
    private String url2;
    /**
     * Same pairing as url and url2. format selects the handler in onLoadData and follows chained
     * requests, while format2 keeps the value from the arguments.
     */
    private String format;
    private String format2;
    /**
     * -1 means the id is not known yet. The id query, detail, comments and every user action check
     * for it, and an id passed in the arguments lets QueryVideoTask return without a request.
     */
    private int videoID = -1;
    /**
     * Index into mEpgBvpDataModel's category list of the episode URL now being requested. It is
     * reset to 0 on each big-video reply and advanced on each 404 from the episode request.
     */
    private int currentCate = 0;
    private VideoDetailFragmentAdapter mVideoDetailFragmentAdapter;
    /**
     * The four tracked tasks are kept so that a new run can cancel a running one of the same kind,
     * and so onDestroyView can cancel whatever has not finished.
     */
    private AsyncTask<?, ?, ?> mQueryVideoTask;
    private AsyncTask<?, ?, ?> mVideoDetailTask;
    private AsyncTask<?, ?, ?> mDiscussTask;
    private AsyncTask<?, ?, ?> mMoreReplyTask;
    /**
     * One retry flag per XML step. The first failure sets it and reruns the step, a second failure
     * shows FAIL, and a success clears it again.
     */
    private boolean isSecondTimeGetVideoID = false;
    private boolean isSecondTimeGetVideodetail = false;
    private boolean isSecondTimeGetVideoComment = false;
    /**
     * Latest detail reply, stored even when unsuccessful. dealStore and dealWatchHistory read the
     * video name and vertical poster from it when saving locally.
     */
    private VideoDetailXmlParse mVideoDetailXmlParse;
    
    /**
     * Bitmask of the five load steps: 0x1 first JSON page, 0x2 episode list, 0x4 video id
     * resolved, 0x8 detail, 0x10 comments. The page is complete only when (isLoadingDataOk & 0x1f)
     * == 0x1f. Bits are only set, except that refreshUI clears the mask for a new video, so a
     * reload resumes at the first missing step.
     */
    private int isLoadingDataOk = 0;
    
    /**
     * Kept from the 'vp' and 'bigvideo' replies so the id query can be rebuilt on retry and on
     * reload. loadData and QueryVideoTask prefer the first when both are set.
     */
    private VideoJsonDescModel mVideoJsonDescModel;
    private EpgBvpDataModel mEpgBvpDataModel;
    /**
     * Only one input dialog is tracked. Opening another cancels the previous one, a finished post
     * cancels it, and so does onDestroyView.
     */
    private DiscussInputDialog mDiscussInputDialog;
    
    /**
     * Given to the adapter through setCallback. mActionCallback below implements it with
     * background server requests and local file saves.
     */
    public interface ActionCallback {
        int getVideoID();
        
        String[] getUrlInfo();
        
        void cancelStore();
        
        void cancelRecommend();
        
        void addStore();
        
        void addRecommend();
        
        void addHistory(String title);
        
    }

    /**
     * Reuses this fragment for another video. The bundle replaces url, format, type and id, and
     * both cached models and the step mask are cleared so loadData starts again at the first JSON
     * request. The row list is not rebuilt, and the handlers overwrite its values as replies
     * arrive. A null bundle changes nothing.
     */
    public void refreshUI(Bundle args){
        DebugUtil.debug(TAG, "refreshUI");
        if (args != null) {
            title = args.getString("title");
            url = args.getString("url");
            url2 = url;
            format = args.getString("format");
            format2 = format;
            videoType = VideoType.getVideoType(args.getInt("videoType"));
            // A missing videoID key gives -1, so the id is looked up again by QueryVideoTask.
            videoID = args.getInt("videoID", -1);
            mVideoJsonDescModel = null;
            mEpgBvpDataModel = null;
            isLoadingDataOk = 0;
            loadData();
        }
    }
    
    /**
     * Refetches only the comment row, and only once the id is known. With videoID at -1 it does
     * nothing.
     */
    public void refreshComment(){
        if(-1 != videoID){
            runDiscussTask();
        }
    }
    
    @Override
    protected void initEvent() {
        super.initEvent();
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }
    
    /**
     * Sets up the page once per view. It reads the arguments like refreshUI, reports a watch
     * event, attaches the adapter with both callbacks, creates the JSON request factory and seeds
     * the placeholder rows that later handlers find by type.
     */
    @Override
    protected void initData() {
        super.initData();
        Bundle args = getArguments();
        mVideoJsonDescModel = null;
        mEpgBvpDataModel = null;
        if (args != null) {
            title = args.getString("title");
            url = args.getString("url");
            url2 = url;
            format = args.getString("format");
            format2 = format;
            videoType = VideoType.getVideoType(args.getInt("videoType"));
            videoID = args.getInt("videoID", -1);
            // Reports a watch event tagged with the title from the arguments. With no arguments,
            // nothing is reported and the fields keep their defaults.
            UMengEventControl.onMobclickAgentEvent(this.getActivity(), UMengEventControl.MICROEYESHOT_WATCH_VIDEO,
                                                   UMengEventControl.MICROEYESHOT_VIDEONAME,
                                                   title);
        }
        mPullToRefreshView.lock();
        // The adapter is created with no rows and with the type from the arguments. The seeded
        // rows reach it through setList at the end of this method.
        mVideoDetailFragmentAdapter = new VideoDetailFragmentAdapter(getActivity(), null, videoType);
        mVideoDetailFragmentAdapter.setCallback(mActionCallback);
        mVideoDetailFragmentAdapter.setDiscussCallback(mDiscussCallback);
        setListAdapter(mVideoDetailFragmentAdapter);
        // The adapter also serves as the list's item click listener, so clicks on rows are handled
        // there.
        getmListView().setOnItemClickListener(mVideoDetailFragmentAdapter);
        // Each request made through this factory names its own response handler when it is
        // executed in onLoadData.
        mAsyncHttpFactory = AsyncHttpFactory.getAsyncHttpFactory(getActivity(),
                                                                 null,
                                                                 AsyncHttpFactory.HttpRequestType.GETJSON);
        itemInfoList = new ArrayList<ItemInfo>();
        initItemList(itemInfoList);
        mVideoDetailFragmentAdapter.setList(itemInfoList);
    }
    
    /**
     * Clears the list and lays out the fixed rows in the order POSTER, TITLE, DESCRIPTION,
     * HAVE_SAW, COMMENT. Several loops stop at DESCRIPTION or HAVE_SAW after filling earlier rows,
     * so they depend on this order. Only TITLE starts with a value, an entity holding the argument
     * title, because handlers and callbacks cast that value and update it in place. The other rows
     * start null. A null list does nothing.
     */
    private void initItemList(List<ItemInfo> list) {
        if (list != null) {
            list.clear();
            ItemInfo info = new ItemInfo();
            info.setType(VideoDetailItemType.POSTER);
            info.setValue(null);
            list.add(info);
            info = new ItemInfo();
            info.setType(VideoDetailItemType.TITLE);
            VideoDetailTitleZoneEntity videoDetailTitleZoneEntity = new VideoDetailTitleZoneEntity();
            videoDetailTitleZoneEntity.setTitle(title);
            info.setValue(videoDetailTitleZoneEntity);
            list.add(info);
            info = new ItemInfo();
            info.setType(VideoDetailItemType.DESCRIPTION);
            info.setValue(null);
            list.add(info);
            info = new ItemInfo();
            info.setType(VideoDetailItemType.HAVE_SAW);
            info.setValue(null);
            list.add(info);
            info = new ItemInfo();
            info.setType(VideoDetailItemType.COMMENT);
            info.setValue(null);
            list.add(info);
        }
    }
    
    /**
     * Goes through loadData, so a reload resumes from the first unfinished step instead of
     * repeating steps already done.
     */
    @Override
    protected void onReload() {
        loadData();
    }
    
    /**
     * Resumes at the lowest unset bit, and also refetches comments when detail and comments are
     * both missing. For example, with 0x3 set, only the id query is rerun; with 0xf set, only the
     * comments are fetched again.
     */
    @Override
    protected void loadData() {
        // Any missing bit shows the loading state. With all five bits set, loadData neither
        // changes the view nor starts anything.
        if ((isLoadingDataOk & 0x1f)!= 0x1f) {
            loadingView.loadState(LoadState.LOADING);
        }
        if ((isLoadingDataOk & 0x1) != 0x1) {
            // Restores the argument URL and format before the base class load, because a chained
            // request may have replaced them with a category URL or jsurl.
            url = url2;
            format = format2;
            super.loadData();
        } else if ((isLoadingDataOk & 0x2) != 0x2) {
            // With the first reply done but no episode list, url and format are left as they are,
            // so the reload repeats whatever request url now holds, usually the chained one.
            super.loadData();
        } else if ((isLoadingDataOk & 0x4) != 0x4) {
            // The id query needs a model from the first JSON reply. With neither model cached,
            // this branch starts nothing.
            if (mVideoJsonDescModel != null) {
                // Argument order matches QueryVideoTask. Index 4 is the source, here Insite's
                // ordinal 0 sent as the string "0", and index 5 is the source id, here url2. The
                // whole array is also sent by mobileReport when the video is unknown.
                runQueryVideoTask(mVideoJsonDescModel.getTitle(),
                                  mVideoJsonDescModel.getImg(),
                                  mVideoJsonDescModel.getImg(),
                                  "" + videoType.getValue(),
                                  "" + VideoSource.Insite.ordinal(),
                                  url2,
                                  mVideoJsonDescModel.getUrl(),
                                  url2,
                                  format2,
                                  mVideoJsonDescModel.getDesc(),
                                  mVideoJsonDescModel.getActor(),
                                  mVideoJsonDescModel.getDirector());
            } else if (mEpgBvpDataModel != null) {
                // For the big-video model, an empty actor falls back to the emcee, an empty
                // director to the channel, and an empty thumbnail to the poster image, the same
                // fallbacks the big-video handler uses.
                String actor = mEpgBvpDataModel.getActor();
                if (TextUtils.isEmpty(actor)) {
                    actor = mEpgBvpDataModel.getEmcee();
                }
                String director = mEpgBvpDataModel.getDirector();
                if (TextUtils.isEmpty(director)) {
                    director = mEpgBvpDataModel.getTvchannel();
                }
                String crossImageUrl = mEpgBvpDataModel.getThumbnail();
                if (TextUtils.isEmpty(crossImageUrl)) {
                    crossImageUrl = mEpgBvpDataModel.getImg();
                }
                runQueryVideoTask(mEpgBvpDataModel.getTitle(),
                                  crossImageUrl,
                                  mEpgBvpDataModel.getImg(),
                                  "" + videoType.getValue(),
                                  "" + VideoSource.Insite.ordinal(),
                                  mEpgBvpDataModel.getUrl(),
                                  "",
                                  mEpgBvpDataModel.getUrl(),
                                  mEpgBvpDataModel.getFormat(),
                                  mEpgBvpDataModel.getDesc(),
                                  actor,
                                  director);
            }
        } else if ((isLoadingDataOk & 0x8) != 0x8) {
            // Detail and comments run side by side. The comment fetch starts here only if its bit
            // is still clear, so finished comments are not fetched again.
            runVideoDetailTask();
            if ((isLoadingDataOk & 0x10) != 0x10) {
                runDiscussTask();
            }
        } else if ((isLoadingDataOk & 0x10) != 0x10) {
            // Only the comments are missing, so only they are fetched again.
            runDiscussTask();
        }
    }
    
    /**
     * Cancelling the HTTP requests and the running or queued tasks keeps their callbacks from
     * touching loadingView and the adapter after the view is gone. The input dialog is closed so it
     * does not outlive the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mAsyncHttpFactory.getAsyncHttpClient().cancelAllRequests(true);
        if (mQueryVideoTask != null && mQueryVideoTask.getStatus() != AsyncTask.Status.FINISHED) {
            mQueryVideoTask.cancel(true);
        }
        if (mVideoDetailTask != null && mVideoDetailTask.getStatus() != AsyncTask.Status.FINISHED) {
            mVideoDetailTask.cancel(true);
        }
        if (mDiscussTask != null && mDiscussTask.getStatus() != AsyncTask.Status.FINISHED) {
            mDiscussTask.cancel(true);
        }
        if (mMoreReplyTask != null && mMoreReplyTask.getStatus() != AsyncTask.Status.FINISHED) {
            mMoreReplyTask.cancel(true);
        }
        if (mDiscussInputDialog != null) {
            mDiscussInputDialog.cancel();
        }
    }

    @Override
    public void onLoadData() {
        // Starts the JSON request for the current url and format. "bigvideo" goes to the big-video
        // handler, "video" and "item" to the episode handler, and "vp" to the description handler.
        // Any other format sends nothing, and an empty url does nothing. Handlers call it again
        // after changing url and format to chain a second request.
        if (!TextUtils.isEmpty(url)) {
            if (NetStateUtils.NetState.NONE != NetStateUtils.getAPNType(getActivity())) {
                // Cancelling pending requests first means only the newest request's handler acts
                // on a reply.
                mAsyncHttpFactory.getAsyncHttpClient().cancelAllRequests(true);
                if ("bigvideo".equals(format)) {
                    mAsyncHttpFactory.execute(url, mCategoryBigVideoDataModelJsonHandler);
                } else if ("video".equals(format) ||
                    "item".equals(format)) {
                    mAsyncHttpFactory.execute(url, mVideoDataModelJsonHandler);
                } else if ("vp".equals(format)) {
                    mAsyncHttpFactory.execute(url, mVideoJsonDescModelJsonHandler);
                }
            } else {
                // With no network at all, no request is sent and the view shows the disconnected
                // state. The step mask is left unchanged.
                loadingView.loadState(LoadState.NETDISCONN);
            }
        }
    }
    
    /**
     * Public hook that only switches the loading view to FAIL. It changes no bits and starts no
     * retry.
     */
    public void loadDataError() {
        loadingView.loadState(LoadState.FAIL);
    }
    
    /**
     * Fetches the detail XML for the current id off the main thread and applies it to the TITLE
     * and HAVE_SAW rows. This is step 0x8 of the mask.
     */
    private class VideoDetailTask extends AsyncTask<Void, Void, VideoDetailXmlParse> {
        
        @Override
        protected VideoDetailXmlParse doInBackground(Void... params) {
            // This local shadows the field of the same name. The field is only assigned in
            // onPostExecute, on the main thread.
            VideoDetailXmlParse mVideoDetailXmlParse = null;
            // With no id yet, null is returned, which onPostExecute treats as a failed fetch and
            // retries once.
            if (videoID != -1) {
                mVideoDetailXmlParse = getVideoDetail(videoID);
            }
            return mVideoDetailXmlParse;
        }

        @Override
        protected void onPostExecute(VideoDetailXmlParse result) {
            if (result != null) {
                // Stored before the success check, so the local save helpers always read the most
                // recent reply.
                mVideoDetailXmlParse = result;
                if (mVideoDetailXmlParse.isSuccessful()) {
                    isSecondTimeGetVideodetail = false;
                    isLoadingDataOk |= 0x8;
                    // The loop stops at HAVE_SAW, so it only reaches TITLE because initItemList
                    // places TITLE first.
                    for (ItemInfo iInfo : itemInfoList) {
                        if (iInfo.getType().get() == VideoDetailItemType.TITLE) {
                            Video video = mVideoDetailXmlParse.getVideo();
                            if (video != null) {
                                VideoDetailTitleZoneEntity videoDetailTitleZoneEntity = (VideoDetailTitleZoneEntity) iInfo.getValue();
                                // Copies the recommended and stored flags and the recommend count
                                // from the reply into the title entity, which the store and
                                // recommend actions later update in place.
                                videoDetailTitleZoneEntity.setRecommend(video.isIsrecommend());
                                videoDetailTitleZoneEntity.setIsstore(video.isIsstore());
                                videoDetailTitleZoneEntity.setRecommendCount(video.getRecommendCount());
                                iInfo.setValue(videoDetailTitleZoneEntity);
                            }
                        } else if (iInfo.getType().get() == VideoDetailItemType.HAVE_SAW) {
                            List<Person> pList = mVideoDetailXmlParse.getPeople();
                            iInfo.setValue(pList);
                            Video video = mVideoDetailXmlParse.getVideo();
                            if (video != null) {
                                // arg2 carries the history count. It is 0 when the reply has no
                                // video, while the people list is stored either way.
                                iInfo.setArg2(mVideoDetailXmlParse.getVideo().getHistoryCount());
                            } else {
                                iInfo.setArg2(0);
                            }
                            break;
                        }
                    }
                    // The page switches to SUCCESS only if this step completes the mask.
                    // Otherwise, whichever remaining step finishes last does it.
                    if ((isLoadingDataOk & 0x1f)== 0x1f) {
                        if (mVideoDetailFragmentAdapter != null) {
                            mVideoDetailFragmentAdapter.setList(itemInfoList);
                        }
                        loadingView.loadState(LoadState.SUCCESS);
                    }
                    
                } else {
                    // The first unsuccessful reply reruns the task once. The second logs the
                    // server's command and error number and shows FAIL.
                    if (!isSecondTimeGetVideodetail) {
                        isSecondTimeGetVideodetail = true;
                        runVideoDetailTask();
                    } else {
                        getVideoErrorLog(mVideoDetailXmlParse.getCmd(), mVideoDetailXmlParse.getErrorno());
                        loadingView.loadState(LoadState.FAIL);
                    }
                }
            } else {// get XmlParse fail,re try
                if (!isSecondTimeGetVideodetail) {
                    isSecondTimeGetVideodetail = true;
                    runVideoDetailTask();
                } else {
                    loadingView.loadState(LoadState.FAIL);
                }
            }
        }
        
    }
    
    /**
     * Resolves the numeric video id, step 0x4. Its parameters are the twelve strings its callers
     * build, and only index 4 (source) and index 5 (source id) go into the query URL. The full
     * array is sent only if the video has to be reported.
     */
    private class QueryVideoTask extends AsyncTask<String, Void, Integer> {
        
        @Override
        protected Integer doInBackground(String... params) {
            int videoID = -1;
            // An id already known from the arguments is returned with no request, so the query
            // costs nothing on pages opened with an id.
            if (VideoDetailFragment.this.videoID != -1) {
                videoID = VideoDetailFragment.this.videoID;
            } else {
                String source = params[4];
                String sourceid = params[5];
                String url = MicroVideoURLUtils.queryVideo(source, sourceid);
                SelectVideoXmlParser mSelectVideoXmlParser = new SelectVideoXmlParser();
                getVideoId(mSelectVideoXmlParser, url);
                // mobileReport resets and reuses the same parser. So the success flag and id
                // checked next come from the report reply, not from the query reply.
                if (mSelectVideoXmlParser.isSuccessful()) {
                    if (mSelectVideoXmlParser.getVideoid() == -1) {
                        // unknown video: report it and take the id from the reply
                        mobileReport(mSelectVideoXmlParser, params);
                        if (mSelectVideoXmlParser.isSuccessful()) {
                            videoID = mSelectVideoXmlParser.getVideoid();
                        } else {
                            getVideoErrorLog(mSelectVideoXmlParser.getCmd(),
                                             mSelectVideoXmlParser.getErrorno());
                        }
                    } else {
                        videoID = mSelectVideoXmlParser.getVideoid();
                    }
                } else {
                    getVideoErrorLog(mSelectVideoXmlParser.getCmd(),
                                     mSelectVideoXmlParser.getErrorno());
                }
            }
            // -1 comes back on every failure path, including a failed query and a failed report.
            return videoID;
        }
        
        @Override
        protected void onPostExecute(Integer result) {
            // The field is overwritten even with -1, so a later loadData sees no id and queries
            // again.
            videoID = result;
            if (-1 != result) {
                // On success, detail and comments start together. Each sets its own bit, and
                // whichever finishes last can complete the page.
                isLoadingDataOk |= 0x4;
                runVideoDetailTask();
                runDiscussTask();
                isSecondTimeGetVideoID = false;
            } else {
                // The one retry rebuilds the same twelve parameters, preferring the description
                // model over the big-video model. A second -1 shows FAIL.
                if (!isSecondTimeGetVideoID) {
                    isSecondTimeGetVideoID = true;
                    if (mVideoJsonDescModel != null) {
                        runQueryVideoTask(
                                          mVideoJsonDescModel.getTitle(),
                                          mVideoJsonDescModel.getImg(),
                                          mVideoJsonDescModel.getImg(),
                                          "" + videoType.getValue(),
                                          ""
                                                  + VideoSource.Insite.ordinal(),
                                          url2,
                                          mVideoJsonDescModel.getUrl(),
                                          url2,
                                          format2,
                                          mVideoJsonDescModel.getDesc(),
                                          mVideoJsonDescModel.getActor(),
                                          mVideoJsonDescModel.getDirector());
                    } else if (mEpgBvpDataModel != null) {
                        String actor = mEpgBvpDataModel.getActor();
                        if (TextUtils.isEmpty(actor)) {
                            actor = mEpgBvpDataModel.getEmcee();
                        }
                        String director = mEpgBvpDataModel.getDirector();
                        if (TextUtils.isEmpty(director)) {
                            director = mEpgBvpDataModel.getTvchannel();
                        }
                        String crossImageUrl = mEpgBvpDataModel.getThumbnail();
                        if (TextUtils.isEmpty(crossImageUrl)) {
                            crossImageUrl = mEpgBvpDataModel.getImg();
                        }
                        runQueryVideoTask(
                                          mEpgBvpDataModel.getTitle(),
                                          crossImageUrl,
                                          mEpgBvpDataModel.getImg(),
                                          "" + videoType.getValue(),
                                          "" + VideoSource.Insite.ordinal(),
                                          mEpgBvpDataModel.getUrl(),
                                          "",
                                          mEpgBvpDataModel.getUrl(),
                                          mEpgBvpDataModel.getFormat(),
                                          mEpgBvpDataModel.getDesc(),
                                          actor,
                                          director);
                    }
                } else {
                    loadingView.loadState(LoadState.FAIL);
                }
            }
            
        }
    }
    
    /**
     * Fetches the comment list for the current id, step 0x10. It stores the whole parser as the
     * COMMENT row's value, from which the adapter and the reply callbacks read the comments.
     */
    private class DiscussTask extends AsyncTask<Void, Void, DiscussXmlParser> {
        
        @Override
        protected DiscussXmlParser doInBackground(Void... params) {
            DiscussXmlParser mDiscussXmlParser = null;
            if (videoID != -1) {
                mDiscussXmlParser = getDiscuss(videoID);
            }
            return mDiscussXmlParser;
        }
        
        @Override
        protected void onPostExecute(DiscussXmlParser result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.isSuccessful()) {
                    isSecondTimeGetVideoComment = false;
                    isLoadingDataOk |= 0x10;
                    // COMMENT is found by type rather than index, so it is found whether or not an
                    // EPISODE row was inserted before it.
                    for (ItemInfo iInfo : itemInfoList) {
                        if (iInfo.getType().get() == VideoDetailItemType.COMMENT) {
                            iInfo.setValue(result);
                            break;
                        }
                    }
                    if ((isLoadingDataOk & 0x1f)== 0x1f) {
                        if (mVideoDetailFragmentAdapter != null) {
                            mVideoDetailFragmentAdapter.setList(itemInfoList);
                        }
                        loadingView.loadState(LoadState.SUCCESS);
                    }
                } else {
                    // Same one-retry rule as the detail task, with its own flag: rerun once, then
                    // log and show FAIL.
                    if (!isSecondTimeGetVideoComment) {
                        isSecondTimeGetVideoComment = true;
                        runDiscussTask();
                    } else {
                        getVideoErrorLog(result.getCmd(), result.getErrorno());
                        loadingView.loadState(LoadState.FAIL);
                    }
                }
            } else {// get XmlParse fail,re try
                if (!isSecondTimeGetVideoComment) {
                    isSecondTimeGetVideoComment = true;
                    runDiscussTask();
                } else {
                    loadingView.loadState(LoadState.FAIL);
                }
            }
        }
    }
    
    /**
     * Only writes the server's command name and error number to the debug log. It does not change
     * the view.
     */
    private void getVideoErrorLog(String cmd, String errorNo) {
        DebugUtil.error(TAG, "getVideoError: cmd=" + cmd + "; errorNo=" + errorNo);
    }

    /**
     * Builds the detail URL from the stored user id and the given id, then fills a new parser
     * through getVideoId. The parser's success flag covers network and parse failures alike.
     */
    private VideoDetailXmlParse getVideoDetail(int videoid) {
        VideoDetailXmlParse mVideoDetailXmlParse = new VideoDetailXmlParse();
        MicroEyeshotDataManager mMicroEyeshotDataManager = MicroEyeshotDataManager.getInstance();
        String userid = mMicroEyeshotDataManager.getUserid();
        String url = MicroVideoURLUtils.getVideoDetails(userid, videoid);
        getVideoId(mVideoDetailXmlParse, url);
        return mVideoDetailXmlParse;
    }
    
    /**
     * Shared fetch-and-parse step for all three XML requests. It resets the parser, issues a GET
     * whose body HttpGetString returns directly, and parses that body, so callers run it from
     * doInBackground. An empty body or any parse exception leaves the parser marked unsuccessful,
     * so callers only check isSuccessful.
     */
    private void getVideoId(XmlParser mXmlParser, String url) {
        mXmlParser.reset();
        String xml = HttpUtil.HttpGetString(url);
        DebugUtil.debug(TAG, "url:" + url);
        DebugUtil.debug(TAG, "result:" + xml);
        if (!TextUtils.isEmpty(xml)) {
            try {
                // The body is turned back into bytes with the platform default charset before
                // parsing.
                mXmlParser.parse(new ByteArrayInputStream(xml.getBytes()));
            } catch (Exception e) {
                mXmlParser.setSuccessful(false);
                e.printStackTrace();
            }
        } else {
            mXmlParser.setSuccessful(false);
        }
        
    }
    
    /**
     * Sends every query parameter to the mobile search call and parses the reply into the given
     * parser. Empty replies and exceptions are handled as in getVideoId.
     */
    private void mobileReport(XmlParser mXmlParser, String... params) {
        mXmlParser.reset();
        String result = HttpDataUtil.mobileSearch(params);
        DebugUtil.debug(TAG, "mobileReport result:" + result);
        if (!TextUtils.isEmpty(result)) {
            try {
                mXmlParser.parse(new ByteArrayInputStream(result.getBytes()));
            } catch (Exception e) {
                mXmlParser.setSuccessful(false);
                e.printStackTrace();
            }
        } else {
            mXmlParser.setSuccessful(false);
        }
    }
    
    /**
     * Same pattern as getVideoDetail, but for the comment URL. Besides the id and the user id, it
     * passes the fixed strings "1" and "3".
     */
    private DiscussXmlParser getDiscuss(int videoid) {
        DiscussXmlParser mDiscussXmlParser = new DiscussXmlParser();
        MicroEyeshotDataManager mMicroEyeshotDataManager = MicroEyeshotDataManager.getInstance();
        String userid = mMicroEyeshotDataManager.getUserid();
        String url = MicroVideoURLUtils.getVideoCommentUrl("" + videoid,
                                               userid,
                                               "1",
                                               "3");
        getVideoId(mDiscussXmlParser, url);
        return mDiscussXmlParser;
    }
    
    /**
     * Replaces the tracked query task: a RUNNING one is cancelled first, while one still PENDING
     * is only replaced in the field. Then a new task runs with the given parameters.
     */
    private void runQueryVideoTask(String ... params) {
        if (mQueryVideoTask != null && mQueryVideoTask.getStatus() == AsyncTask.Status.RUNNING) {
            mQueryVideoTask.cancel(true);
        }
        mQueryVideoTask = new QueryVideoTask().execute(params);
    }
    
    /**
     * Same replace-and-run pattern as runQueryVideoTask, for the detail task. It takes no
     * parameters because the task reads videoID itself.
     */
    private void runVideoDetailTask() {
        if (mVideoDetailTask != null && mVideoDetailTask.getStatus() == AsyncTask.Status.RUNNING) {
            mVideoDetailTask.cancel(true);
        }
        mVideoDetailTask = new VideoDetailTask().execute();
    }
    
    /**
     * Same replace-and-run pattern, for the comment task. Posting, praising and refreshComment all
     * come through here.
     */
    private void runDiscussTask() {
        if (mDiscussTask != null && mDiscussTask.getStatus() == AsyncTask.Status.RUNNING) {
            mDiscussTask.cancel(true);
        }
        mDiscussTask = new DiscussTask().execute();
    }
    
    /**
     * Implements ActionCallback for the adapter. Every action first needs a known id. Store,
     * unstore and history work without a user id by saving locally, while the recommend actions
     * are skipped when the user id is empty.
     */
    private ActionCallback mActionCallback = new ActionCallback() {
        
        @Override
        public void addStore() {
            // With a user id, the store request goes to the server and an event is reported. With
            // none, dealStore(false) saves the video to the local file.
            if (videoID != -1) {
                final String userid = MicroEyeshotDataManager.getInstance().getUserid();
                new AsyncTask<String, Void, Void>() {

                    @Override
                    protected Void doInBackground(String... params) {
                        if (!TextUtils.isEmpty(params[0])) {
                            String result = HttpDataUtil.addStore(params[0], params[1]);
                            UMengEventControl.onMobclickAgentEvent(VideoDetailFragment.this.getActivity(),
                                                                   UMengEventControl.MICROEYESHOT_ADD_STORE);
                            DebugUtil.debug(TAG, "addStore:" + result);
                        } else {
                            dealStore(false);
                        }
                        return null;
                    }

                    // Marks the title as stored and refreshes the adapter whatever the server
                    // returned, since the request's result is only logged.
                    @Override
                    protected void onPostExecute(Void result) {
                        for (ItemInfo iInfo : itemInfoList) {
                            if (iInfo.getType().get() == VideoDetailItemType.TITLE) {
                                VideoDetailTitleZoneEntity videoDetailTitleZoneEntity = (VideoDetailTitleZoneEntity) iInfo.getValue();
                                videoDetailTitleZoneEntity.setIsstore(true);
                                iInfo.setValue(videoDetailTitleZoneEntity);
                                break;
                            }
                        }
                        if (mVideoDetailFragmentAdapter != null) {
                            mVideoDetailFragmentAdapter.setList(itemInfoList);
                        }
                    }
                    
                }.execute(new String[] {userid, "" + videoID});
            }
        }
        
        @Override
        public void addRecommend() {
            // Only for a logged-in user. The reply is parsed, and the title is updated only when
            // the reply is successful and its recommend flag is not -1, so a failed request leaves
            // the view unchanged.
            if (videoID != -1) {
                final String userid = MicroEyeshotDataManager.getInstance().getUserid();
                if (!TextUtils.isEmpty(userid)) {
                    new AsyncTask<String, Void, VideoRecommendXmlParser>() {

                        @Override
                        protected VideoRecommendXmlParser doInBackground(String... params) {
                            String result = HttpDataUtil.addRecommendVideo(params[0], params[1]);
                            UMengEventControl.onMobclickAgentEvent(VideoDetailFragment.this.getActivity(),
                                                                   UMengEventControl.MICROEYESHOT_RECOMMEND,
                                                                   UMengEventControl.MICROEYESHOT_VIDEONAME,
                                                                   title);
                            DebugUtil.debug(TAG, "addRecommend:" + result);
                            VideoRecommendXmlParser mVideoRecommendXmlParser = new VideoRecommendXmlParser();
                            try {
                                mVideoRecommendXmlParser.parse(new ByteArrayInputStream(result.getBytes()));
                            } catch (Exception e) {
                                mVideoRecommendXmlParser.setSuccessful(false);
                                e.printStackTrace();
                            }
                            return mVideoRecommendXmlParser;
                        }

                        @Override
                        protected void onPostExecute(VideoRecommendXmlParser result) {
                            if (result.isSuccessful()
                                && result.getRecommendflag() != -1) {
                                for (ItemInfo iInfo : itemInfoList) {
                                    if (iInfo.getType().get() == VideoDetailItemType.TITLE) {
                                        VideoDetailTitleZoneEntity videoDetailTitleZoneEntity = (VideoDetailTitleZoneEntity) iInfo.getValue();
                                        // The count shown is bumped locally rather than refetched.
                                        // For example, 12 becomes 13 and the title is marked
                                        // recommended.
                                        videoDetailTitleZoneEntity.setRecommendCount(videoDetailTitleZoneEntity.getRecommendCount() + 1);
                                        videoDetailTitleZoneEntity.setRecommend(true);
                                        iInfo.setValue(videoDetailTitleZoneEntity);
                                        break;
                                    }
                                }
                                if (mVideoDetailFragmentAdapter != null) {
                                    mVideoDetailFragmentAdapter.setList(itemInfoList);
                                }
                            }
                        }
                        
                    }.execute(new String[] {userid, "" + videoID});
                }
            }
        }
        
        // Mirror of addStore. With a user id it sends a server delete, without one dealStore(true)
        // removes the local entry, and afterwards the title is marked not stored.
        @Override
        public void cancelStore() {
            if (videoID != -1) {
                final String userid = MicroEyeshotDataManager.getInstance().getUserid();
                new AsyncTask<String, Void, Void>() {

                    @Override
                    protected Void doInBackground(String... params) {
                        if (!TextUtils.isEmpty(params[0])) {
                            String result = HttpDataUtil.delStore(params[0], params[1]);
                            DebugUtil.debug(TAG, "cancelStore:" + result);
                        } else {
                            dealStore(true);
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        for (ItemInfo iInfo : itemInfoList) {
                            if (iInfo.getType().get() == VideoDetailItemType.TITLE) {
                                VideoDetailTitleZoneEntity videoDetailTitleZoneEntity = (VideoDetailTitleZoneEntity) iInfo.getValue();
                                videoDetailTitleZoneEntity.setIsstore(false);
                                iInfo.setValue(videoDetailTitleZoneEntity);
                                break;
                            }
                        }
                        if (mVideoDetailFragmentAdapter != null) {
                            mVideoDetailFragmentAdapter.setList(itemInfoList);
                        }
                    }
                    
                }.execute(new String[] {userid, "" + videoID});
            }
        }
        
        // Only sends the server request and logs the reply. The title row, its flag and its count
        // are not changed here.
        @Override
        public void cancelRecommend() {
            if (videoID != -1) {
                final String userid = MicroEyeshotDataManager.getInstance().getUserid();
                if (!TextUtils.isEmpty(userid)) {
                    new AsyncTask<String, Void, Void>() {

                        @Override
                        protected Void doInBackground(String... params) {
                            String result = HttpDataUtil.delRecommendVideo(params[0], params[1]);
                            DebugUtil.debug(TAG, "cancelRecommend:" + result);
                            return null;
                        }
                        
                    }.execute(new String[] {userid, "" + videoID});
                }
            }
        }
        
        @Override
        public int getVideoID() {
            return videoID;
        }
        
        // Returns three strings in this order: the current url, which may be a chained category
        // URL or jsurl, then the argument URL, then the argument format.
        @Override
        public String[] getUrlInfo() {
            String[] urlInfo = new String[] { url, url2 , format2};
            return urlInfo;
        }

        // Always bumps the server watch count first, then records the watch. Without a user id
        // this goes through dealWatchHistory to the local file. With one, the id, title and time
        // are sent to the server as one-entry lists.
        @Override
        public void addHistory(String title) {
            if (videoID != -1) {
                final String userid = MicroEyeshotDataManager.getInstance().getUserid();
                new AsyncTask<String, Void, Void>() {

                    @Override
                    protected Void doInBackground(String... params) {
                        HttpDataUtil.addVideoWatchCount(params[1]);
                        // This local shadows the method parameter. Its value comes from params[2],
                        // with null or empty mapped to an empty string.
                        String title = "";
                        if (TextUtils.isEmpty(params[2])) {
                            title = "";
                        } else {
                            title = params[2];
                        }
                        if (TextUtils.isEmpty(params[0])) {
                            dealWatchHistory(false, title);
                        } else {
                            List<String> idList = new ArrayList<String>();
                            idList.add(params[1]);
                            List<String> titleList = new ArrayList<String>();
                            titleList.add(title);
                            List<String> watchTimeList = new ArrayList<String>();
                            // The watch time is the device's current local time, formatted with
                            // the pattern shown.
                            CharSequence sysTimeStr = DateFormat.format("yyyy-MM-dd kk:mm:ss",
                                                                        System.currentTimeMillis());
                            watchTimeList.add("" + sysTimeStr);
                            String result = HttpDataUtil.addWatchHistory(params[0],
                                                                         idList,
                                                                         titleList,
                                                                         watchTimeList);
                            DebugUtil.debug(TAG, "addHistory" + result);
                        }
                        return null;
                    }
                    
                }.execute(new String[] {userid, "" + videoID, title});
            }
        }
        
    };
    
    /**
     * Implements the adapter's comment actions: paging and collapsing one comment's replies,
     * posting top-level comments and replies, and praising. A successful post or praise refetches
     * the whole comment list through runDiscussTask instead of editing rows locally.
     */
    private DiscussCallback mDiscussCallback = new DiscussCallback() {
        
        // A newer request cancels a running one, so only the last requested page is applied. The
        // task keeps commentID so it can find the comment again.
        @Override
        public void addMoreReply(int commentID, int pagenum, int pagesize) {
            if (mMoreReplyTask != null && mMoreReplyTask.getStatus() == AsyncTask.Status.RUNNING) {
                mMoreReplyTask.cancel(true);
            }
            mMoreReplyTask = new MoreReplyTask(commentID).execute(commentID, pagenum, pagesize);
        }
        
        // Collapses one comment's replies back to its first four, finding the comment by id in the
        // COMMENT row's parser, then refreshes the adapter. Other comments are left as they are.
        @Override
        public void cancelMoreReply(int commentID, int pagenum, int pagesize) {
            for (ItemInfo iInfo : itemInfoList) {
                if (iInfo.getType().get() == VideoDetailItemType.COMMENT) {
                    DiscussXmlParser mDiscussXmlParser = (DiscussXmlParser) iInfo.getValue();
                    List<Comment> commentList = mDiscussXmlParser.getCommentList();
                    for (Comment comment : commentList) {
                        DiscussLevelA mDiscussLevelA = comment.getDiscussLevelA();
                        if (mDiscussLevelA != null && mDiscussLevelA.getCommentID() == commentID) {
                            // subList returns a view backed by the current reply list rather than
                            // a new list.
                            comment.setDiscussLevelBs(comment.getDiscussLevelBs().subList(0, 4));
                            break;
                        }
                    }
                    iInfo.setValue(mDiscussXmlParser);
                    break;
                }
            }
            if (mVideoDetailFragmentAdapter != null) {
                mVideoDetailFragmentAdapter.setList(itemInfoList);
            }
        }
        
        // Needs a known id and a non-empty user id, otherwise nothing happens. It opens an input
        // dialog whose send action posts the text as a top-level comment with the user id and
        // video id.
        @Override
        public void addDiscuss() {
            final String userid = MicroEyeshotDataManager.getInstance().getUserid();
            if (videoID == -1 || TextUtils.isEmpty(userid)) {
                return;
            } 
            DiscussInputDialog.DiscussInputDialogInterface mDiscussInputDialogInterface = new DiscussInputDialog.DiscussInputDialogInterface() {
                
                @Override
                public void doSomethingAfterPressSendDiscuss(DiscussInputDialog discussInputDialog) {
                    final String content = discussInputDialog.getContent();
                    new AsyncTask<String, Void, AddDiscussXmlParser>() {

                        @Override
                        protected AddDiscussXmlParser doInBackground(String... params) {
                            String result = HttpDataUtil.addOneLevelContent(params[0], params[1], params[2]);
                            UMengEventControl.onMobclickAgentEvent(VideoDetailFragment.this.getActivity(),
                                                                   UMengEventControl.MICROEYESHOT_DISCUSS);
                            DebugUtil.debug(TAG, "addDiscuss:" + result);
                            AddDiscussXmlParser mAddDiscussXmlParser = new AddDiscussXmlParser();
                            try {
                                mAddDiscussXmlParser.parse(new ByteArrayInputStream(result.getBytes()));
                            } catch (Exception e) {
                                mAddDiscussXmlParser.setSuccessful(false);
                                e.printStackTrace();
                            }
                            return mAddDiscussXmlParser;
                        }

                        @Override
                        protected void onPostExecute(AddDiscussXmlParser result) {
                            // A successful reply with a comment id other than -1 counts as posted
                            // and reloads the comments. Anything else shows the failure toast, and
                            // the dialog is closed in both cases.
                            if (result.isSuccessful()
                                && result.getCommentid() != -1) {
                                runDiscussTask();
                            } else {
                                Toast.makeText(VideoDetailFragment.this.getActivity(),
                                               getActivity().getString(R.string.operate_fail),
                                               Toast.LENGTH_SHORT).show();
                            }
                            if (mDiscussInputDialog != null) {
                                mDiscussInputDialog.cancel();
                            }
                        }
                        
                    }.execute(new String[] {userid, "" + videoID, content});
                }
                
            };
            // Closing the previous dialog before replacing the field keeps only one tracked dialog
            // on screen.
            if (mDiscussInputDialog != null) {
                mDiscussInputDialog.cancel();
            }
            mDiscussInputDialog = new DiscussInputDialog(VideoDetailFragment.this.getActivity(),
                                                         mDiscussInputDialogInterface);
            mDiscussInputDialog.show();
        }

        @Override
        public int getVideoID() {
            return videoID;
        }

        // Same flow as addDiscuss, but the post also names the parent comment id and the user
        // being answered, passed as params[3] and params[4].
        @Override
        public void addLevelBDiscuss(int commentID, final String atUserID) {
            final String userid = MicroEyeshotDataManager.getInstance().getUserid();
            if (videoID == -1 || TextUtils.isEmpty(userid)) {
                return;
            } 
            DiscussInputDialog.DiscussInputDialogInterface mDiscussInputDialogInterface = new DiscussInputDialog.DiscussInputDialogInterface() {
                
                @Override
                public void doSomethingAfterPressSendDiscuss(DiscussInputDialog discussInputDialog) {
                    final String content = discussInputDialog.getContent();
                    new AsyncTask<String, Void, AddDiscussXmlParser>() {

                        @Override
                        protected AddDiscussXmlParser doInBackground(String... params) {
                            String result = HttpDataUtil.addTwoLevelContent(params[0],
                                                                            params[1],
                                                                            params[2],
                                                                            params[3],
                                                                            params[4]);
                            DebugUtil.debug(TAG, "addLevelBDiscuss:" + result);
                            AddDiscussXmlParser mAddDiscussXmlParser = new AddDiscussXmlParser();
                            try {
                                mAddDiscussXmlParser.parse(new ByteArrayInputStream(result.getBytes()));
                            } catch (Exception e) {
                                mAddDiscussXmlParser.setSuccessful(false);
                                e.printStackTrace();
                            }
                            return mAddDiscussXmlParser;
                        }

                        @Override
                        protected void onPostExecute(AddDiscussXmlParser result) {
                            if (result.isSuccessful()
                                && result.getCommentid() != -1) {
                                runDiscussTask();
                            } else {
                                Toast.makeText(VideoDetailFragment.this.getActivity(),
                                               getActivity().getString(R.string.operate_fail),
                                               Toast.LENGTH_SHORT).show();
                            }
                            if (mDiscussInputDialog != null) {
                                mDiscussInputDialog.cancel();
                            }
                        }
                        
                    }.execute(new String[] {userid, "" + videoID, content, "" + commentID, atUserID});
                } 
            };
            if (mDiscussInputDialog != null) {
                mDiscussInputDialog.cancel();
            }
            mDiscussInputDialog = new DiscussInputDialog(VideoDetailFragment.this.getActivity(),
                                                         mDiscussInputDialogInterface);
            mDiscussInputDialog.show();
        }

        // Needs a known id and a user id. Success refetches the comments so the new praise shows
        // as the server reports it, and failure shows the toast.
        @Override
        public void addDiscussPraise(int commentID) {
            final String userid = MicroEyeshotDataManager.getInstance().getUserid();
            if (videoID == -1 || TextUtils.isEmpty(userid)) {
                return;
            } 
            new AsyncTask<String, Void, DiscussPraiseXmlParser>() {

                @Override
                protected DiscussPraiseXmlParser doInBackground(String... params) {
                    // Sends the user id and the comment id. The video id is packed at params[1]
                    // but not passed to this call.
                    String result = HttpDataUtil.addgoodComment(params[0], params[2]);
                    DebugUtil.debug(TAG, "addDiscussPraise:" + result);
                    DiscussPraiseXmlParser mDiscussPraiseXmlParser = new DiscussPraiseXmlParser();
                    try {
                        mDiscussPraiseXmlParser.parse(new ByteArrayInputStream(result.getBytes()));
                    } catch (Exception e) {
                        mDiscussPraiseXmlParser.setSuccessful(false);
                        e.printStackTrace();
                    }
                    return mDiscussPraiseXmlParser;
                }

                @Override
                protected void onPostExecute(DiscussPraiseXmlParser result) {
                    if (!result.isSuccessful()) {
                        Toast.makeText(VideoDetailFragment.this.getActivity(),
                                       getActivity().getString(R.string.operate_fail),
                                       Toast.LENGTH_SHORT).show();
                    } else {
                        runDiscussTask();
                    }
                }
                
            }.execute(new String[] {userid, "" + videoID, "" + commentID});
        }
        
    };
    
    /**
     * Loads one page of replies for a comment and swaps them into that comment inside the COMMENT
     * row's parser. The parameters are comment id, page number and page size, and the constructor
     * keeps the id for matching in onPostExecute.
     */
    private class MoreReplyTask extends AsyncTask<Integer, Void, MoreReplyXmlParser> {
        private int commentID;
        
        public MoreReplyTask(int commentID) {
            this.commentID = commentID;
        }

        @Override
        protected MoreReplyXmlParser doInBackground(Integer... params) {
            String result = HttpDataUtil.getMoreSecondComment("" + params[0], params[1], params[2]);
            MoreReplyXmlParser mMoreReplyXmlParser = new MoreReplyXmlParser();
            try {
                mMoreReplyXmlParser.parse(new ByteArrayInputStream(result.getBytes()));
            } catch (Exception e) {
                mMoreReplyXmlParser.setSuccessful(false);
                e.printStackTrace();
            }
            return mMoreReplyXmlParser;
        }

        @Override
        protected void onPostExecute(MoreReplyXmlParser result) {
            if (result.isSuccessful()) {
                for (ItemInfo iInfo : itemInfoList) {
                    if (iInfo.getType().get() == VideoDetailItemType.COMMENT) {
                        DiscussXmlParser mDiscussXmlParser = (DiscussXmlParser) iInfo.getValue();
                        List<Comment> commentList = mDiscussXmlParser.getCommentList();
                        for (Comment comment : commentList) {
                            DiscussLevelA mDiscussLevelA = comment.getDiscussLevelA();
                            if (mDiscussLevelA != null && mDiscussLevelA.getCommentID() == commentID) {
                                // The reply's count replaces the comment's second-level count, and
                                // its replies replace the shown list, so each page replaces the
                                // previous one rather than being appended.
                                mDiscussLevelA.setSecondcommentcount(result.getCount());
                                comment.setDiscussLevelBs(result.getDiscussLevelBs());
                                break;
                            }
                        }
                        iInfo.setValue(mDiscussXmlParser);
                        break;
                    }
                }
                if (mVideoDetailFragmentAdapter != null) {
                    mVideoDetailFragmentAdapter.setList(itemInfoList);
                }
            } else {
                // On failure, the toast shows the failure text with the server's error number
                // appended, and the rows stay as they were.
                Toast.makeText(VideoDetailFragment.this.getActivity(),
                               getActivity().getString(R.string.operate_fail) + result.getErrorno(),
                               Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Handles the 'bigvideo' reply, step 0x1. It fills the poster, title and description rows, may
     * refine the video type, chains the first category's episode request, and starts the id query.
     */
    private ResponseHandlerInterface mCategoryBigVideoDataModelJsonHandler = new BaseJsonHttpResponseHandler<EpgBvpDataModel>() {

        @Override
        public void onSuccess(int statusCode,
                              Header[] headers,
                              String rawJsonResponse,
                              EpgBvpDataModel response) {
            
            DebugUtil.debug(TAG, "response == null ? " + (response == null));
            DebugUtil.debug(TAG, "onSuccess:" + rawJsonResponse);
            // A null model shows FAIL without setting any bit, so a reload repeats this request.
            if (response != null) {
                isLoadingDataOk |= 1;
                mEpgBvpDataModel = response;
                // The loop stops at DESCRIPTION, which follows POSTER and TITLE in initItemList's
                // order, so all three are set in one pass.
                for (ItemInfo iInfo : itemInfoList) {
                    if (iInfo.getType().get() == VideoDetailItemType.POSTER) {
                        iInfo.setValue(response.getImg());
                    } else if (iInfo.getType().get() == VideoDetailItemType.TITLE) {
                        VideoDetailTitleZoneEntity videoDetailTitleZoneEntity = (VideoDetailTitleZoneEntity) iInfo.getValue();
                        videoDetailTitleZoneEntity.setTitle(response.getTitle());
                        String subtitle = response.getAlias();
                        // An alias that is empty or equals the unknow string resource is replaced
                        // by the description as the subtitle.
                        if (TextUtils.isEmpty(subtitle)
                            || subtitle.equals(getActivity().getString(R.string.unknow))) {
                            subtitle = response.getDesc();
                        }
                        videoDetailTitleZoneEntity.setSubtitle(subtitle);
                        iInfo.setValue(videoDetailTitleZoneEntity);
                    } else if (iInfo.getType().get() == VideoDetailItemType.DESCRIPTION) {
                        iInfo.setValue(response);
                        break;
                    }
                }
                
                // Only an OTHER type is refined. A non-empty emcee gives VARIETYSHOW. Otherwise, a
                // lasted text containing the all_film string gives FILM, an actor equal to the
                // unknow string after trimming gives CARTOON, and anything else gives TV. The
                // refined value is what the id query below sends.
                if (VideoType.OTHER == videoType) {
                    if (TextUtils.isEmpty(response.getEmcee())) {
                        String lastest = response.getLasted();
                        if (lastest != null
                            && lastest.contains(getActivity().getString(R.string.all_film))) {
                            videoType = VideoType.FILM;
                        } else {
                            String actor = response.getActor();
                            if (actor != null
                                && actor.trim().equals(getActivity().getString(R.string.unknow))) {
                                videoType = VideoType.CARTOON;
                            } else {
                                videoType = VideoType.TV;
                            }
                        }
                    } else {
                        videoType = VideoType.VARIETYSHOW;
                    }
                }
                
                // The first category's URL and format replace url and format, and onLoadData
                // fetches them. currentCate restarts at 0 so a 404 there moves on to category 1.
                // With no categories, no episode request is made.
                if (response.getCates() != null && !response.getCates().isEmpty()) {
                    BigVideoCateDataModel bigVideoCateDataModel = (BigVideoCateDataModel) response.getCates().get(0);
                    currentCate = 0;
                    url = bigVideoCateDataModel.getUrl();
                    format = bigVideoCateDataModel.getFormat();
                    onLoadData();
                }
                
                // Same fallbacks as in loadData: emcee for an empty actor, channel for an empty
                // director, and poster image for an empty thumbnail.
                String actor = mEpgBvpDataModel.getActor();
                if (TextUtils.isEmpty(actor)) {
                    actor = mEpgBvpDataModel.getEmcee();
                }
                String director = mEpgBvpDataModel.getDirector();
                if (TextUtils.isEmpty(director)) {
                    director = mEpgBvpDataModel.getTvchannel();
                }
                String crossImageUrl = mEpgBvpDataModel.getThumbnail();
                if (TextUtils.isEmpty(crossImageUrl)) {
                    crossImageUrl = mEpgBvpDataModel.getImg();
                }
                // Runs alongside the episode request. The source id here is the model's own URL,
                // not url2, and the seventh value is empty.
                runQueryVideoTask(mEpgBvpDataModel.getTitle(),
                                  crossImageUrl,
                                  mEpgBvpDataModel.getImg(),
                                  "" + videoType.getValue(),
                                  "" + VideoSource.Insite.ordinal(),
                                  mEpgBvpDataModel.getUrl(),
                                  "",
                                  mEpgBvpDataModel.getUrl(),
                                  mEpgBvpDataModel.getFormat(),
                                  mEpgBvpDataModel.getDesc(),
                                  actor,
                                  director);
            } else {
                loadingView.loadState(LoadState.FAIL);
            }
        }

        // Any HTTP failure shows FAIL with no retry. Since no bit was set, a reload starts again
        // from the argument URL.
        @Override
        public void onFailure(int statusCode,
                              Header[] headers,
                              Throwable throwable,
                              String rawJsonData,
                              EpgBvpDataModel errorResponse) {
            DebugUtil.error(TAG, "errorResponse == null ? " + (errorResponse == null));
            DebugUtil.error(TAG, "onFailure:" + statusCode);
            DebugUtil.error(TAG, "onFailure:" + rawJsonData);
            loadingView.loadState(LoadState.FAIL);
        }

        // BigVideoCateDataModel is passed as the element class, matching the cast applied to
        // getCates() entries in onSuccess and in the episode handler.
        @Override
        protected EpgBvpDataModel parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
            return (EpgBvpDataModel)JsonParseUtils.parseJson(EpgBvpDataModel.class,
                                                             BigVideoCateDataModel.class,
                                                             rawJsonData);
        }
    };

    /**
     * Handles the 'vp' reply. It sets step 0x1 and, when the reply has no jsurl, step 0x2 as well.
     */
    private ResponseHandlerInterface mVideoJsonDescModelJsonHandler = new BaseJsonHttpResponseHandler<VideoJsonDescModel>() {

        @Override
        public void onSuccess(int statusCode,
                              Header[] headers,
                              String rawJsonResponse,
                              VideoJsonDescModel response) {
            
            DebugUtil.debug(TAG, "response == null ? " + (response == null));
            DebugUtil.debug(TAG, "onSuccess:" + rawJsonResponse);
            if (response != null) {
                mVideoJsonDescModel = response;
                for (ItemInfo iInfo : itemInfoList) {
                    if (iInfo.getType().get() == VideoDetailItemType.POSTER) {
                        iInfo.setValue(response.getImg());
                    } else if (iInfo.getType().get() == VideoDetailItemType.TITLE) {
                        VideoDetailTitleZoneEntity videoDetailTitleZoneEntity = (VideoDetailTitleZoneEntity) iInfo.getValue();
                        // Title, description and URL are trimmed before use. In this path the
                        // subtitle is always the description.
                        videoDetailTitleZoneEntity.setTitle(response.getTitle().trim());
                        String subtitle = response.getDesc().trim();
                        videoDetailTitleZoneEntity.setSubtitle(subtitle);
                        videoDetailTitleZoneEntity.setVideoUrl(response.getUrl().trim());
                        iInfo.setValue(videoDetailTitleZoneEntity);
                    } else if (iInfo.getType().get() == VideoDetailItemType.DESCRIPTION) {
                        iInfo.setValue(response);
                        break;
                    }
                }
                
                // For example, an empty jsurl sets 0x1|0x2 = 0x3 and refreshes the rows, because
                // no episode list will follow. A jsurl sets only 0x1 and chains a request to it,
                // using the reply's format.
                if (TextUtils.isEmpty(response.getJsurl())) {
                    isLoadingDataOk |= 3;
                    if (mVideoDetailFragmentAdapter != null) {
                        mVideoDetailFragmentAdapter.setList(itemInfoList);
                    }
                } else {
                    isLoadingDataOk |= 1;
                    url = response.getJsurl();
                    format = response.getFormat();
                    onLoadData();
                }
                
                // The id query runs whether or not a jsurl was chained, with url2 as the source id
                // and the reply's URL in the seventh slot.
                runQueryVideoTask(mVideoJsonDescModel.getTitle(),
                                  mVideoJsonDescModel.getImg(),
                                  mVideoJsonDescModel.getImg(),
                                  "" + videoType.getValue(),
                                  "" + VideoSource.Insite.ordinal(),
                                  url2,
                                  mVideoJsonDescModel.getUrl(),
                                  url2,
                                  format2,
                                  mVideoJsonDescModel.getDesc(),
                                  mVideoJsonDescModel.getActor(),
                                  mVideoJsonDescModel.getDirector());
            } else {
                loadingView.loadState(LoadState.FAIL);
            }
        }

        @Override
        public void onFailure(int statusCode,
                              Header[] headers,
                              Throwable throwable,
                              String rawJsonData,
                              VideoJsonDescModel errorResponse) {
            DebugUtil.error(TAG, "errorResponse == null ? " + (errorResponse == null));
            DebugUtil.error(TAG, "onFailure:" + statusCode);
            DebugUtil.error(TAG, "onFailure:" + rawJsonData);
            loadingView.loadState(LoadState.FAIL);
        }

        // The reply is parsed with OnePointDataModel as the element class.
        @Override
        protected VideoJsonDescModel parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
            return (VideoJsonDescModel)JsonParseUtils.parseJson(VideoJsonDescModel.class,
                                                                OnePointDataModel.class,
                                                                rawJsonData);
        }
    };
    
    /**
     * Handles the 'video' and 'item' replies, step 0x2. They come either straight from the
     * arguments or from a chained category or jsurl request.
     */
    private ResponseHandlerInterface mVideoDataModelJsonHandler = new BaseJsonHttpResponseHandler<VideoDataModel>() {

        @Override
        public void onSuccess(int statusCode,
                              Header[] headers,
                              String rawJsonResponse,
                              VideoDataModel response) {
            
            DebugUtil.debug(TAG, "response == null ? " + (response == null));
            DebugUtil.debug(TAG, "onSuccess:" + rawJsonResponse);
            if (response != null) {
                // The bit is set for any non-null reply, even one whose list is empty or null.
                isLoadingDataOk |= 2;
                List<OnePointDataModel> data = (List<OnePointDataModel>) response.getCates();
                // An EPISODE row is only shown for more than one entry. The row sits at the index
                // of EPISODE's ordinal: it is reused if a row of that type is already there, and
                // otherwise a new row is inserted, shifting the later rows down.
                if (data != null && data.size() > 1) {
                    ItemInfo iInfo = itemInfoList.get(VideoDetailItemType.EPISODE.ordinal());
                    if (iInfo.getType().get() == VideoDetailItemType.EPISODE) {
                        iInfo.setValue(response);
                    } else {
                        iInfo = new ItemInfo();
                        iInfo.setType(VideoDetailItemType.EPISODE);
                        iInfo.setValue(response);
                        itemInfoList.add(VideoDetailItemType.EPISODE.ordinal(), iInfo);
                    }
                }
                for (ItemInfo iInfo : itemInfoList) {
                    if (iInfo.getType().get() == VideoDetailItemType.TITLE) {
                        VideoDetailTitleZoneEntity videoDetailTitleZoneEntity = (VideoDetailTitleZoneEntity) iInfo.getValue();
                        // The first entry's URL becomes the title's video URL. An empty or null
                        // list clears it.
                        if (data != null && data.size() > 0) {
                            videoDetailTitleZoneEntity.setVideoUrl(data.get(0).getUrl());
                        } else {
                            videoDetailTitleZoneEntity.setVideoUrl(null);
                        }
                        iInfo.setValue(videoDetailTitleZoneEntity);
                        break;
                    }
                }
                
                // The page switches to SUCCESS only if this reply completes the mask, and
                // otherwise the last remaining step does it.
                if ((isLoadingDataOk & 0x1f)== 0x1f) {
                    if (mVideoDetailFragmentAdapter != null) {
                        mVideoDetailFragmentAdapter.setList(itemInfoList);
                    }
                    loadingView.loadState(LoadState.SUCCESS);
                }
            } else {
                loadingView.loadState(LoadState.FAIL);
            }
        }

        @Override
        public void onFailure(int statusCode,
                              Header[] headers,
                              Throwable throwable,
                              String rawJsonData,
                              VideoDataModel errorResponse) {
            DebugUtil.error(TAG, "errorResponse == null ? " + (errorResponse == null));
            DebugUtil.error(TAG, "onFailure:" + statusCode);
            DebugUtil.error(TAG, "onFailure:" + rawJsonData);
            // Only a 404 moves to the next category, and only when the big-video model and its
            // categories exist, since the checks stop before the increment otherwise. For example,
            // with three categories, a 404 on category 0 requests 1, then 2, and a 404 on 2 makes
            // currentCate 3, which is not below 3, so FAIL. The format stays that of the first
            // category.
            if (404 == statusCode) {
                // try the next category url, if any
                if (mEpgBvpDataModel != null
                    && mEpgBvpDataModel.getCates() != null
                    && ((++currentCate) < mEpgBvpDataModel.getCates().size())) {
                    BigVideoCateDataModel bigVideoCateDataModel = (BigVideoCateDataModel) mEpgBvpDataModel.getCates().get(currentCate);
                    url = bigVideoCateDataModel.getUrl();
                    mAsyncHttpFactory.cancel();
                    mAsyncHttpFactory.execute(url, mVideoDataModelJsonHandler);
                } else {
                    loadingView.loadState(LoadState.FAIL);
                }
            } else {
                loadingView.loadState(LoadState.FAIL);
            }
        }

        // Fills a new VideoDataModel, with VideoCate as the element class, from the raw JSON.
        @Override
        protected VideoDataModel parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
            return JsonParseUtils.parseCategoryJson(new VideoDataModel(),
                                                    VideoCate.class,
                                                    rawJsonData);
        }
    };
    
    //save watch history
    private void dealWatchHistory(boolean cancel, String title) {
        // The name and vertical poster come from the last detail reply, or stay empty strings when
        // there is none. With cancel true nothing is saved. Otherwise the entry keeps the argument
        // URL, the argument format and the type value.
        String videoName = "";
        String videoPattern = "";
        if (mVideoDetailXmlParse != null
                && mVideoDetailXmlParse.getVideo() != null) {
            videoName = mVideoDetailXmlParse.getVideo().getVideo_name();
            videoPattern = mVideoDetailXmlParse.getVideo().getVertical_poster();
        }
        if (!cancel) {
            SaveInfoToFile.getInstance().saveWatchHistory(videoID, videoName,
                                                          videoPattern, url2, format2,
                                                          videoType.getValue(),
                                                          title);
        }
        
    }
    
    /**
     * Local counterpart of the server store calls. It removes the entry by id, or saves the id,
     * name, poster, argument URL and format, and the type value with an empty title.
     */
    private void dealStore(boolean isCancel) {
        String videoName = "";
        String videoPattern = "";
        if (mVideoDetailXmlParse != null
                && mVideoDetailXmlParse.getVideo() != null) {
            videoName = mVideoDetailXmlParse.getVideo().getVideo_name();
            videoPattern = mVideoDetailXmlParse.getVideo().getVertical_poster();
        }
        if (isCancel) {
            SaveInfoToFile.getInstance().cancelStore(videoID);
        } else {
            SaveInfoToFile.getInstance().saveStore(videoID, videoName,
                                                   videoPattern, url2, format2,
                                                   videoType.getValue(), "");
        }
    }
    
    /**
     * Video sources, each with a key and a display name. The id query sends a constant's ordinal,
     * so Insite, declared first, is sent as "0", and reordering the constants changes what is
     * sent.
     */
    public enum VideoSource {
        Insite("insite", "一点"),
        Soku("soku", "优酷"),
        Sohu("sohu", "搜狐"),
        Qiyi("qiyi", "奇艺"),
        Letv("letv", "乐视"),
        Tencent("tencent", "腾讯"),
        Tudou("tudou", "土豆");
        
        private String name;
        private String chineseName;
        
        VideoSource(String name, String chineseName) {
            this.name = name;
            this.chineseName = chineseName;
        }
        
        public String getName() {
            return name;
        }
        
        public String getChineseName() {
            return chineseName;
        }
        
        /**
         * Compares each constant's display name and key with the value and returns the first
         * match. No match, including a null value, gives Insite.
         */
        public static VideoSource getVideoSource(String value) {
            VideoSource mVideoSource = VideoSource.Insite;
            VideoSource array[] = values();
            for (VideoSource source : array) {
                if (source.chineseName.equals(value) || source.name.equals(value)) {
                    mVideoSource = source;
                    break;
                }
            }
            return mVideoSource;
        }
    }
}

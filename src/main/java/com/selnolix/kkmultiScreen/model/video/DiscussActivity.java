/*
 * Shows a paged list of comments for one video and lets the user post comments, reply to them,
 * praise them and expand or collapse their replies. onCreate reads the video id, target position
 * and title from the Intent. It then calls initView, which creates the views and the shared
 * comments list, and initEvent, which needs those and wires the adapter and
 * SwipeRefreshListController. The controller pulls pages through CommentDataSource, whose
 * refresh/loadMore step the shared prevPage/currentPage/nextPage counters and call
 * requestComments. That method's subscriber merges each page into comments according to the
 * pullState field set before the request. Adapter actions arrive through discussCallback and run
 * CommentApi requests whose subscribers patch comments and refresh the adapter.
 */
package com.selnolix.kkmultiScreen.model.video;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.common.view.LoadingView;
import com.selnolix.kkmultiScreen.common.view.ScrollableListView;
import com.selnolix.kkmultiScreen.data.entity.video.Comment;
import com.selnolix.kkmultiScreen.data.entity.video.DiscussCallback;
import com.selnolix.kkmultiScreen.data.entity.video.DiscussLevelA;
import com.selnolix.kkmultiScreen.data.entity.video.MicroEyeshotDataManager;
import com.selnolix.kkmultiScreen.data.util.EventConstConfig;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.AddCommentResponse;
import unnamed.CommentAdapter;
import unnamed.CommentApi;
import unnamed.CommentInputDialog;
import unnamed.CommentListResponse;
import unnamed.DataCallback;
import unnamed.ListPageController;
import unnamed.Logger;
import unnamed.MoreReplyResponse;
import unnamed.PagedDataSource;
import unnamed.PraiseResponse;
import unnamed.RequestTask;
import rx.Subscriber;
import unnamed.SubscriberRequestTask;
import unnamed.SwipeRefreshListController;

/**
 * 视频评论页面
 *
 */
public class DiscussActivity extends BaseActivity {
    /**
     * Used both as the analytics page name in onPause/onResume and as the log tag.
     */
    public static final String TAG = "DiscussActivity";

    public SwipeRefreshLayout refreshLayout;
    public ScrollableListView listView;
    public CommentAdapter adapter;
    /**
     * The same list is handed to the adapter in initEvent; response handlers clear it, append to
     * it and insert at its head.
     */
    public List<Comment> comments;

    public LoadingView loadingView;

    /**
     * Records which kind of load is in flight; requestComments' onNext reads it to choose between
     * clearing, appending and prepending, so it must be set before each request starts.
     */
    public EventConstConfig.PullState pullState = EventConstConfig.PullState.DEFAULT;
    /**
     * While true, CommentDataSource.refresh re-requests currentPage instead of stepping back a
     * page; every DEFAULT load sets it true, and a successful positioned load sets it false.
     */
    public boolean isFirstLoad = true;

    public String videoId;
    public String videoTitle;

    /**
     * Created in initEvent and released in onDestroy; loadComments triggers it through refresh().
     */
    public ListPageController<List<Comment>> pageLoader;

    /**
     * 是否有更多评论
     **/
    public boolean hasMorePages = false;

    /**
     * 每页展示多少条评论
     **/
    public static final int PAGE_SIZE = 10;
    /**
     * 在列表的中的位置
     **/
    public int position = 0;
    /**
     * 表示前一页
     **/
    public int prevPage = 1;
    /**
     * 表示当前页码
     **/
    public int currentPage = 1;
    /**
     * 表示下一页
     **/
    public int nextPage = 1;

    //UI相关
    public CommentInputDialog commentDialog;
    /**
     * Saved when a reply dialog opens and read back when the user presses send, so the reply
     * targets the comment chosen at open time.
     */
    public String replyUserId;
    public int commentId;


    /**
     * Retry from the failure view restarts a DEFAULT load, which recomputes the page counters from
     * position.
     */
    public final LoadingView.OnRetryListener retryListener = new LoadingView.OnRetryListener() {
        @Override
        public void onRetry() {
            reloadComments();
        }
    };

    /**
     * Does nothing once the last page is known to be loaded; otherwise marks the state
     * PULL_FOOTER, which loadComments leaves without touching the page counters.
     */
    public void loadMoreComments() {
        if (!hasMorePages) {
            return;
        }

        pullState = EventConstConfig.PullState.PULL_FOOTER;
        loadComments(pullState);
    }

    /**
     * prevPage of 0 means page 1 is already at the top, so there is nothing earlier to fetch.
     */
    public void loadPreviousComments() {
        if (prevPage <= 0) {
            return;
        }

        pullState = EventConstConfig.PullState.PULL_HEADER;
        loadComments(pullState);
    }

    /**
     * DEFAULT makes loadComments recompute the page that contains position, and the response
     * handler clear the list before filling it.
     */
    public void reloadComments() {
        pullState = EventConstConfig.PullState.DEFAULT;
        loadComments(pullState);
    }

    /**
     * Must run after initView, because it uses the views and the comments list created there.
     */
    public void initEvent() {
        loadingView.setmLoadCallBack(retryListener);

        adapter = new CommentAdapter(DiscussActivity.this, comments);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
        adapter.setDiscussCallback(discussCallback);

        // 设置刷新条的颜色为蓝色
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light);

        // The controller drives the swipe gestures and calls
        // CommentDataSource.hasMore/refresh/loadMore, handing the returned data to the adapter.
        pageLoader = new SwipeRefreshListController<>(refreshLayout);
        pageLoader.setDataSource(new CommentDataSource());
        pageLoader.setAdapter(adapter);
    }

    /**
     * Sets up the toolbar with the title built in onCreate and creates the empty comments list
     * before initEvent hands it to the adapter.
     */
    public void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (TextView) findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        title.setText(videoTitle);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        comments = new ArrayList<Comment>();
        refreshLayout = (SwipeRefreshLayout)findViewById(R.id.selnolix_refresh_view);
        listView = (ScrollableListView) findViewById(R.id.selnolix_list_view);
        loadingView = (LoadingView) findViewById(R.id.selnolix_loading_view);

        // Light grey 1-pixel dividers with 10-pixel side padding.
        ColorDrawable dr = new ColorDrawable(Color.rgb(205,205,205));
        listView.setDivider(dr);
        listView.setDividerHeight(1);
        listView.setPadding(10, 0, 10, 0);
    }

    /**
     * Switches the loading view to its failure state, which offers the retry wired in initEvent;
     * skipped when loadingView has not been assigned.
     */
    public void loadDataError() {
        if (loadingView != null) {
            loadingView.loadState(LoadingView.LoadState.FAIL);
        }
    }

    /**
     * Orientation is locked before super.onCreate. The Intent supplies "videoID", "position" and
     * "title", and the toolbar title is the video title with a string resource appended.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        //禁止横屏操作
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discuss_layout);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // "-1" marks that there is no video; requestCommentPage and every posting action in
        // discussCallback check for it again.
        videoId = intent.getStringExtra("videoID");
        if (videoId.equals("-1")) {
            finish();
        }
        // Defaults to 0 when the extra is absent; a value above 0 switches loading to the page
        // that holds that comment.
        position = intent.getIntExtra("position",position);
        videoTitle = intent.getStringExtra("title") + getResources().getString(R.string.video_discuss);
        Logger.object(videoTitle);
        initView();
        initEvent();
    }

    /**
     * Releases the page controller after the activity itself is torn down.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        pageLoader.destory();
    }

    /**
     * Back returns result code 256 to the caller, the same as the toolbar home button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            setResult(256);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                setResult(256);
                finish();
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(TAG);
        super.onPause();
    }

    /**
     * Loads only when the list is empty, so returning to this screen with comments already shown
     * does not refetch them.
     */
    @Override
    public void onResume() {
        MobclickAgent.onPageStart(TAG);
        super.onResume();
        if (comments != null && comments.size() == 0) { //列表为空（首次进入或之前没有获取到数据）时加载评论
            pullState = EventConstConfig.PullState.DEFAULT;
            loadComments(pullState);
        }

    }

    /**
     * Logs the server's cmd and error number, then shows the failure view.
     */
    private void showVideoError(String cmd, String errorNo) {
        Logger.i("getVideoError: cmd=" + cmd + "; errorNo=" + errorNo, TAG);
        loadDataError();
    }

    /**
     * hasMore reports the hasMorePages flag computed in requestComments from the last response's
     * page count.
     */
    public class CommentDataSource implements PagedDataSource<List<Comment>> {
        @Override
        public boolean hasMore() {
            return hasMorePages;
        }

        /**
         * Requests nextPage and advances it; for example, after a DEFAULT load of page 3 (nextPage
         * 4), this fetches page 4 and nextPage becomes 5.
         */
        @Override
        public RequestTask loadMore(DataCallback<List<Comment>> callback) throws Exception {
            pullState = EventConstConfig.PullState.PULL_FOOTER;
            currentPage = nextPage;
            nextPage++;
            return requestCommentPage(currentPage, callback);
        }

        /**
         * The first call after a DEFAULT load fetches currentPage as computed. Later calls step
         * back, e.g. prevPage 2 fetches page 2 and leaves prevPage at 1.
         */
        @Override
        public RequestTask refresh(DataCallback<List<Comment>> callback) throws Exception {
            if (!isFirstLoad) {
                pullState = EventConstConfig.PullState.PULL_HEADER;
                currentPage = prevPage;
                prevPage--;
            }
            return requestCommentPage(currentPage, callback);
        }

        /**
         * Builds the list URL from the video id, the current user id, the page number and
         * PAGE_SIZE; returns null without a request when the video id is "-1".
         */
        private RequestTask requestCommentPage(int page, DataCallback<List<Comment>> callback) throws Exception {
            if (!videoId.equals("-1")) {
                CommentListResponse response = new CommentListResponse();
                String userId = MicroEyeshotDataManager.getInstance().getUserid(DiscussActivity.this);
                String url = ApiUrls.getVideoCommentUrl("" + videoId, userId, "" + page, "" + PAGE_SIZE);
                return requestComments(response, url, callback);
            }
            return null;
        }

    }

    /**
     * Clears the response object first, then subscribes to CommentApi and returns a task that
     * wraps the subscriber for the page controller.
     */
    private RequestTask requestComments(final CommentListResponse response,
                                        String url,
                                        final DataCallback<List<Comment>> callback) {
        response.reset();

        final Subscriber<String> observer = new Subscriber<String>() {

            @Override
            public void onCompleted() {

            }

            // A network failure shows the retry view and passes the error on to the page
            // controller.
            @Override
            public void onError(Throwable e) {
                response.setSuccessful(false);
                loadDataError();
                callback.sendError(new Exception(e));
            }

            @Override
            public void onNext(String s) {

                // An empty body and a parse exception both mark the response unsuccessful, so both
                // end in showVideoError.
                if (!TextUtils.isEmpty(s)) {
                    try {
                        response.parse(new ByteArrayInputStream(s.getBytes()));
                    } catch (Exception e) {
                        response.setSuccessful(false);
                        e.printStackTrace();
                    }
                } else {
                    response.setSuccessful(false);
                }

                if (response.isSuccessful()) {
                    // All merging and the sendData call happen only while loadingView is set.
                    if (loadingView != null) {
                        loadingView.loadState(LoadingView.LoadState.SUCCESS);

                        List<Comment> commentList = response.getCommentList();
                        // More pages remain while the next page number does not exceed the
                        // server's page count: with 5 pages, nextPage 4 gives true and nextPage 6
                        // gives false.
                        hasMorePages = nextPage <= response.getPagecount();
                        // A DEFAULT load replaces the list instead of adding to it.
                        if (pullState == EventConstConfig.PullState.DEFAULT) {
                            comments.clear();
                        }
                        // In positioned mode, a footer pull appends the next page and a header
                        // pull puts the earlier page above the rows already shown.
                        if (position > 0) {
                            if (commentList != null && !commentList.isEmpty()) {
                                if (pullState == EventConstConfig.PullState.PULL_FOOTER) {
                                    comments.addAll(commentList);
                                } else if (pullState == EventConstConfig.PullState.PULL_HEADER) {
                                    comments.addAll(0, commentList);
                                } else {
                                    comments.addAll(commentList);
                                }
                            }

                            // Message 3 scrolls to the target comment after the first load;
                            // message 4 keeps the view on the rows that were visible before a page
                            // was prepended.
                            if (pullState == EventConstConfig.PullState.DEFAULT) {
                                messageHandler.sendEmptyMessage(3);
                            } else if (pullState == EventConstConfig.PullState.PULL_HEADER) {
                                messageHandler.sendEmptyMessage(4);
                            }

                            isFirstLoad = false;
                            // Pull-down stays enabled only while an earlier page exists.
                            refreshLayout.setEnabled(prevPage > 0);
                        } else {
                            // Without a target position, each page is appended in order.
                            if (commentList != null && !commentList.isEmpty()) {
                                comments.addAll(commentList);

                            }
                        }

                        // The controller receives just this page's comments, not the merged list.
                        callback.sendData(commentList);
                    }
                } else {
                    DiscussActivity.this.showVideoError(response.getCmd(), response.getErrorno());
                }
            }
        };
        CommentApi.getInstance().getComments(observer, url);
        return new SubscriberRequestTask(observer);
    }

    /**
     * On success, finds the first top-level comment with the given id, replaces its reply list and
     * reply count with the server's, then hands the list back to the adapter.
     */
    private void loadMoreReplies(final int commentId, int page, int pageSize){
        Subscriber<MoreReplyResponse> observer = new Subscriber<MoreReplyResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(DiscussActivity.this, getString(R.string.operate_fail), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(MoreReplyResponse reponse) {
                if (reponse.isSuccessful()) {
                    for (Comment comment : comments) {
                        DiscussLevelA a = comment.getDiscussLevelA();
                        if (a != null && a.getCommentID() == commentId) {
                            a.setSecondcommentcount(reponse.getCount());
                            comment.setDiscussLevelBs(reponse.getDiscussLevelBs());
                            break;
                        }
                    }
                    if (adapter != null) {
                        adapter.setList(comments);
                    }
                } else {
                    Toast.makeText(DiscussActivity.this, getString(R.string.operate_fail), Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Builds the URL from the comment id, page and page size.
        CommentApi.getInstance().getMoreReply(observer, ApiUrls.getMoreSecondCommentUrl("" + commentId, "" + page, "" + pageSize));
    }

    /**
     * On success, marks the matching comment as praised and adds 1 to its count locally instead of
     * refetching; initiUid is the current user's id passed by addDiscussPraise.
     */
    private void praiseComment(final int commentId, String initiUid){
        Subscriber<PraiseResponse> observer = new Subscriber<PraiseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(DiscussActivity.this, getString(R.string.operate_fail), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(PraiseResponse reponse) {
                if (reponse.isSuccessful()) {
                    for (Comment comment : comments) {
                        DiscussLevelA a = comment.getDiscussLevelA();
                        if (a != null && a.getCommentID() == commentId) {
                            a.setPraise(true);
                            a.setPraiseCount(a.getPraiseCount() + 1);
                            break;
                        }
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(DiscussActivity.this, getString(R.string.operate_fail), Toast.LENGTH_SHORT).show();
                }
            }
        };
        CommentApi.getInstance().addPraise(observer, ApiUrls.getAddgoodCommentUrl(initiUid, "" + commentId));
    }

    /**
     * The input dialog is closed on every outcome. Success needs both a successful response and a
     * comment id other than -1, and then triggers a full DEFAULT reload so the new comment
     * appears.
     */
    private void addComment(String userId, String videoId, String content) {
        Subscriber<AddCommentResponse> observer = new Subscriber<AddCommentResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (commentDialog != null) {
                    commentDialog.cancel();
                }
                Toast.makeText(DiscussActivity.this, getString(R.string.operate_fail), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(AddCommentResponse response) {
                if (commentDialog != null) {
                    commentDialog.cancel();
                }

                if (response.isSuccessful() && response.getCommentid() != -1) {
                    // The assignment also sets the pullState field, so the response handler treats
                    // the result as a DEFAULT load.
                    loadComments(pullState = EventConstConfig.PullState.DEFAULT, PAGE_SIZE);
                } else {
                    Toast.makeText(DiscussActivity.this, getString(R.string.operate_fail), Toast.LENGTH_SHORT).show();
                }

            }

        };
        CommentApi.getInstance().addDiscuss(observer, ApiUrls.addContentUrl(), ApiUrls.addOneLevelContent(userId, "" + videoId, content));

    }

    /**
     * After a successful reply, reloads page 1 of that comment's replies with a page size of 4.
     * commentIdStr is parsed back to int for this, so it must hold a number.
     */
    private void addReply(String userId, String videoId, String content, String commentIdStr, String replyUserId) {
        Subscriber<AddCommentResponse> observer = new Subscriber<AddCommentResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (commentDialog != null) {
                    commentDialog.cancel();
                }
                Toast.makeText(DiscussActivity.this, getString(R.string.operate_fail), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(AddCommentResponse response) {
                if (commentDialog != null) {
                    commentDialog.cancel();
                }

                if (response.isSuccessful() && response.getCommentid() != -1) {
                    loadMoreReplies(Integer.parseInt(commentIdStr), 1, 4);
                } else {
                    Toast.makeText(DiscussActivity.this, getString(R.string.operate_fail), Toast.LENGTH_SHORT).show();
                }
            }

        };
        CommentApi.getInstance().addDiscuss(observer, ApiUrls.addContentUrl(), ApiUrls.addTwoLevelContent(userId, "" + videoId, content, "" + commentIdStr, replyUserId));
    }

    /**
     * A DEFAULT load finds the page that holds position. Position 25 with size 10 gives page 3
     * (prev 2, next 4); position 20 gives page 2 (prev 1, next 3); position 0 gives page 1 (prev
     * 0, next 2). Other states keep the counters.
     */
    private void loadComments(EventConstConfig.PullState pullState, int pageSize) {
        Logger.i("runDiscussTask mPosition:" + position + "  PullState:" + pullState, TAG);
        //加载默认加载
        if (pullState == EventConstConfig.PullState.DEFAULT) {
            if (position > 0) {
                if (position % pageSize == 0) {
                    currentPage = position / pageSize;
                    prevPage = currentPage - 1;
                    nextPage = currentPage + 1;
                } else {
                    currentPage = position / pageSize + 1;
                    prevPage = currentPage - 1;
                    nextPage = currentPage + 1;
                }
            } else {
                currentPage = 1;
                prevPage = currentPage - 1;
                nextPage = currentPage + 1;
            }
            // Makes the refresh below request currentPage itself instead of stepping back to
            // prevPage.
            isFirstLoad = true;
        }
        pageLoader.refresh();
        // The loading spinner shows only when nothing is listed yet, so existing comments stay
        // visible during later loads.
        if (comments.isEmpty()) {
            loadingView.loadState(LoadingView.LoadState.LOADING);
        }
    }

    /**
     * Uses the default PAGE_SIZE.
     */
    private void loadComments(EventConstConfig.PullState pullState) {
        loadComments(pullState, PAGE_SIZE);
    }

    private List<Comment> handleCommentResponse(CommentListResponse response) {

        if (response != null && response.isSuccessful()) {
            if ((pullState == EventConstConfig.PullState.DEFAULT || pullState == EventConstConfig.PullState.PULL_HEADER) && position == 0 && currentPage == 1) {
                comments.clear();
            }

            int pagecount = response.getPagecount();
            //已经到第一页时禁用下拉刷新
            if (prevPage <= 0) {
                refreshLayout.setEnabled(false);
            }
            //上拉翻页
            if (nextPage <= pagecount) {
                hasMorePages = true;
            } else {
                hasMorePages = false;
            }

            List<Comment> commentList = response.getCommentList();
            if (position > 0) {
                if (commentList != null && !commentList.isEmpty()) {
                    if (pullState == EventConstConfig.PullState.PULL_FOOTER) {
                        comments.addAll(commentList);
                    } else if (pullState == EventConstConfig.PullState.PULL_HEADER) {
                        comments.addAll(0, commentList);
                    } else {
                        comments.addAll(commentList);
                    }
                }

                if (pullState == EventConstConfig.PullState.DEFAULT) {
                    messageHandler.sendEmptyMessage(3);
                } else if (pullState == EventConstConfig.PullState.PULL_HEADER) {
                    messageHandler.sendEmptyMessage(4);
                }

                isFirstLoad = false;
            } else {
                if (commentList != null && !commentList.isEmpty()) {
                    comments.addAll(commentList);

                }
            }

            if (comments.isEmpty()) { //无数据dialog
                messageHandler.sendEmptyMessage(1);
            } else {
                messageHandler.sendEmptyMessage(0);
            }

        } else {
            messageHandler.sendEmptyMessage(2);
        }

        return comments;
    }

    /**
     * Runs list and loading-view updates on the main thread. Codes 0–2 set the loading view's
     * success, no-data and failure states; 3 and 4 set the list position after positioned loads.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0: // 加载成功
                    loadingView.loadState(LoadingView.LoadState.SUCCESS);
                    break;
                case 1: // 加载成功但没有数据
                    loadingView.loadState(LoadingView.LoadState.NO_DATA);
                    break;
                case 2: // 加载失败
                    loadingView.loadState(LoadingView.LoadState.FAIL);
                    break;
                case 3: // 定位到指定位置的评论
                    // Only the target page is listed at this point, so the index is the offset
                    // within that page: position 25 selects index 4, the fifth row of page 3
                    // (comments 21–30).
                    listView.setSelection((position - 1) % 10);
                    listView.setSelected(true);
                    break;
                case 4: // 下拉加载前一页后定位
                    // After PAGE_SIZE rows are prepended, index 10 is the first row that was shown
                    // before the pull.
                    listView.setSelection(PAGE_SIZE);
                    listView.setSelected(true);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Receives the adapter's actions. Posting a comment, posting a reply and praising each require
     * a valid video id and a non-empty user id, and otherwise do nothing.
     */
    public DiscussCallback discussCallback = new DiscussCallback() {
        @Override
        public void addMoreReply(int commentid, int page, int pageSize) {
            DiscussActivity.this.loadMoreReplies(commentid, page, pageSize);
        }

        @Override
        public void addDiscuss() {
            final String userId = MicroEyeshotDataManager.getInstance().getUserid(DiscussActivity.this);
            if (!videoId.equals("-1") && !TextUtils.isEmpty(userId)) {
                CommentInputDialog.CommentSendCallback callback = new CommentInputDialog.CommentSendCallback() {
                    @Override
                    public void doSomethingAfterPressSendDiscuss(CommentInputDialog dialog) {
                        String content = dialog.getContent();
                        DiscussActivity.this.addComment(userId, ""+videoId, content);
                    }
                };
                // An open dialog is cancelled first, so only one input dialog is shown at a time.
                if (commentDialog != null) {
                    commentDialog.cancel();
                }
                commentDialog = new CommentInputDialog(DiscussActivity.this,callback);
                commentDialog.show();
            }

        }

        @Override
        public void addLevelBDiscuss(final int commentId, final String toUid, String nickName) {
            final String userId = MicroEyeshotDataManager.getInstance().getUserid(DiscussActivity.this);
            if (!videoId.equals("-1") && !TextUtils.isEmpty(userId)) {
                // Stored in fields so the send callback below reads the target chosen when this
                // dialog opened.
                replyUserId = toUid;
                DiscussActivity.this.commentId = commentId;
                CommentInputDialog.CommentSendCallback callback = new CommentInputDialog.CommentSendCallback() {
                    @Override
                    public void doSomethingAfterPressSendDiscuss(CommentInputDialog dialog) {
                        String content = dialog.getContent();
                        DiscussActivity.this.addReply(userId, videoId+"", content, DiscussActivity.this.commentId + "", replyUserId);
                    }
                };
                if (commentDialog != null) {
                    commentDialog.cancel();
                }
                commentDialog = new CommentInputDialog(DiscussActivity.this,callback, nickName);
                commentDialog.show();
            }
        }

        // The current user's id is sent as the praising user.
        @Override
        public void addDiscussPraise(int commentId) {
            final String userId = MicroEyeshotDataManager.getInstance().getUserid(DiscussActivity.this);
            if (!videoId.equals("-1") && !TextUtils.isEmpty(userId)) {
                DiscussActivity.this.commentId = commentId;
                DiscussActivity.this.praiseComment(commentId, userId);
            }
        }

        // Cuts the matching comment's replies back to its first four entries, the same size
        // addReply loads, then refreshes the adapter.
        @Override
        public void cancelMoreReply(int commentId, int page, int pageSize) {
            for (Comment comment : DiscussActivity.this.comments) {
                DiscussLevelA a = comment.getDiscussLevelA();
                if (a != null && a.getCommentID() == commentId) {
                    comment.setDiscussLevelBs(comment.getDiscussLevelBs().subList(0, 4));
                    break;
                }
            }
            if (DiscussActivity.this.adapter != null) {
                DiscussActivity.this.adapter.setList(DiscussActivity.this.comments);
            }
        }

        // Lets the adapter read the id of the video whose comments are shown.
        @Override
        public String getVideoID() {
            return videoId;
        }
    };
}

/*
 * Lists the signed-in user's comments and lets them reply to any of them. Comments are fetched
 * from the presenter in pages of MAX_COUNT. Each page is appended to discusslist, the same list
 * the adapter draws from. Tapping a row stores that comment's video id and runs the user-type
 * checks in checkAndSendLevelBReply. It then goes through discussCallback.addLevelBDiscuss, which
 * opens a CommentInputDialog whose send button calls addTwoLevelContent, and
 * onCompleteAddTwoLevelContent closes that dialog. Every request goes through mPresenter, which
 * only setPresenter assigns, so it must be set before loadDiscuss runs at the end of onCreate.
 */
package com.selnolix.kkmultiScreen.model.person;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.data.entity.video.DiscussCallback;
import com.selnolix.kkmultiScreen.data.entity.video.MicroEyeshotDataManager;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityHolder;
import unnamed.AnalyticsHelper;
import unnamed.CommentInputDialog;
import unnamed.DiscussInfo;
import unnamed.DiscussListAdapter;
import unnamed.DiscussPresenterImpl;
import unnamed.ListConfig;
import unnamed.Logger;
import unnamed.NewDiscussContract;
import unnamed.TipsCountEvent;

/**
 * Shows the user's comments page by page; tapping one opens a reply dialog for it.
 */
public class NewDiscusssDetail extends BaseActivity implements NewDiscussContract.DiscussView,View.OnClickListener{

    public static final String TAG = "NewDiscusssDetail";
    /**
     * Page size passed with every getNewDiscuss request.
     */
    public static final int MAX_COUNT = 20;
    // 评论列表信息存放
    public ArrayList<DiscussInfo> discusslist = new ArrayList<DiscussInfo>();
    public NewDiscussContract.DiscussPresenter mPresenter;
    public ListView listView;
    public DiscussListAdapter adapter;
    public ImageView tips_gone;

    /**
     * Video of the comment the user last tapped; the value "-1" is treated as "no video" and
     * blocks replying.
     */
    public String videoId;

    // 回复一级评论的对话框
    public CommentInputDialog replyDialog;

    /**
     * Read once in initView; used both to load the list and to clear it in onDestroy.
     */
    public String mUserID;
    /**
     * One-based page number; it only ever grows, and a failed page is not retried.
     */
    public int mCurrent = 1;
    /**
     * Only addLevelBDiscuss and getVideoID do any work here; the other callbacks are intentionally
     * empty for this screen.
     */
    public DiscussCallback discussCallback = new DiscussCallback() {
        @Override
        public void addDiscuss() {}

        @Override
        public void addLevelBDiscuss(final int fatherId, final String repliedUserId,
            String userName) {
            // The user id is re-read here rather than taken from mUserID, so a logout since the
            // screen opened stops the reply.
            final String userID = MicroEyeshotDataManager.getInstance().getUserid(NewDiscusssDetail.this);
            if (NewDiscusssDetail.this.getVideoId(NewDiscusssDetail.this).equals("-1")
                || TextUtils.isEmpty(userID)) {
                return;
            }
            CommentInputDialog.CommentSendCallback commentSendCallback = new CommentInputDialog.CommentSendCallback() {
                @Override
                public void sendComment(CommentInputDialog dialog) {
                    String content = dialog.getContent();
                    // The parent comment id and video id are turned into strings by concatenating
                    // with ""; the outcome comes back through onCompleteAddTwoLevelContent.
                    mPresenter.addTwoLevelContent(userID, ""+NewDiscusssDetail.this.getVideoId(NewDiscusssDetail.this), content, ""+fatherId, repliedUserId);
                }
            };

            // 这里取消原来的，初始化新的
            if (NewDiscusssDetail.this.getReplyDialog(NewDiscusssDetail.this) != null) {
                // Cancelling the old dialog first keeps at most one reply dialog showing, so
                // replyDialog always refers to the visible one that the completion callback
                // closes.
                NewDiscusssDetail.this.getReplyDialog(NewDiscusssDetail.this).cancel();
            }
            NewDiscusssDetail.this.setReplyDialog(NewDiscusssDetail.this, new CommentInputDialog(NewDiscusssDetail.this, commentSendCallback, userName));
            NewDiscusssDetail.this.getReplyDialog(NewDiscusssDetail.this).show();
        }

        @Override
        public void addDiscussPraise(int position) {}


        @Override
        public void addMoreReply(int position, int startId, int endId) {}


        @Override
        public void cancelMoreReply(int position, int startId, int endId) {}

        @Override
        public String getVideoID() { return NewDiscusssDetail.this.getVideoId(NewDiscusssDetail.this);}

    };


    private void loadDiscuss() {
        // Requests page mCurrent; the rows arrive in getNewDiscussSuccess.
        mPresenter.getNewDiscuss(mUserID, mCurrent, MAX_COUNT);
    }


    private void initListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes discusslist directly, which holds because the adapter was
                // built on this same list.
                DiscussInfo discussInfo = discusslist.get(position);
                // Stored before replying so getVideoID and the later send both use this comment's
                // video.
                NewDiscusssDetail.this.setVideoId(NewDiscusssDetail.this, discussInfo.getVideoid());
                int fatherId = discussInfo.getF_commentid();
                String repliedUserId = discussInfo.getUserid();
                String userName = discussInfo.getNickname();

                NewDiscusssDetail.this.
                        sendLevelBReply(NewDiscusssDetail.this, fatherId, repliedUserId, userName);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Paging is triggered by a fling, not by reaching the bottom. Each fling while
                // fewer than ListConfig.maxCount rows are held asks for one more page.
                if(scrollState ==SCROLL_STATE_FLING)// 快速滑动时加载下一页
                {
                    if(discusslist!=null && discusslist.size() < ListConfig.maxCount){
                        // With mCurrent at 1, this makes it 2, so loadNextPage requests page 2.
                        NewDiscusssDetail.this.nextPage(NewDiscusssDetail.this);

                        Logger.d("mCurrent  " + NewDiscusssDetail.this.getPage(NewDiscusssDetail.this));

                        NewDiscusssDetail.this.loadNextPage(NewDiscusssDetail.this);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private String getVideoId(NewDiscusssDetail newDiscusssDetail) {
        return newDiscusssDetail.videoId;
    }

    private int getPage(NewDiscusssDetail newDiscusssDetail) {return newDiscusssDetail.mCurrent;}

    /**
     * Post-increment: returns the page number as it was before the step; callers ignore the
     * result.
     */
    private int nextPage(NewDiscusssDetail newDiscusssDetail) {return newDiscusssDetail.mCurrent++;}

    private void loadNextPage(NewDiscusssDetail newDiscusssDetail) {
        newDiscusssDetail.loadDiscuss();
    }

    private CommentInputDialog getReplyDialog(NewDiscusssDetail newDiscusssDetail) {
        return newDiscusssDetail.replyDialog;
    }

    @Override
    public void getNewDiscussSuccess(List<DiscussInfo> list) {
        // Pages are appended in arrival order with no duplicate check.
        discusslist.addAll(list);
        adapter.setist(discusslist);
    }


    public void initView() {
        // Registration is needed for tipsCountShow and is undone in onDestroy.
        EventBus.getDefault().register(this);
        listView = (ListView)findViewById(R.id.listView);
        tips_gone = (ImageView)findViewById(R.id.tips_gone);

        mUserID = MicroEyeshotDataManager.getInstance().getUserid(this);
        adapter = new DiscussListAdapter(this, discusslist, R.layout.new_discuss_tips_list_item);
        listView.setAdapter(adapter);
        tips_gone.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tips_gone) {
            NewDiscusssDetail.this.finish();
        }
    }


    @Override
    public void onCompleteAddTwoLevelContent(boolean success) {
        if (!success) {
            showToast(listView, R.string.operate_fail);
        }
        if (replyDialog != null) {
            replyDialog.cancel();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.new_discuss_detail_layout);

        // Order matters: the presenter is created first, initView then fills mUserID, and
        // loadDiscuss needs both.
        final ActivityHolder container = new ActivityHolder(this);
        new DiscussPresenterImpl(this, this, container);
        initView();
        initListeners();
        loadDiscuss();
    }

    @Override
    public void onDestroy() {
        // Clears the user's comment data through the presenter before the activity goes away.
        mPresenter.delDisscussByUserId(mUserID);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(NewDiscusssDetail.TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(NewDiscusssDetail.TAG);
    }

    @Subscribe
    public void tipsCountShow(TipsCountEvent header){
        if(adapter != null) {
            adapter.setist(discusslist);
        }
    }

    private String setVideoId(NewDiscusssDetail newDiscusssDetail, String videoId) {
        newDiscusssDetail.videoId = videoId;
        return videoId;
    }

    @Override
    public void setPresenter(NewDiscussContract.DiscussPresenter presenter) {
        mPresenter = presenter;
    }


      private void sendLevelBReply(NewDiscusssDetail newDiscusssDetail, int fatherId, String repliedUserId, String userName) {
        newDiscusssDetail.checkAndSendLevelBReply(fatherId, repliedUserId, userName);

    }


    private CommentInputDialog setReplyDialog(NewDiscusssDetail newDiscusssDetail,CommentInputDialog commentInputDialog) {
        newDiscusssDetail.replyDialog = commentInputDialog;
        return commentInputDialog;
    }

    /**
     * The user type is compared with string resources. A muted user only gets a toast. A user who
     * may not log in gets a toast and is logged out. Any other user may reply, but only when the
     * stored video id is not "-1", and a reply event is then logged.
     */
    private void checkAndSendLevelBReply(int fatherId, String repliedUserID
            , final String userName) {
        String userType = MicroEyeshotDataManager.getInstance().getUsertype(this);
        if (getResources().getString(R.string.cant_speak).equals(userType)) {
            showToast(listView, R.string.cant_speak_tips);
            return;
        }
        if (getResources().getString(R.string.cant_login).equals(userType)) {
            showToast(listView, R.string.cant_login_tips);
            mPresenter.logout();
            return;
        }
        if (discussCallback != null && !discussCallback.getVideoID().equals("-1")) {
            discussCallback.addLevelBDiscuss(fatherId, repliedUserID, userName);
            AnalyticsHelper.onEvent(this, "Video_Detail_Comment", "Comment_Type",
                    getResources().getString(R.string.umeng_video_comment_reply));
        }
    }

}

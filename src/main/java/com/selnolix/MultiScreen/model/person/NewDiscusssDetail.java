/*
 * Shows the current user's new discussion items in a list, fetched PAGE_SIZE at a time through a
 * NewDiscussContract presenter, and lets the user reply to one by tapping it. Page loads start in
 * loadDiscuss, which sets the loading flag. They end in getNewDiscussSuccess, which clears the
 * flag and appends to discussList, the same list the adapter was built with. A tap stores the
 * item's video id in videoId, then sendReply checks the user type and goes through
 * discussCallback, which opens a ReplyDialog whose submit calls addTwoLevelContent;
 * onCompleteAddTwoLevelContent closes the dialog. The activity is an EventBus subscriber from
 * initView until onDestroy.
 */
package com.selnolix.MultiScreen.model.person;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.MultiScreen.data.entity.video.DiscussCallback;
import com.selnolix.MultiScreen.onlineVideo.data.MicroEyeshotDataManager;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityViewHelper;
import unnamed.UmengAnalytics;
import unnamed.DiscussItem;
import unnamed.Logger;
import unnamed.NewDiscussContract;
import unnamed.NewDiscussPresenter;
import unnamed.NewDiscussTipsAdapter;
import unnamed.ReplyDialog;
import unnamed.TipCountEvent;
import unnamed.UnreadCountHolder;

public class NewDiscusssDetail extends BaseActivity implements View.OnClickListener, NewDiscussContract.View {
    private static final String TAG = NewDiscusssDetail.class.getSimpleName();
    private ListView listView;
    private ImageView backView;
    private NewDiscussContract.Presenter presenter;
    private NewDiscussTipsAdapter adapter;
    private String userId;
    private static final int PAGE_SIZE = 20;
    /**
     * One-based page index; it advances before each extra page request and steps back when a page
     * result is null.
     */
    private int page = 1;
    private String videoId;
    private ReplyDialog replyDialog;
    private ArrayList<DiscussItem> discussList = new ArrayList<>();
    /**
     * True while a page request is out, so flings don't start a second request for the same or the
     * next page.
     */
    private boolean loading;

    @Override
    public void setPresenter(NewDiscussContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.new_discuss_detail_layout);
        // The presenter field is assigned only through setPresenter, so this constructor has to
        // call it before loadDiscuss below uses it.
        new NewDiscussPresenter(this, this, new ActivityViewHelper(this));
        // initView must run before loadDiscuss because it sets userId and the adapter that
        // getNewDiscussSuccess fills.
        initView();
        setListeners();
        loadDiscuss();
    }

    @Override
    protected void onDestroy() {
        // Calls delDisscussByUserId for the current user as the screen closes, then drops the
        // EventBus registration made in initView.
        presenter.delDisscussByUserId(userId);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    private void loadDiscuss() {
        loading = true;
        presenter.getNewDiscuss(userId, page, PAGE_SIZE);
    }

    private void setListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is used directly as an index into discussList, the list handed to the
                // adapter.
                DiscussItem discussItem = discussList.get(position);
                // The tapped item's video id is kept in the field because
                // discussCallback.getVideoID and the reply listener read it later.
                videoId = discussItem.getVideoid();
                int commentId = discussItem.getF_commentid();
                String replyUserId = discussItem.getUserid();
                sendReply(commentId, replyUserId, discussItem.getNickname());
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Only a fling asks for more; plain touch scrolling never loads. Example: with
                // totalCount 45 and 40 items loaded on page 2, a fling moves page to 3 and
                // requests the rest; at 45 items no further request is made.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    if (!loading && discussList != null && discussList.size() < UnreadCountHolder.totalCount) {
                        page++;
                        Logger.d("mCurrent  " + page);
                        loadDiscuss();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tips_gone:
                finish();
                break;
        }
    }

    @Override
    public void onCompleteAddTwoLevelContent(boolean isSuccess) {
        // The dialog is closed on both outcomes; only a failure shows a message.
        if (!isSuccess) {
            showMessage(listView, R.string.operate_fail);
        }
        if (replyDialog != null) {
            replyDialog.cancel();
        }

    }

    @Override
    public void getNewDiscussSuccess(List<DiscussItem> disList) {
        loading = false;
        // A null result rolls page back so the next fling asks for the same page again, e.g. a
        // failed page 3 returns page to 2 and the next fling requests 3 once more; an empty
        // non-null list keeps the advanced page.
        if (disList == null) {
            page--;
            return;
        }
        discussList.addAll(disList);
        // Hands over the whole accumulated list, not just the new page.
        adapter.setist(discussList);
    }

    public void initView() {
        EventBus.getDefault().register(this);
        listView = (ListView) findViewById(R.id.listView);
        backView = (ImageView) findViewById(R.id.tips_gone);
        userId = MicroEyeshotDataManager.getInstance().getUserid(this);
        adapter = new NewDiscussTipsAdapter(this, discussList, R.layout.new_discuss_tips_list_item);
        listView.setAdapter(adapter);
        backView.setOnClickListener(this);

    }

    /**
     * Refreshes the list with its current contents when a TipCountEvent is posted, and skips the
     * refresh if initView has not created the adapter yet.
     */
    @Subscribe
    public void tipsCountShow(TipCountEvent tipCountEvent) {
        if (adapter != null) {
            adapter.setist(discussList);

        }
    }

    /**
     * Stops early for a user type equal to the cant_speak string (message only) or the cant_login
     * string (message and logout); otherwise the reply goes through discussCallback unless the
     * video id is "-1", and a reply event is reported to analytics.
     */
    private void sendReply(int commentId, String replyUserId, final String nickName) {
        String userType = MicroEyeshotDataManager.getInstance().getUsertype(this);
        if (getResources().getString(R.string.cant_speak).equals(userType)) {
            showMessage(listView, R.string.cant_speak_tips);
            return;
        } else if (getResources().getString(R.string.cant_login).equals(userType)) {
            showMessage(listView, R.string.cant_login_tips);
            presenter.logout();
            return;
        }
        if (discussCallback != null && !discussCallback.getVideoID().equals("-1")) {
            discussCallback.addLevelBDiscuss(commentId, replyUserId, nickName);
            UmengAnalytics.onEvent(this, "Video_Detail_Comment", "Comment_Type", this.getResources().getString(R.string.umeng_video_comment_reply));
        }
    }

    /**
     * Callback behind the reply flow; only getVideoID and addLevelBDiscuss do anything here, and
     * the other methods are empty.
     */
    private DiscussCallback discussCallback = new DiscussCallback() {
        @Override
        public String getVideoID() {
            return videoId;
        }

        @Override
        public void addDiscuss() {
        }

        @Override
        public void addDiscussPraise(int commentid) {
        }

        @Override
        public void addMoreReply(int commentid, int pageIndex, int pageSize) {

        }

        @Override
        public void cancelMoreReply(int commentid, int pageIndex, int pageSize) {
        }

        @Override
        public void addLevelBDiscuss(final int commentid, final String replyUserId, final String nickName) {
            // Reads the user id again instead of using the field, and returns without a dialog
            // when it is empty or the video id is "-1".
            final String userId = MicroEyeshotDataManager.getInstance().getUserid(NewDiscusssDetail.this);
            if (videoId.equals("-1") || TextUtils.isEmpty(userId)) {
                return;
            }
            // Runs when the user submits the dialog; it reads the videoId field at that moment and
            // sends the text as a reply to commentid addressed to replyUserId.
            ReplyDialog.OnCommentListener onCommentListener = view -> {
                String content = view.getContent();
                presenter.addTwoLevelContent(userId, "" + videoId, content, "" + commentid, replyUserId);
            };

            // Closes any dialog still open so that at most one reply dialog exists at a time.
            if (replyDialog != null) {
                replyDialog.cancel();
            }

            replyDialog = new ReplyDialog(NewDiscusssDetail.this, onCommentListener, nickName);
            replyDialog.show();
        }
    };

}

/*
 * Shows a paged, two-level comment list for one video and lets a logged-in user post comments,
 * reply, like and expand replies. onResume starts the first load, and loadComments works out which
 * page holds the entry position. CommentDataSource turns pull-down and load-more into page numbers
 * (previousPage, currentPage, nextPage), and fetchComments requests those pages through
 * DiscussApiClient. Each response is parsed by CommentListParser and merged into the comments
 * field, the list the adapter was built with: later pages are appended, earlier ones prepended,
 * and a full reload replaces the list. The pull state and page counters are activity fields read
 * when responses arrive. The handler turns message codes into loading-view states and list
 * scrolling.
 */
package com.selnolix.MultiScreen.model.video;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.MultiScreen.common.view.LoadingView;
import com.selnolix.kkmultiScreen.common.view.ScrollableListView;
import com.selnolix.MultiScreen.data.entity.video.Comment;
import com.selnolix.MultiScreen.data.entity.video.DiscussCallback;
import com.selnolix.kkmultiScreen.data.entity.video.DiscussLevelA;
import com.selnolix.MultiScreen.data.entity.video.MicroEyeshotDataManager;
import com.selnolix.MultiScreen.data.util.EventConstConfig;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.AddDiscussResult;
import unnamed.DataCallback;
import rx.Subscriber;
import unnamed.DiscussApiClient;
import unnamed.DiscussInputDialog;
import unnamed.DiscussListAdapter;
import unnamed.DiscussUrlBuilder;
import unnamed.CommentListParser;
import unnamed.ListController;
import unnamed.Logger;
import unnamed.MoreReplyResult;
import unnamed.PagedDataSource;
import unnamed.PraiseResult;
import unnamed.RefreshLoader;
import unnamed.RequestHandle;
import unnamed.SubscriberRequestHandle;

public class DiscussActivity extends BaseActivity {

  /**
   * Page size used for page math and scrolling; fetchPage sends the literal "10", which matches
   * it.
   */
  public static final int PAGE_SIZE = 10;
  public static final String PAGE_NAME = "DiscussActivity";
  public ListController<List<Comment>> pageLoader;
  public String videoId;
  public ScrollableListView listView;
  public SwipeRefreshLayout refreshLayout;
  public DiscussListAdapter adapter;

  /**
   * Kind of the latest request. fetchComments reads it when the response arrives, not when the
   * request was sent, so it decides whether a page is appended, prepended or replaces the list.
   */
  public EventConstConfig.PullState pullState = EventConstConfig.PullState.DEFAULT;
  /**
   * True until a page loaded with a position above 0 has been merged. While true,
   * CommentDataSource.refresh refetches currentPage instead of stepping back one page.
   */
  public boolean initialLoad = true;
  /**
   * Set from the parser's page count after each response: true while nextPage is not beyond it.
   */
  public boolean hasMoreData = false;
  public List<Comment> comments;
  public LoadingView loadingView;
  /**
   * Position of the comment to show on entry, read from the intent; 0 means start at page 1. The
   * handler's scroll treats it as 1-based.
   */
  public int position = 0;
  public String title;

  // 页码
  public int previousPage = 1;
  /**
   * previousPage 0 means there is no earlier page. currentPage is the page most recently
   * requested, and nextPage is the one loadMore fetches.
   */
  public int currentPage = 1;
  public int nextPage = 1;

  // 评论输入框
  public DiscussInputDialog inputDialog;
  /**
   * Reply context stored by addLevelBDiscuss and read when the dialog sends, so only the latest
   * reply dialog's target is used. addDiscussPraise also writes commentId.
   */
  public String replyTarget;
  public int commentId;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Locked to portrait before the layout is inflated.
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.discuss_layout);
    Intent intent = getIntent();
    if (intent == null) {
      finish();
      return;
    }
    // The string "-1" marks a video without comments; every request path checks it again.
    videoId = intent.getStringExtra("videoID");
    if (videoId.equals("-1")) {
      finish();
    }
    position = intent.getIntExtra("position", position);
    // The toolbar title is the intent's title followed by the localized suffix.
    title = intent.getStringExtra("title") + getResources().getString(R.string.video_discuss);
    Logger.object(title);
    // initView must run first: it creates the comments list and finds refreshLayout, which
    // initEvent passes to the adapter and the loader.
    initView();
    initEvent();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Releases the loader created in initEvent.
    pageLoader.destory();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        // Back and the toolbar's home button both finish with result code 256, so the caller gets
        // the same result either way.
        setResult(256);
        finish();
        return false;
      default:
        return super.onKeyDown(keyCode, event);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      setResult(256);
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPause() {
    // Page timing for analytics is closed here and reopened in onResume under the same PAGE_NAME.
    MobclickAgent.onPageEnd(PAGE_NAME);
    super.onPause();
  }

  @Override
  public void onResume() {
    MobclickAgent.onPageStart(PAGE_NAME);
    super.onResume();
    // The list is created empty in initView, so the first resume starts the initial load; later
    // resumes reload only if the list is still empty.
    if (comments != null && comments.size() == 0) {
      refreshComments(pullState = EventConstConfig.PullState.DEFAULT);
    }
  }

  /**
   * 加载下一页数据
   */
  public void loadNextPage() {
    // hasMoreData comes from the last response, so nothing is requested past the last page.
    if (!hasMoreData) {
      return;
    }
    refreshComments(pullState = EventConstConfig.PullState.PULL_FOOTER);
  }

  /**
   * 加载上一页数据
   */
  public void loadPreviousPage() {
    // Stops at page 1: previousPage reaches 0 once the first page is in the list.
    if (previousPage <= 0) {
      return;
    }
    refreshComments(pullState = EventConstConfig.PullState.PULL_HEADER);
  }

  public void reloadFirstPage() {
    refreshComments(pullState = EventConstConfig.PullState.DEFAULT);
  }

  public void initEvent() {
    loadingView.setmLoadCallBack(retryListener);
    adapter = new DiscussListAdapter(this, comments);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(adapter);
    adapter.setDiscussCallback(discussCallback);
    // 设置颜色方案
    refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light);
    // The loader drives the swipe layout, and its requests are answered by CommentDataSource.
    pageLoader = new RefreshLoader<>(refreshLayout);
    pageLoader.setDataSource(new CommentDataSource());
    pageLoader.setAdapter(adapter);
  }

  public void initView() {
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    TextView titleLabel = (TextView) findViewById(R.id.toolbar_title);
    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();
    titleLabel.setText(title);
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setDisplayShowHomeEnabled(false);
    actionBar.setDisplayShowTitleEnabled(false);
    comments = new ArrayList<>();
    refreshLayout = (SwipeRefreshLayout) findViewById(R.id.selnolix_refresh_view);
    listView = (ScrollableListView) findViewById(R.id.selnolix_list_view);
    loadingView = (LoadingView) findViewById(R.id.selnolix_loading_view);
    ColorDrawable colorDrawable = new ColorDrawable(Color.rgb(205, 205, 205));
    listView.setDivider(colorDrawable);
    listView.setDividerHeight(1);
    listView.setPadding(10, 0, 10, 0);

  }


  /**
   * For a full reload, works out which page holds the entry position. With pageSize 10, position
   * 25 gives 25 % 10 = 5, so currentPage 3, previousPage 2, nextPage 4. Position 20 divides evenly
   * and gives page 2, previous 1, next 3. Position 0 gives page 1, previous 0, next 2. Pull states
   * leave the counters to CommentDataSource.
   */
  private void loadComments(EventConstConfig.PullState pullState, int pageSize) {
    Logger.i("runDiscussTask mPosition:" + position + "  PullState:" + pullState, PAGE_NAME);
    if (pullState == EventConstConfig.PullState.DEFAULT && position > 0) {
      if (position % pageSize == 0) {
        currentPage = position / pageSize;
        previousPage = currentPage - 1;
        nextPage = currentPage + 1;
      } else {
        currentPage = (position / pageSize) + 1;
        previousPage = currentPage - 1;
        nextPage = currentPage +1;
      }
    } else if (pullState == EventConstConfig.PullState.DEFAULT) {
      currentPage = 1;
      previousPage = currentPage - 1;
      nextPage = currentPage + 1;
    }
    // Resetting initialLoad makes CommentDataSource.refresh fetch currentPage as computed above
    // instead of stepping back a page.
    if (pullState == EventConstConfig.PullState.DEFAULT) {
      initialLoad = true;
    }
    pageLoader.refresh();
    // The full-screen loading state is shown only when nothing is on screen yet; pulls over a
    // filled list keep the rows visible.
    if (comments.isEmpty()) {
      loadingView.loadState(LoadingView.LoadState.LOADING);
    }
  }

  private void refreshComments(EventConstConfig.PullState pullState) {
    loadComments(pullState, PAGE_SIZE);
  }

  /**
   * Requests one page and merges it into the comments field when the response arrives. Parse
   * failures, empty bodies and unsuccessful results end in the FAIL loading state. onError also
   * passes the exception to callback. Returns a handle wrapping the subscriber for the loader.
   */
  private RequestHandle fetchComments(final CommentListParser parser, String url, final DataCallback<List<Comment>> callback) {
    parser.reset();
    Subscriber<String> subscriber = new Subscriber<String>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        parser.setSuccessful(false);
        loadDataError();
        callback.sendError(new Exception(e));
      }

      @Override
      public void onNext(String response) {
        if (!TextUtils.isEmpty(response)) {
          try {
            // The body is turned into bytes with the platform's default charset before parsing.
            ByteArrayInputStream inputStream = new ByteArrayInputStream(response.getBytes());
            parser.parse(inputStream);
          } catch (Exception e) {
            parser.setSuccessful(false);
            e.printStackTrace();
          }
        } else {
          parser.setSuccessful(false);
        }
        if (parser.isSuccessful()) {
          if (null != loadingView) {
            loadingView.loadState(LoadingView.LoadState.SUCCESS);
            List<Comment> comments = parser.getCommentList();
            // After loading page 3 with nextPage 4, a page count of 4 keeps load-more enabled and
            // a count of 3 turns it off.
            hasMoreData = nextPage <= parser.getPagecount();
            // Only a full reload drops the old rows; pulls keep them.
            if (pullState == EventConstConfig.PullState.DEFAULT) {
              DiscussActivity.this.comments.clear();
            }
            // With an entry position the list can grow in both directions. With position 0, every
            // page, first or later, is appended.
            if (position > 0) {
              if (comments != null && !comments.isEmpty()) {
                if (pullState == EventConstConfig.PullState.PULL_FOOTER) {
                  DiscussActivity.this.comments.addAll(comments);
                } else if (pullState == EventConstConfig.PullState.PULL_HEADER) {
                  // Earlier pages go in front, so rows stay in page order.
                  DiscussActivity.this.comments.addAll(0, comments);
                } else {
                  DiscussActivity.this.comments.addAll(comments);
                }
              }
              if (pullState == EventConstConfig.PullState.DEFAULT) {
                // Message 3 scrolls to the entry comment; message 4 keeps the previously top row
                // in view after 10 rows were prepended.
                handler.sendEmptyMessage(3);
              } else if (pullState == EventConstConfig.PullState.PULL_HEADER) {
                handler.sendEmptyMessage(4);
              }
              initialLoad = false;
              // Pull-down stays enabled only while there is an earlier page to fetch.
              refreshLayout.setEnabled(previousPage > 0);
            } else {
              if (comments != null && !comments.isEmpty()) {
                DiscussActivity.this.comments.addAll(comments);
              }
            }
            // The callback gets only the page just parsed, because this local list shadows the
            // field; the merged rows stay in the comments field.
            callback.sendData(comments);
          }
        } else {
          // Logged and shown as FAIL; callback is not called on this path.
          showLoadError(parser.getCmd(), parser.getErrorno());
        }
      }
    };
    DiscussApiClient.getInstance().getComments(subscriber, url);
    return new SubscriberRequestHandle(subscriber);
  }

  /**
   * Uses the same merge rules as fetchComments, but reports the result through the handler: 0 when
   * rows exist, 1 when the merged list is empty, and 2 when parser is null or unsuccessful. A full
   * reload or header pull clears the list only when position is 0 and currentPage is 1. Returns
   * the merged field list.
   */
  private List<Comment> updateComments(CommentListParser parser) {
    if (parser != null && parser.isSuccessful()) {

        if (pullState == EventConstConfig.PullState.DEFAULT
                || pullState == EventConstConfig.PullState.PULL_HEADER) {
          if (position == 0 && currentPage == 1) {
            comments.clear();
          }
        }
        int allSize = parser.getPagecount();
        if (previousPage <= 0) {
          refreshLayout.setEnabled(false);
        }
        if (nextPage <= allSize) {
          hasMoreData = true;
        } else {
          hasMoreData = false;
        }

        List<Comment> comments;
        comments = parser.getCommentList();
        if (position > 0) {
          if (comments != null && !comments.isEmpty()) {
            if (pullState == EventConstConfig.PullState.PULL_FOOTER) {
              DiscussActivity.this.comments.addAll(comments);
            } else if (pullState == EventConstConfig.PullState.PULL_HEADER) {
              DiscussActivity.this.comments.addAll(0, comments);
            } else {
              DiscussActivity.this.comments.addAll(comments);
            }
          }
          if (pullState == EventConstConfig.PullState.DEFAULT) {
            handler.sendEmptyMessage(3);
          } else if (pullState == EventConstConfig.PullState.PULL_HEADER) {
            handler.sendEmptyMessage(4);
          }
          initialLoad = false;
        } else {
          if (comments != null && !comments.isEmpty()) {
            DiscussActivity.this.comments.addAll(comments);
          }
        }
        if (DiscussActivity.this.comments.isEmpty()) {
          handler.sendEmptyMessage(1);
        } else {
          handler.sendEmptyMessage(0);
        }
    } else {
      handler.sendEmptyMessage(2);
    }

    return DiscussActivity.this.comments;

  }

  public void loadDataError() {
    if (null != loadingView) {
      loadingView.loadState(LoadingView.LoadState.FAIL);
    }
  }

  /**
   * Fetches one page of replies for a top-level comment and replaces that comment's reply list and
   * reply count with the result. Only the first comment with a matching ID changes. When nothing
   * matches, the list is unchanged, but it is still handed to the adapter again.
   */
  private void loadMoreReplies(final int commentID, int currentPage, int pageSize) {
    Subscriber<MoreReplyResult> subscriber = new Subscriber<MoreReplyResult>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        Toast.makeText(DiscussActivity.this, getString(R.string.operate_fail), Toast.LENGTH_SHORT).show();

      }

      @Override
      public void onNext(MoreReplyResult response) {
        if (response.isSuccessful()) {
          for (Comment comment : comments) {
            DiscussLevelA discussLevelA = comment.getDiscussLevelA();
            if (discussLevelA != null && discussLevelA.getCommentID() == commentID) {
              discussLevelA.setSecondcommentcount(response.getCount());
              comment.setDiscussLevelBs(response.getDiscussLevelBs());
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
    DiscussApiClient.getInstance().getMoreReply(subscriber,
            DiscussUrlBuilder.getMoreSecondCommentUrl("" + commentID, "" + currentPage, "" + pageSize));
  }

  /**
   * Sends a like. On success it marks the matching top-level comment as liked and adds 1 to its
   * count locally, without refetching, so 7 becomes 8.
   */
  private void praiseComment(final int commentId, String userID) {
    Subscriber<PraiseResult> subscriber = new Subscriber<PraiseResult>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        Toast.makeText(DiscussActivity.this, getString(R.string.operate_fail), Toast.LENGTH_SHORT).show();

      }
      @Override
      public void onNext(PraiseResult response) {
        if (response.isSuccessful()) {
          for (Comment comment : comments) {
            DiscussLevelA discussLevelA = comment.getDiscussLevelA();
            if (discussLevelA != null && discussLevelA.getCommentID() == commentId) {
              discussLevelA.setPraise(true);
              discussLevelA.setPraiseCount(discussLevelA.getPraiseCount() + 1);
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
    DiscussApiClient.getInstance().addPraise(subscriber, DiscussUrlBuilder.getAddgoodCommentUrl(userID, commentId + ""));
  }

  /**
   * Actions raised by the list adapter. Each writing action needs a video ID other than "-1" and a
   * non-empty user ID from MicroEyeshotDataManager. Otherwise it does nothing and shows no
   * message.
   */
  public DiscussCallback discussCallback = new DiscussCallback() {
    @Override
    public void addDiscuss() {
      // 判断用户的登录信息
      final String userID = MicroEyeshotDataManager.getInstance().getUserid(DiscussActivity.this);
      String videoID = getVideoID();
      if (!videoID.equals("-1")
              && !TextUtils.isEmpty(userID)) {
        // 评论输入面板
        DiscussInputDialog.OnSendListener commitListener = new DiscussInputDialog.OnSendListener() {
          @Override
          public void doSomethingAfterPressSendDiscuss(DiscussInputDialog inputDialog) {
            String content = inputDialog.getContent();
            // videoId is read when send is pressed, not when the dialog opens.
            postComment(userID, videoId + "", content);
          }
        };
        // Any dialog still open is cancelled first, so only one input dialog and one send listener
        // are live.
        if (inputDialog != null) {
          inputDialog.cancel();
        }
        inputDialog = new DiscussInputDialog(DiscussActivity.this, commitListener);
        inputDialog.show();
      }
    }

    @Override
    public void addDiscussPraise(int commentId) {
      // 判断用户的登录信息
      final String userID = MicroEyeshotDataManager.getInstance().getUserid(DiscussActivity.this);
      if (!videoId.equals("-1")
              && !TextUtils.isEmpty(userID)) {
        DiscussActivity.this.commentId = commentId;
        praiseComment(commentId, userID);
      }
    }

    /**
     * 添加二级评论
     *
     * @param commentId      一级评论ID
     * @param secondCommenId 被回复人的评论ID
     * @param userName       被回复的人的昵称
     */
    @Override
    public void addLevelBDiscuss(int commentId, String secondCommenId, String userName) {
      final String userID = MicroEyeshotDataManager.getInstance().getUserid(DiscussActivity.this);
      final String videoID = getVideoID();
      if (!videoID.equals("-1")
              && !TextUtils.isEmpty(userID)) {
        // Target IDs go into fields that the listener reads at send time. Cancelling the previous
        // dialog below keeps them matching the open dialog.
        replyTarget = secondCommenId;
        DiscussActivity.this.commentId = commentId;
        DiscussInputDialog.OnSendListener commitListener = new DiscussInputDialog.OnSendListener() {
          @Override
          public void doSomethingAfterPressSendDiscuss(DiscussInputDialog inputDialog) {
            String content = inputDialog.getContent();
            postReply(userID, videoId + "", content,
                    DiscussActivity.this.commentId + "",
                    replyTarget);
          }
        };

        if (inputDialog != null) {
          inputDialog.cancel();
        }
        inputDialog = new DiscussInputDialog(DiscussActivity.this, commitListener, userName);
        inputDialog.show();
      }
    }

    @Override
    public void addMoreReply(int currentLeval1CommenId, int currentPage, int pageSize) {
      loadMoreReplies(currentLeval1CommenId, currentPage, pageSize);
    }

    @Override
    public void cancelMoreReply(int level1CommentId, int size, int pageSize) {
      for (Comment comment : comments) {
        DiscussLevelA discussLevelA = comment.getDiscussLevelA();
        if (discussLevelA != null && discussLevelA.getCommentID() == level1CommentId) {
          // Collapses the reply list to its first four entries, the same count postReply reloads
          // as page 1. subList(0, 4) needs at least four entries in the list.
          comment.setDiscussLevelBs(comment.getDiscussLevelBs().subList(0, 4));
          break;
        }
      }
      if (adapter != null) {
        adapter.setList(comments);
      }
    }

    @Override
    public String getVideoID() {
      return videoId;
    }
  };

  /**
   * Posts a top-level comment. The dialog closes on every outcome. On success, when the result
   * holds a comment id other than -1, the whole list reloads.
   */
  private void postComment(final String userID, final String videoID, String content) {
    Subscriber<AddDiscussResult> subscriber = new Subscriber<AddDiscussResult>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        if (inputDialog != null) {
          inputDialog.cancel();
        }
        Toast.makeText(DiscussActivity.this, getString(R.string.operate_fail), Toast.LENGTH_SHORT).show();
      }

      @Override
      public void onNext(AddDiscussResult response) {
        if (inputDialog != null) {
          inputDialog.cancel();
        }
        if (response.isSuccessful() && response.getCommentid() != -1) {
          // After a new top-level comment, the list reloads in DEFAULT state with PAGE_SIZE as
          // the page size. That size only changes the page math when position > 0. With
          // position 0 it reloads page 1.
          loadComments(pullState = EventConstConfig.PullState.DEFAULT, PAGE_SIZE);
        } else {
          Toast.makeText(DiscussActivity.this, getString(R.string.operate_fail), Toast.LENGTH_SHORT).show();
        }
      }
    };
    DiscussApiClient.getInstance().addDiscuss(subscriber, DiscussUrlBuilder.addContentUrl(),
            DiscussUrlBuilder.addOneLevelContent(userID, videoID + "", content));
  }

  /**
   * Posts a reply under commentId addressed to replyTargetUserId, and closes the dialog on every
   * outcome. On success it reloads that comment's first 4 replies rather than the whole list.
   */
  private void postReply(final String userID, final String videoID, String content, final String commentId, String replyTargetUserId) {
    Subscriber<AddDiscussResult> subscriber = new Subscriber<AddDiscussResult>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        if (inputDialog != null) {
          inputDialog.cancel();
        }
        Toast.makeText(DiscussActivity.this, getString(R.string.operate_fail), Toast.LENGTH_SHORT).show();
      }

      @Override
      public void onNext(AddDiscussResult response) {
        if (inputDialog != null) {
          inputDialog.cancel();
        }
        if (response.isSuccessful() && response.getCommentid() != -1) {
          // commentId was built from an int, so parsing it back gives the same ID.
          loadMoreReplies(Integer.parseInt(commentId), 1, 4);
        } else {
          Toast.makeText(DiscussActivity.this, getString(R.string.operate_fail), Toast.LENGTH_SHORT).show();
        }
      }
    };
    DiscussApiClient.getInstance().addDiscuss(subscriber, DiscussUrlBuilder.addContentUrl(),
            DiscussUrlBuilder.addTwoLevelContent(userID, videoID + "", content, commentId + "", replyTargetUserId));
  }

  /**
   * cmd and errorNo from the parser are only logged; the user sees the FAIL state.
   */
  private void showLoadError(String cmd, String errorNo) {
    Logger.i("getVideoError: cmd=" + cmd + "; errorNo=" + errorNo, PAGE_NAME);
    loadDataError();
  }

  /**
   * Maps message codes 0, 1 and 2 to SUCCESS, NO_DATA and FAIL on the loading view; codes 3 and 4
   * move the list selection.
   */
  public Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 0:
          loadingView.loadState(LoadingView.LoadState.SUCCESS);
          break;
        case 1:
          loadingView.loadState(LoadingView.LoadState.NO_DATA);
          break;
        case 2:
          loadingView.loadState(LoadingView.LoadState.FAIL);
          break;
        case 3:
          // 定位到进入时指定的评论
          listView.setSelection((position - 1) % PAGE_SIZE);
          listView.setSelected(true);
          break;
        case 4:
          // After a header pull prepends a page of 10, the row that was first is now at index 10.
          listView.setSelection(10);
          listView.setSelected(true);
          break;
        default:
          break;
      }
    }
  };

  /**
   * Retry redoes the full reload, which recomputes the page from position, so it can land on a
   * page other than 1.
   */
  public final LoadingView.LoadCallBack retryListener = new LoadingView.LoadCallBack() {
    @Override
    public void onRetry() {
      reloadFirstPage();
    }
  };

  /**
   * 上下拉刷新评论的数据源
   */
  public class CommentDataSource implements PagedDataSource<List<Comment>> {
    /**
     * A pull-down after the first page has loaded steps back one page. With previousPage 2 it
     * fetches page 2 and leaves previousPage at 1. On the initial load it fetches currentPage
     * unchanged.
     */
    @Override
    public RequestHandle refresh(DataCallback<List<Comment>> callback) throws Exception {
      // 如果是非第一次
      if (!initialLoad) {
        pullState = EventConstConfig.PullState.PULL_HEADER;
        currentPage = previousPage;
        previousPage--;
      }
      return fetchPage(currentPage, callback);
    }

    @Override
    public RequestHandle loadMore(DataCallback<List<Comment>> callback) throws Exception {
      // nextPage 4 fetches page 4 and leaves nextPage at 5, which the response then checks against
      // the page count.
      pullState = EventConstConfig.PullState.PULL_FOOTER;
      currentPage = nextPage;
      nextPage++;
      return fetchPage(currentPage, callback);
    }

    @Override
    public boolean hasMore() {
      return hasMoreData;
    }

    /**
     * 分页抓取数据
     * @param page 页码
     * @param callback 解析后的结果回调
     */
    private RequestHandle fetchPage(int page, DataCallback<List<Comment>> callback) throws Exception {
      // Returns null without a request when the video ID is "-1".
      RequestHandle task = null;
      if (!videoId.equals("-1")) {
        CommentListParser parser = new CommentListParser();
        final String userID = MicroEyeshotDataManager.getInstance().getUserid(DiscussActivity.this);
        // Page size is sent as the literal "10", the same value as PAGE_SIZE, which the page math
        // in loadComments and the handler rely on.
        String url = DiscussUrlBuilder.getVideoCommentUrl(videoId + "", userID, page + "", "10");
        task = fetchComments(parser, url, callback);
      }
      return task;
    }
  }
}

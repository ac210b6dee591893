/*
 * Shows the signed-in user's comments in a swipe-to-refresh list, with an optional header that
 * reports a count of new replies next to an avatar. A presenter built in initView is stored
 * through setPresenter and then serves as the data source of a SwipeRefreshListController that
 * runs the loads. Loaded pages collect in the shared comments list, which reaches the adapter
 * through setmList. The header follows the static NewsTips.count on create and restart, and
 * follows TipsCountEvent messages from EventBus while the activity is registered, from initView
 * until onDestroy.
 */
package com.selnolix.kkmultiScreen.model.person;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.common.view.LoadingView;
import com.selnolix.kkmultiScreen.data.entity.video.Comment;
import com.selnolix.kkmultiScreen.data.entity.video.DiscussLevelA;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsHelper;
import unnamed.ActivityHolder;
import unnamed.DiscussAdapter;
import unnamed.DiscussItemView;
import unnamed.DiscussShowContract;
import unnamed.DiscussShowPresenter;
import unnamed.ImageLoader2;
import unnamed.ImageRequest;
import unnamed.ListPageController;
import unnamed.NewsTips;
import unnamed.SwipeRefreshListController;
import unnamed.TipsCountEvent;

/**
 * 我的评论
 */
public class LXDiscussShowActivity extends BaseActivity implements DiscussShowContract.DiscussView {

    public SwipeRefreshLayout swipeRefreshLayout;
    public DiscussAdapter adapter;
    /**
     * List shared with the presenter through getCommentsList; getCommentSuccess fills it page by
     * page, and getSecondCommentSuccess and cancelMoreB pass it to the adapter.
     */
    public List<Comment> comments;
    public ListView listView;
    public LoadingView loadingView;
    public DiscussShowContract.Presenter presenter;
    /**
     * Key given to MobclickAgent onPageStart/onPageEnd in onResume and onPause.
     */
    public static String pageName = "LXDiscussShowActivity";
    /**
     * Header inflated from R.layout.layout; it is added to or removed from listView as the
     * new-reply count changes.
     */
    public LinearLayout tipsLayout;
    public ImageView tipsImage;
    public TextView tipsCountView;
    /**
     * Runs the refresh and paging, with the presenter as its data source.
     */
    public ListPageController<List<Comment>> refreshHelper;

    public LoadingView.OnRetryListener retryListener = new LoadingView.OnRetryListener() {
        @Override
        public void onRetry() {
            // A retry from the loading view runs the same refresh that initView starts with.
            refreshHelper.refresh();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.lx_discuss_show_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView mTitle = (TextView) findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        mTitle.setText(R.string.discuss);
        // The toolbar shows only the up arrow; the title text sits in the custom toolbar_title
        // view.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        initView();
        initOnClick();

    }

    public void initView() {
        // Registration lets tipsCountShow receive TipsCountEvent; onDestroy undoes it.
        EventBus.getDefault().register(this);
        listView = (ListView) findViewById(R.id.listview_content_lxdiscuss_show);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.pullview_lxdiscuss_show);
        loadingView = (LoadingView) findViewById(R.id.selnolix_loading_view);
        // Inflated against listView without attaching, so it gets list layout params and can be
        // added as a header later.
        tipsLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.layout, listView, false);
        tipsImage = (ImageView) tipsLayout.findViewById(R.id.tips_images);
        tipsCountView = (TextView) tipsLayout.findViewById(R.id.news_count);
        loadingView.setmLoadCallBack(retryListener);
        comments = new ArrayList<>();
        adapter = new DiscussAdapter(this, new ActivityHolder(this));
        listView.setAdapter(adapter);
        adapter.setmCallBack(commentListener);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light);
        // the presenter registers itself through setPresenter
        new DiscussShowPresenter(this, this,new ActivityHolder(this));

        // setDataSource needs presenter already set by the constructor above, or the controller
        // would get null.
        refreshHelper = new SwipeRefreshListController<>(swipeRefreshLayout);
        refreshHelper.setDataSource(presenter);
        refreshHelper.setAdapter(adapter);
        refreshHelper.refresh();
        // The header appears only for a non-zero count; with a count of 3 the news_tips_count
        // pattern is filled with "3".
        if (NewsTips.count != 0) {
            tipsLayout.setVisibility(View.VISIBLE);
            String result = String.format(getResources()
                    .getString(R.string.news_tips_count), NewsTips.count + "");
            // The avatar comes from NewsTips.headUrl, with the default avatar shown while loading
            // and on error.
            ImageRequest headImageRequest = new ImageRequest.ImageRequestBuilder()
                    .load(NewsTips.headUrl)
                    .placeholder(R.drawable.default_avatar_boy)
                    .error(R.drawable.default_avatar_boy)
                    .dontAnimate()
                    .into(tipsImage);
            ImageLoader2.getInstance().loadImage(this, headImageRequest);
            listView.addHeaderView(tipsLayout);
            tipsCountView.setText(result);
        } else {
            // With no new replies the header is kept out of the list and hidden.
            listView.removeHeaderView(tipsLayout);
            tipsLayout.setVisibility(View.GONE);
        }

    }

    public void initOnClick() {
        tipsLayout.setOnClickListener(tipsClickListener);
    }

    @Override
    public void setPresenter(DiscussShowContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getCommentSuccess(List<Comment> commentList, int index) {
        loadingView.loadState(LoadingView.LoadState.SUCCESS);
        if (index == 1) {
            comments.clear();
        }
        comments.addAll(commentList);
        if (comments.size() == 0) {
            loadingView.loadState(LoadingView.LoadState.NO_DATA);
        }
    }

    @Override
    public void getSecondCommentSuccess() {
        if (adapter != null) {
            adapter.setmList(comments);
        }
    }

    @Override
    public List<Comment> getCommentsList() {
        return comments;
    }

    public DiscussItemView.OnMoreListener commentListener = new DiscussItemView.OnMoreListener() {
        @Override
        public void getMoreLevelB(int commentID, int offset, int count) {
            // Passes the item's comment id, offset and count to the presenter so it can load more
            // second-level replies.
            presenter.getMoreSecondComment(commentID, offset, count);
        }

        @Override
        public void cancelMoreB(int commentID, int offset, int count) {
            // Collapses expanded replies: the first comment whose level-A id matches keeps only
            // its first two level-B entries, and offset and count are not used. That comment must
            // hold at least two level-B entries, because subList(0, 2) throws on a shorter list.
            // Comments with no level A are skipped, and the list is passed to the adapter even
            // when nothing matches.
            DiscussAdapter adapter = LXDiscussShowActivity.this.adapter;
            if (adapter != null) {
                List<Comment> list = comments;

                for (Comment comment : list
                        ) {
                    DiscussLevelA level;
                    if ((level = comment.getDiscussLevelA()) != null && level.getCommentID() == commentID) {
                        comment.setDiscussLevelBs(comment.getDiscussLevelBs().subList(0, 2));
                        break;
                    }
                }
                adapter.setmList(list);
            }
        }
    };

    public View.OnClickListener tipsClickListener = view -> {
        // Only the tips_layout id reacts. NewsTips.count is zeroed before NewDiscusssDetail opens,
        // so onRestart hides the header when the user comes back.
        int viewId = view.getId();
        switch (viewId) {
            case R.id.tips_layout:
                NewsTips.count = 0;
                startActivity(new Intent(this, NewDiscusssDetail.class));
                //友盟统计
                AnalyticsHelper.onEvent(getApplicationContext(), "My_Comment", "Comment_Type", getResources()
                        .getString(R.string.umeng_person_comment_click_new));
                break;
            default:
        }
    };

    @Override
    public void onRestart() {
        super.onRestart();
        if (NewsTips.count != 0) {
            tipsLayout.setVisibility(View.VISIBLE);
            listView.removeHeaderView(tipsLayout);
            listView.addHeaderView(tipsLayout);
            String result = String.format(getResources().getString(R.string.news_tips_count), NewsTips.count + "");
            tipsCountView.setText(result);
        } else {
            tipsLayout.setVisibility(View.GONE);
            listView.removeHeaderView(tipsLayout);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the page straight away; other keys keep the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe
    public void tipsCountShow(TipsCountEvent event) {
        if (event.getTipCount() != 0) {
            tipsLayout.setVisibility(View.VISIBLE);
            if (listView.getHeaderViewsCount() == 0) {
                listView.addHeaderView(tipsLayout);
            }
            String result = String.format(getResources().getString(R.string.news_tips_count), event.getTipCount() + "");
            ImageRequest headImageRequest = new ImageRequest.ImageRequestBuilder()
                    .load(event.getHeadUrl())
                    .placeholder(R.drawable.default_avatar_boy)
                    .error(R.drawable.default_avatar_boy)
                    .dontAnimate()
                    .into(tipsImage);
            ImageLoader2.getInstance().loadImage(this, headImageRequest);
            tipsCountView.setText(result);
        } else {
            tipsLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onResume() {
        // Page tracking starts before super.onResume, and onPause ends it after super.onPause.
        MobclickAgent.onPageStart(pageName);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);

    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus before teardown so no TipsCountEvent reaches the activity
        // after it is destroyed; the refresh controller is released last.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        refreshHelper.destory();
    }
}

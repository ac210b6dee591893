/*
 * Shows one user's profile page: a header with avatar, blurred background, name and follow button,
 * above a three-tab pager of history, followed users and fans. On creation the activity works out
 * whose profile it is, wires up the views, asks the presenter for user info and builds the pager.
 * The presenter answers through showSuccess, showError and the attention callbacks, which rebind
 * the header. The tab layouts, pager and sliding cursor stay in step through onPageSelected, which
 * moves the cursor and recolors the tab labels using the shared selectedIndex. A HistoryCountEvent
 * on the EventBus updates the history count between onCreate and onDestroy, and user info is
 * requested again on every resume.
 */
package com.selnolix.kkmultiScreen.model.person;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.common.view.LoadingView;
import com.selnolix.kkmultiScreen.common.view.StickyNavLayout;
import com.selnolix.kkmultiScreen.data.entity.video.MicroEyeshotDataManager;
import com.selnolix.kkmultiScreen.data.entity.video.UserInfo;
import com.selnolix.kkmultiScreen.data.source.user.UserDataSource;
import com.selnolix.kkmultiScreen.model.app.APPDetailImageViewActivity;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.AboutTracker;
import unnamed.ActivityHolder;
import unnamed.AnalyticsHelper;
import unnamed.FriendDetailContract;
import unnamed.FriendDetailPresenter;
import unnamed.HistoryCountEvent;
import unnamed.ImageLoader2;
import unnamed.ImageRequest;
import unnamed.Logger;
import unnamed.StatusBarUtils;

/**
 * View side of FriendDetailContract. The presenter is injected through setPresenter during
 * onCreate, and network results reach the UI only through the contract callbacks below.
 */
public class LXFriendDetailActivity extends BaseActivity implements FriendDetailContract.View {

    /**
     * 历史，关注对象，粉丝的标题与数量控件
     */
    public View[] titleViews;
    /**
     * Both arrays are filled in initView in page order (history, attention, fans), so index i
     * matches pager page i and the HISTORY_PAGE, ATTENTION_PAGE and FANS_PAGE constants.
     */
    public View[] countViews;
    public List<Fragment> fragments;
    public ViewPager viewPager;

    /**
     * 切换栏的布局控件
     */
    public LinearLayout historyLayout;
    public LinearLayout attentionLayout;
    public LinearLayout fansLayout;
    public TextView historyCountText;
    public TextView attentionCountText;
    public TextView fansCountText;
    public TextView historyTitleText;
    public TextView attentionTitleText;
    public TextView fansTitleText;
    public ImageView cursorImage;

    /**
     * 页面索引与页面数量
     */
    public static final int HISTORY_PAGE = 0;
    public static final int ATTENTION_PAGE = 1;
    public static final int FANS_PAGE = 2;
    public static final int PAGE_COUNT = 3;

    /**
     * 编辑控件、滑动控件、加载控件
     */
    public TextView editInfoText;
    public FriendDetailContract.Presenter presenter;
    public StickyNavLayout stickyNavLayout;
    public LoadingView loadingView;

    /**
     * actionbar中控件
     */
    public ActionBar actionBar;
    public String actionBarTitle = "";
    public TextView actionBarTitleText;
    public ImageView actionBarEditImage;


    /**
     * 背景图片与头像
     */
    public ImageView backgroundImage;
    public ImageView headIcon;
    public TextView nameText;
    public TextView attentionText;

    /**
     * 当前页面的头部栏索引、当前页面索引
     */
    public int selectedIndex;
    public int currentPage = 0;

    /**
     * Width in pixels of one tab and of the cursor under it, set in initData. The cursor's
     * horizontal offset is itemWidth times the tab index.
     */
    public int itemWidth;
    public int maxItemWidth;

    /**
     * 当前界面所属的人用户id、当前用户的id、当前用户是否关注此人、当前用户是否是自身
     */
    public String userId;
    public String myUserId;
    /**
     * isFollowing sets the follow button text and chooses between unAttentionSB and attentionSB in
     * toggleAttention. It is loaded from server data in bindUserInfo and otherwise changes only on
     * a confirmed success result.
     */
    public boolean isFollowing;
    public boolean isSelf;
    public UserInfo userInfo;

    /**
     * Reports how the page was opened. The "umengFrom" extra is mapped to a localized label; any
     * unknown or missing value falls back to the "other" label, because a null extra fails every
     * equals check. The raw extra goes to AboutTracker and the label goes to the analytics event.
     */
    private void reportEnterFrom() {
        String umengFrom = getIntent().getStringExtra("umengFrom");
        String fromStr;
        if ("person_hot".equals(umengFrom)) {
            fromStr = getString(R.string.umeng_user_from_hot);
        } else if ("person_friend".equals(umengFrom)) {
            fromStr = getString(R.string.umeng_user_from_friend);
        } else if ("person_center".equals(umengFrom)) {
            fromStr = getString(R.string.umeng_user_from_me);
        } else {
            fromStr = getString(R.string.umeng_other);
        }

        String userName = MicroEyeshotDataManager.getInstance().getUserName(this);
        AboutTracker.personCenter(userName, umengFrom, this);
        AnalyticsHelper.onEvent(this, "Video_User_Detail_Enter", "User_Detail_Enter_Way", fromStr);
    }

    /**
     * Static accessors that the inner adapter, listener and click handler use to read and write
     * the activity's state.
     */
    public static int getItemWidth(LXFriendDetailActivity activity) {
        return activity.itemWidth;
    }

    public static int getSelectedIndex(LXFriendDetailActivity activity) {
        return activity.selectedIndex;
    }

    public static ImageView getCursorView(LXFriendDetailActivity activity) {
        return activity.cursorImage;
    }

    public static View[] getTitleViews(LXFriendDetailActivity activity) {
        return activity.titleViews;
    }

    public static View[] getCountViews(LXFriendDetailActivity activity) {
        return activity.countViews;
    }

    public static List getFragments(LXFriendDetailActivity activity) {
        return activity.fragments;
    }

    public static ViewPager getViewPager(LXFriendDetailActivity activity) {
        return activity.viewPager;
    }

    public static String getUserId(LXFriendDetailActivity activity) {
        return activity.userId;
    }

    public static boolean isSelf(LXFriendDetailActivity activity) {
        return activity.isSelf;
    }

    public static UserInfo getUserInfo(LXFriendDetailActivity activity) {
        return activity.userInfo;
    }

    /**
     * Returns the stored index so a caller can use it inline.
     */
    public static int setSelectedIndex(LXFriendDetailActivity activity, int index) {
        activity.selectedIndex = index;
        return index;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before super.onCreate and setContentView add content,
        // or the framework throws. The overlay lets the header draw under the transparent toolbar.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onMessageEvent receives
        // HistoryCountEvent only while the activity exists.
        EventBus.getDefault().register(this);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.lx_friend_detail_activity);
        // the presenter hands itself to this view through setPresenter
        new FriendDetailPresenter(this, this, new ActivityHolder(this));
        // The order matters. initView resolves userId and finds the views. initData needs the
        // presenter already set and the views found, and it creates the fragments list that
        // initPager fills.
        initView();
        initData();
        initPager();
        reportEnterFrom();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly instead of passing the key to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 切换栏点击事件、编辑页面跳转事件、关注管理事件、头像点击事件
     */
    public View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.fhistory_layout://历史item点击
                    getViewPager(LXFriendDetailActivity.this).setCurrentItem(0);
                    break;
                case R.id.fattention_layout://关注人item点击
                    getViewPager(LXFriendDetailActivity.this).setCurrentItem(1);
                    break;
                case R.id.ffans_layout://粉丝item点击
                    getViewPager(LXFriendDetailActivity.this).setCurrentItem(2);
                    break;
                // txt_edit_info has no break, so it falls through to img_edit and both controls
                // open the same screen.
                case R.id.txt_edit_info:
                    //编辑资料按钮点击
                case R.id.img_edit:
                    //标题栏编辑按钮点击
                    intent = new Intent(LXFriendDetailActivity.this, LXEditPersonInfo.class);
                    intent.putExtra("mClassName", "PersonCenter");
                    startActivity(intent);
                    break;
                case R.id.txt_isAttention_lxeachfriend://用户关注事件
                    toggleAttention(getUserId(LXFriendDetailActivity.this));
                    break;
                // On your own profile, the avatar opens full screen only when user info has loaded
                // and the head URL is non-empty; otherwise the tap does nothing. On another user's
                // profile, it opens LXEditPersonInfo in "FriendDetail" mode with that user's id.
                case R.id.img_person_icon_lxeachfriend:
                    //用户头像点击事件，如果是自身则显示头像大图，否则跳转到编辑页面
                    if (isSelf(LXFriendDetailActivity.this)) {
                        if (getUserInfo(LXFriendDetailActivity.this) != null) {
                            String imgs = getUserInfo(LXFriendDetailActivity.this).getHeadUrl();
                            if (imgs != null && !TextUtils.isEmpty(imgs)) {
                                intent = new Intent(LXFriendDetailActivity.this, APPDetailImageViewActivity.class);
                                intent.putExtra("position", 0);
                                intent.putExtra("imgs", new String[]{imgs});
                                startActivity(intent);
                            }
                        }
                    } else {
                        intent = new Intent(LXFriendDetailActivity.this, LXEditPersonInfo.class);
                        intent.putExtra("mClassName", "FriendDetail");
                        intent.putExtra("userID", getUserId(LXFriendDetailActivity.this));
                        startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 初始化控件
     * findViewByID
     */
    public void initView() {
        // An intent launched from a URI carries the profile id as the URI host; otherwise the
        // "userID" extra is used. If neither is present, userId stays null and isSelf is false.
        if (this.getIntent().getData() != null) {
            userId = this.getIntent().getData().getHost();
        } else {
            userId = this.getIntent().getStringExtra("userID");
        }
        myUserId = MicroEyeshotDataManager.getInstance().getUserid(this);
        // isSelf requires both ids to be non-empty and equal, so a logged-out viewer with an empty
        // id never counts as the owner.
        if (!TextUtils.isEmpty(myUserId) && !TextUtils.isEmpty(userId) && myUserId.equals(userId)) {
            isSelf = true;
        } else {
            isSelf = false;
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBarTitle = "";
        // Only the custom view is shown, so the visible title is the text view from
        // friend_detail_actionbar_layout. That text starts empty.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.friend_detail_actionbar_layout);
        View parent = (View) toolbar.getParent();
        // mutate gives this view its own drawable state, so alpha 0 makes the toolbar background
        // transparent without changing other views that share the drawable.
        parent.getBackground().mutate().setAlpha(0);
        actionBarTitleText = actionBar.getCustomView().findViewById(R.id.actionbar_txt);
        actionBarEditImage = actionBar.getCustomView().findViewById(R.id.img_edit);
        actionBarTitleText.setText(actionBarTitle);
        actionBarEditImage.setOnClickListener(tabClickListener);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        // The minimum overlap handed to the sticky layout is the toolbar height plus the status
        // bar height.
        int minOverLop = getResources().getDimensionPixelSize(R.dimen.toolbar_height) + StatusBarUtils.getStatusBarHeight(getBaseContext());
        stickyNavLayout = findViewById(R.id.total_layout);
        stickyNavLayout.setActionBar(toolbar, actionBarTitleText, this, minOverLop, actionBarEditImage, isSelf);
        historyLayout = findViewById(R.id.fhistory_layout);
        attentionLayout = findViewById(R.id.fattention_layout);
        fansLayout = findViewById(R.id.ffans_layout);
        historyCountText = findViewById(R.id.fhistory_count);
        attentionCountText = findViewById(R.id.fhave_attention);
        fansCountText = findViewById(R.id.fhave_fans);
        countViews = new TextView[]{historyCountText, attentionCountText, fansCountText};
        historyTitleText = findViewById(R.id.fhistory_title);
        attentionTitleText = findViewById(R.id.fattention_title);
        fansTitleText = findViewById(R.id.ffans_title);
        titleViews = new TextView[]{historyTitleText, attentionTitleText, fansTitleText};
        backgroundImage = findViewById(R.id.background);
        headIcon = findViewById(R.id.img_person_icon_lxeachfriend);
        nameText = findViewById(R.id.txt_person_name_lxeachfriend);
        attentionText = findViewById(R.id.txt_isAttention_lxeachfriend);
        viewPager = findViewById(R.id.id_stickynavlayout_viewpager);
        loadingView = findViewById(R.id.ffkonka_loading_view);
        editInfoText = findViewById(R.id.txt_edit_info);
        cursorImage = findViewById(R.id.cursor_friend_detail);
        // Retry callback of the loading view: it shows loading again and repeats the same request.
        // The result arrives in showSuccess or showError.
        loadingView.setmLoadCallBack(() -> {
            loadingView.loadState(LoadingView.LoadState.LOADING);
            presenter.getUserInfo(userId, myUserId);
        });
    }

    /**
     * 初始化数据
     */
    public void initData() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The three tabs share the screen width minus 20dp of margin. Example: a 1080 px wide
        // screen at density 3 gives (1080 − 60) / 3 = 340 px per tab, so the cursor sits at x 0,
        // 340 or 680.
        itemWidth = (int) ((dm.widthPixels - dm.density * 20) / 3);
        maxItemWidth = itemWidth;
        cursorImage.setMinimumWidth(itemWidth);
        cursorImage.setMaxWidth(maxItemWidth);
        fragments = new ArrayList<>();
        attentionText.setOnClickListener(tabClickListener);
        headIcon.setOnClickListener(tabClickListener);
        // This runs before any data arrives, so the button first reflects isSelf with isFollowing
        // still false.
        updateAttentionButton();
        loadingView.loadState(LoadingView.LoadState.LOADING);
        // First info request. onResume runs after onCreate and sends the same request, so a fresh
        // start issues two.
        presenter.getUserInfo(userId, myUserId);
    }

    public void initPager() {
        // Fragments are added in history, attention, fans order to match the page numbers used by
        // the click listener and the index arrays.
        FriendAttentionFragment attentionFragment = FriendAttentionFragment.newInstance(userId, this, 20);
        FriendHistoryFragment historyFragment = FriendHistoryFragment.newInstatnce(userId);
        FriendFansFragment fansFragment = FriendFansFragment.newInstance(userId, this, 20);
        fragments.add(historyFragment);
        fragments.add(attentionFragment);
        fragments.add(fansFragment);
        viewPager.setAdapter(new FriendPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new PageChangeListener());
        historyLayout.setOnClickListener(tabClickListener);
        attentionLayout.setOnClickListener(tabClickListener);
        fansLayout.setOnClickListener(tabClickListener);
        editInfoText.setOnClickListener(tabClickListener);
        viewPager.setCurrentItem(0);
        // With three pages, a limit of 2 keeps every page alive whichever one is showing.
        viewPager.setOffscreenPageLimit(2);
        // Selecting page 0 while the pager is already on page 0 does not report a page change, so
        // the first tab is colored here by hand.
        historyTitleText.setTextColor(getResources().getColor(R.color.selected_friend_detail));
        historyCountText.setTextColor(getResources().getColor(R.color.selected_friend_detail));
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEvent(HistoryCountEvent event) {
        // This runs on the main thread as declared, so it can set the text directly. Whichever
        // arrives last wins between this count and the watch count set in bindUserInfo.
        Logger.i("LXFriendDetailActivity.nativeSize:" + event.getNativeSize());
        historyCountText.setText(String.valueOf(event.getNativeSize()));
    }

    /**
     * Pages come straight from the fragments list, so the count is 3 after initPager. The cast in
     * getItem is needed because getFragments returns a raw List.
     */
    public class FriendPagerAdapter extends FragmentStatePagerAdapter {
        public FriendPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return getFragments(LXFriendDetailActivity.this).size();
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) getFragments(LXFriendDetailActivity.this).get(position);
        }
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int selectedPage) {
            Logger.i("selectedPage:" + selectedPage);
            // The cursor slides from the previously selected tab to the new one; for example,
            // going from tab 0 to tab 2 with itemWidth 340 animates x from 0 to 680. setFillAfter
            // keeps the cursor at the end point. selectedIndex is updated only after the animation
            // is built, so the next slide starts from this end point.
            Animation animation = new TranslateAnimation(getItemWidth(LXFriendDetailActivity.this) * getSelectedIndex(LXFriendDetailActivity.this), getItemWidth(LXFriendDetailActivity.this) * selectedPage, 0, 0);
            animation.setFillAfter(true);
            animation.setDuration(100);
            getCursorView(LXFriendDetailActivity.this).startAnimation(animation);
            setSelectedIndex(LXFriendDetailActivity.this, selectedPage);
            // The selected tab's title and count both get the selected color. Other tabs get
            // separate unselected colors for title and count.
            for (int i = 0; i < LXFriendDetailActivity.getTitleViews(LXFriendDetailActivity.this).length; ++i) {
                if (i == getSelectedIndex(LXFriendDetailActivity.this)) {
                    ((TextView) LXFriendDetailActivity.getTitleViews(LXFriendDetailActivity.this)[i]).setTextColor(getResources().getColor(R.color.selected_friend_detail));
                    ((TextView) LXFriendDetailActivity.getCountViews(LXFriendDetailActivity.this)[i]).setTextColor(getResources().getColor(R.color.selected_friend_detail));
                } else {
                    ((TextView) LXFriendDetailActivity.getTitleViews(LXFriendDetailActivity.this)[i]).setTextColor(getResources().getColor(R.color.unselected_title_friend_detail));
                    ((TextView) LXFriendDetailActivity.getCountViews(LXFriendDetailActivity.this)[i]).setTextColor(getResources().getColor(R.color.unselected_count_friend_detail));
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow, enabled in initView, closes the page.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Analytics session hooks, paired with the call in onResume.
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
        // When viewing your own profile, the page finishes if the stored login id is now empty.
        // The request below then refreshes the header each time the page comes back to the
        // foreground, for example after the edit screen closes.
        if (isSelf && TextUtils.isEmpty(MicroEyeshotDataManager.getInstance().getUserid(this))) {
            finish();
        }
        presenter.getUserInfo(userId, myUserId);
    }

    /**
     * Without a login, this shows a tip, opens the login screen and sends no request. Otherwise
     * the presenter gets two arguments: first the id passed in (the click handler passes the
     * viewed user's id), then the logged-in user's id read here. The button text changes only when
     * the presenter reports back.
     */
    public void toggleAttention(String myUserId) {
        if (!MicroEyeshotDataManager.getInstance().getLoginOrNot()) {
            showTip(R.string.no_login);
            startActivity(new Intent(this, LXLoginActivity.class));
        } else {
            String userId = MicroEyeshotDataManager.getInstance().getUserid(this);
            if (isFollowing) {
                presenter.unAttentionSB(myUserId, userId);
            } else {
                presenter.attentionSB(myUserId, userId);
            }
        }
    }

    @Override
    public void showTip(int tipId) {
        // The Snackbar is anchored to the avatar view, which it uses to find the page's root.
        Snackbar.make(headIcon, tipId, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * The default avatar serves as both placeholder and error image, and dontAnimate skips the
     * load animation.
     */
    private void loadHeadImage(ImageView imageView, String headUrl) {
        ImageRequest request = new ImageRequest.ImageRequestBuilder()
                .load(headUrl).placeholder(R.drawable.default_avatar_boy).error(R.drawable.default_avatar_boy).dontAnimate().into(imageView);
        ImageLoader2.getInstance().loadImage(this, request);
    }

    private void bindUserInfo(UserInfo userInfo) {
        // The follow state is cached first so that updateAttentionButton at the end shows the
        // right label. The background reuses the avatar URL with gaussBlur.
        isFollowing = userInfo.isIsfollowers();
        loadHeadImage(headIcon, userInfo.getHeadUrl());
        ImageRequest request = new ImageRequest.ImageRequestBuilder()
                .load(userInfo.getHeadUrl()).placeholder(R.drawable.default_avatar_boy).error(R.drawable.default_avatar_boy).gaussBlur().into(backgroundImage);
        ImageLoader2.getInstance().loadImage(this, request);
        attentionCountText.setText(userInfo.getFollowersCount());
        fansCountText.setText(userInfo.getFansCount());
        // Concatenating with "" turns the watch count into a string for setText.
        historyCountText.setText("" + userInfo.getWatchCount());
        nameText.setText(userInfo.getUserName());
        // Passes the name to the sticky layout, which received the toolbar title view in initView.
        stickyNavLayout.setTittle(userInfo.getUserName());
        updateAttentionButton();
    }

    private void updateAttentionButton() {
        // Recomputes isSelf with the same rule as initView. The owner sees the follow text
        // INVISIBLE (its space kept) and the edit text VISIBLE; other viewers see the edit text
        // GONE.
        if (!TextUtils.isEmpty(myUserId) && !TextUtils.isEmpty(userId) && myUserId.equals(userId)) {
            isSelf = true;
        } else {
            isSelf = false;
        }
        if (isSelf) {
            attentionText.setVisibility(View.INVISIBLE);
            editInfoText.setVisibility(View.VISIBLE);
        } else {
            attentionText.setVisibility(View.VISIBLE);
            editInfoText.setVisibility(View.GONE);
        }
        // The label follows the current state: "cancel" while following, "add" otherwise.
        if (isFollowing) {
            attentionText.setText(getString(R.string.lxeachfriend_cancle_attention));
        } else {
            attentionText.setText(getString(R.string.lxeachfriend_add_attention));
        }
    }


    @Override
    public void showSuccess(UserInfo userInfo) {
        // userInfo is stored so the avatar click can read the head URL. The loading view switches
        // to success only after binding.
        this.userInfo = userInfo;
        bindUserInfo(userInfo);
        loadingView.loadState(LoadingView.LoadState.SUCCESS);
    }

    @Override
    public void showError() {
        // Shows the failed state; the retry callback set in initView repeats the request.
        loadingView.loadState(LoadingView.LoadState.FAIL);
    }

    @Override
    public void attentionCompleted(UserDataSource.ActionResult result) {
        // Only ATTENTION_SUCCESS sets isFollowing and relabels the button. "Already followed"
        // shows a tip but leaves the state as is, and other results are ignored.
        switch (result) {
            case HTTP_TIMEOUT:
                showTip(R.string.http_time_out);
                break;
            case HAVE_ATTENTION_THE_USER:
                showTip(R.string.have_attention_before);
                break;
            case ATTENTION_SUCCESS:
                showTip(R.string.attention_success);
                isFollowing = true;
                updateAttentionButton();
                break;
            default:
                break;
        }
    }

    @Override
    public void unAttentionCompleted(UserDataSource.ActionResult result) {
        // Both "already cancelled" and success show the same tip, but only
        // CANCEL_ATTENTION_SUCCESS clears isFollowing and relabels the button.
        switch (result) {
            case HTTP_TIMEOUT:
                showTip(R.string.http_time_out);
                break;
            case HAVE_CANCEL_ATTENTION_THE_USER:
                showTip(R.string.cancel_attention_success);
                break;
            case CANCEL_ATTENTION_SUCCESS:
                showTip(R.string.cancel_attention_success);
                isFollowing = false;
                updateAttentionButton();
                break;
            default:
                break;
        }
    }

    @Override
    public void setPresenter(FriendDetailContract.Presenter presenter) {
        // This must be called before initData runs, because initData calls presenter.getUserInfo.
        this.presenter = presenter;
    }

    @Override
    public void close() {
        // Lets the presenter close the page.
        finish();
    }

}

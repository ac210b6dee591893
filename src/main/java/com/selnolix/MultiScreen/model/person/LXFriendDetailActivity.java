/*
 * Shows one user's profile: avatar, blurred background, name, three counts, and three paged lists
 * (history, followed users, fans) under a sticky header. Another user gets a follow button, while
 * the signed-in user gets edit entries. onCreate wires up the presenter and then calls initView,
 * initData, initPager and trackEnter in that order. initView resolves the target user id and finds
 * the views, initData reads those views and creates the fragment list, and initPager fills that
 * list. The presenter answers through showSuccess, showError and the two follow callbacks, which
 * update userInfo and isAttention and redraw the button through refreshAttentionButton. An
 * EventBus subscription overwrites the history count whenever a NativeSizeEvent arrives.
 */
package com.selnolix.MultiScreen.model.person;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import com.google.android.material.snackbar.Snackbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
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

import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.MultiScreen.common.view.LoadingView;
import com.selnolix.MultiScreen.common.view.StickyNavLayout;
import com.selnolix.MultiScreen.data.entity.video.MicroEyeshotDataManager;
import com.selnolix.MultiScreen.data.entity.video.UserInfo;
import com.selnolix.MultiScreen.data.source.user.UserDataSource;
import com.selnolix.kkmultiScreen.model.app.APPDetailImageViewActivity;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityViewHelper;
import unnamed.Analytics;
import unnamed.FriendDetailContract;
import unnamed.FriendDetailPresenter;
import unnamed.ImageLoader2;
import unnamed.ImageRequest;
import unnamed.Logger;
import unnamed.NativeSizeEvent;
import unnamed.RemoteModeReporter;
import unnamed.StatusBarUtils;

public class LXFriendDetailActivity extends BaseActivity implements FriendDetailContract.View {

    /**
     * TAB_COUNT sizes the cursor width and the offscreen page limit; the three index constants
     * follow the fragment order in initPager, and the click handler uses the same order as the
     * literals 0, 1 and 2.
     */
    public static final int TAB_COUNT = 3;
    public static final int TAB_HISTORY = 0;
    public static final int TAB_ATTENTION = 1;
    public static final int TAB_FANS = 2;

    public LinearLayout historyLayout;
    public LinearLayout attentionLayout;
    public LinearLayout fansLayout;

    public TextView historyCount;
    public TextView attentionCount;
    public TextView fansCount;

    public TextView historyTitle;
    public TextView attentionTitle;
    public TextView fansTitle;

    /**
     * Parallel arrays indexed by tab position; onPageSelected walks them together, so both must
     * hold exactly three views in tab order.
     */
    public View[] titleViews;
    public View[] countViews;

    public ImageView backgroundImage;
    public ImageView headImage;
    public TextView nameText;
    public TextView attentionButton;
    public ViewPager viewPager;
    public LoadingView loadingView;
    public TextView editInfoText;

    public int selectedIndex = 0;

    public List<Fragment> fragments;
    public String userId;
    /**
     * True only when the signed-in id and the shown id are both non-empty and equal; set in
     * initView and recomputed in refreshAttentionButton.
     */
    public boolean isSelf;
    /**
     * Whether the signed-in user follows the shown user; taken from userInfo in bindUser, flipped
     * by the follow callbacks, and read by toggleAttention to choose follow or unfollow.
     */
    public boolean isAttention;
    //当前登录用户id
    public String currentUserId;
    public UserInfo userInfo;
    public FriendDetailContract.Presenter presenter;


    //actionbar
    public androidx.appcompat.app.ActionBar actionBar;
    public TextView actionBarText;
    public ImageView editIcon;
    public String actionBarTitle = "";
    //sticky
    public StickyNavLayout ll;

    //游标控制
    public ImageView cursorView;
    /**
     * itemWidth is one tab's width in pixels and the cursor moves in multiples of it; currentPage
     * is the tab the cursor currently rests on.
     */
    public int itemWidth;
    public int cursorWidth;
    public int currentPage;

    //管理fragment
    public class FriendPagerAdapter extends FragmentStatePagerAdapter {


        /**
         * getCount and getItem read the outer fragments list, so that list must be filled before
         * this adapter is set on the pager.
         */
        public FriendPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int frag) {
            return fragments.get(frag);
        }
    }

    //pagechange监听
    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int selectedPage) {
            // Slides the cursor from the old tab to the new one; for example, with itemWidth 340,
            // going from tab 0 to tab 2 animates x from 0 to 680.
            Logger.i("selectedPage:" + selectedPage);
            //游标移动
            Animation animation = new TranslateAnimation(
                    //currentPage表示刚刚选中的tab,selectedPage表示移动到的那一个tab
                    itemWidth * currentPage,
                    itemWidth * selectedPage,
                    0, 0);
            // The view itself is not moved, so fill-after keeps the cursor drawn at the end
            // position until the next animation starts.
            animation.setFillAfter(true);
            animation.setDuration(100);
            cursorView.startAnimation(animation);

            // Updated only after the animation is built, because the animation's start position is
            // computed from the old value.
            currentPage = selectedPage;
            //切换title字体的颜色
            for (int i = 0; i < titleViews.length; i++) {
                if (i == currentPage) {
                    ((TextView) titleViews[i]).setTextColor(getResources().getColor(R.color.selected_friend_detail));
                    ((TextView) countViews[i]).setTextColor(getResources().getColor(R.color.selected_friend_detail));
                } else {
                    ((TextView) titleViews[i]).setTextColor(getResources().getColor(R.color.unselected_title_friend_detail));
                    ((TextView) countViews[i]).setTextColor(getResources().getColor(R.color.unselected_count_friend_detail));
                }
            }

        }

    }

    /**
     * Shared by the tab headers, the follow button, the avatar, the toolbar edit icon and the edit
     * text; initView, initData and initPager each attach it to their own views.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.fhistory_layout:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.fattention_layout:
                    viewPager.setCurrentItem(1);
                    break;
                case R.id.ffans_layout:
                    viewPager.setCurrentItem(2);
                    break;
                case R.id.txt_isAttention_lxeachfriend:
                    toggleAttention(userId);
                    break;
                case R.id.img_person_icon_lxeachfriend: {
                    // 如果是当前登录者，查看头像大图，否则跳转到该用户的资料页
                    if (isSelf) {
                        // Opens the full-size viewer with the head URL as a one-element array at
                        // position 0; nothing happens if user info has not loaded yet or the URL
                        // is empty.
                        if (userInfo != null) {
                            String urlHead = userInfo.getHeadUrl();
                            if (urlHead != null && !TextUtils.isEmpty(urlHead)) {
                                Intent it1 = new Intent(LXFriendDetailActivity.this, APPDetailImageViewActivity.class);
                                it1.putExtra("position", 0);
                                it1.putExtra("imgs", new String[]{urlHead});
                                startActivity(it1);
                            }
                        }
                    } else {
                        // For another user, opens the profile screen tagged "FriendDetail" with
                        // that user's id.
                        Intent intent = new Intent(LXFriendDetailActivity.this,
                                LXEditPersonInfo.class);
                        intent.putExtra("mClassName", "FriendDetail");
                        intent.putExtra("userID",userId);
                        startActivity(intent);
                    }

                    break;
                }
                // The edit icon and the edit text open the same screen tagged "PersonCenter" and
                // pass no user id.
                case R.id.img_edit:
                case R.id.txt_edit_info: {
                    Intent intent = new Intent(LXFriendDetailActivity.this,
                            LXEditPersonInfo.class);
                    intent.putExtra("mClassName", "PersonCenter");
                    startActivity(intent);
                    break;
                }
            }
        }
    };

    /**
     * Maps the "umengFrom" extra to a readable label for Analytics, falling back to umeng_other
     * when the extra is null or unrecognised; RemoteModeReporter receives the raw extra with the
     * current user's name.
     */
    private void trackEnter() {
        Intent intent = getIntent();
        String from = intent.getStringExtra("umengFrom");
        String from1 = getString(R.string.umeng_other);
        if ("person_hot".equals(from)) {
            from1 = getString(R.string.umeng_user_from_hot);
        } else if ("person_friend".equals(from)) {
            from1 = getString(R.string.umeng_user_from_friend);
        } else if ("person_center".equals(from)) {
            from1 = getString(R.string.umeng_user_from_me);
        }
        RemoteModeReporter.personCenter(MicroEyeshotDataManager.getInstance().getUserName(LXFriendDetailActivity.this),
                from, this);
        Analytics.onEvent(this, "Video_User_Detail_Enter", "User_Detail_Enter_Way", from1);
    }

    /**
     * methods of view interface
     */
    @Override
    public void showTip(int resId) {
        // Anchored on headImage, so it needs initView to have run.
        Snackbar.make(headImage, resId, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showSuccess(UserInfo userInfo) {
        // Stored before binding so that the avatar click can read the head URL.
        this.userInfo = userInfo;
        bindUser(userInfo);
        loadingView.loadState(LoadingView.LoadState.SUCCESS);
    }

    @Override
    public void showError() {
        loadingView.loadState(LoadingView.LoadState.FAIL);
    }

    @Override
    public void close() {
        finish();
    }

    /**
     * Recomputes isSelf with the same rule as initView. The follow button is made INVISIBLE rather
     * than GONE for the signed-in user, so its layout space is kept. The button label follows
     * isAttention.
     */
    private void refreshAttentionButton() {
        if(TextUtils.isEmpty(currentUserId) || TextUtils.isEmpty(userId) || !(currentUserId.equals(userId))){
            isSelf = false;
        }else {
            isSelf = true;
        }

        if (isSelf) {
            attentionButton.setVisibility(View.INVISIBLE);
            editInfoText.setVisibility(View.VISIBLE);
        } else {
            attentionButton.setVisibility(View.VISIBLE);
            editInfoText.setVisibility(View.GONE);
        }

        if (isAttention) {
            attentionButton.setText(getString(R.string.lxeachfriend_cancle_attention));
        } else {
            attentionButton.setText(getString(R.string.lxeachfriend_add_attention));
        }
    }

    @Override
    public void attentionCompleted(UserDataSource.ActionResult status) {
        // Only ATTENTION_SUCCESS changes isAttention; a timeout or an earlier follow only shows a
        // tip, and any other status is ignored.
        switch (status){
            case ATTENTION_SUCCESS:
                showTip(R.string.attention_success);
                isAttention = true;
                refreshAttentionButton();
                break;
            case HTTP_TIMEOUT:
                showTip(R.string.http_time_out);
                break;
            case HAVE_ATTENTION_THE_USER:
                showTip(R.string.have_attention_before);
                break;
        }
    }

    @Override
    public void unAttentionCompleted(UserDataSource.ActionResult status) {
        // HAVE_CANCEL_ATTENTION_THE_USER shows the same tip as a real cancel but leaves
        // isAttention and the button unchanged.
        switch (status){
            case CANCEL_ATTENTION_SUCCESS:
                showTip(R.string.cancel_attention_success);
                isAttention = false;
                refreshAttentionButton();
                break;
            case HTTP_TIMEOUT:
                showTip(R.string.http_time_out);
                break;
            case HAVE_CANCEL_ATTENTION_THE_USER:
                showTip(R.string.cancel_attention_success);
                break;
        }
    }

    /**
     * A signed-out user is sent to the login screen. Otherwise the presenter gets the target id
     * and the current user id. isAttention is not touched here; it changes only when a callback
     * reports success.
     */
    public void toggleAttention(String id) {
        if (!MicroEyeshotDataManager.getInstance().getLoginOrNot()) {
            showTip(R.string.no_login);
            this.startActivity(new Intent(this, LXLoginActivity.class));
        } else {
            String userID = MicroEyeshotDataManager.getInstance().getUserid(LXFriendDetailActivity.this);
            if (isAttention) {
                presenter.unAttentionSB(id, userID);
            } else {
                presenter.attentionSB(id, userID);
            }
        }
    }

    /**
     * The tab width is the screen width minus 20 dp, split three ways; for example, 1080 px at
     * density 3 gives (1080 - 60) / 3 = 340 px per tab and for the cursor.
     */
    public void initData() {
        // 获得屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int screenW = dm.widthPixels;
        int tabWidth = (int) ((screenW - 20 * density) / TAB_COUNT);

        itemWidth = tabWidth;
        cursorWidth = itemWidth;
        cursorView.setMinimumWidth(cursorWidth);
        cursorView.setMaxWidth(cursorWidth);

        // Created empty here and filled by initPager, which must therefore run after this method.
        fragments = new ArrayList<Fragment>();

        attentionButton.setOnClickListener(clickListener);
        headImage.setOnClickListener(clickListener);
        // Runs before user info arrives, so the label shows the not-followed text until bindUser
        // sets isAttention.
        refreshAttentionButton();

        loadingView.loadState(LoadingView.LoadState.LOADING);
        // Requires the presenter to be set; the reply comes through showSuccess or showError.
        presenter.getUserInfo(userId, currentUserId);
    }

    public void initPager(){

        Fragment attentionFragment = FriendAttentionFragment.newInstance(this.userId, this, 20);
        Fragment historyFragment = FriendHistoryFragment.newInstatnce(this.userId);
        Fragment fansFragment = FriendFansFragment.newInstance(this.userId, this, 20);

        // The insertion order history, attention, fans defines the pager indexes used by the click
        // handler and the TAB_ constants.
        fragments.add(historyFragment);
        fragments.add(attentionFragment);
        fragments.add(fansFragment);

        viewPager.setAdapter(new FriendPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new PageChangeListener());

        historyLayout.setOnClickListener(clickListener);
        attentionLayout.setOnClickListener(clickListener);
        fansLayout.setOnClickListener(clickListener);
        editInfoText.setOnClickListener(clickListener);

        //default selected fragment
        viewPager.setCurrentItem(0);
        // A limit of TAB_COUNT - 1 = 2 keeps all three pages alive while any one of them is shown.
        viewPager.setOffscreenPageLimit(TAB_COUNT - 1);
        // The first tab's colours are set directly here, because the listener's colour loop runs
        // only on a page selection.
        historyTitle.setTextColor(getResources().getColor(R.color.selected_friend_detail));
        historyCount.setTextColor(getResources().getColor(R.color.selected_friend_detail));

    }

    public void initView(){
        // When the screen is opened from a URI, the user id is that URI's host; otherwise it comes
        // from the "userID" extra.
        if (getIntent().getData() != null) {
            userId = getIntent().getData().getHost();
        } else {
            userId = getIntent().getStringExtra("userID");
        }

        currentUserId = MicroEyeshotDataManager.getInstance().getUserid(this);
        if(TextUtils.isEmpty(currentUserId) || TextUtils.isEmpty(userId) || !(currentUserId.equals(userId))){
            isSelf = false;
        }else {
            isSelf = true;
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        actionBar = getSupportActionBar();
        actionBarTitle = "";
        actionBar.setDisplayOptions(androidx.appcompat.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.friend_detail_actionbar_layout);
        ((View) toolbar.getParent()).getBackground().mutate().setAlpha(0);
        actionBarText = (TextView) actionBar.getCustomView().findViewById(R.id.actionbar_txt);
        editIcon = (ImageView) actionBar.getCustomView().findViewById(R.id.img_edit);
        actionBarText.setText(actionBarTitle);
        editIcon.setOnClickListener(clickListener);

        actionBar.setDisplayHomeAsUpEnabled(true);

        actionBar.setDisplayShowHomeEnabled(false);

        // Toolbar height plus status bar height; StickyNavLayout receives it together with the
        // toolbar views and the isSelf value known at this point.
        int offset = getResources().getDimensionPixelSize(R.dimen.toolbar_height) + StatusBarUtils.getStatusBarHeight(getBaseContext());
        ll = (StickyNavLayout) findViewById(R.id.total_layout);
        ll.setActionBar(toolbar, actionBarText, LXFriendDetailActivity.this, offset, editIcon, isSelf);

        historyLayout = (LinearLayout) findViewById(R.id.fhistory_layout);
        attentionLayout = (LinearLayout) findViewById(R.id.fattention_layout);
        fansLayout = (LinearLayout) findViewById(R.id.ffans_layout);

        historyCount = (TextView) findViewById(R.id.fhistory_count);
        attentionCount = (TextView) findViewById(R.id.fhave_attention);
        fansCount = (TextView) findViewById(R.id.fhave_fans);
        countViews = new TextView[]{historyCount, attentionCount, fansCount};

        historyTitle = (TextView) findViewById(R.id.fhistory_title);
        attentionTitle = (TextView) findViewById(R.id.fattention_title);
        fansTitle = (TextView) findViewById(R.id.ffans_title);
        titleViews = new TextView[]{historyTitle, attentionTitle, fansTitle};

        backgroundImage = (ImageView) findViewById(R.id.background);
        headImage = (ImageView) findViewById(R.id.img_person_icon_lxeachfriend);
        nameText = (TextView) findViewById(R.id.txt_person_name_lxeachfriend);
        attentionButton = (TextView) findViewById(R.id.txt_isAttention_lxeachfriend);
        viewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
        loadingView = (LoadingView) findViewById(R.id.ffkonka_loading_view);
        editInfoText = (TextView) findViewById(R.id.txt_edit_info);
        cursorView = (ImageView) findViewById(R.id.cursor_friend_detail);

        // The retry action on the loading view shows the loading state again and repeats the same
        // user-info request.
        loadingView.setmLoadCallBack(() -> {
            loadingView.loadState(LoadingView.LoadState.LOADING);
            presenter.getUserInfo(userId,currentUserId);
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate and setContentView so that the content can draw under
        // the transparent toolbar.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so NativeSizeEvent updates reach the
        // screen for its whole lifetime.
        EventBus.getDefault().register(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.lx_friend_detail_activity);

        // initData calls presenter.getUserInfo, so setPresenter must have run by the time this
        // constructor returns.
        new FriendDetailPresenter(this,this, new ActivityViewHelper(this));

        initView();
        initData();
        initPager();
        trackEnter();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == event.KEYCODE_BACK) {
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * Delivered on the main thread so that setText is legal; this replaces whatever watch count
     * bindUser last wrote.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEvent(NativeSizeEvent event) {
        Logger.i("LXFriendDetailActivity.nativeSize:" + event.getNativeSize());
        this.historyCount.setText(String.valueOf(event.getNativeSize()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in initView closes the screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        MobclickAgent.onPause(LXFriendDetailActivity.this);
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onResume(LXFriendDetailActivity.this);
        super.onResume();
        //有可能是登录状态下跳转到个人详情页，然后注销登录，这时再返回到个人详情页，
        //该页面需要finish
        if (isSelf && TextUtils.isEmpty(MicroEyeshotDataManager.getInstance().getUserid(this))){
            finish();
        }
        // Runs on every resume, including the first one right after onCreate, so the profile is
        // reloaded when returning from the edit or login screens.
        presenter.getUserInfo(userId, currentUserId);
    }


    /**
     * orther
     */
    private void bindUser(UserInfo userInfo){
        // The follow state comes from the server data; refreshAttentionButton at the end applies
        // it to the button.
        isAttention = userInfo.isIsfollowers();
        loadAvatar(headImage, userInfo.getHeadUrl());
        // The same head URL is loaded twice: sharp into the avatar and Gaussian-blurred into the
        // background, both falling back to the default avatar.
        ImageRequest request = new ImageRequest.Builder().load(userInfo.getHeadUrl())
                .placeholder(R.drawable.default_avatar_boy)
                .error(R.drawable.default_avatar_boy)
                .gaussBlur()//高斯模糊处理
                .into(backgroundImage);
        ImageLoader2.getInstance().loadImage(this,request);
        attentionCount.setText(userInfo.getFollowersCount());
        fansCount.setText(userInfo.getFansCount());
        historyCount.setText("" + userInfo.getWatchCount());

        nameText.setText(userInfo.getUserName());
        // Also hands the name to the sticky layout, which shows it as the title.
        ll.setTittle(userInfo.getUserName());
        refreshAttentionButton();
    }

    private void loadAvatar(ImageView imageView, String headURL) {
        ImageRequest request = new ImageRequest.Builder().load(headURL)
                .placeholder(R.drawable.default_avatar_boy)
                .error(R.drawable.default_avatar_boy)
                .dontAnimate()
                .into(imageView);
        ImageLoader2.getInstance().loadImage(this,request);
    }

    @Override
    public void setPresenter(FriendDetailContract.Presenter presenter) {
        // Called by the presenter; every presenter call in this screen depends on it having run.
        this.presenter = presenter;
    }



}

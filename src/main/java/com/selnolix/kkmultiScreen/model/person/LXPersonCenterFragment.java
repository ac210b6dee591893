/*
 * Drives the signed-in user's profile page: it shows the avatar and name, badges for unread
 * comments, new collection updates, new fans and pending feedback, and a horizontal strip of watch
 * history, and it routes every tap to another screen. onViewCreated binds a collection presenter
 * to this fragment and a history presenter to historyCallback, opens the local history database,
 * looks up the views and attaches the shared click listener. Each onResume refreshes the header
 * and badges, clears the history strip and asks the presenters for history, user data, new fans
 * and collections; their results come back through the CollectionView methods and historyCallback.
 * EventBus events update the badges from elsewhere: the fragment registers in initView and
 * unregisters in onDestroy.
 */
package com.selnolix.kkmultiScreen.model.person;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.google.android.material.snackbar.Snackbar;
import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.kkmultiScreen.base.StartActivity;
import com.selnolix.kkmultiScreen.data.entity.video.MicroEyeshotDataManager;
import com.selnolix.kkmultiScreen.data.entity.video.UserInfo;
import com.selnolix.kkmultiScreen.data.entity.video.VideoDataOfUser;
import com.selnolix.kkmultiScreen.data.entity.video.VideoUpdateEntity;
import com.selnolix.kkmultiScreen.data.util.NativeHistoryActivity;
import com.selnolix.kkmultiScreen.model.intelligentControl.DeviceActivity;
import com.selnolix.kkmultiScreen.model.person.adapter.CollectInPersonAdapter;
import com.selnolix.kkmultiScreen.model.person.adapter.HistoryRecyclePersonAdapter;
import com.selnolix.kkmultiScreen.model.setting.SettingActivity;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.AboutTracker;
import unnamed.AnalyticsHelper;
import unnamed.BitmapUtils;
import unnamed.CollectionContract;
import unnamed.CollectionPresenterBinder;
import unnamed.ActivityHolder;
import unnamed.ConfigManager;
import unnamed.HistoryContract2;
import unnamed.HistoryDbHelper;
import unnamed.HistoryPresenterBinder;
import unnamed.ImageLoader2;
import unnamed.ImageRequest;
import unnamed.Logger;
import unnamed.TipCounter;
import unnamed.TipCountEvent;
import unnamed.TipsVisibleEvent;
import unnamed.TvStateEvent;
import unnamed.UserUtils;

/**
 * Acts as the collection view, so the collection presenter reports user data, new fan counts and a
 * forbidden account through the overridden methods below. History results go to the separate
 * historyCallback object instead.
 */
public class LXPersonCenterFragment extends Fragment implements CollectionContract.CollectionView {
    /**
     * Static, so it is shared by every instance of the fragment. onCreate sets it to true, and
     * refreshUserState clears it after it starts one blurred background load from the cached
     * avatar.
     */
    public static boolean isBlurPending = true;
    /**
     * Also used as the page name for the analytics page start and end calls in onResume and
     * onPause.
     */
    public static String TAG = "LXPersonCenterFragment :";
    /**
     * Kept across onCreateView calls so the same inflated hierarchy and the views found in
     * initView are reused when the fragment's view is recreated.
     */
    public View rootView;
    /**
     * Set in onAttach and passed to every ImageLoader2 request.
     */
    public Context context;
    /**
     * Singleton data source for login state, user id, name, avatar URL and counts. initView
     * assigns it, and refreshUserState fetches it again if it is still null, because isLogin
     * dereferences it.
     */
    public MicroEyeshotDataManager dataManager;

    public RelativeLayout nativeHistoryLayout;
    public FrameLayout headLayout;
    public ImageView personIconView;
    public TextView userNameView;
    public ImageView moreIconView;
    public LinearLayout historyLayout;
    public LinearLayout attentionLayout;
    public LinearLayout fansLayout;
    public RelativeLayout settingLayout;
    public TextView fansCountView;
    public TextView attentionCountView;
    public ImageView bgView;
    public RelativeLayout collectLayout;
    public RelativeLayout connectStatusLayout;
    public RelativeLayout userFeedbackLayout;
    public TextView discussTipView;
    public TextView collectTipView;
    public TextView settingTipView;
    public RelativeLayout userHelpLayout;
    public ImageView friendTipsImage;
    /**
     * Last positive new-fan count shown by onCompletionGetNewFans. The friends click passes it to
     * the recommend-friend screen and then resets it to 0.
     */
    public int newFansCount;
    public TextView newFriendCountView;

    /**
     * Page number passed to every getHistory request. onResume sets it back to 1 whenever it
     * clears a non-empty history list.
     */
    public int historyPage = 1;
    /**
     * Backing list handed to historyAdapter in initView. showHistory appends each result to it,
     * and it may then be replaced by the list that addNativeData returns.
     */
    public ArrayList<VideoDataOfUser> historyList = new ArrayList<>();
    /**
     * Horizontal strip that initView binds to historyAdapter. The history callbacks and
     * showLoggedOutState hide it when there is nothing to show or loading fails.
     */
    public RecyclerView collectRecyclerView;
    public HistoryRecyclePersonAdapter historyAdapter;

    /**
     * Reset to 1 in onResume before each collection request.
     */
    public int collectPage = 1;
    /**
     * Page size used for both the history request and the collection request.
     */
    public int pageSize = 20;
    public boolean isLoading = false;
    public List<VideoDataOfUser> collectList = new ArrayList<>();
    public CollectInPersonAdapter collectAdapter;
    /**
     * Mirrors the has-update flag of the latest VideoUpdateEntity. onResume shows the collection
     * badge only while this is true, and opening the collection screen clears it.
     */
    public boolean displayCollectTip = false;
    public boolean firstVisit = true;
    /**
     * Assigned only through setPresenter. onResume skips the user data, fans and collection
     * requests while it is null.
     */
    public CollectionContract.CollectionPresenter presenter;

    // 历史记录
    public HistoryDbHelper historyDbHelper; // 数据库帮助类
    /**
     * Set in onCompletionGetUserData to the number of native_data rows whose source is 5.
     */
    public int historyCount = 0; // 历史记录数

    /**
     * Server-side total reported by showRemoteHistory.
     */
    public int remoteHistoryCount; // 远程历史记录数
    public String messageBoxUrl =
            "https://rest.wsq.umeng.com/0/user/message_box?ak=YOUR_UMENG_APP_KEY";
    /**
     * Assigned only by historyCallback.setPresenter. onResume requests history only when it is
     * non-null.
     */
    public HistoryContract2.HistoryPresenter historyPresenter;

    /**
     * Unread comment count, taken either from a TipCountEvent or from TipCounter.count in
     * refreshUserState.
     */
    public int tipCount;

    public Intent lastIntent;

    // 处理界面交互
    public HistoryContract2.HistoryView historyCallback = new HistoryContract2.HistoryView() {
        // On failure the strip is hidden, so entries from an earlier load are not left on screen.
        @Override
        public void showFail() {
            Logger.d("dev >> 历史记录加载失败");

            collectRecyclerView.setVisibility(View.GONE);
        }

        @Override
        public void showForbidden() {
            Logger.d("dev >> 封号");
        }

        // Appends the delivered page to the field. When the adapter exists, the field becomes the
        // list returned by addNativeData, which also receives the local database helper, and
        // setmList gives that list to the adapter so both refer to it. The strip's visibility is
        // then decided on the merged list.
        @Override
        public void showHistory(List<VideoDataOfUser> historyList) {
            LXPersonCenterFragment.this.historyList.addAll(historyList); // 数据源添加
            if (historyAdapter != null) {
                Logger.d("dev >> LXPersonCenterFragment historyAdapter not null");
                LXPersonCenterFragment.this.historyList =
                        historyAdapter.addNativeData(LXPersonCenterFragment.this.historyList,
                                historyDbHelper);
                historyAdapter.setmList(LXPersonCenterFragment.this.historyList);
            }
            // Checked after the merge. If the server returns no items but local records are added,
            // the strip is still shown; with no items from either source it is hidden.
            if (LXPersonCenterFragment.this.historyList.isEmpty()) {
                showNoData();
            } else {
                collectRecyclerView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void showNoData() {
            collectRecyclerView.setVisibility(View.GONE);
        }

        // Remote results take the same display path as showHistory; only the server total rCount
        // is kept separately.
        @Override
        public void showRemoteHistory(List<VideoDataOfUser> historyList, int rCount) {
            showHistory(historyList);
            remoteHistoryCount = rCount;
        }

        // The history presenter hands itself in here. This is the only place historyPresenter is
        // assigned.
        @Override
        public void setPresenter(HistoryContract2.HistoryPresenter presenter) {
            LXPersonCenterFragment.this.historyPresenter = presenter;
        }
    };

    /**
     * A single listener for every clickable row, dispatched by view id. Branches that set tag to a
     * localized label have it recorded by AboutTracker.operateInMyPage after the switch. The
     * connection, help, feedback and native history branches leave tag empty, so an empty label is
     * recorded for them.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            lastIntent = new Intent();
            String tag = "";
            switch (v.getId()) {
                // A logged-in user goes to the profile editor with mClassName set to
                // "PersonCenter". Anyone else is sent to the login screen, as in the other
                // login-gated branches.
                case R.id.head_layout: // 点击头像
                    tag = getActivity().getResources().getString(R.string.icon_area);
                    if (isLogin()) {
                        Intent intent = new Intent(getActivity(), LXEditPersonInfo.class);
                        intent.putExtra("mClassName", "PersonCenter");
                        startActivity(intent);
                    } else {
                        goLoginPager();
                    }
                    break;
                case R.id.history_layout:
                    tag = getActivity().getResources().getString(R.string.history_video);
                    Intent intent1 = new Intent(getActivity(), LXHistoryShowAcitivity.class);
                    startActivity(intent1);
                    AnalyticsHelper.onEvent(getActivity().getApplicationContext(), "My_Seen",
                            "Operate_Type", getResources().getString(R.string.umeng_into));
                    break;
                // The layout and its count text share one branch because initOnClick registers
                // both with this listener.
                case R.id.attention_layout: // 跳转关注列表
                case R.id.txt_attention:
                    tag = getActivity().getResources().getString(R.string.attention);
                    if (isLogin()) {
                        Intent intent2 = new Intent(getActivity(), AttentionListActivity.class);
                        // The follow list receives the followers count from dataManager and the
                        // current user id.
                        intent2.putExtra("personCount", dataManager.getFollowersCount());
                        intent2.putExtra("userID", dataManager.getUserid(getActivity()));
                        startActivity(intent2);
                    } else {
                        goLoginPager();
                    }
                    break;
                case R.id.fans_layout:
                case R.id.txt_fans:// 跳转粉丝列表
                    tag = getActivity().getResources().getString(R.string.fans);
                    if (isLogin()) {
                        // The fans list receives the fans count and user id, read from the
                        // singleton instance rather than the dataManager field.
                        Intent intent3 = new Intent(getActivity(), FansListActivity.class);
                        intent3.putExtra("personCount",
                                MicroEyeshotDataManager.getInstance().getFansCount());
                        intent3.putExtra("userID",
                                MicroEyeshotDataManager.getInstance().getUserid(getActivity()));
                        startActivity(intent3);
                    } else {
                        goLoginPager();
                    }
                    break;
                case R.id.setting_layout:// 跳转设置界面
                    tag = getActivity().getResources().getString(R.string.setting);
                    Intent intent5 = new Intent(getActivity(), SettingActivity.class);
                    startActivity(intent5);
                    break;
                // Before opening the collection screen, a sticky VideoUpdateEntity(false, "0")
                // replaces the previous sticky event. onVideoUpdateEvent therefore hides the badge
                // now, and when onResume reads the sticky event on return it finds the non-empty
                // count "0" with displayCollectTip false, so the badge stays hidden.
                case R.id.layout_collect_lxcenter:// 跳转收藏界面
                    tag = getActivity().getResources().getString(R.string.collect);
                    if (isLogin()) {
                        EventBus.getDefault().postSticky(new VideoUpdateEntity(false, "0"));
                        collectTipView.setVisibility(View.GONE);
                        displayCollectTip = false;
                        Intent intent6 = new Intent(getActivity(), LXCollectShowActivity.class);
                        startActivity(intent6);
                        AnalyticsHelper
                                .onEvent(getActivity().getApplicationContext(), "My_Favorite",
                                        "Operate_Type", getResources().getString(R.string.umeng_into));
                    } else {
                        goLoginPager();
                    }
                    break;
                case R.id.friends_layout:
                    tag = getActivity().getResources().getString(R.string.new_friend);
                    // Hides both new-friend markers and stores isFirst=false under newfriends.
                    // newFansCount is put into the intent before it is reset to 0, so the next
                    // screen still receives the count.
                    if (isLogin()) {
                        friendTipsImage.setVisibility(View.GONE);
                        newFriendCountView.setVisibility(View.GONE);
                        writeNewFriend();
                        Intent intent2 = new Intent(getActivity(), RecommendFriendActivity.class);
                        intent2.putExtra("title", getResources().getString(R.string.new_friend));
                        intent2.putExtra("mNewFriendCount", newFansCount);
                        startActivity(intent2);
                        newFansCount = 0;
                    } else {
                        goLoginPager();
                    }

                    break;
                // Opens the device screen without a login check.
                case R.id.connect_status:
                    startDeviceActivity();
                    break;

                // Opens the help page in the app's web screen, passing the loading URL and a
                // localized title, then reports the action to the analytics helpers and
                // AboutTracker.
                case R.id.user_help:
                    Intent intent16 = new Intent(getActivity(), StartActivity.class);
                    intent16.putExtra("loading_url",
                            "http://help.example/android/app/10001/mshtml/index.html");
                    intent16.putExtra("title", LXPersonCenterFragment.this.getString(R.string.help));
                    startActivity(intent16);
                    AnalyticsHelper.onEvent(getActivity(), "My_Set", "Operate_Type",
                            getResources().getString(R.string.help));
                    AboutTracker
                            .setOperation(getResources().getString(R.string.help), "", getActivity());
                    AboutTracker.loolupConnectGuide(LXPersonCenterFragment.this.getActivity());
                    break;
                // After the feedback screen opens, retryCount is reset to 0 and a TvStateEvent is
                // posted. tipsNewFeedback receives it on the main thread and reruns
                // refreshSettingTip, which hides the settings badge unless readyFlag is set. If
                // opening the screen throws, the reset and the event are skipped, but the
                // analytics calls below still run.
                case R.id.user_feedback: {
                    try {
                        FeedbackAPI.openFeedbackActivity();
                        MyApplication.retryCount = 0;
                        EventBus.getDefault().post(new TvStateEvent(0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    AnalyticsHelper.onEvent(getActivity(), "My_Set", "Operate_Type",
                            getResources().getString(R.string.fb_txt));
                    AboutTracker
                            .setOperation(getResources().getString(R.string.fb_txt), "", getActivity());
                }
                break;
                case R.id.layout_discuss_lxcenter: // 点击我的评论
                    tag = getActivity().getResources().getString(R.string.discuss);
                    if (isLogin()) {
                        Intent intent7 = new Intent(getActivity(), LXDiscussShowActivity.class);
                        startActivity(intent7);
                        AnalyticsHelper.onEvent(getActivity().getApplicationContext(), "My_Comment",
                                "Comment_Type", getResources().getString(R.string.umeng_into));
                    } else {
                        goLoginPager();
                    }
                    break;
                // Logged-out users see the local-only history screen. Logged-in users get the same
                // history screen as the history row.
                case R.id.layout_native_history:
                    if (!isLogin()) {
                        // 没有登录
                        Intent intent8 = new Intent(getActivity(), NativeHistoryActivity.class);
                        startActivity(intent8);
                    } else {
                        // 已经登录
                        Intent intent9 = new Intent(getActivity(), LXHistoryShowAcitivity.class);
                        startActivity(intent9);
                    }
                    break;
                default:
                    break;
            }
            AboutTracker.operateInMyPage(tag, getContext());
        }
    };

    public boolean isDisplayCollectTip() {
        return displayCollectTip;
    }

    /**
     * Requires dataManager to be non-null, which initView or refreshUserState ensures.
     */
    public boolean isLogin() {
        return dataManager.getLoginOrNot();
    }

    public void goLoginPager() {
        Intent intent = new Intent(getActivity(), LXLoginActivity.class);
        startActivity(intent);
    }

    /**
     * On a repeat call the cached rootView is detached from its old parent before it is returned,
     * because a view with a parent cannot be added to a new container. Inflation happens only on
     * the first call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Logger.i("执行了onCreateView方法");
        if (rootView != null) {
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.lx_person_center_fragment, container, false);
        }
        return rootView;
    }

    /**
     * Both binders are created before initView, so their presenters can be in place before
     * onResume issues requests. Views are found through the activity, not through the view passed
     * in, so ids resolve anywhere in the activity hierarchy, including the toolbar title. initView
     * must run before initOnClick because initOnClick uses the fields initView assigns.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //绑定presenter
        new CollectionPresenterBinder(getActivity(), this, new ActivityHolder(getActivity()));
        // 历史记录
        new HistoryPresenterBinder(getActivity(), historyCallback, new ActivityHolder(getActivity()));
        // Local history database with file name native_history.db3 and version 1. showHistory
        // passes this helper to addNativeData, and onCompletionGetUserData opens the same file
        // with its own helper.
        historyDbHelper = new HistoryDbHelper(getActivity(), "native_history.db3", 1);

        initView();
        initOnClick();
    }

    @Override
    public void onAttach(Context context) {
        // Stored before super.onAttach, so context is set for the image requests issued later.
        this.context = context;
        super.onAttach(context);
        Logger.i("执行了onAttach方法");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.i("执行了onStart方法");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.i("执行了onDestroyView方法");
    }

    /**
     * Refreshes the header and settings badge first, then reads the sticky VideoUpdateEntity. The
     * history list is emptied and the page reset because showHistory appends with addAll; without
     * this, each resume would add another copy of the first page.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logger.i("执行了onResume方法");

        // 友盟统计
        MobclickAgent.onPageStart(TAG);

        refreshUserState();
        refreshSettingTip();

        VideoUpdateEntity videoUpdateEntity =
                EventBus.getDefault().getStickyEvent(VideoUpdateEntity.class);
        if (historyList != null && historyList.size() != 0) {
            historyList.clear();
            historyPage = 1;
        }

        // Logged-in users request history with source 3 and the logged-out branch uses 1. Only
        // this branch updates the collection badge, fetches user data, new fans and collections,
        // and publishes badge visibility.
        if (isLogin()) {
            refreshLoggedInView();
            String uId = MicroEyeshotDataManager.getInstance().getUserid(getActivity());
            // The collection badge is updated only when a sticky event with a non-empty count
            // exists, and it shows that count only while displayCollectTip is true.
            if (videoUpdateEntity != null && !TextUtils.isEmpty(videoUpdateEntity.getmCount())) {
                if (displayCollectTip) {
                    collectTipView.setVisibility(View.VISIBLE);
                    collectTipView.setText(videoUpdateEntity.getmCount());
                } else {
                    collectTipView.setVisibility(View.GONE);
                }
            }

            if (historyPresenter != null) {
                Logger.d("dev >> 已经登录，从服务器获取观看记录");
                historyPresenter.getHistory(3, historyPage, pageSize);
            }

            // The same user id is passed as both arguments of getUserData. Collections are
            // requested only when the video feature flag is on; initView hides the collection
            // section otherwise.
            if (presenter != null) {
                presenter.getUserData(uId, uId); // 获取用户数据
                presenter.getNewFans(uId); // 获取粉丝数据
                collectPage = 1;
                if (ConfigManager.getInstance().ismIsVideoShow()) {
                    presenter.getCollection(uId, collectPage, pageSize); // 获取用户收藏记录
                }
            }

            // Posted sticky, so subscribers that register later still receive the latest value. It
            // is true if any of the five badge views is visible at this moment and false only when
            // all are gone.
            if (collectTipView.getVisibility() == View.GONE
                    && discussTipView.getVisibility() == View.GONE
                    && settingTipView.getVisibility() == View.GONE
                    && friendTipsImage.getVisibility() == View.GONE
                    && newFriendCountView.getVisibility() == View.GONE) {
                EventBus.getDefault().postSticky(new TipsVisibleEvent(false));
            } else {
                EventBus.getDefault().postSticky(new TipsVisibleEvent(true));
            }
        } else {
            // showLoggedOutState hides every badge and the strip, then history is read locally
            // only, with source 1.
            showLoggedOutState();
            if (historyPresenter != null) {
                Logger.d("dev >> 没有登录，从本地获取观看记录");
                // 没有登录，只从本地拿
                historyPresenter.getHistory(1, historyPage, pageSize);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-arms the one-time blurred background load for this new fragment instance, since the
        // flag is static.
        isBlurPending = true;
        Logger.i("执行了onCreate方法");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.i("执行了onActivityCreated方法");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.i("执行了onDetach方法");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.i("执行了onStop方法");
    }

    @Override
    public void onPause() {
        super.onPause();

        // 友盟统计
        MobclickAgent.onPageEnd(TAG);
        Logger.i("执行了onPause方法");
    }

    @Override
    public void onDestroy() {
        // Matches the registration in initView. Because the registration is guarded there,
        // repeated view creation does not register this fragment twice.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * A non-zero count shows the comment badge with that number, if the view has been looked up.
     * Both branches store the count. A count of 0 stores 0 but leaves the badge as it was, so
     * hiding it is left to refreshUserState.
     */
    @Subscribe
    public void tipsCountShow(TipCountEvent mTipCount) {
        if (discussTipView != null && mTipCount.getTipCount() != 0) {
            discussTipView.setVisibility(View.VISIBLE);
            discussTipView.setText("" + mTipCount.getTipCount());
            tipCount = mTipCount.getTipCount();
        } else {
            tipCount = mTipCount.getTipCount();
        }
    }

    /**
     * Delivered on the main thread because refreshSettingTip changes a view.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void tipsNewFeedback(TvStateEvent mTvStateEvent) {
        refreshSettingTip();
    }

    /**
     * Passes "mainActivity" as the from extra. The custom slide transition is applied right after
     * startActivity so it replaces the default animation for this launch.
     */
    private void startDeviceActivity() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), DeviceActivity.class);
        intent.putExtra("from", "mainActivity");
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_up_in_device,
                R.anim.slide_down_out);
    }

    /**
     * 初始化控件
     */
    public void initView() {
        // Registration happens before the views are looked up, so the sticky VideoUpdateEntity
        // delivered during register reaches onVideoUpdateEvent while collectTipView may still be
        // null. Its null checks then leave only displayCollectTip updated, and onResume applies it
        // to the badge.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Sets the shared data source before any login checks run.
        dataManager = MicroEyeshotDataManager.getInstance();
        ((TextView) getActivity().findViewById(R.id.toolbar_title))
                .setText(getText(R.string.persen_center));

        // 本地历史记录
        nativeHistoryLayout = (RelativeLayout) getActivity().findViewById(R.id.layout_native_history);
        headLayout = (FrameLayout) getActivity().findViewById(R.id.head_layout);
        personIconView = (ImageView) getActivity().findViewById(R.id.img_person_icon_lxcenter);
        bgView = (ImageView) getActivity().findViewById(R.id.img_bg);
        userNameView = (TextView) getActivity().findViewById(R.id.txt_user_name);
        moreIconView = (ImageView) getActivity().findViewById(R.id.icon_more);
        historyLayout = (LinearLayout) getActivity().findViewById(R.id.history_layout);
        attentionLayout = (LinearLayout) getActivity().findViewById(R.id.attention_layout);
        fansLayout = (LinearLayout) getActivity().findViewById(R.id.fans_layout);
        settingLayout = (RelativeLayout) getActivity().findViewById(R.id.setting_layout);
        fansCountView = (TextView) getActivity().findViewById(R.id.txt_fans);
        attentionCountView = (TextView) getActivity().findViewById(R.id.txt_attention);
        collectLayout = (RelativeLayout) getActivity().findViewById(R.id.layout_collect_lxcenter);
        connectStatusLayout = (RelativeLayout) getActivity().findViewById(R.id.connect_status);
        userHelpLayout = (RelativeLayout) getActivity().findViewById(R.id.user_help);
        userFeedbackLayout = (RelativeLayout) getActivity().findViewById(R.id.user_feedback);
        discussTipView = (TextView) getActivity().findViewById(R.id.discuss_tips);
        collectTipView = (TextView) getActivity().findViewById(R.id.mes_person_center_collect_tip);
        settingTipView = (TextView) getActivity().findViewById(R.id.mes_person_center_setting_tip);
        friendTipsImage = (ImageView) getActivity().findViewById(R.id.img_friend_tips);
        newFriendCountView = (TextView) getActivity().findViewById(R.id.new_friend_count);
        // Starts hidden. Only onCompletionGetNewFans makes it visible.
        newFriendCountView.setVisibility(View.GONE);

        collectRecyclerView = (RecyclerView) getActivity().findViewById(R.id.recyclerview_collect);

        collectAdapter = new CollectInPersonAdapter(getActivity(), collectList);

        // The strip shows the history adapter wrapping historyList. collectList and collectAdapter
        // are built above but are not attached to any view here.
        historyAdapter = new HistoryRecyclePersonAdapter(getActivity(), historyList);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Items scroll horizontally. setHasFixedSize tells RecyclerView that adapter changes do
        // not alter the strip's own size.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        collectRecyclerView.setLayoutManager(layoutManager);
        collectRecyclerView.setHasFixedSize(true);
        collectRecyclerView.setAdapter(historyAdapter);
        collectRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // With the video feature flag off, the collection and discussion sections are hidden,
        // matching onResume, which skips the collection request in that case.
        if (!ConfigManager.getInstance().ismIsVideoShow()) {
            ((LinearLayout) getActivity().findViewById(R.id.collection_layout)).setVisibility(View.GONE);
            ((LinearLayout) getActivity().findViewById(R.id.discuss_layout_all)).setVisibility(View.GONE);
        }
    }

    public void initData() {
        // Draws the default avatar first, then applies the logged-in or logged-out view on top of
        // it.
        loadDefaultHead();
        if (isLogin()) {
            refreshLoggedInView();
        } else {
            showLoggedOutState();
        }
    }

    public void initOnClick() {
        // Both the follow and fans layouts and their count texts get the listener. The discussion
        // and friends rows are looked up inline because they have no fields.
        headLayout.setOnClickListener(clickListener);
        historyLayout.setOnClickListener(clickListener);
        attentionLayout.setOnClickListener(clickListener);
        fansLayout.setOnClickListener(clickListener);
        collectLayout.setOnClickListener(clickListener);
        settingLayout.setOnClickListener(clickListener);
        connectStatusLayout.setOnClickListener(clickListener);
        userHelpLayout.setOnClickListener(clickListener);
        userFeedbackLayout.setOnClickListener(clickListener);
        nativeHistoryLayout.setOnClickListener(clickListener);

        attentionCountView.setOnClickListener(clickListener);
        fansCountView.setOnClickListener(clickListener);
        getActivity().findViewById(R.id.layout_discuss_lxcenter).setOnClickListener(clickListener);
        getActivity().findViewById(R.id.friends_layout).setOnClickListener(clickListener);
    }

    /**
     * 获取新粉丝数完成，显示新粉丝数
     *
     * @param newFansCount 新粉丝数
     */
    @Override
    public void onCompletionGetNewFans(int newFansCount) {
        // Acts only on a positive count, and only while the friend tips image is hidden and the
        // stored user type differs from the cant_login string. For example, a count of 3 for an
        // ordinary user shows "3" and keeps 3 for the friends click. A count of 0 changes nothing,
        // so the previously stored count is kept.
        if (newFansCount > 0) {
            if (friendTipsImage.getVisibility() == View.GONE && !getResources()
                    .getString(R.string.cant_login)
                    .equals(UserUtils.getUserType(getActivity()))) {

                newFriendCountView.setVisibility(View.VISIBLE);
                newFriendCountView.setText("" + newFansCount);
                this.newFansCount = newFansCount;
            }
        }
    }

    /**
     * 读取保存在sharedPreferences中的图片信息
     *
     * @return 图片地址加名称
     */
    public String[] readPrefer() {
        // Returns {path, name} of the cached avatar file. Both are empty when the fragment is
        // detached or nothing was saved, so refreshUserState compares against an empty name.
        String[] result = {"", ""};
        if (getActivity() != null) {
            SharedPreferences sharedPreferences =
                    getActivity().getSharedPreferences("iconpath", Context.MODE_PRIVATE);
            result[0] = sharedPreferences.getString("path", "");
            result[1] = sharedPreferences.getString("name", "");
        }
        return result;
    }

    /**
     * 是否第一次进入社区
     *
     * @return isFirst ture, 第一次点击; false, 不是第一次点击
     */
    public boolean readNewFirstCommunity() {
        // Returns true when the isFirst key was never written under newCommuntiy, and false when
        // the fragment is detached.
        if (getActivity() != null) {
            SharedPreferences sp =
                    getActivity().getSharedPreferences("newCommuntiy", Context.MODE_PRIVATE);
            boolean isFirst = sp.getBoolean("isFirst", true);
            return isFirst;
        } else {
            return false;
        }
    }

    /**
     * 将是否第一次进入社区的结果写入sharedPreferences
     */
    public void writeNewCommunity() {
        // Uses commit, which writes synchronously, so a following read sees false.
        if (getActivity() != null) {
            SharedPreferences settings =
                    getActivity().getSharedPreferences("newCommuntiy", Context.MODE_PRIVATE);
            SharedPreferences.Editor PE = settings.edit();
            PE.putBoolean("isFirst", false);
            PE.commit();
        }
    }

    /**
     * 第一次进入推荐好友界面
     *
     * @return isFirst ture, 第一次点击; false, 不是第一次点击
     */
    public boolean readNewFirstFriend() {
        // Same pattern under the newfriends file; writeNewFriend flips it to false when the
        // friends row is tapped.
        if (getActivity() != null) {
            SharedPreferences sp = getActivity().getSharedPreferences("newfriends", Context.MODE_PRIVATE);
            boolean isFirst = sp.getBoolean("isFirst", true);
            return isFirst;
        } else {
            return false;
        }
    }

    /**
     * 将是否第一次点击推荐好友按钮的结果写入sharedPreferences
     */
    public void writeNewFriend() {
        // Called from the friends click before the recommend-friend screen starts.
        if (getActivity() != null) {
            SharedPreferences settings = getActivity().getSharedPreferences("newfriends", Context.MODE_PRIVATE);
            SharedPreferences.Editor PE = settings.edit();
            PE.putBoolean("isFirst", false);
            PE.commit();
        }
    }

    /**
     * 读取意见反馈sharesPreferences中的未读消息数量
     * return feedbackNum 未读评论数量
     */
    public int readFbNum() {
        // Unread feedback count from the Feedback file. It is 0 when the key is missing or the
        // fragment is detached.
        if (getActivity() != null) {
            SharedPreferences sp = getActivity().getSharedPreferences("Feedback", Context.MODE_PRIVATE);
            int feedbackNum = sp.getInt("newfeedback", 0);
            return feedbackNum;
        } else {
            return 0;
        }
    }

    // 获取用户信息，地址，昵称
    private void refreshUserState() {
        // Runs on every resume and after user data arrives. It redraws the avatar, name and
        // comment badge for a logged-in user, or the logged-out state otherwise.
        Logger.object("refreshUserState");

        // Needed because isLogin below dereferences dataManager, and this method can run before
        // initView has assigned it.
        if (dataManager == null) {
            dataManager = MicroEyeshotDataManager.getInstance();
        }

        String userID = dataManager.getUserid(getActivity());
        String userName = dataManager.getUserName(getActivity());
        String headUrl = dataManager.getHeadUrl(getActivity());
        dataManager.getFansCount();
        dataManager.getFollowersCount();
        String[] lastIconImages = readPrefer();
        if (isLogin()) {
            refreshLoggedInView();
            // headUrl must be non-null here. Its last path segment is compared with the cached
            // file name; for a URL ending in /avatar.png the segment is avatar.png, and a URL
            // without '/' is compared whole because lastIndexOf returns -1. A match means the
            // cached file should hold the current avatar.
            if (headUrl
                    .substring(headUrl.lastIndexOf("/") + 1,
                            headUrl.length())
                    .equals(lastIconImages[1])) {
                // decodeFile returns null for a missing or unreadable file, and in that case both
                // images are loaded from the URL instead.
                Bitmap roundIcon = BitmapFactory.decodeFile(lastIconImages[0]);
                if (roundIcon == null) {
                    loadHeadImages(personIconView, headUrl);
                } else {
                    personIconView.setImageBitmap(roundIcon);
                    // isBlurPending is reset in onCreate, so the blurred background is loaded this
                    // way once per fragment instance; after that this path leaves bgView as it is.
                    if (isBlurPending) {
                        ImageRequest imageRequest =
                                new ImageRequest.ImageRequestBuilder().load(headUrl)
                                        .placeholder(R.drawable.default_avatar_boy)
                                        .error(R.drawable.default_avatar_boy)
                                        .override(120, 200)
                                        .gaussBlur()
                                        .into(bgView);
                        ImageLoader2.getInstance().loadImage(context, imageRequest);
                        isBlurPending = false;
                    }
                }
            } else {
                loadHeadImages(personIconView, headUrl);
            }

            userNameView.setText(userName);

            // TipCounter.count overrides any count stored earlier from a TipCountEvent, and the
            // badge is then shown or hidden to match it.
            tipCount = TipCounter.count;

            if (tipCount != 0) {
                discussTipView.setVisibility(View.VISIBLE);
                discussTipView.setText("" + tipCount);
            } else {
                discussTipView.setVisibility(View.GONE);
            }
        } else {
            showLoggedOutState();
        }
    }

    private void refreshLoggedInView() {
    }

    /**
     * Returns early until initView has found the badge. The number shown is retryCount plus 1 when
     * readyFlag is set. For example, readyFlag true with retryCount 0 shows "1", readyFlag false
     * with retryCount 2 shows "2", and readyFlag false with retryCount 0 hides the badge.
     */
    private void refreshSettingTip() {
        if (settingTipView == null) {
            return;
        }
        if (!MyApplication.readyFlag && MyApplication.retryCount <= 0) {
            settingTipView.setVisibility(View.GONE);
        } else {
            int tipCount = MyApplication.retryCount;
            if (MyApplication.readyFlag) {
                tipCount++;
            }
            settingTipView.setText(tipCount + "");
            settingTipView.setVisibility(View.VISIBLE);
        }
    }

    private void showLoggedOutState() {
        // Hides every badge and the history strip, shows the not-logged-in label and resets both
        // images to the defaults.
        collectTipView.setVisibility(View.GONE);
        userNameView.setText(getResources().getText(R.string.lxcenter_no_login));
        discussTipView.setVisibility(View.GONE);
        friendTipsImage.setVisibility(View.GONE);
        newFriendCountView.setVisibility(View.GONE);
        collectRecyclerView.setVisibility(View.GONE);

        loadDefaultHead();
    }

    private void loadDefaultHead() {
        // Rounds the bundled default avatar for the icon and puts the plain background resource
        // back in place of any blurred avatar.
        Bitmap orginalIcon = BitmapFactory.decodeResource(getResources(), R.drawable.default_avatar_boy);
        Bitmap bitmap = BitmapUtils.getRoundedCornerBitmap(orginalIcon);

        bgView.setImageResource(R.drawable.bg_main_paper_me);
        personIconView.setImageBitmap(bitmap);
        Logger.d("dev load default head image");
    }

    private void showTip(int resId) {
        // Anchored on the settings row, so the Snackbar attaches to the view hierarchy that
        // contains that row.
        Snackbar.make(settingLayout, resId, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * The UserInfo argument is not read here. A fresh helper on the application context opens the
     * same native_history.db3 file, and the database is closed before refreshUserState redraws the
     * header.
     */
    @Override
    public void onCompletionGetUserData(UserInfo userInfo) {
        // 统计本地历史记录数
        HistoryDbHelper dbHelper =
                new HistoryDbHelper(getActivity().getApplicationContext(), "native_history.db3", 1);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        historyCount = countNativeHistory(db);
        db.close();
        refreshUserState();
    }

    /**
     * Counts matching rows by walking the cursor, binding source as the string "5". Three stored
     * rows with source 5 give 3.
     */
    private int countNativeHistory(SQLiteDatabase db) {
        int count = 0;
        Cursor cursor = db.rawQuery("select * from native_data where source = ?;", new String[]{5 + ""});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                count++;
            }
        }
        cursor.close();
        return count;
    }

    /**
     * 完成获取收藏列表
     *
     * @param collectList 收藏列表List
     */
    @Override
    public void onCompleteGetCollection(List<VideoDataOfUser> collectList, int prePage,
            int totalPage) {
    }

    /**
     * The collection presenter hands itself in here. This is the only assignment to presenter.
     */
    @Override
    public void setPresenter(CollectionContract.CollectionPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Shows a short notice and hides the comment and new-friend badges for a restricted account.
     */
    @Override
    public void showForbidden() {
        showTip(R.string.cant_login_tips);
        discussTipView.setVisibility(View.GONE);
        newFriendCountView.setVisibility(View.GONE);
    }

    /**
     * Sticky, so the last posted VideoUpdateEntity is delivered again on each registration in
     * initView. displayCollectTip is updated even when the badge view does not exist yet.
     */
    @Subscribe(sticky = true)
    public void onVideoUpdateEvent(VideoUpdateEntity mVideoUpdateEntity1) {
        if (mVideoUpdateEntity1 != null) {
            displayCollectTip = mVideoUpdateEntity1.isHasUpdate();
            Logger.d("mVideoUpdateEntity.isHasUpdate()  " + mVideoUpdateEntity1.isHasUpdate());
            if (mVideoUpdateEntity1.isHasUpdate()) {
                if (collectTipView != null) {
                    collectTipView.setVisibility(View.VISIBLE);
                    collectTipView.setText(mVideoUpdateEntity1.getmCount());
                    Logger.d("mVideoUpdateEntity.getmCount()  " + mVideoUpdateEntity1.getmCount());
                }
            } else if (!mVideoUpdateEntity1.isHasUpdate() && collectTipView != null) {
                collectTipView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * The bgImgView parameter receives the avatar view. The first request writes a blurred,
     * 120x200 copy of the image into the bgView field. The second writes the unblurred image into
     * the passed view without animation. Both requests fall back to the default avatar while
     * loading and on error.
     */
    private void loadHeadImages(ImageView bgImgView, String imgURL) {
        ImageRequest imageRequest = new ImageRequest.ImageRequestBuilder()
                .load(imgURL)
                .placeholder(R.drawable.default_avatar_boy)
                .error(R.drawable.default_avatar_boy)
                .override(120, 200)
                .gaussBlur()
                .into(bgView);
        ImageLoader2.getInstance().loadImage(context, imageRequest);

        ImageRequest request = new ImageRequest.ImageRequestBuilder()
                .load(imgURL)
                .placeholder(R.drawable.default_avatar_boy)
                .error(R.drawable.default_avatar_boy)
                .dontAnimate()
                .into(bgImgView);
        ImageLoader2.getInstance().loadImage(context, request);
    }

}

/*
 * Runs the app's main screen: a two-tab pager of call records and contacts under a toolbar, a
 * full-screen overlay menu, and a popup for adding friends, starting team chats and opening
 * settings. onCreate registers with EventBus, sizes the toolbar for the status bar, and creates a
 * HomePresenter and a HomeViewModel; init then builds the pager and the overlay. Presenter
 * callbacks and EventBus events feed back into the screen, mostly by setting LiveData flags on the
 * view model. Profile actions depend on the "multiScreen" login flag from the launching intent and
 * show a login dialog when it is false.
 */
package com.selnolix.konkaim.ui.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.transition.Fade;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selnolix.konkaim.Application;
import com.selnolix.konkaim.R;
import com.selnolix.konkaim.bean.CustomEvent;
import com.selnolix.konkaim.common.MySharedPreferences;
import com.selnolix.konkaim.constant.Role;
import com.selnolix.konkaim.constant.UMengEvent;
import com.selnolix.konkaim.databinding.ActivityHomeSecondBinding;
import com.selnolix.konkaim.manager.LogUtil;
import com.selnolix.konkaim.manager.OnlineStateManager;
import com.selnolix.konkaim.manager.UpgradeManager;
import com.selnolix.konkaim.manager.UserManager;
import com.selnolix.konkaim.ui.BaseActivity;
import com.selnolix.konkaim.ui.BaseDialog;
import com.selnolix.konkaim.ui.contacts.activity.AddContactNewActivity;
import com.selnolix.konkaim.ui.home.BaseFragment;
import com.selnolix.konkaim.ui.home.HomeContract;
import com.selnolix.konkaim.ui.home.HomePresenter;
import com.selnolix.konkaim.ui.home.adapter.MyViewpagerAdapter;
import com.selnolix.konkaim.ui.home.dialog.BottomDialog;
import com.selnolix.konkaim.ui.home.fragmeng.ContactsFragment;
import com.selnolix.konkaim.ui.home.fragmeng.RecordsAllFragment;
import com.selnolix.konkaim.ui.home.viewModel.HomeViewModel;
import com.selnolix.konkaim.ui.p2m.CheckTeamChatStateEvent;
import com.selnolix.konkaim.ui.p2m.TeamChangeJoinState;
import com.selnolix.konkaim.ui.p2m.select.TeamChatSelectActivity;
import com.selnolix.konkaim.ui.p2m.select.TeamChatSelectNewActivity;
import com.selnolix.konkaim.ui.p2p.audio.P2PAudioChatActivity;
import com.selnolix.konkaim.ui.p2p.video.P2PVideoChatActivity;
import com.selnolix.konkaim.ui.user.AboutActivity;
import com.selnolix.konkaim.ui.user.LoginActivity;
import com.selnolix.konkaim.ui.user.ModifiedNickNameActivity;
import com.selnolix.konkaim.ui.user.SettingQualityActivity;
import com.selnolix.konkaim.ui.user.StatusActivity;
import com.selnolix.konkaim.util.AlbumUtil;
import com.selnolix.konkaim.util.AppUtil;
import com.selnolix.konkaim.util.DisplayUtils;
import com.selnolix.konkaim.util.GlideCircleTransform;
import com.selnolix.konkaim.util.PermissionCheckUtils;
import com.selnolix.konkaim.util.PrefUtil;
import com.selnolix.konkaim.util.StatusBarHeight;
import com.selnolix.konkaim.util.ToastUtil;
import com.selnolix.router.RouterServices;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppLogUtil;

/**
 * Receives presenter callbacks through HomeContract.View. onClick dispatches by view id for
 * whichever views send their clicks to this activity.
 */
public class HomeActivity extends BaseActivity implements HomeContract.View, View.OnClickListener {

    private static final String TAG = HomeActivity.class.getSimpleName();

    private ActivityHomeSecondBinding mBinding;
    private HomePresenter mPresenter;

    /**
     * Kept as fields so onDestroy can dismiss any dialog still showing. logoutDialog is also
     * needed by confirmLogout and cancelLogout, which both dismiss it.
     */
    private BaseDialog logoutDialog;
    private BaseDialog baseDialog;
    private BaseDialog kickOutDialog;
    /**
     * The inflated overlay layout built in initPopupWindows; onDestroy clears it together with
     * popupWindow.
     */
    private View popupView;

    /**
     * Holds the latest system notifications passed to onReceiveNotify. It starts as an empty list,
     * so showPopupMenu can read its size before the first callback arrives.
     */
    private List<SystemMessage> mSystemMessageList = new ArrayList<>();
    private long lastClickTime = 0L;
    /**
     * Built during construction, which happens on the main thread, so it posts to the main looper.
     * onResume posts the delayed incoming-call check here, and onDestroy drops every pending
     * callback.
     */
    private MyHandler handler = new MyHandler(this);

    /**
     * Starts the matching call screen as the accepting side when Application.mAvChatData holds a
     * pending call; other chat types start nothing. The value is not cleared here, so every
     * onResume while it is still set starts the call screen again.
     */
    private void openIncomingCall() {
        if(Application.mAvChatData != null) {
            Intent intent ;

            switch (Application.mAvChatData.getChatType()) {
                case AUDIO:
                    intent = new Intent(HomeActivity.this, P2PAudioChatActivity.class);
                    intent.putExtra("KEY_ROLE", Role.ACCEPTER);
                    intent.putExtra("KEY_AVCHAT_DATA", Application.mAvChatData);
                    // FLAG_ACTIVITY_SINGLE_TOP reuses the call activity only when it is already at
                    // the top of the task; otherwise a new instance starts.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    break;
                case VIDEO:
                    intent = new Intent(HomeActivity.this, P2PVideoChatActivity.class);
                    intent.putExtra("KEY_ROLE", Role.ACCEPTER);
                    // The same call data goes under KEY_CALL_CONFIG here and under KEY_AVCHAT_DATA
                    // for audio, so each key has to match what its target activity reads.
                    intent.putExtra("KEY_CALL_CONFIG", Application.mAvChatData);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                default:
                    break;
            }
        }
    }

    /**
     * Tab selectors passed to changeView from the two title clicks in onClick.
     */
    private final int TYPE_CONTACT = 0;
    private final int TYPE_PERSION = 1;

    /**
     * Read once in onCreate from the "multiScreen" extra and defaults to false when the extra is
     * absent. It is copied into viewModel.isLogin, which togglePopupWindow checks.
     */
    private boolean multiScreenIsLogin;
    private HomeViewModel viewModel;

    /**
     * Rows of the overlay menu, looked up in initPopupWindows and given click handlers there.
     */
    private ConstraintLayout popupAddFriend;
    private ConstraintLayout popupStartTeamChat;
    private ConstraintLayout popupSet;
    /**
     * Parallel lists filled in init: title i labels fragment i, with index 0 the records tab and
     * index 1 the contacts tab.
     */
    private ArrayList<String> tabTitles = new ArrayList<>();
    private ArrayList<BaseFragment> fragments = new ArrayList<>();

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy. The two @Subscribe methods below receive events
        // only between those two calls.
        EventBus.getDefault().register(this);

        multiScreenIsLogin = getIntent().getBooleanExtra("multiScreen", false);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_home_second);

        // The status bar height is added to the toolbar height and also used as top padding. The
        // toolbar background then reaches behind the status bar while its content stays below it.
        // Example: 168 px toolbar and 72 px status bar give a height of 240 and a top padding of
        // 72, leaving 168 px for content.
        mBinding.homeToolbar.getLayoutParams().height += StatusBarHeight.getInstance().getStatusBarHeight(this);
        mBinding.homeToolbar.setPadding(0, StatusBarHeight.getInstance().getStatusBarHeight(this), 0, 0);

        LogUtil.d("jdoe >> statusbarheight kkim =" + StatusBarHeight.getInstance().getStatusBarHeight(this));

        // The presenter gets this activity both as context and as the view it reports to.
        // querySystemNotify answers through onReceiveNotify.
        mPresenter = new HomePresenter(this, this);
        mPresenter.registerFriendRequestObserver();
        mPresenter.querySystemNotify();
        mPresenter.initTeamOnOff();

        // Scoped to this activity, so the same instance survives configuration changes. isLogin is
        // set before init runs, because togglePopupWindow unboxes its value and would fail on
        // null.
        viewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        viewModel.isLogin().setValue(multiScreenIsLogin);
        mPresenter.registerDataSyncObserver();

        // Must come after viewModel is assigned, because init binds it and observes its
        // login-dialog flag.
        init();
    }

    /**
     * 显示未登陆提示
     */
    private void showLogin() {

        // Builds a new dialog on each call and replaces the baseDialog reference. Confirm goes to
        // the login route and finishes this screen. Cancel only clears the view-model flag.
        baseDialog = new BaseDialog.Builder(HomeActivity.this)
                .style(R.style.Dialog)
                .cancelTouchout(true)
                .view(R.layout.login_dialog)
                .addViewOnclick(R.id.tvConfirm, v -> goToLogin(v))
                .addViewOnclick(R.id.tvCancel, v -> dismissLoginDialog(v))
                .build();

        baseDialog.show();
    }

    private void dismissLoginDialog(View view) {
        // Setting the flag to false makes the observer registered in init dismiss baseDialog. The
        // dialog is closed that way, not directly here.
        viewModel.getShowGoLoginDialog().setValue(false);
    }

    private void goToLogin(View view) {
        // Routes to login through the router service, then closes this screen so the user returns
        // to it only after a new launch.
        RouterServices.Companion.getSLoginRouter().toLogin();
        finish();
    }

    /**
     * 选择开启组视频或组音频 dialog
     */
    private void chooseTeamChatType() {
        // Both buttons log an analytics event, dismiss the sheet and open TeamChatSelectActivity
        // with KEY_TYPE 0. They differ only in KEY_CHAT_TYPE ("audio" or "video").
        BottomDialog dialog = new BottomDialog(this, R.layout.dialog_chat_type);

        dialog.show();

        dialog.findViewById(R.id.audio)
                .setOnClickListener(v -> {
                    UMengEvent.audioRequest();
                    dialog.dismiss();
                    Intent intent = new Intent(this, TeamChatSelectActivity.class);
                    intent.putExtra("KEY_CHAT_TYPE", "audio");
                    intent.putExtra("KEY_TYPE", 0);
                    startActivity(intent);
                });

        dialog.findViewById(R.id.video)
                .setOnClickListener(v -> {
                    UMengEvent.videoRequest();
                    dialog.dismiss();
                    Intent intent = new Intent(this, TeamChatSelectActivity.class);
                    intent.putExtra("KEY_CHAT_TYPE", "video");
                    intent.putExtra("KEY_TYPE", 0);
                    startActivity(intent);
                });

        dialog.findViewById(R.id.cancel)
                .setOnClickListener(v -> dialog.dismiss());
    }

    @Override
    public void onClick(View view) {
        // Back and logout act right away. Every profile action first checks multiScreenIsLogin and
        // shows the login dialog instead when it is false.
        int id = view.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.title_name_persion) {
            //个人
            changeView(TYPE_PERSION);
        } else if (id == R.id.title_name_contact) {
            //联系人
            changeView(TYPE_CONTACT);
        } else if (id == R.id.profileImage) {
            if (multiScreenIsLogin)
                onModifiedAvatar();
            else
                showLogin();
        } else if (id == R.id.menuNickName || id == R.id.imgMenuEditContainer) {
            if (multiScreenIsLogin)
                onModifiedNickName();
            else
                showLogin();
        } else if (id == R.id.tvStatus) {
            if (multiScreenIsLogin)
                onModifiedStatus();
            else
                showLogin();
        } else if (id == R.id.tvVideoQuality) {
            if (multiScreenIsLogin)
                onModifiedVideoQuality();
            else
                showLogin();
        } else if (id == R.id.tvAbout) {
            if (multiScreenIsLogin)
                onStartAboutActivity();
            else
                showLogin();
        } else if (id == R.id.itemLogout) {
            onLogout();
        } else if (id == R.id.ivContacts) {
            if (multiScreenIsLogin)
                showPopupMenu();
            else
                showLogin();
        }
    }

    private void changeView(int type) {
    }

    //////////////////////选项列表操作内容///////////////////////

    private void onLogout() {
        UMengEvent.userLogout();
        // The logout event is recorded when the dialog opens, so it counts taps on logout rather
        // than confirmed logouts.
        logoutDialog = new BaseDialog.Builder(this)
            .style(R.style.Dialog)
            .cancelTouchout(true)
            .view(R.layout.confirm_cancel_dialog)
            .addViewOnclick(R.id.tvConfirm, v -> confirmLogout(v))
            .addViewOnclick(R.id.tvCancel, v -> cancelLogout(v))
            .setContent(R.id.tvContent, getString(R.string.tip_1))
            .build();

        logoutDialog.show();
    }

    private void onModifiedAvatar() {
        // The image picker opens only as the callback of the write-external-storage permission
        // request.
        PermissionCheckUtils.reqWriteExternalAction(b -> pickAvatarImage(b), this);
    }

    /**
     * The nickname, status and quality screens each record an analytics event and then start their
     * activity. onDataRefresh handles the matching CustomEvent types.
     */
    private void onModifiedNickName() {
        UMengEvent.userEditNickname();
        Intent intent = new Intent(this, ModifiedNickNameActivity.class);
        startActivity(intent);
    }

    private void onModifiedStatus() {
        UMengEvent.userEditStatus();
        Intent intent = new Intent(this, StatusActivity.class);
        startActivity(intent);
    }

    private void onModifiedVideoQuality() {
        UMengEvent.videoEditQuality();
        Intent intent = new Intent(this, SettingQualityActivity.class);
        startActivity(intent);
    }

    private void onStartAboutActivity() {
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
    }

    /**
     * Creates a fresh focusable PopupWindow on each call. Its badge shows the current size of
     * mSystemMessageList and is hidden when the list is empty.
     */
    private void showPopupMenu() {
        View mView = LayoutInflater.from(this).inflate(R.layout.popup_menu, null);
        PopupWindow mPopupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView tvTip = (TextView) mView.findViewById(R.id.tvTip);
        tvTip.setText(String.valueOf(mSystemMessageList.size()));
        tvTip.setVisibility(mSystemMessageList.isEmpty() ? View.GONE : View.VISIBLE);

        // A background drawable is set so that outside touches can dismiss the window. On older
        // platform versions PopupWindow ignores setOutsideTouchable without one.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Returning false lets every touch go on to the window's normal handling.
        mPopupWindow.setTouchInterceptor((view, motionEvent) -> false);

        int menuViewHeight = mBinding.homeToolbar.getLayoutParams().height;
        int left = DisplayUtils.dp2px(this, 14);

        // With TOP | RIGHT gravity, x is measured in from the right edge and y down from the top.
        // The popup sits just below the toolbar, whose height onCreate already grew. Example: at
        // density 3 with a 240 px toolbar, it lands 42 px from the right and 240 px down.
        mPopupWindow.showAtLocation(mBinding.getRoot(), Gravity.TOP | Gravity.RIGHT, left, menuViewHeight);
    }

    /**
     * Dismissing popupWindow runs its dismiss listener, which restores the window alpha and clears
     * the dim, before the settings screen opens.
     */
    private void openSetting(View view) {
        popupWindow.dismiss();
        startActivity(new Intent(this, SettingActivity.class));
    }

    private void openAddFriend(View view) {
        popupWindow.dismiss();
        startActivity(new Intent(this, AddContactNewActivity.class));
    }

    /**
     * Dismisses after starting the activity; the dismiss listener still restores the window the
     * same way.
     */
    private void openTeamChatSelect(View view) {
        startActivity(new Intent(this, TeamChatSelectNewActivity.class));
        popupWindow.dismiss();
    }

    /**
     * LoginActivity is started before the IM logout and finish, so the login screen is what
     * appears next.
     */
    private void confirmLogout(View view) {
        startActivity(new Intent(this, LoginActivity.class));
        UserManager.getInstance().NIM_Logout();
        logoutDialog.dismiss();
        finish();
    }

    private void cancelLogout(View view) {
        logoutDialog.dismiss();
    }

    private void pickAvatarImage(Boolean hava) throws Exception {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 100);
    }


    //使用监听来设置现实是否修改成功
    private void refreshNickname() {
        // Fetches user info for the current login account again through the presenter.
        mPresenter.getUserInfo(UserManager.getInstance().getLoginAccount());
    }

    private void refreshStatus() {
    }

    /**
     * Reads the quality from a string preference, which defaults to "7", and parses it as an int.
     * A stored non-numeric value would make parseInt throw. It maps 7, 6, 5 and 4 to the super,
     * middle, high and low labels; any other value keeps the default label. Example: no stored
     * value gives "7", then 7, then SuperVideoQuality.
     */
    private void refreshVideoQuality() {
        String defaultValue = String.valueOf(7);
        int quality = Integer.parseInt(PrefUtil.getStringValue(this, getString(R.string.nrtc_setting_vie_quality_key), defaultValue));
        String quality_string = getString(R.string.defaultVideoQuality);
        switch (quality) {
            case 7:
                quality_string = getString(R.string.SuperVideoQuality);
                break;
            case 6:
                quality_string = getString(R.string.MiddleVideoQuality);
                break;
            case 5:
                quality_string = getString(R.string.HighVideoQuality);
                break;
            case 4:
                quality_string = getString(R.string.LowVideoQuality);
                break;
        }
    }

    /**
     * 上传图片成功后更新UI
     *
     * @param isSuccess
     */
    @Override
    public void onUploadAvatarResult(Boolean isSuccess, String url) {
        // On failure, only a toast is shown. On success, Glide loads the new URL with a circular
        // transform into a target that only shows the success toast. That toast therefore waits
        // until the image has loaded and never appears if the load fails.
        if (!isSuccess) {
            Toast.makeText(this, R.string.upload_fail, Toast.LENGTH_SHORT).show();
            return;
        }

        Glide.with(this)
                .load(url)
                .transform(new GlideCircleTransform())
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        Toast.makeText(HomeActivity.this, R.string.upload_success, Toast.LENGTH_SHORT).show();
                    }
                });

        // Logged right away, before Glide has finished loading.
        LogUtil.d(TAG, "Upload new avatar success , avatar url:  " + url);
    }

    /**
     * Compresses the picked file first and hands the compressed file to the presenter. The result
     * comes back through onUploadAvatarResult.
     */
    public void uploadAvatar(String filename) {
        File imgAsFile = AlbumUtil.getCompressImageFile(this, filename);
        mPresenter.uploadAvatar(imgAsFile);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the avatar picker (code 100) with a successful result and data. Cancelled
        // picks and other requests are ignored.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            // 获取图片
            String path;
            // Two AlbumUtil helpers turn the returned content URI into a file path; which one runs
            // depends on whether the API level is 19 or higher.
            if (Build.VERSION.SDK_INT >= 19) {
                // 4.4及以上系统使用这个方法处理图片
                path = AlbumUtil.getRealPathAboveKitKat(HomeActivity.this, data.getData());
            } else {
                // 4.4以下系统使用这个方法处理图片
                path = AlbumUtil.getRealPathBelowKitKat(HomeActivity.this, data.getData());
            }
            uploadAvatar(path);
        }
    }

    //////////////////////选项列表操作内容 end///////////////////////

    @Override
    public void onReceiveNotify(List<SystemMessage> resp) {
        // Replaces the list wholesale. showPopupMenu reads the new size the next time it opens, so
        // a menu already showing keeps its old count.
        mSystemMessageList = resp;
        if(resp.isEmpty()){
            getResources().getDrawable(R.drawable.add);
        }else{
            getResources().getDrawable(R.drawable.add_tip);
        }
    }

    @Override
    public void onResume() {
        // Each resume subscribes to contact online events, queries notifications again, registers
        // the login-state observer and starts upgrade handling. It also posts openIncomingCall to
        // run 300 ms later on the main-thread handler.
        super.onResume();
        OnlineStateManager.getInstance().subscribeContactsOnlineEvent();
        mPresenter.querySystemNotify();
        mPresenter.registerLoginStateObserver();
        LogUtil.d("jdoe >> activity");

        // 延迟检查是否有待接听的通话
        handler.postDelayed(() -> openIncomingCall(), 300);

        UpgradeManager.getInstance().init();
    }

    @Override
    public void beKickOut() {
        // Logs out of IM and tells the user to sign in again before the optional external logout
        // below.
        UserManager.getInstance().NIM_Logout();
        ToastUtil.showShortToast(getApplicationContext(), "状态异常，请重新登录");
        try {
            // Loads a repository class by name, builds it with this activity and invokes its
            // logout method. A missing class, constructor or method, or an exception thrown inside
            // logout, is caught and logged, so finish below still runs.
            Class<?> clazz = Class.forName("com.selnolix.MultiScreen.data.source.user.UserRepository");
            Constructor<?> mConstructor = clazz.getDeclaredConstructor(Activity.class);
            Method mMethod = clazz.getDeclaredMethod("logout");
            mMethod.invoke(mConstructor.newInstance(this));
            LogUtil.d("jdoe >> 成功调用易互动退出登录");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("jdoe >> 调用易互动退出登录失败 ： " + e.toString() );
        }
        finish();
        if( AppUtil.isBackground(this) ) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back always finishes this activity, the same as the toolbar back button.
        finish();
    }

    /**
     * 注册用户资料实时刷新监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataRefresh(CustomEvent data) {

        switch (data.getType()) {
            case STATUS:
                refreshStatus();
                break;
            case VIDEO_QUALITY:
                refreshVideoQuality();
                break;
            case NICKNAME:
                refreshNickname();
                break;
            case REFRESH_LIST:
                // REFRESH_LIST sets both flags; the two narrower cases below each set one of them.
                viewModel.getRefreshRecords().setValue(true);
                viewModel.getRefreshFriends().setValue(true);
                break;
            case REFRESH_RECORD_LIST:
                viewModel.getRefreshRecords().setValue(true);
                break;
            case REFRESH_CONTACT_LIST:
                viewModel.getRefreshFriends().setValue(true);
                break;
            case P2P_RECENT_CONTACT_TIME_DATA_INIT:
                // The event data is cast to a raw HashMap, so any other payload type throws
                // ClassCastException. The map is published before the record-refresh flag is set.
                viewModel.getContactTimeData().setValue((HashMap) data.getData());
                viewModel.getRefreshRecords().setValue(true);
                AppLogUtil.d("jdoe >> 最近联系人通话更新，更新通话列表");
                break;
            case P2P_RECENT_CONTACT_TIME_DATA_REFRESH:
                // Only asks the presenter to recompute contact times; no view-model value changes
                // here.
                mPresenter.getRecentContactTime();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed before being cleared. Its dismiss listener still runs and restores the window
        // attributes through mContext.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
        popupView = null;
        // Passing null removes every pending callback and message, including the delayed
        // incoming-call check posted in onResume.
        handler.removeCallbacksAndMessages(null);
        if (baseDialog != null && baseDialog.isShowing()) {
            baseDialog.dismiss();
        }
        if (kickOutDialog != null && kickOutDialog.isShowing()) {
            kickOutDialog.dismiss();
        }
        if (logoutDialog != null && logoutDialog.isShowing()) {
            logoutDialog.dismiss();
        }
        // Guarded so a second unregister cannot fail when the activity was never registered.
        if ( EventBus.getDefault().isRegistered(this) ) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * popupWindow is the full-screen overlay built in initPopupWindows. mContext is this activity
     * and is set in init; the overlay code uses it, so it stays null until init has run.
     */
    private boolean isOpen = false;
    private PopupWindow popupWindow;
    private Activity mContext = null;

    /**
     * 展开收起更多选项 popup
     * @param view 挂载View，非关键参数
     */
    private void togglePopupWindow(View view) {

        // Not logged in: the view-model flag is set instead, and the observer from init then shows
        // the login dialog.
        if (!viewModel.isLogin().getValue()){
            viewModel.getShowGoLoginDialog().setValue(true);
            return;
        }

        if (popupWindow == null) {
            AppLogUtil.d("jdoe >> popupWindow = null");
            return;
        }

        AppLogUtil.d("jdoe >> popupWindow.isShowing()" + popupWindow.isShowing());
        // isOpen is this class's own flag, updated on every call that gets past the checks above
        // and cleared when the popup is dismissed.
        if (!isOpen) {
            // The attributes object is changed and then applied with setAttributes below; changing
            // it alone has no effect. Alpha 0.4 makes this activity's window translucent while
            // FLAG_DIM_BEHIND dims what lies behind it.
            WindowManager.LayoutParams lp=getWindow().getAttributes();
            lp.alpha=0.4f;
            // On API 23 and above, the status bar gets dark icons and the layout extends under the
            // system bars.
            if (Build.VERSION.SDK_INT >= 23)
                mContext.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(lp);
            // The overlay is anchored below the toolbar and shifted 6 dp to the left; at density 3
            // that is -18 px.
            popupWindow.showAsDropDown(mBinding.homeToolbar,  -DisplayUtils.dp2px(this, 6),0,5);

        } else {
            popupWindow.dismiss();
        }
        isOpen = popupWindow.isShowing();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initPopupWindows() {
        // Inflated without a parent. The overlay's size comes from the setWidth and setHeight
        // calls below, not from the layout root.
        popupView = LayoutInflater.from(this).inflate(R.layout.popup_windows_layout, null);

        ConstraintLayout popup_bg = popupView.findViewById(R.id.popup_bg);
        // Tapping the overlay background outside the menu rows closes the overlay.
        popup_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow = new PopupWindow();
        popupWindow.setContentView(popupView);
        // Both dimensions fill the parent, so the overlay covers the screen below its anchor.
        popupWindow.setWidth(WindowManager.LayoutParams.FILL_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.FILL_PARENT);

        // The 500 ms fade is applied only on API 23 and above, where PopupWindow supports enter
        // and exit transitions.
        Fade fade = new Fade();
        fade.setDuration(500);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            popupWindow.setEnterTransition(fade);
            popupWindow.setExitTransition(fade);
        }

        popupWindow.setSplitTouchEnabled(true);
        popupWindow.setOutsideTouchable(true);

        popupAddFriend = popupView.findViewById(R.id.popup_add_friends);
        popupSet = popupView.findViewById(R.id.popup_set_layout);
        popupStartTeamChat = popupView.findViewById(R.id.popup_start_team_chat);

        //添加pop窗口关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Resets the open flag and undoes the dimming from togglePopupWindow, whether the
                // overlay was closed by a row, a background tap, an outside touch or onDestroy.
                isOpen = false;
                WindowManager.LayoutParams lp=mContext.getWindow().getAttributes();
                lp.alpha=1f;
                if (Build.VERSION.SDK_INT >= 23)
                    mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                mContext.getWindow().setAttributes(lp);
            }
        });

        popupAddFriend.setOnClickListener(v -> openAddFriend(v));
        popupStartTeamChat.setOnClickListener(v -> openTeamChatSelect(v));
        popupSet.setOnClickListener(v -> openSetting(v));

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void init() {
        // The lifecycle owner lets the binding follow LiveData changes. mContext is set before the
        // overlay is built, and the dismiss listener and togglePopupWindow depend on it.
        mBinding.setViewModel(viewModel);
        mBinding.setLifecycleOwner(this);
        mContext = this;

        initPopupWindows();
        //监听是否需要显示登录提示
        viewModel.getShowGoLoginDialog()
            .observe(this, goLogin -> {
                // True shows a new login dialog; false dismisses the current one if there is any.
                if (goLogin){
                    showLogin();
                } else {
                    if( baseDialog!=null ) baseDialog.dismiss();
                }
            });

        mBinding.icHomeBackBtn.setOnClickListener(v -> onBackButtonClick(v));

        // Titles are added in the same order as the fragments below.
        tabTitles.add("通话");
        tabTitles.add("联系人");

        fragments.add(new RecordsAllFragment());
        fragments.add(new ContactsFragment());

        MyViewpagerAdapter myViewpagerAdapter = new MyViewpagerAdapter(getSupportFragmentManager(), fragments, tabTitles);

        mBinding.homeViewpager.setAdapter(myViewpagerAdapter);

        mBinding.homeTabLayout.setupWithViewPager(mBinding.homeViewpager);
        // The pager opens on index 1, the contacts tab.
        mBinding.homeViewpager.setCurrentItem(1);

        mBinding.moreSet.setOnClickListener(v -> togglePopupWindow(v));
    }

    private void onBackButtonClick(View v) {
        finish();
    }

    /**
     * Static, so it holds no implicit reference to the activity, only a weak one. It does not
     * override handleMessage, so only posted Runnables do any work.
     */
    public static class MyHandler extends Handler {
        public WeakReference<Activity> activityWeakReference = null;
        public MyHandler(Activity obtain) {
            activityWeakReference = new WeakReference<Activity>( obtain );
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckChatStateEvent( CheckTeamChatStateEvent checkTeamChatStateEvent ) {
        // Anchors the query on an empty team message stamped with the current time, then pulls up
        // to 100 messages of the last team session.
        long check_time = System.currentTimeMillis() ;
        NIMClient.getService(MsgService.class).
            pullMessageHistory( MessageBuilder.createEmptyMessage(checkTeamChatStateEvent.getLastTeam().getId(), SessionTypeEnum.Team, check_time) , 100, true)
            .setCallback(new RequestCallback<List<IMMessage>>() {
            @Override
            public void onSuccess(List<IMMessage> param) {
                // Every message with a remote extension first sets teamOnOff to "false". Only the
                // first action-4 message from the logged-in account decides the final value.
                // Example: no action-4 message from this account leaves "false" when any message
                // had an extension, and leaves the old value when none had.
                for ( IMMessage msg : param ) {
                    Map<String, Object> mExtension = msg.getRemoteExtension();
                    if (mExtension == null) {
                        continue;
                    }
                    Application.teamOnOff = "false";

                    // Only action 4 counts. An extension without an "action" value is skipped; a
                    // present value must parse as an integer, otherwise parseInt throws.
                    if ( mExtension.get("action") == null || Integer.parseInt(String.valueOf(mExtension.get("action"))) != 4) {
                        continue;
                    }
                    // After a normal exit, the message's "state" value becomes the new teamOnOff.
                    // Otherwise a "not joined" state is sent for that session instead. The break
                    // stops the loop after this first matching message.
                    if( msg.getFromAccount().equals(UserManager.getInstance().getLoginAccount()) ) {
                        LogUtil.d("jdoe >>" + " new initTeamOnOff : is normal exit ? " + MySharedPreferences.getConverseExitState(getApplicationContext()) + "teamOnOff ? " + mExtension.get("state") );

                        /**
                         * 此判断为是否为正常退出或者移除会话
                         * 若是则进行下操作 ,否则直接发送关闭状态
                         */
                        if ( MySharedPreferences.getConverseExitState(getApplicationContext()) ) {
                            // 同步消息中的状态
                            Application.teamOnOff = String.valueOf(mExtension.get("state"));
                        } else {
                            // 非正常退出 ,发送
                            TeamChangeJoinState.sendTeamOtherHaveJoin(msg.getSessionId(), false);
                            LogUtil.d("jdoe >> is not normal exit , send action = 4 , state = false");
                        }
                        break;
                    }

                }
            }

            @Override
            public void onFailed(int code) {
                // Failure only logs the code; teamOnOff keeps whatever value it had.
                LogUtil.d(TAG, "onFailed code = " + code);
            }

            @Override
            public void onException(Throwable exception) {
                // Exceptions are only printed, and teamOnOff is not changed.
                exception.printStackTrace();
            }
        });
    }


}

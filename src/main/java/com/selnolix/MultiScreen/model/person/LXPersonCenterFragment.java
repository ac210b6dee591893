/*
 * Shows the personal-center screen: the user's avatar, a blurred header background, the user name,
 * badges for discussions, settings, new friends and collection updates, and a horizontal
 * collection list. Taps go either to the login page or to the matching feature activity. A
 * CollectPresenter built in onViewCreated attaches itself through setPresenter. onResume asks it
 * for user data and new fans, and its callbacks update the views. EventBus events adjust the
 * badges, and onResume posts a sticky HaveNewEvent that tells others whether any badge is showing.
 * Views are looked up on the host activity in initView, which must run before onResume or any
 * callback touches them.
 */
package com.selnolix.MultiScreen.model.person;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.snackbar.Snackbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.MultiScreen.data.entity.video.MicroEyeshotDataManager;
import com.selnolix.MultiScreen.data.entity.video.UserInfo;
import com.selnolix.MultiScreen.data.entity.video.VideoDataOfUser;
import com.selnolix.kkmultiScreen.data.entity.video.VideoUpdateEntity;
import com.selnolix.MultiScreen.data.util.NativeHistoryActivity;
import com.selnolix.MultiScreen.model.person.adapter.CollectInPersonAdapter;
import com.selnolix.MultiScreen.model.setting.SettingActivity;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityViewHelper;
import unnamed.Analytics;
import unnamed.AppConfig;
import unnamed.BitmapUtils;
import unnamed.CollectContract;
import unnamed.CollectPresenter;
import unnamed.FeedbackEvent;
import unnamed.HaveNewEvent;
import unnamed.HistoryDbHelper;
import unnamed.ImageLoader2;
import unnamed.ImageRequest;
import unnamed.LoginInfoStore;
import unnamed.Logger;
import unnamed.RemoteModeReporter;
import unnamed.TipCountEvent;
import unnamed.UnreadCountHolder;

public class LXPersonCenterFragment extends Fragment implements CollectContract.View2 {
    /**
     * Used as the page name for MobclickAgent, so onPageStart in onResume and onPageEnd in onPause
     * pair up under the same key.
     */
    public static String TAG = "LXPersonCenterFragment :";
    /**
     * A new empty Intent is stored here on every click; each navigation builds and starts its own
     * local Intent instead.
     */
    public Intent clickIntent;
    /**
     * Assigned through setPresenter; onResume skips the user-data and new-fans requests while it
     * is still null.
     */
    public CollectContract.Presenter presenter;
    /**
     * Stored in onAttach before super runs; ImageLoader2 uses it as the context for both avatar
     * and background loads.
     */
    public Context context;
    public RelativeLayout settingLayout;
    public FrameLayout headLayout;
    public ImageView imgPersonIcon;
    public TextView txtUserName;
    public ImageView imgBg;
    public ImageView iconMore;
    public LinearLayout historyLayout;
    public LinearLayout attentionLayout;
    public LinearLayout fansLayout;
    public TextView txtFans, txtAttention;
    /**
     * Set back to 1 in onResume after the requests are made, and incremented once per collection
     * page received in onCompleteGetCollection.
     */
    public int page = 1; // 当前页数
    public int pageSize = 20; // 每页显示内容数
    /**
     * True only while fewer items are held than the server-reported total; the scroll listener
     * checks it before reacting to reaching the list's end.
     */
    public boolean canLoadMore = false; // 是否可以加载更多
    public RecyclerView recyclerView;
    /**
     * Handed to the adapter in initView and then changed in place by onCompleteGetCollection:
     * cleared for page 1, appended to for later pages.
     */
    public List<VideoDataOfUser> collectList = new ArrayList<>(); // 数据
    public CollectInPersonAdapter adapter; // 适配器
    public TextView collectTip;
    /**
     * Taken from UnreadCountHolder.tipCount in refreshUserState or from the latest TipCountEvent,
     * even when that count is zero.
     */
    public int discussTipCount;
    /**
     * Holds the last positive new-fans count; it is passed to RecommendFriendActivity on the
     * friends tap and then reset to 0.
     */
    public int newFriendCount;
    /**
     * Mirrors isHasUpdate of the last VideoUpdateEntity received; onResume shows the collection
     * count only while this is true.
     */
    public boolean displayCollectTip = false;
    public TextView discussTips;
    public MicroEyeshotDataManager dataManager;
    public boolean isFirstShow = true;
    // 高斯模糊背景只加载一次
    public static boolean sIsFirstBlur = true;
    public TextView settingTip;
    public TextView txtNewFriendCount;
    public ImageView imgFriendTips;
    /**
     * Kept after the view is destroyed so that onCreateView can hand back the same inflated
     * hierarchy instead of inflating it again.
     */
    public View rootView;

    @Override
    public void setPresenter(CollectContract.Presenter presenter) {
        // Called back by the CollectPresenter constructor in onViewCreated, so each recreated view
        // gets a fresh presenter here.
        this.presenter = presenter;
    }

    @Override
    public void showForbidden() {
        // 禁止状态,清除界面现在有的信息,例如新好友,新粉丝
        showSnackbar(R.string.cant_login_tips);
        // Only the discussion and new-friend badges are cleared; the collection and settings
        // badges keep their state.
        discussTips.setVisibility(View.GONE);
        txtNewFriendCount.setVisibility(View.GONE);
    }

    public boolean isLogin() {
        // dataManager must already be set; refreshUserState assigns it if it is null, and initView
        // assigns it too.
        return dataManager.getLoginOrNot();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.i("执行了" + "onResume" + "方法");
        MobclickAgent.onPageStart(TAG);
        // Runs first because it also makes sure dataManager is non-null before isLogin is called
        // below.
        refreshUserState();

        refreshSettingTip();

        // Reads the last sticky VideoUpdateEntity directly, or null if none was posted, so its
        // count can be shown even when the event arrived before the views existed.
        VideoUpdateEntity videoUpdateEntity = EventBus.getDefault().getStickyEvent(VideoUpdateEntity.class);
        //封装了是否有收藏列表更新信息的变量对象
        if (!isLogin()) {
            showLogoutState();
        } else {
            showLoginState();
            String id = MicroEyeshotDataManager.getInstance().getUserid(getActivity());
            // When the entity is null or its count is empty, collectTip keeps whatever visibility
            // it already had.
            if (videoUpdateEntity != null && !TextUtils.isEmpty(videoUpdateEntity.getmCount())) {
                if (displayCollectTip) {
                    collectTip.setVisibility(View.VISIBLE);
                    collectTip.setText(videoUpdateEntity.getmCount());
                } else {
                    collectTip.setVisibility(View.GONE);
                }
            }

            if (presenter != null) {
                // The same user id is passed as both arguments; the results arrive later in
                // onCompletionGetUserData and onCompletionGetNewFans.
                presenter.getUserData(id, id);
                presenter.getNewFans(id);
                page = 1;
            }
            // 所有提示都不显示时通知没有新消息
            if (collectTip.getVisibility() == View.GONE
                    && discussTips.getVisibility() == View.GONE
                    && settingTip.getVisibility() == View.GONE
                    && imgFriendTips.getVisibility() == View.GONE) {
                // The new-friend count decides last. If all four badges are gone and the count is
                // gone too, HaveNewEvent(false) is posted; if the count is visible, control falls
                // through and posts HaveNewEvent(true).
                int friendCountVisibility = txtNewFriendCount.getVisibility();
                getView();
                if (friendCountVisibility == View.GONE) {
                    EventBus.getDefault().postSticky(new HaveNewEvent(false));
                    return;
                }
            }
            // Also reached whenever any of the four badges is visible, so a sticky true stays
            // posted until a later resume finds them all hidden.
            EventBus.getDefault().postSticky(new HaveNewEvent(true));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resetting the shared flag lets each new fragment instance request the blurred background
        // once on the cached-avatar path.
        sIsFirstBlur = true;
        Logger.i("执行了" + "onCreate" + "方法");
    }

    @Override
    public void onAttach(Context context) {
        // Saved before super.onAttach so that the field is already set by the time any later
        // lifecycle step or image load uses it.
        this.context = context;
        super.onAttach(context);
        Logger.i("执行了" + "onAttach" + "方法");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.i("执行了" + "onStart" + "方法");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.i("执行了" + "onStop" + "方法");
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initView. Because initView guards with isRegistered, the
        // subscription lives across view recreation and ends only here.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.i("执行了" + "onDestroyView" + "方法");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.i("执行了" + "onDetach" + "方法");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.i("执行了" + "onActivityCreated" + "方法");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.i("执行了" + "onCreateView" + "方法");
        // Reuses the view kept from an earlier onCreateView. It is first detached from its old
        // parent, because a view that still has a parent cannot be added to another one.
        if (rootView != null) {
            ViewGroup p = (ViewGroup) rootView.getParent();
            if (p != null) {
                p.removeView(rootView);
            }
            return rootView;
        } else {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.lx_person_center_fragment, container, false);
            return rootView;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page timing opened by onPageStart in onResume under the same TAG.
        MobclickAgent.onPageEnd(TAG);
        Logger.i("执行了" + "onPause" + "方法");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // presenter 在构造时通过 setPresenter 绑定到本界面
        new CollectPresenter(getActivity(), this, new ActivityViewHelper(getActivity()));
        // initView must come before initOnClick, which attaches listeners to the layout fields
        // that initView assigns.
        initView();
        initOnClick();
    }

    public void initView() {
        //注册事件订阅者
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        dataManager = MicroEyeshotDataManager.getInstance();

        // Every lookup goes through the host activity rather than rootView, so these ids must be
        // found in the activity's current hierarchy when this runs.
        TextView txt = (TextView) getActivity().findViewById(R.id.toolbar_title);
        txt.setText(getText(R.string.persen_center));
        headLayout = (FrameLayout) getActivity().findViewById(R.id.head_layout);
        imgPersonIcon = (ImageView) getActivity().findViewById(R.id.img_person_icon_lxcenter);
        imgBg = (ImageView) getActivity().findViewById(R.id.img_bg);
        txtUserName = (TextView) getActivity().findViewById(R.id.txt_user_name);
        iconMore = (ImageView) getActivity().findViewById(R.id.icon_more);
        historyLayout = (LinearLayout) getActivity().findViewById(R.id.history_layout);
        attentionLayout = (LinearLayout) getActivity().findViewById(R.id.attention_layout);
        fansLayout = (LinearLayout) getActivity().findViewById(R.id.fans_layout);
        settingLayout = (RelativeLayout) getActivity().findViewById(R.id.setting_layout);
        txtFans = (TextView) getActivity().findViewById(R.id.txt_fans);
        txtAttention = (TextView) getActivity().findViewById(R.id.txt_attention);
        discussTips = (TextView) getActivity().findViewById(R.id.discuss_tips);
        collectTip = (TextView) getActivity().findViewById(R.id.mes_person_center_collect_tip);
        settingTip = (TextView) getActivity().findViewById(R.id.mes_person_center_setting_tip);
        imgFriendTips = (ImageView) getActivity().findViewById(R.id.img_friend_tips);

        txtNewFriendCount = (TextView) getActivity().findViewById(R.id.new_friend_count);
        // Hidden from the start; only onCompletionGetNewFans makes it visible, and only for a
        // positive count.
        txtNewFriendCount.setVisibility(View.GONE);

        recyclerView = (RecyclerView) getActivity().findViewById(R.id.recyclerview_collect);
        adapter = new CollectInPersonAdapter(getActivity(), collectList);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Horizontal orientation makes the collection a sideways strip, which is why the end check
        // below compares item positions and ignores dy.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();
                // 这几个变量代表RecyclerView最后完全可见的位置，总数量
                if (lastVisibleItem == totalItemCount-1 && canLoadMore) {
                    dataManager.getUserid(getActivity());
                }
            }
        });
        // When AppConfig says videos are not shown, both the collection section and the whole
        // discussion section are hidden.
        if (!AppConfig.getInstance().ismIsVideoShow()){
            LinearLayout collection_layout = (LinearLayout) getActivity().findViewById(R.id.collection_layout);
            collection_layout.setVisibility(View.GONE);
            LinearLayout view_discuss_layout = (LinearLayout) getActivity().findViewById(R.id.discuss_layout_all);
            view_discuss_layout.setVisibility(View.GONE);
        }
    }

    private void setDefaultAvatar() {
        // The bundled default avatar is decoded and given rounded corners by BitmapUtils before it
        // is shown.
        Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.default_avatar_boy);
        b = BitmapUtils.getRoundedCornerBitmap(b);
        imgPersonIcon.setImageBitmap(b);
    }

    /**
     * 登录后刷新用户状态
     */
    private void refreshUserState() {
        Logger.object("refreshUserState");
        if (dataManager == null) {
            dataManager = MicroEyeshotDataManager.getInstance();
        }

        // The name and head URL read below depend on the current login data held by dataManager.
        dataManager.getUserid(getActivity());
        String userName = dataManager.getUserName(getActivity());
        String headUrl = dataManager.getHeadUrl(getActivity());
        dataManager.getFansCount();
        dataManager.getFollowersCount();

        // Index 0 is the cached avatar's local file path and index 1 is its file name; both are
        // read from the "iconpath" preferences.
        String prefer[] = readPrefer();
        if (isLogin()) {
            showLoginState();

            // Compares the last path segment of headUrl with the cached name. For example,
            // ".../abc.png" yields "abc.png". If headUrl contains no "/", lastIndexOf gives -1, so
            // the whole string is compared.
            if (headUrl.substring(headUrl.lastIndexOf("/") + 1, headUrl.length()).equals(prefer[1])) {
                // Uses the local copy only when the names match and the file decodes; otherwise
                // the image is loaded from headUrl.
                Bitmap bitmap = BitmapFactory.decodeFile(prefer[0]);
                if (bitmap != null) {
                    imgPersonIcon.setImageBitmap(bitmap);
                    // The flag is reset in onCreate, so the blurred background is requested at
                    // most once per fragment instance on this path. loadHeadIcon always
                    // requests the blur again.
                    if (sIsFirstBlur) {
                        ImageRequest backgroundImg = new ImageRequest.Builder()
                                .load(headUrl)
                                .placeholder(R.drawable.default_avatar_boy)
                                .error(R.drawable.default_avatar_boy)
                                .override(120, 200)
                                .gaussBlur()
                                .into(imgBg);
                        ImageLoader2.getInstance().loadImage(context, backgroundImg);
                        sIsFirstBlur = false;
                    }

                } else {
                    // The name matched but the file was missing or could not be decoded, so the
                    // avatar and background come from the network.
                    loadHeadIcon(imgPersonIcon, headUrl);
                }
            } else {
                loadHeadIcon(imgPersonIcon, headUrl);
            }
            txtUserName.setText(userName);
            // The unread discussion count comes from the static UnreadCountHolder, so a count set
            // elsewhere shows up on the next refresh.
            discussTipCount = UnreadCountHolder.tipCount;
            if (discussTipCount != 0) {
                discussTips.setVisibility(View.VISIBLE);
                discussTips.setText("" + discussTipCount);
            } else {
                discussTips.setVisibility(View.GONE);
            }
        } else {
            showLogoutState();
        }
    }

    public void initData() {
        // The default avatar is set first, and showLogoutState sets it again when the user is
        // logged out.
        setDefaultAvatar();
        if (!isLogin()) {
            showLogoutState();
        } else {
            showLoginState();
        }
    }

    /**
     * 读取记录的头像的地址和名称
     */
    public String[] readPrefer() {
        // Both entries stay empty when the fragment is detached or nothing has been stored yet.
        String[] strings = {"", ""};
        String s;
        SharedPreferences settings;
        if (getActivity() != null) {
            // Mode 0 is Context.MODE_PRIVATE.
            settings = getActivity().getSharedPreferences("iconpath", 0);
            s = settings.getString("path", "");
            strings[0] = s;
            s = settings.getString("name", "");
            strings[1] = s;
        }
        return strings;
    }

    public void writeNewCommunity() {
        if (getActivity() != null) {
            // Writes isFirst = false, which readNewFirstCommunity then reports. commit() writes
            // synchronously on the calling thread.
            SharedPreferences settings = getActivity().getSharedPreferences("newCommuntiy", 0);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("isFirst", false);
            editor.commit();
        }

    }

    public void writeNewFriend() {
        if (getActivity() != null) {
            // Called on the friends tap so that readNewFirstFriend returns false afterwards.
            SharedPreferences settings = getActivity().getSharedPreferences("newfriends", 0);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("isFirst", false);
            editor.commit();
        }
    }

    public boolean readNewFirstCommunity() {
        SharedPreferences settings;
        boolean aBoolean = false;
        if (getActivity() != null) {
            settings = getActivity().getSharedPreferences("newCommuntiy", 0);
            // Defaults to true when the key has never been written; false is returned whenever the
            // fragment is detached.
            aBoolean = settings.getBoolean("isFirst", true);
        }

        return aBoolean;
    }

    public boolean readNewFirstFriend() {
        boolean firstfriend;
        SharedPreferences settings;
        if (getActivity() != null) {
            settings = getActivity().getSharedPreferences("newfriends", 0);
            // The same default rules as readNewFirstCommunity, applied to the "newfriends"
            // preferences.
            firstfriend = settings.getBoolean("isFirst", true);
        } else {
            firstfriend = false;
        }
        return firstfriend;
    }

    public int readFbNum() {
        int n;
        SharedPreferences settings;
        if (getActivity() != null) {
            settings = getActivity().getSharedPreferences("Feedback", 0);
            // Returns the stored new-feedback count, or 0 when unset or when the fragment is
            // detached.
            n = settings.getInt("newfeedback", 0);
        } else {
            n = 0;
        }
        return n;
    }

    public boolean isDisplayCollectTip() {
        return displayCollectTip;
    }

    public void initOnClick() {
        // Every listener is the same onClickListener, which tells the taps apart by view id.
        headLayout.setOnClickListener(onClickListener);
        historyLayout.setOnClickListener(onClickListener);
        attentionLayout.setOnClickListener(onClickListener);
        fansLayout.setOnClickListener(onClickListener);
        settingLayout.setOnClickListener(onClickListener);
        txtAttention.setOnClickListener(onClickListener);
        txtFans.setOnClickListener(onClickListener);
        // These three views are looked up again here because initView keeps no fields for them.
        getActivity().findViewById(R.id.layout_collect_lxcenter).setOnClickListener(onClickListener);
        getActivity().findViewById(R.id.layout_discuss_lxcenter).setOnClickListener(onClickListener);
        getActivity().findViewById(R.id.friends_layout).setOnClickListener(onClickListener);
    }

    public void goLoginPager() {
        Intent intent = new Intent(getActivity(), LXLoginActivity.class);
        startActivity(intent);
    }

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = null;
            clickIntent = new Intent();
            // Stays empty for any branch that does not set it, and is still passed to
            // RemoteModeReporter after the switch.
            String mark = "";
            switch (v.getId()) {
                case R.id.head_layout:
                    //没登陆 定为至登录页面
                    mark = getActivity().getResources().getString(R.string.icon_area);
                    // Most branches share this pattern: a logged-out user is sent to
                    // LXLoginActivity instead of the feature.
                    if (!isLogin()) {
                        goLoginPager();
                    } else {
                        intent = new Intent(getActivity(), LXEditPersonInfo.class);
                        intent.putExtra("mClassName", "PersonCenter");
                        startActivity(intent);
                    }
                    break;
                case R.id.history_layout:
                    //跳转至历史记录页面
                    mark = getActivity().getResources().getString(R.string.history_video);
                    intent = new Intent(getActivity(), LXHistoryShowAcitivity.class);
                    startActivity(intent);
                    //友盟统计
                    Analytics.onEvent(getActivity().getApplicationContext(), "My_Seen", "Operate_Type", getResources().getString(R.string.umeng_into));
                    break;
                case R.id.attention_layout:
                case R.id.txt_attention:
                    //关注列表
                    mark = getActivity().getResources().getString(R.string.attention);
                    if (!isLogin()) {
                        goLoginPager();
                    } else {
                        intent = new Intent(getActivity(), AttentionListActivity.class);
                        // The follower count and user id are read from dataManager at tap time, so
                        // they reflect the latest refresh.
                        intent.putExtra("personCount", dataManager.getFollowersCount());
                        intent.putExtra("userID", dataManager.getUserid(getActivity()));
                        startActivity(intent);
                    }
                    break;
                case R.id.fans_layout:
                case R.id.txt_fans:
                    //粉丝页面
                    mark = getActivity().getResources().getString(R.string.fans);
                    if (!isLogin()) {
                        goLoginPager();
                    } else {
                        intent = new Intent(getActivity(), FansListActivity.class);
                        intent.putExtra("personCount", MicroEyeshotDataManager.getInstance().getFansCount());
                        intent.putExtra("userID", MicroEyeshotDataManager.getInstance().getUserid(getActivity()));
                        startActivity(intent);
                    }
                    break;
                case R.id.layout_native_history:
                    //未登录的时候，跳转至无登录的历史记录的页面
                    if (!isLogin()) {
                        intent = new Intent(getActivity(), NativeHistoryActivity.class);
                        startActivity(intent);
                    } else {
                        intent = new Intent(getActivity(), LXHistoryShowAcitivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.friends_layout:
                    //新朋友页面的跳转
                    mark = getActivity().getResources().getString(R.string.new_friend);
                    if (!isLogin()) {
                        goLoginPager();
                    } else {
                        // The badges are hidden and isFirst is stored before launching.
                        // newFriendCount is sent as an extra and then zeroed, so the next tap
                        // sends 0 unless a new fans result arrives first.
                        imgFriendTips.setVisibility(View.GONE);
                        txtNewFriendCount.setVisibility(View.GONE);
                        writeNewFriend();
                        intent = new Intent(getActivity(), RecommendFriendActivity.class);
                        intent.putExtra("title", getResources().getString(R.string.new_friend));
                        intent.putExtra("mNewFriendCount", newFriendCount);
                        startActivity(intent);
                        newFriendCount = 0;
                    }
                    break;
                case R.id.layout_collect_lxcenter:
                    //收藏页面跳转
                    mark = getActivity().getResources().getString(R.string.collect);
                    if (!isLogin()) {
                        goLoginPager();
                    } else {
                        // Replaces the sticky update event with a no-update one. Because this
                        // fragment subscribes to it, onVideoUpdateEvent also runs and clears
                        // displayCollectTip, and later onResume calls read no count.
                        EventBus.getDefault().postSticky(new VideoUpdateEntity(false, "0"));
                        //封装了是否有收藏列表更新信息的变量对象
                        collectTip.setVisibility(View.GONE);
                        displayCollectTip = false;
                        intent = new Intent(getActivity(), LXCollectShowActivity.class);
                        startActivity(intent);
                        Analytics.onEvent(getActivity().getApplicationContext(), "My_Favorite", "Operate_Type", getResources().getString(R.string.umeng_into));
                    }
                    break;

                case R.id.layout_discuss_lxcenter:
                    //跳转至讨论列表的页面
                    mark = getActivity().getResources().getString(R.string.discuss);
                    if (!isLogin()) {
                        goLoginPager();
                    } else {
                        intent = new Intent(getActivity(), LXDiscussShowActivity.class);
                        startActivity(intent);
                        Analytics.onEvent(getActivity().getApplicationContext(), "My_Comment", "Comment_Type", getResources().getString(R.string.umeng_into));
                    }
                    break;
                case R.id.setting_layout:
                    // Settings opens whether or not the user is logged in.
                    mark = getActivity().getResources().getString(R.string.setting);
                    intent = new Intent(getActivity(), SettingActivity.class);
                    startActivity(intent);
                    break;
            }
            // Runs for every click, including ids that match no case, in which case mark is still
            // empty.
            RemoteModeReporter.operateInMyPage(mark, getContext());
        }
    };

    private void showLogoutState() {
        // Clears every badge except the settings tip, hides the collection strip and puts back the
        // default avatar.
        collectTip.setVisibility(View.GONE);
        txtUserName.setText(getResources().getText(R.string.lxcenter_no_login));
        discussTips.setVisibility(View.GONE);
        imgFriendTips.setVisibility(View.GONE);
        txtNewFriendCount.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        setDefaultAvatar();
    }

    private void showLoginState() {

    }

    private void showSnackbar(int str) {
        // Anchored on settingLayout so that Snackbar can find a parent view for the message.
        Snackbar.make(settingLayout, str, Snackbar.LENGTH_SHORT)
                .show();
    }

    public int nativeHistoryCount = 0;

    @Override
    public void onCompletionGetNewFans(int newFansCount) {
        // A count of zero or less changes nothing, so an earlier badge stays as it was.
        if (newFansCount > 0) {
            // Returns early while the friend tips icon is showing, so the numeric badge and that
            // icon are never turned on together here.
            if (imgFriendTips.getVisibility() != View.GONE) {
                return;
            }

            // Skips the badge when the stored user type equals the cant_login string, in line with
            // showForbidden hiding it.
            if (getResources().getString(R.string.cant_login).equals(
                    LoginInfoStore.getUserType(getActivity()))) {
                return;
            }
            txtNewFriendCount.setVisibility(View.VISIBLE);
            txtNewFriendCount.setText("" + newFansCount);
            newFriendCount = newFansCount;
        }
    }

    @Override
    public void onCompletionGetUserData(UserInfo data) {

        // The local history database is opened, counted and closed before the view refresh, so
        // nativeHistoryCount is current when refreshUserState runs.
        HistoryDbHelper helper = new HistoryDbHelper(getActivity().getApplicationContext(), "native_history.db3", 1);
        SQLiteDatabase db = helper.getReadableDatabase();
        nativeHistoryCount = countNativeHistory(db);
        db.close();
        refreshUserState();
    }

    /**
     * 收藏列表加载完成后刷新列表
     *
     * @param list
     * @param totalCount
     * @param pageCount
     */
    @Override
    public void onCompleteGetCollection(List<VideoDataOfUser> list, int totalCount, int pageCount) {
        // A null list leaves the items, page and canLoadMore unchanged.
        if (list == null) {
            return;
        }

        // Page 1 replaces the contents; any other page number is appended to what is already held.
        if (pageCount == 1) {
            collectList.clear();
        }
        collectList.addAll(list);
        // 通知适配器数据刷新
        adapter.notifyDataSetChanged();
        int size = collectList.size();
        // The strip is shown only when it holds at least one item.
        if (size > 0) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }

        page++;
        // Example: with totalCount 45, after two pages of 20 the list holds 40, so this is true;
        // after a third page of 5 it holds 45, so it is false.
        canLoadMore = collectList.size() < totalCount ? true : false;
    }

    public String messageBoxUrl = "https://rest.wsq.umeng.com/0/user/message_box?ak=YOUR_UMENG_APP_KEY";

    @Subscribe(sticky = true)
    public void onVideoUpdateEvent(VideoUpdateEntity videoUpdateEntity) {
        if (videoUpdateEntity != null) {
            displayCollectTip = videoUpdateEntity.isHasUpdate();
            Logger.d("mVideoUpdateEntity.isHasUpdate()  " + videoUpdateEntity.isHasUpdate());
            if (videoUpdateEntity.isHasUpdate()) {
                if (collectTip != null) {
                    collectTip.setVisibility(View.VISIBLE);
                    collectTip.setText(videoUpdateEntity.getmCount());
                    Logger.d("mVideoUpdateEntity.getmCount()  " + videoUpdateEntity.getmCount());
                }
            } else if(!videoUpdateEntity.isHasUpdate() && collectTip != null){
                collectTip.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void tipsNewFeedback(FeedbackEvent feedbackEvent) {
        refreshSettingTip();
    }

    @Subscribe
    public void tipsCountShow(TipCountEvent tipCountEvent) {
        // The count is always recorded. The badge is shown only for a non-zero count while
        // discussTips exists; a zero count leaves the current visibility unchanged.
        if (discussTips != null && tipCountEvent.getTipCount() != 0) {
            discussTips.setVisibility(View.VISIBLE);
            discussTips.setText("" + tipCountEvent.getTipCount());
            discussTipCount = tipCountEvent.getTipCount();
        } else {
            discussTipCount = tipCountEvent.getTipCount();
        }
    }

    private void refreshSettingTip() {
        if (settingTip == null) {
            return;
        }
        // Hidden only when there is no settings tip and no positive feedback count.
        if (!MyApplication.hasSettingTip && MyApplication.newFeedbackCount <= 0) {
            settingTip.setVisibility(View.GONE);
        } else {
            // Example: 2 new feedbacks plus a settings tip shows "3"; a settings tip alone with 0
            // feedback shows "1".
            int count = MyApplication.newFeedbackCount;
            if (MyApplication.hasSettingTip) {
                count += 1;
            }
            settingTip.setText(count + "");
            settingTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 计算历史记录的条数
     *
     * @param readableDatabase
     */
    private int countNativeHistory(SQLiteDatabase readableDatabase) {
        // The count is found by stepping through the cursor, so every matching row is read to
        // count it.
        int num = 0;
        Cursor cursor = readableDatabase.rawQuery("select * from native_data where source = ?;", new String[]{
                "5"});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                num++;
            }
        }
        cursor.close();
        return num;
    }

    /**
     * 加载用户头像
     */
    private void loadHeadIcon(ImageView headIcon, String headUrl) {
        //加载图片
        ImageRequest backgroundImg = new ImageRequest.Builder()
                .load(headUrl)
                .placeholder(R.drawable.default_avatar_boy)
                .error(R.drawable.default_avatar_boy)
                .override(120, 200)
                .gaussBlur()
                .into(imgBg);
        ImageLoader2.getInstance().loadImage(context, backgroundImg);

        // The avatar itself loads without animation into the given ImageView, falling back to the
        // default avatar on error.
        ImageRequest headIconReq = new ImageRequest.Builder()
                .load(headUrl)
                .placeholder(R.drawable.default_avatar_boy)
                .error(R.drawable.default_avatar_boy)
                .dontAnimate()
                .into(headIcon);

        ImageLoader2.getInstance().loadImage(context, headIconReq);

    }
}

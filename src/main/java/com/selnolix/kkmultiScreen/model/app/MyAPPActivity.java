/*
 * Shows the apps installed on the connected TV, plus a manage mode that lists uninstallable apps;
 * the mode field switches between them. Each onResume redraws from AppManager's current lists
 * through updateViewState, then asks AppManager to refresh through refreshData. CommandEvents
 * whose command matches the current mode redraw the list again. With no connected device, both
 * paths hide the right-hand action and show the no-TV layout. The right text, the install button,
 * the back icon and the hardware back key move between mode 1 and mode 3, and the update tips
 * banner opens APPUpdateActivity.
 */
package com.selnolix.kkmultiScreen.model.app;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.kkmultiScreen.common.view.FloatButton;
import com.selnolix.kkmultiScreen.common.view.LoadingView;
import com.selnolix.kkmultiScreen.model.intelligentControl.DeviceActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInfo;
import unnamed.AppListAdapter;
import unnamed.CommandEvent;
import unnamed.AppManager;
import unnamed.LoadingCallback;

/**
 * 我的APP界面
 */
public class MyAPPActivity extends BaseActivity implements LoadingCallback, View.OnClickListener {

    public SwipeRefreshLayout swipeRefreshLayout; //下拉刷新容器
    public AppListAdapter adapter; //APP列表数据适配器
    public GridView gridView; //app显示网格
    public LoadingView loadingView; //加载视图

    // 搜索、返回按钮
    public ImageView searchIcon, backIcon;

    public TextView titleText, updateNumText, rightText;

    // 手机未连接电视
    public RelativeLayout emptyLayout, notvButtonLayout, updateTipsLayout;
    public Button installButton;    // 管理按钮

    public RelativeLayout noDataLayout; // 无应用提示布局
    /**
     * updateViewState, refreshData and onMessageEvent branch on this value; the click and key
     * handlers in this class switch it between 1 and 3.
     */
    public int mode;// 1 已装列表 2 更新列表 3 管理模式

    /**
     * 悬浮按钮
     */
    public FloatButton floatButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.app_activity_myapp);
        initView();
        initEvent();
    }

    // 初始化控件ID
    private void initView() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.app_myapp_pull_list);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light);
        loadingView = (LoadingView) findViewById(R.id.app_myapp_loading);
        gridView = (GridView) findViewById(R.id.app_myapp_grid_view);

        searchIcon = (ImageView) findViewById(R.id.searching);
        rightText = (TextView) findViewById(R.id.right_text);
        // 空布局
        emptyLayout = (RelativeLayout) findViewById(R.id.tv_notv);
        notvButtonLayout = (RelativeLayout) findViewById(R.id.tv_notv_btn);

        titleText = (TextView) findViewById(R.id.app_title_name);
        backIcon = (ImageView) findViewById(R.id.left_icon);
        backIcon.setImageDrawable(getResources().getDrawable(R.drawable.mes_back));

        updateNumText = (TextView) findViewById(R.id.app_update_num); // 更新数量tips
        updateTipsLayout = (RelativeLayout) findViewById(R.id.app_update_tips); // 更新数量tips
        noDataLayout = (RelativeLayout) findViewById(R.id.app_no_data);
        installButton = (Button) findViewById(R.id.app_back_install); // 管理按钮

        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        //悬浮按钮
        floatButton = (FloatButton) findViewById(R.id.float_button);

        // 默认进入已装应用列表
        mode = 1;
        rightText.setText(this.getString(R.string.app_action_uninstall));
        rightText.setVisibility(View.VISIBLE);
        searchIcon.setVisibility(View.GONE);

        // 设置顶部标题
        titleText.setText(this.getString(R.string.app_myapp));

    }

    // 初始化控件事件
    private void initEvent() {
        adapter = new AppListAdapter(this, null);
        // APP选项点击事件
        gridView.setOnItemClickListener(adapter);
        gridView.setAdapter(adapter);

        // 加载错误时，点击再次加载
        loadingView.setmLoadCallBack(() -> refreshData());
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setOnRefreshListener(() -> refreshData());

        // 点击事件
        searchIcon.setOnClickListener(this);
        notvButtonLayout.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        rightText.setOnClickListener(this);
        updateTipsLayout.setOnClickListener(this);
        installButton.setOnClickListener(this);

    }

    private void refreshData() {
        noDataLayout.setVisibility(View.GONE);
        // With networkManager null or the device offline, no AppManager request is made and the
        // loading state is closed at once.
        if (MyApplication.networkManager != null && MyApplication.networkManager.getDevOnlineState()) {
            switch (mode) {
                case 1:
                case 2:
                    // Modes 1 and 2 request the installed list and mode 3 the uninstallable list;
                    // any other value falls back to the installed list.
                    AppManager.getInstance().updateTvInstalled();
                    break;
                case 3:
                    AppManager.getInstance().updateUninstall();
                    break;
                default:
                    AppManager.getInstance().updateTvInstalled();
                    break;
            }
            emptyLayout.setVisibility(View.GONE);
            rightText.setVisibility(View.VISIBLE);
        } else {
            rightText.setVisibility(View.GONE);// 屏幕没有连接电视 显示提示图
            emptyLayout.setVisibility(View.VISIBLE);
            // This also ends any pull-to-refresh spinner, since showSuccess stops the
            // SwipeRefreshLayout.
            showSuccess();
        }
    }

    @Override
    public void showLoading() {
        loadingView.loadState(LoadingView.LoadState.LOADING);
    }

    @Override
    public void showFailed() {
        loadingView.loadState(LoadingView.LoadState.FAIL);
    }

    @Override
    public void showSuccess() {
        loadingView.loadState(LoadingView.LoadState.SUCCESS);
        // On the connected path refreshData leaves a pull spinner running; it stops when a later
        // updateViewState reaches this method.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 监听消息事件，根据事件CMD做UI更新操作
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEvent(CommandEvent event) {
        if (event == null) return;
        int command = event.getCMD();
        switch (command) {
            case 100:
                // Command 100 redraws only in mode 1 and 101 only in mode 3, so an event for a
                // list that is not on screen is ignored.
                if (mode == 1) {
                    updateViewState();
                }
                break;
            case 101:
                if (mode == 3) {
                    updateViewState();
                }
                break;
            case 104:
                // In manage mode, 104 redraws the existing rows without reloading the list.
                if (mode == 3 && adapter != null) {
                    // 列表需要动态更新，刷新适配器
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    // 更新显示状态
    private void updateViewState() {
        // Hidden first; loadUninstalledList shows it again on an empty or null uninstall list.
        noDataLayout.setVisibility(View.GONE);// 默认隐藏无应用提示
        // 已连接到电视
        if (MyApplication.networkManager != null && MyApplication.networkManager.getDevOnlineState()) {
            // 紧接着更新应用列表
            switch (mode) {
                case 1:
                    loadInstalledList();
                    break;
                case 2:
                    // Mode 2 refreshes only the update banner and leaves the grid as it was.
                    updateUpdateBadge();
                    break;
                case 3:
                    loadUninstalledList();
                    break;
                default:
                    loadInstalledList();//默认是已装应用
                    break;
            }

            emptyLayout.setVisibility(View.GONE);
            rightText.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            rightText.setVisibility(View.GONE);
            showSuccess();
        }
    }

    // 已装应用列表
    private void loadInstalledList() {
        rightText.setText(this.getString(R.string.app_action_uninstall));
        //实例化已安装应用，移除无效应用
        List<AppInfo> appInfoList = new ArrayList<>(AppManager.getInstance().getInstalledAPP().values());
        int size = appInfoList.size();
        for (int i = 0; i < size; i++) {
            AppInfo appInfo = appInfoList.get(i);
            // Keeps only entries whose open type is the string "1"; null entries and entries with
            // a null open type are dropped.
            if (appInfo == null || !"1".equals(appInfo.getOpenType())) { // 不显示无效APP
                appInfoList.remove(i);
                // After a removal the next element shifts into index i, so i and size both step
                // back; for [null, A], index 0 is removed, i returns to 0 and A is checked next.
                i--;
                size--;
            }
        }
        if (adapter != null) adapter.updateList(appInfoList, mode);
        // The banner is redrawn together with the installed list so the update count stays in
        // step.
        updateUpdateBadge();
        showSuccess();
    }

    // 刷新待更新应用
    private void updateUpdateBadge() {
        int size = 0;
        // A null update list counts as zero, which hides both banner views.
        if (AppManager.getInstance().getUpdateAPP() != null) {
            size = AppManager.getInstance().getUpdateAPP().size();
        }
        boolean visible = size > 0;
        if (visible) {
            updateTipsLayout.setVisibility(View.VISIBLE);
            SpannableStringBuilder builder = new SpannableStringBuilder(
                    String.format(this.getString(R.string.app_info_update_num), size));
            ForegroundColorSpan blackSpan = new ForegroundColorSpan(getResources().getColor(R.color.textcolor_auxiliary));
            // Colours a span that starts at index 2 and is as long as size has digits: for size 12
            // that is indices 2 to 4, end exclusive.
            builder.setSpan(blackSpan, 2, String.valueOf(size).length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            updateNumText.setText(builder);
            updateNumText.setVisibility(View.VISIBLE);
        } else {
            updateNumText.setVisibility(View.GONE);
            updateTipsLayout.setVisibility(View.GONE);
        }
    }

    // 显示管理应用列表
    private void loadUninstalledList() {
        // The update banner is hidden in manage mode.
        updateNumText.setVisibility(View.GONE);
        updateTipsLayout.setVisibility(View.GONE);
        rightText.setText(this.getString(R.string.app_action_complete));
        List<AppInfo> appInfoList = AppManager.getInstance().getUninstallAPP();
        // The no-data layout appears on null or empty data, but the list is still handed to the
        // adapter below.
        if (null == appInfoList || appInfoList.isEmpty()) {
            noDataLayout.setVisibility(View.VISIBLE);
        }
        adapter.updateList(AppManager.getInstance().getUninstallAPP(), mode);
        showSuccess();
    }

    @Override
    public void onResume() {
        super.onResume();
        floatButton.updateStatus();//更新悬浮按钮状态
        // Runs on every return because events posted while stopped were not received:
        // updateViewState redraws at once from current data, then refreshData requests fresh lists
        // whose events redraw again.
        updateViewState(); // 每次进入界面，更新一下应用状态
        refreshData();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_text: // 模式切换
            case R.id.app_back_install:
                // Mode 1 goes to manage mode 3; mode 3, or any other value, returns to 1.
                if (mode == 1) { // 进入管理页面
                    mode = 3;
                } else { // 退出管理页面
                    mode = 1;
                }
                updateViewState(); // 根据不同页面状态更新数据
                break;
            case R.id.left_icon: // 返回
                // In manage mode, back returns to the installed list instead of closing the
                // screen.
                if (mode == 3) {
                    mode = 1;
                    updateViewState(); // 根据不同页面状态更新数据
                } else {
                    this.finish();
                }
                break;
            case R.id.tv_notv_btn: // 手机未连接电视
                Intent intent = new Intent();
                intent.setClass(MyAPPActivity.this, DeviceActivity.class);
                startActivity(intent);
                break;
            case R.id.app_update_tips: // 更新提示
                startActivity(new Intent(MyAPPActivity.this, APPUpdateActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key mirrors the back icon: in mode 3 it is consumed to return to mode
        // 1, and otherwise default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && mode == 3) {
            mode = 1;
            updateViewState(); // 根据不同页面状态更新数据
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

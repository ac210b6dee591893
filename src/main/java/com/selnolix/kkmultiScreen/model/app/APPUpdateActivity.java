/*
 * Shows the apps that AppManager reports as needing an update, in a grid with pull-to-refresh
 * turned off. onCreate builds the views, wires the adapter and click listeners, then fills the
 * list once. After that, the list is redrawn whenever a CommandEvent with command 100, 101 or 102
 * arrives while the screen is started, because the bus subscription lasts only from onStart to
 * onStop. The back icon and the install button both close the screen, and the no-TV button opens
 * DeviceActivity.
 */
package com.selnolix.kkmultiScreen.model.app;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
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
import com.selnolix.kkmultiScreen.model.intelligentControl.DeviceActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

import unnamed.AppInfo;
import unnamed.AppListAdapter;
import unnamed.CommandEvent;
import unnamed.AppManager;

/**
 * APP更新列表界面
 */
public class APPUpdateActivity extends BaseActivity implements View.OnClickListener {

    public SwipeRefreshLayout swipeRefreshLayout; //下拉刷新容器
    public AppListAdapter adapter; //APP列表数据适配器
    public GridView gridView;  //app显示网格

    // 搜索、返回按钮
    public ImageView searchIcon, backIcon;

    // 顶部标题
    public TextView titleText;

    // 手机未连接电视
    public RelativeLayout emptyLayout, notvButtonLayout;
    public Button installButton;    // 管理按钮

    public RelativeLayout noDataLayout; // 无应用提示布局

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.app_activity_update);
        initView();
        initEvent();
        // Must run after initEvent: refreshAppList only pushes data when adapter is non-null, so
        // calling it earlier would toggle the no-data layout but leave the grid empty.
        refreshAppList();
    }

    private void refreshAppList() {
        // 更新列表数据
        List<AppInfo> appInfos = AppManager.getInstance().getUpdateAPP();
        // On null or empty data the no-data prompt is shown; with entries it is hidden.
        if (null == appInfos || appInfos.isEmpty()) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
        if (adapter != null) {
            // The 2 is the list mode passed to the adapter, the same value that MyAPPActivity's
            // mode field uses for its update list; a null list is passed through as is.
            adapter.updateList(appInfos, 2);
        }
    }

    // 初始化控件ID
    private void initView() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.app_update_pull_list);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light);

        gridView = (GridView) findViewById(R.id.app_update_grid_view);

        searchIcon = (ImageView) findViewById(R.id.searching);
        searchIcon.setVisibility(View.GONE);

        // 空布局
        emptyLayout = (RelativeLayout) findViewById(R.id.tv_notv);
        notvButtonLayout = (RelativeLayout) findViewById(R.id.tv_notv_btn);
        installButton = (Button) findViewById(R.id.app_back_install);

        backIcon = (ImageView) findViewById(R.id.left_icon);
        backIcon.setImageDrawable(getResources().getDrawable(R.drawable.mes_back));

        // 设置顶部标题
        titleText = (TextView) findViewById(R.id.app_title_name);
        titleText.setText(this.getString(R.string.app_update_app));

        noDataLayout = (RelativeLayout) findViewById(R.id.app_no_data);
        // From API 21 on, this clears the translucent bars, lets content lay out under the status
        // bar and paints that bar transparent, so the layout's own background shows behind it.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    // 初始化控件事件
    private void initEvent() {
        // Created with no data, so the grid stays empty until refreshAppList supplies the list;
        // the same object also serves as the grid's item click listener.
        adapter = new AppListAdapter(this, null);
        // APP选项点击事件
        gridView.setOnItemClickListener(adapter);
        gridView.setAdapter(adapter);
        // Pull-to-refresh is off here, so the list changes only through refreshAppList.
        swipeRefreshLayout.setEnabled(false);
        notvButtonLayout.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        installButton.setOnClickListener(this);
    }

    /**
     * 监听消息事件，根据事件CMD做UI更新操作
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEvent(CommandEvent event) {
        // Commands other than 100, 101 and 102 are ignored; those three reload the update list
        // from AppManager.
        if (event == null) return;
        int command = event.getCMD();
        switch (command) {
            case 100:
            case 101:
            case 102:
                refreshAppList();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so events posted while the screen is
        // stopped are not received and the list is not redrawn for them.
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
            // The install button falls through to the back case, so both just finish the activity.
            case R.id.app_back_install:
            case R.id.left_icon: // 返回
                this.finish();
                break;
            case R.id.tv_notv_btn: // 手机未连接电视
                Intent intent = new Intent();
                intent.setClass(APPUpdateActivity.this, DeviceActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}

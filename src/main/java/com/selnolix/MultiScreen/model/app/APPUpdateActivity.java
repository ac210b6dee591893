/*
 * Lists the apps that AppManager reports as needing an update, in a grid whose adapter also
 * handles item taps. onCreate binds the views, sets up the adapter and listeners, and then loads
 * the list once. Later reloads come only from EventBus commands 100 to 102 received between
 * onStart and onStop. An empty view is shown when the list is null or empty. The back icon and the
 * install button both close the screen, and the no-device button opens DeviceActivity.
 */
package com.selnolix.MultiScreen.model.app;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.MultiScreen.model.intelligentControl.DeviceActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

import com.selnolix.common.bean.appManagerBean.APPMessageEvent;
import unnamed.AppManager;
import unnamed.AppUpdateAdapter;

public class APPUpdateActivity extends BaseActivity implements View.OnClickListener {
    public SwipeRefreshLayout swipeRefresh;
    public GridView gridView;
    public RelativeLayout noDataView;
    public RelativeLayout emptyView;
    public RelativeLayout noDeviceButton;
    public ImageView backIcon;
    public ImageView searchIcon;
    public Button installButton;
    public AppUpdateAdapter adapter;
    public TextView titleView;

    private void refreshList() {
        // An empty or null list shows the empty view. Otherwise the empty view is hidden.
        List appInfoList = AppManager.getInstance().getUpdateAPP();
        if(appInfoList == null || appInfoList.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        if(null != adapter) {
            // The list is passed on even when null or empty, so the grid is cleared as well, with
            // mode value 2.
            adapter.updateList(appInfoList, 2);
        }
    }

    private void initEvent() {
        adapter = new AppUpdateAdapter(this, null);
        // The adapter serves both as the grid's data adapter and as its item click listener.
        gridView.setOnItemClickListener(adapter);
        gridView.setAdapter(adapter);
        // Pull-to-refresh is disabled, so only refreshList changes the grid; the color set in
        // initView has no visible effect while disabled.
        swipeRefresh.setEnabled(false);
        noDeviceButton.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        installButton.setOnClickListener(this);
    }

    private void initView() {
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.app_update_pull_list);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light);
        gridView = (GridView) findViewById(R.id.app_update_grid_view);
        searchIcon = (ImageView) findViewById(R.id.searching);
        // The search icon is hidden on this screen and gets no click listener.
        searchIcon.setVisibility(View.GONE);
        noDataView = (RelativeLayout) this.findViewById(R.id.tv_notv);
        noDeviceButton = (RelativeLayout) findViewById(R.id.tv_notv_btn);
        installButton = (Button) findViewById(R.id.app_back_install);
        backIcon = (ImageView) findViewById(R.id.left_icon);
        Drawable drawable = getResources().getDrawable(R.drawable.mes_back);
        backIcon.setImageDrawable(drawable);
        titleView = (TextView) findViewById(R.id.app_title_name);
        titleView.setText(getString(R.string.app_update_app));
        emptyView = (RelativeLayout) findViewById(R.id.app_no_data);
        // From Lollipop on, the status bar becomes transparent and the layout extends behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager
                    .LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.tv_notv_btn:
                Intent intent = new Intent();
                intent.setClass(this, DeviceActivity.class);
                startActivity(intent);
                break;
            case R.id.app_back_install:
            case R.id.left_icon:
                finish();
                break;
        }
    }

    /**
     * initView must bind the views before initEvent attaches the adapter and listeners, and
     * refreshList must run after the adapter exists for the first list to reach the grid.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.app_activity_update);
        initView();
        initEvent();
        refreshList();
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

    /**
     * Commands 100, 101 and 102 reload the list from AppManager; all other commands are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEvent(APPMessageEvent event) {
        if (event == null)
            return;
        switch (event.getCMD()) {
            case 100:
            case 101:
            case 102:
                refreshList();
                break;
            default:
                break;
        }
    }
}

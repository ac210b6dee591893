/*
 * Lists the device's apps in a grid, with a mode held in tabMode: 1 lists installed apps, 3 lists
 * the AppManager uninstall list, and 2 only updates the update banner. The right-hand text and the
 * install-back button toggle between 1 and 3, and the back icon or the back key leave mode 3
 * before the activity finishes. updateView redraws from AppManager's lists, while refreshData and
 * pull-to-refresh ask AppManager to fetch again. Both first check that the network manager reports
 * the device online, and show the no-TV panel if it does not. onResume runs both, and EventBus app
 * events redraw the current mode while the activity is started.
 */
package com.selnolix.MultiScreen.model.app;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.kkmultiScreen.common.view.FloatButton;
import com.selnolix.MultiScreen.common.view.LoadingView;
import com.selnolix.MultiScreen.model.intelligentControl.DeviceActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import com.selnolix.common.bean.appManagerBean.APPMessageEvent;
import unnamed.AppManager;
import unnamed.AppUpdateAdapter;
import unnamed.LoadStateView;
import com.selnolix.router.bean.APPInfo;

public class MyAPPActivity extends BaseActivity implements LoadStateView, View.OnClickListener {
    public SwipeRefreshLayout swipeRefresh;
    public GridView gridView;
    public LoadingView loadingView;
    public AppUpdateAdapter adapter;
    /**
     * Values other than 1, 2 and 3 fall back to the mode-1 behavior in both updateView and
     * refreshData.
     */
    public int tabMode;        //不同tab页状态管理

    public TextView titleView, updateNumView, rightText; //标题,右侧当前状态
    public ImageView backButton, searchButton;
    public RelativeLayout updateTipsLayout, noDataLayout, noTvLayout, noTvButtonLayout;
    public Button installBackButton;
    public FloatButton floatButton;

    private void initEvent() {
        // The adapter starts with no data; updateList fills it for each mode.
        adapter = new AppUpdateAdapter(this, null);

        gridView.setOnItemClickListener(adapter);
        gridView.setAdapter(adapter);
        loadingView.setmLoadCallBack(new LoadingView.LoadCallBack() {
            @Override
            public void restoreLoad() {
                refreshData();
            }
        });

        // Pull-to-refresh calls refreshData; showSuccess is what turns the spinner off.
        swipeRefresh.setEnabled(true);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        searchButton.setOnClickListener(this);
        noTvButtonLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        rightText.setOnClickListener(this);
        updateTipsLayout.setOnClickListener(this);
        installBackButton.setOnClickListener(this);
    }

    private void initView() {
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.app_myapp_pull_list);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light);

        loadingView = (LoadingView) findViewById(R.id.app_myapp_loading);
        gridView = (GridView) findViewById(R.id.app_myapp_grid_view);

        searchButton = (ImageView) findViewById(R.id.searching);
        rightText = (TextView) findViewById(R.id.right_text);
        noTvLayout = (RelativeLayout) findViewById(R.id.tv_notv);
        noTvButtonLayout = (RelativeLayout) findViewById(R.id.tv_notv_btn);
        titleView = (TextView) findViewById(R.id.app_title_name);
        backButton = (ImageView) findViewById(R.id.left_icon);
        Drawable drawable = getResources().getDrawable(R.drawable.mes_back);
        backButton.setImageDrawable(drawable);
        updateNumView = (TextView) findViewById(R.id.app_update_num);
        updateTipsLayout = (RelativeLayout) findViewById(R.id.app_update_tips);
        noDataLayout = (RelativeLayout) findViewById(R.id.app_no_data);
        installBackButton = (Button) findViewById(R.id.app_back_install);
        floatButton = (FloatButton) findViewById(R.id.float_button);

        // 设置状态栏透明 需要5.0以上系统
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            );
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        // Starts in mode 1, so the right text offers uninstall and the search button is hidden.
        tabMode = 1;
        rightText.setText(getString(R.string.app_action_uninstall));
        rightText.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.GONE);
        titleView.setText(getString(R.string.app_myapp));
    }

    private void updateView() {
        noDataLayout.setVisibility(View.GONE);
        // A null network manager counts as offline: the no-TV panel and the success state are
        // shown, and no list is redrawn.
        if (MyApplication.networkManager == null || !MyApplication.networkManager.getDevOnlineState()) {
            noTvLayout.setVisibility(View.VISIBLE);
            rightText.setVisibility(View.GONE);
            // showSuccess also stops any pull-to-refresh spinner, so the offline path never leaves
            // it running.
            showSuccess();
        } else {
            switch (tabMode) {
                case 1:
                    showInstalledApps();
                    break;
                case 2:
                    updateUpdateTips();
                    break;
                case 3:
                    showUninstalledApps();
                    break;
                default:
                    showInstalledApps();
                    break;
            }
            // These run after the mode method, so when online the right text is visible in every
            // mode.
            noTvLayout.setVisibility(View.GONE);
            rightText.setVisibility(View.VISIBLE);
        }
    }

    private void showInstalledApps() {
        rightText.setText(getString(R.string.app_action_uninstall));
        // Copies the map's values into a new list, so removing entries below leaves AppManager's
        // map untouched.
        List<APPInfo> list = new ArrayList<>(AppManager.getInstance().getInstalledAPP().values());
        // Keeps only non-null entries whose open type is the string "1". After a removal, i and k
        // both drop by one, so the element shifted into slot i is checked next and the bound
        // follows the shorter list. Example: size 3 with entry 0 removed gives i -1 then 0 and k
        // 2, so the old entries 1 and 2 are checked at 0 and 1.
        for (int i = 0, k = list.size(); i < k; i++) {
            APPInfo downloadInfo = list.get(i);
            if (downloadInfo == null || !"1".equals(downloadInfo.getOpenType())) {
                list.remove(i);
                i--;
                k--;
            }
        }
        if (adapter != null) {
            adapter.updateList(list, tabMode);
        }
        // Mode 1 also refreshes the update banner.
        updateUpdateTips();
        showSuccess();
    }

    private void showUninstalledApps() {
        updateNumView.setVisibility(View.GONE);
        updateTipsLayout.setVisibility(View.GONE);
        rightText.setText(getString(R.string.app_action_complete));
        // A null or empty list shows the no-data panel, but the adapter is still updated from a
        // second getUninstallAPP call. The adapter is used without a null check, which holds
        // because initEvent sets it before onResume first calls updateView.
        List<APPInfo> list = AppManager.getInstance().getUninstallAPP();
        if (list == null || list.isEmpty()) {
            noDataLayout.setVisibility(View.VISIBLE);
        }
        adapter.updateList(AppManager.getInstance().getUninstallAPP(), tabMode);
        showSuccess();
    }

    private void updateUpdateTips() {
        // A null update list counts as 0 updates, which hides the banner.
        int updateNum = AppManager.getInstance().getUpdateAPP() != null ? AppManager.getInstance().getUpdateAPP().size() : 0;
        if (updateNum > 0) {
            updateTipsLayout.setVisibility(View.VISIBLE);
            SpannableStringBuilder sb = new SpannableStringBuilder(String.format(getString(R.string.app_info_update_num), updateNum));
            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.textcolor_auxiliary));
            // Colors the digits of the count, assuming the formatted text puts them at index 2;
            // for example, updateNum 12 gives a span from 2 to 4.
            sb.setSpan(span, 2, 2 + String.valueOf(updateNum).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            updateNumView.setText(sb);
            updateNumView.setVisibility(View.VISIBLE);
        } else {
            updateNumView.setVisibility(View.GONE);
            updateTipsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike updateView, this only asks AppManager to fetch again and does not redraw the grid;
     * redraws come from updateView, for example when onMessageEvent gets code 100 or 101.
     */
    private void refreshData() {
        noDataLayout.setVisibility(View.GONE);
        if (MyApplication.networkManager == null || !MyApplication.networkManager.getDevOnlineState()) {
            rightText.setVisibility(View.GONE);
            noTvLayout.setVisibility(View.VISIBLE);
            // When offline the spinner is stopped here; when online nothing in this method stops
            // it, so it keeps spinning until a later showSuccess.
            showSuccess();
        } else {
            switch (tabMode) {
                case 1:
                case 2:
                    AppManager.getInstance().updateTvInstalled();
                    break;
                case 3:
                    AppManager.getInstance().updateUninstall();
                    break;
                default:
                    AppManager.getInstance().updateTvInstalled();
                    break;
            }
            noTvLayout.setVisibility(View.GONE);
            rightText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.app_update_tips:
                startActivity(new Intent(MyAPPActivity.this, APPUpdateActivity.class));
                break;
            case R.id.app_back_install:
            case R.id.right_text:
                // Switches between modes 1 and 3; from mode 2 it goes to mode 1.
                tabMode = tabMode == 1 ? 3 : 1;
                updateView();
                break;
            case R.id.left_icon:
                // In mode 3 the back icon returns to mode 1 instead of closing, the same as the
                // back key in onKeyDown.
                if (tabMode == 3) {
                    tabMode = 1;
                    updateView();
                } else {
                    finish();
                }
                break;
            case R.id.tv_notv_btn: {
                Intent intent = new Intent();
                intent.setClass(MyAPPActivity.this, DeviceActivity.class);
                startActivity(intent);
            }
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.app_activity_myapp);
        initView();
        initEvent();
    }

    @Override
    public void showLoading() {
        loadingView.loadState(LoadingView.LoadState.LOADING);
    }

    @Override
    public void showSuccess() {
        loadingView.loadState(LoadingView.LoadState.SUCCESS);
        swipeRefresh.setRefreshing(false);

    }

    @Override
    public void showFailed() {
        loadingView.loadState(LoadingView.LoadState.FAIL);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down action is intercepted, and only in mode 3; in every other case
        // the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (tabMode == 3) {
                tabMode = 1;
                updateView();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEvent(APPMessageEvent event) {
        if (event == null) {
            return;
        }
        // Each code redraws only when its matching mode is showing: 100 in mode 1 and 101 in mode
        // 3, while 104 repaints the adapter in mode 3 without rebuilding the list.
        switch (event.getCMD()) {
            case 100:
                if (tabMode == 1) {
                    updateView();
                }
                break;
            case 101:
                if (tabMode == 3) {
                    updateView();
                }
                break;
            case 104:
                if (tabMode == 3 && adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Register as a subscriber
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregister
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        floatButton.updateStatus();
        // Redraws from the current data first, then asks for a fresh fetch; both repeat the online
        // check.
        updateView();
        refreshData();
    }
}

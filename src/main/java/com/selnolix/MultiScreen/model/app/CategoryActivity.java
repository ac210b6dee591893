/*
 * Shows a portrait grid of apps for one category, chosen by the channel, categoryId and
 * categoryName extras of the launching intent. onCreate reads those extras and binds the views in
 * initView. initEvent then wires a RefreshLoader, driven by the swipe layout, to a
 * CategoryDataSource and an AppGridAdapter, and starts the first refresh. The LoadStateView
 * callbacks map loading, success and failure onto the LoadingView, whose retry callback refreshes
 * again. While started, the activity is an EventBus subscriber: app events redraw the grid or its
 * download progress, and message events become a toast unless the process is in the background.
 */
package com.selnolix.MultiScreen.model.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.common.view.FloatButton;
import com.selnolix.MultiScreen.common.view.GridViewWithHeaderAndFooter;
import com.selnolix.MultiScreen.common.view.LoadingView;
import com.selnolix.MultiScreen.model.search.SearchActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

import com.selnolix.common.bean.appManagerBean.APPMessageEvent;
import unnamed.AppGridAdapter;
import unnamed.CategoryDataSource;
import unnamed.ListController;
import unnamed.LoadPolicy;
import unnamed.LoadStateView;
import unnamed.Logger;
import unnamed.MessageEvent;
import unnamed.RefreshLoader;
import com.selnolix.router.bean.APPInfo;

public class CategoryActivity extends BaseActivity implements View.OnClickListener, LoadStateView {
    public SwipeRefreshLayout swipeRefresh;

    public GridViewWithHeaderAndFooter gridView;

    public LoadingView loadingView;

    /**
     * Created in initEvent and bound to the category data source and the grid adapter; the
     * LoadingView retry callback calls it as well.
     */
    public ListController<List<APPInfo>> loader;

    /**
     * Set from the launching intent's extras in onCreate; each is null if its extra is absent.
     * initEvent passes channel and categoryId to the data source and shows categoryName as the
     * title.
     */
    public String channel, categoryId, categoryName;
    public TextView titleView;        //标题
    public ImageView searchButton;
    public ImageView backButton;

    public AppGridAdapter adapter;
    public FloatButton floatButton;
    /**
     * Created on the first message event that gets past the checks, then reused, so later messages
     * change the text and duration of one Toast instance.
     */
    public Toast toast;

    /**
     * Must run after initView, because it uses swipeRefresh, gridView, loadingView and the buttons
     * that initView looks up, and after onCreate has read channel and categoryId.
     */
    private void initEvent() {
        loader = new RefreshLoader<>(swipeRefresh);
        // The adapter starts with no data; the loader is given it below.
        adapter = new AppGridAdapter(this, null);
        adapter.setGridView(gridView);

        loader.setDataSource(new CategoryDataSource(this, channel, categoryId));
        loader.setAdapter(adapter, new LoadPolicy());

        gridView.setOnItemClickListener(adapter);

        loadingView.setmLoadCallBack(new LoadingView.LoadCallBack() {
            @Override
            public void restoreLoad() {
                // Retrying from the failure state reruns the same refresh.
                loader.refresh();
            }
        });

        // Starts the first load as soon as the data source, adapter and retry callback are in
        // place.
        loader.refresh();
        titleView.setText(categoryName);

        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
    }

    private void initView() {
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.app_category_pull_list);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light);

        loadingView = (LoadingView) findViewById(R.id.app_category_list_loading);
        gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.app_list_category_grid_view);
        titleView = (TextView) findViewById(R.id.app_title_name);
        searchButton = (ImageView) findViewById(R.id.searching);
        backButton = (ImageView) findViewById(R.id.left_icon);
        Drawable drawable = getResources().getDrawable(R.drawable.mes_back);
        backButton.setImageDrawable(drawable);
        //设置状态栏透明 需要5.0以上系统
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Clearing the translucent flags and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets
            // setStatusBarColor take effect, and LAYOUT_FULLSCREEN lets the content extend under
            // the status bar.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            );
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // A color of 0 is fully transparent ARGB.
            window.setStatusBarColor(0);
        }

        floatButton = (FloatButton) findViewById(R.id.float_button);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.searching:
                startActivity(new Intent(CategoryActivity.this, SearchActivity.class));
                break;
            case R.id.float_button:
                Logger.d(
                        "R.id.float_button"
                );
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks this screen to portrait before the layout is set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.app_activity_category);

        Intent intent = getIntent();

        channel = intent.getStringExtra("channel");
        categoryId = intent.getStringExtra("categoryId");
        categoryName = intent.getStringExtra("categoryName");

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
    }

    @Override
    public void showFailed() {
        loadingView.loadState(LoadingView.LoadState.FAIL);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEvent(APPMessageEvent event) {
        if (event == null) {
            return;
        }
        // Codes 100, 102 and 104 redraw the whole grid and 103 updates one app's progress; any
        // other code is ignored.
        switch (event.getCMD()) {
            case 100:
            case 102:
            case 104:
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case 103:
                // download progress update
                if (adapter != null) {
                    // The message must be a decimal integer string, otherwise parseInt throws
                    // NumberFormatException.
                    adapter.refreshProgress(event.getPackageName(), Integer.parseInt(event.getMessage()));
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        // Null or empty messages are dropped before any system lookup.
        if (TextUtils.isEmpty(event.getMessage())) {
            return;
        }
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfo = am.getRunningAppProcesses();
        // Looks for this app's own process; the toast is shown only if that entry is found and its
        // importance is not IMPORTANCE_BACKGROUND.
        for (ActivityManager.RunningAppProcessInfo info : procInfo) {
            if (info.processName.equals(this.getPackageName())) {
                if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    return;
                }
                String message = event.getMessage();
                int time = event.getTime();
                if (toast == null) {
                    toast = Toast.makeText(this, "", Toast.LENGTH_LONG);
                }
                // A time of 1 selects a long toast; any other value, including 0, gives a short
                // one.
                if (time == 1) {
                    toast.setDuration(Toast.LENGTH_LONG);
                } else {
                    toast.setDuration(Toast.LENGTH_SHORT);
                }
                toast.setText(message);
                toast.show();
                break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration follows onStart and onStop, so events arrive only while the activity is
        // started, and each register here is matched by the unregister in onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the float button each time the activity comes back to the foreground.
        floatButton.updateStatus();
    }
}

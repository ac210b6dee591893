/*
 * Shows the apps of one market category in a paged grid, chosen by the channel, categoryId and
 * categoryName extras of the starting intent. initEvent hands a CategoryDataSource and the adapter
 * to a SwipeRefreshListController, which loads pages, and then triggers the first load. The
 * LoadingCallback methods map load states onto LoadingView, whose retry calls refresh again. While
 * started, the screen listens on EventBus for CommandEvents that redraw the grid or update an
 * install progress. It also listens for ToastEvents, shown through one reused toast unless the
 * app's process is in the background.
 */
package com.selnolix.kkmultiScreen.model.app;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.common.view.FloatButton;
import com.selnolix.kkmultiScreen.common.view.GridViewWithHeaderAndFooter;
import com.selnolix.kkmultiScreen.common.view.LoadingView;
import com.selnolix.kkmultiScreen.model.search.SearchActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

import unnamed.ToastEvent;
import unnamed.CategoryDataSource;
import unnamed.CategoryAppAdapter;
import unnamed.AppInfo;
import unnamed.CommandEvent;
import unnamed.PageStateHelper;
import unnamed.ListPageController;
import unnamed.SwipeRefreshListController;
import unnamed.LoadingCallback;
import unnamed.Logger;

/**
 * 应用市场分类应用界面
 */
public class CategoryActivity extends BaseActivity implements View.OnClickListener, LoadingCallback {

    public SwipeRefreshLayout swipeRefreshLayout; //下拉刷新容器
    public CategoryAppAdapter adapter; //APP列表数据适配器
    public GridViewWithHeaderAndFooter gridView;  //app显示网格
    public ListPageController<List<AppInfo>> pagedLoader; //分页加载器
    public LoadingView loadingView; //加载视图

    public ImageView searchIcon, backIcon; //搜索、返回按钮
    public TextView titleText; //顶部标题

    /**
     * 分类ID
     */
    public String categoryId;

    /**
     * 顶部标题
     */
    public String categoryName;

    /**
     * Channel extra from the starting intent, passed with categoryId to the data source; it is
     * null when the extra is absent.
     */
    public String channel;

    /**
     * 悬浮按钮
     */
    public FloatButton floatButton;

    /**
     * One toast is reused for every ToastEvent and created on first use, so a new message replaces
     * the text of the current toast instead of queuing another.
     */
    public Toast toast;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.app_activity_category);
        Intent intent = getIntent();
        // Extras are read before initView and initEvent because initEvent builds the data source
        // from channel and categoryId and sets the title from categoryName; a missing extra yields
        // null.
        channel = intent.getStringExtra("channel");
        categoryId = intent.getStringExtra("categoryId");
        categoryName = intent.getStringExtra("categoryName");
        initView(); //初始化控件ID
        initEvent(); //初始化控件事件
    }

    // 初始化控件ID
    private void initView() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.app_category_pull_list);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light);

        loadingView = (LoadingView) findViewById(R.id.app_category_list_loading);
        gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.app_list_category_grid_view);

        titleText = (TextView) findViewById(R.id.app_title_name);
        searchIcon = (ImageView) findViewById(R.id.searching);
        backIcon = (ImageView) findViewById(R.id.left_icon);
        backIcon.setImageDrawable(getResources().getDrawable(R.drawable.mes_back));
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

    }

    /**
     * 初始化控件事件
     */
    private void initEvent() {
        // 实例化分类应用列表分页加载器
        pagedLoader = new SwipeRefreshListController<>(swipeRefreshLayout);

        // 实例化分类应用列表适配器
        adapter = new CategoryAppAdapter(CategoryActivity.this, null);
        adapter.setGridView(gridView);

        // 初始化数据来源、适配器
        pagedLoader.setDataSource(new CategoryDataSource(CategoryActivity.this, channel, categoryId));
        PageStateHelper pageStateHelper = new PageStateHelper();
        // The adapter and PageStateHelper are registered with the controller before the refresh at
        // the end of this method, so the first page has an adapter to land in.
        pagedLoader.setAdapter(adapter, pageStateHelper);

        // 列表项点击事件
        gridView.setOnItemClickListener(adapter);

        // 加载错误时，点击再次加载
        loadingView.setmLoadCallBack(() -> pagedLoader.refresh());
        // Loads the first page; the LoadingView retry callback above calls this same refresh after
        // a failure.
        pagedLoader.refresh(); // 加载首页数据

        titleText.setText(categoryName);//设置顶部标题
        // 点击事件
        backIcon.setOnClickListener(this);
        searchIcon.setOnClickListener(this);

    }

    // 显示加载中
    @Override
    public void showLoading() {
        // showLoading, showFailed and showSuccess implement LoadingCallback by switching the
        // LoadingView between its loading, fail and success states.
        loadingView.loadState(LoadingView.LoadState.LOADING);
    }

    // 显示加载错误
    @Override
    public void showFailed() {
        loadingView.loadState(LoadingView.LoadState.FAIL);
    }

    // 数据加载成功
    @Override
    public void showSuccess() {
        loadingView.loadState(LoadingView.LoadState.SUCCESS);
    }

    // 统一点击事件处理
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_icon: // 返回
                finish();
                break;
            case R.id.searching: // 跳转到搜索界面
                startActivity(new Intent(CategoryActivity.this, SearchActivity.class));
                break;
            case R.id.float_button:
                Logger.d("R.id.float_button");
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(ToastEvent event) {
        // Empty or null messages are dropped before any process lookup.
        if (TextUtils.isEmpty(event.getMessage())) return;
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // Looks for this app's own process among the running processes; if none matches, the loop
        // ends without showing anything.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(getPackageName())) {
                // 应用在后台时不显示提示
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    // A process at IMPORTANCE_BACKGROUND ends the loop without a toast, so
                    // messages that arrive while the app is in the background are discarded.
                    break;
                }
                String message = event.getMessage();
                int time = event.getTime();
                if (toast == null) {
                    toast = Toast.makeText(CategoryActivity.this, "", Toast.LENGTH_LONG);
                }
                // Only a time equal to Toast.LENGTH_LONG gives a long toast; any other value,
                // including 0 or a millisecond count, falls back to short.
                if (time == Toast.LENGTH_LONG) {
                    toast.setDuration(Toast.LENGTH_LONG);
                } else {
                    toast.setDuration(Toast.LENGTH_SHORT);
                }
                toast.setText(message);
                toast.show();
                // Leaves the loop after the first matching process, so the toast shows once.
                break;
            }
        }
    }

    /**
     * 监听消息事件，根据事件CMD做UI更新操作
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEvent(CommandEvent event) {
        if (event == null) return;
        int command = event.getCMD();
        switch (command) {
            // Commands 100, 102 and 104 only redraw the current rows; no page is reloaded.
            case 100:
            case 102:
            case 104:
                if (adapter != null) adapter.notifyDataSetChanged();
                break;
            case 103: // APP安装进度更新
                // For 103 the message must hold a decimal integer, which goes to the adapter as
                // that package's progress; Integer.parseInt throws NumberFormatException
                // otherwise.
                if (adapter != null)
                    adapter.refreshProgress(event.getPackageName(), Integer.parseInt(event.getMessage()));
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume so the float button reflects state that changed while the
        // screen was hidden.
        floatButton.updateStatus();//更新悬浮按钮状态
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus delivery, including toasts and progress updates, is active only from onStart to
        // onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

}

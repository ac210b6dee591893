/*
 * Shows a pull-to-refresh list of recommended apps. The list is loaded by a RefreshLoader
 * controller that takes its data from an ItemDataSource. The fragment implements LoadStateView,
 * and the data source gets this fragment, so showLoading, showSuccess and showFailed switch the
 * LoadingView state. initEvent must build the controller and adapter before initData calls
 * refresh. While started, EventBus install events redraw adapter rows, and a tip icon is shown
 * whenever AppManager reports apps to update.
 */
package com.selnolix.MultiScreen.model.app;

import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseFragment;
import com.selnolix.MultiScreen.common.view.LoadingView;
import com.selnolix.kkmultiScreen.data.entity.video.ItemInfo;
import com.selnolix.MultiScreen.model.search.SearchActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

import com.selnolix.common.bean.appManagerBean.APPMessageEvent;
import unnamed.AppManager;
import unnamed.AppRecommendAdapter;
import unnamed.ItemDataSource;
import unnamed.ListController;
import unnamed.ListUiConfig;
import unnamed.LoadStateView;
import unnamed.RefreshLoader;

public class APPRecommendFragment extends BaseFragment implements LoadStateView, View.OnClickListener {

    public static final String TAG = "APPRecommendFragment";
    public LoadingView loadingView;
    public ListView listView;
    public SwipeRefreshLayout swipeRefresh;
    public View cachedView;
    public ImageView leftIcon;
    public ImageView tipIcon;
    public ImageView searchIcon;
    public ListController<List<ItemInfo>> controller;
    public AppRecommendAdapter adapter;

    /**
     * Returns the same inflated view on every call. It is first detached from its old parent,
     * because a view that still has a parent cannot be added to a new container.
     */
    @Override
    public View instanceLayout2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //复用已创建的视图
        if (cachedView != null) {
            ViewGroup parent = (ViewGroup)cachedView.getParent();
            if (parent != null) {
                parent.removeView(cachedView);
            }
            return cachedView;
        }
        cachedView = inflater.inflate(R.layout.app_recommend_fragment, container, false);
        return cachedView;
    }

    @Override
    public void initData() {
        // Uses the controller created in initEvent, so it fails if called before initEvent.
        controller.refresh();
    }

    @Override
    public void initEvent() {
        swipeRefresh.setEnabled(true);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light);
        // The controller drives swipeRefresh and builds rows and the empty state with the
        // ListUiConfig factories.
        controller = new RefreshLoader<>(swipeRefresh,
            new ListUiConfig.ItemViewFactory(), new ListUiConfig.EmptyViewFactory());
        // Created without data; the controller fills it from the data source set below.
        adapter = new AppRecommendAdapter(getActivity(), null);
        controller.setAdapter(adapter);
        controller.setDataSource(new ItemDataSource(getActivity(), this));
        // A retry from the loading view reruns the same refresh as initData.
        loadingView.setmLoadCallBack(() ->{
            controller.refresh();
        });
        leftIcon.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
    }

    @Override
    public void initView(View view) {
        loadingView = (LoadingView) view.findViewById(R.id.app_recommend_loading);
        listView = (ListView) view.findViewById(R.id.app_recommend_list_view);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.app_pull_view);
        leftIcon = (ImageView) view.findViewById(R.id.left_icon);
        tipIcon = (ImageView) view.findViewById(R.id.tip_icon);
        searchIcon = (ImageView) view.findViewById(R.id.searching);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.left_icon:
                // The left icon opens MyAPPActivity instead of going back.
                startActivity(new Intent(getContext(), MyAPPActivity.class));
                break;
            case R.id.searching:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    /**
     * Commands 100, 102 and 104 redraw all rows, and 103 passes the package and the parsed
     * progress to the adapter. Command 105 re-checks the update tip; other commands are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEvent(APPMessageEvent event) {
        if (event == null)
            return;
        switch (event.getCMD()) {
            case 100:
            case 102:
            case 104:
                adapter.notifyDataSetChanged();
                break;
            case 103:
                adapter.refreshProgress(event.getPackageName(), Integer.parseInt(event.getMessage()));
                break;
            case 105:
                refreshTipIcon();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on return to pick up changes made while EventBus was unregistered; the null
        // check covers an adapter not yet created.
        if(null != adapter) {
            adapter.notifyDataSetChanged();
        }
        refreshTipIcon();
    }

    /**
     * The tip is visible only when the update list is non-null and has at least one entry;
     * otherwise it is hidden.
     */
    private void refreshTipIcon() {
        if(null != AppManager.getInstance().getUpdateAPP()) {
            if(AppManager.getInstance().getUpdateAPP().size() > 0) {
                tipIcon.setVisibility(View.VISIBLE);
                return;
            }
        }
        tipIcon.setVisibility(View.GONE);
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
}

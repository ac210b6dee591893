/*
 * Recommended-apps list fragment with pull-to-refresh, a loading view, and header icons that open
 * the user's apps and search. initView finds the views, initEvent wires a
 * SwipeRefreshListController to an AppAdapter and an AppDataSource with two sorters, and initData
 * triggers the first refresh. The data source reports back through the LoadingCallback methods,
 * which switch the loading view's state. While the fragment is started, CommandEvents keep rows,
 * download progress and the update tip in step with AppManager.
 */
package com.selnolix.kkmultiScreen.model.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseFragment;
import com.selnolix.kkmultiScreen.common.view.LoadingView;
import com.selnolix.kkmultiScreen.data.entity.video.ItemInfo;
import com.selnolix.kkmultiScreen.model.search.SearchActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

import unnamed.AppAdapter;
import unnamed.AppDataSource;
import unnamed.AppListSorter;
import unnamed.AppManager;
import unnamed.CommandEvent;
import unnamed.ListPageController;
import unnamed.LoadingCallback;
import unnamed.SwipeRefreshListController;

public class APPRecommendFragment extends BaseFragment implements LoadingCallback,View.OnClickListener{

	public static final String TAG = "APPRecommendFragment";
	public View cachedView;
	public ListView listView;
	public LoadingView loadingView;

	public AppAdapter adapter;
	public ListPageController<List<ItemInfo>> presenter;
	public SwipeRefreshLayout refreshLayout;

    public ImageView backIcon;
	public ImageView searchIcon;

    public ImageView updateTipIcon;

	@Override
	public View instanceLayout2(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across calls; it is detached from its previous parent before
		// being returned, since Android rejects adding a view that already has a parent.
		if (cachedView != null) {
			ViewGroup localViewGroup = (ViewGroup) cachedView.getParent();
			if (localViewGroup != null) {
				localViewGroup.removeView(cachedView);
			}
			return cachedView;
		}

		cachedView = inflater.inflate(R.layout.app_recommend_fragment, container, false);

		return cachedView;
	}

	@Override
	public void initData() {
		// presenter is created in initEvent, so this must run after it.
		presenter.refresh();
	}

	@Override
	public void initEvent() {
		// refreshLayout is found in initView, which therefore has to run before this method.
		refreshLayout.setEnabled(true);
		refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light);

		presenter = new SwipeRefreshListController<>(
				refreshLayout, new AppListSorter.SortByName(),new AppListSorter.SortByTime());
		adapter = new AppAdapter(getActivity(), null);
		presenter.setAdapter(adapter);
		presenter.setDataSource(new AppDataSource(getActivity(), this));
		// The loading view's retry callback runs the same refresh as the first load.
		loadingView.setmLoadCallBack(() -> {
                presenter.refresh();
            });

		backIcon.setOnClickListener(this);
		searchIcon.setOnClickListener(this);

	}

	@Override
	public void initView(View view) {
		loadingView = (LoadingView) view
				.findViewById(R.id.app_recommend_loading);
		listView = (ListView) view
				.findViewById(R.id.app_recommend_list_view);
		refreshLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.app_pull_view);
		backIcon = (ImageView) view.findViewById(R.id.left_icon);

		updateTipIcon = (ImageView) view.findViewById(R.id.tip_icon);

		searchIcon = (ImageView) view.findViewById(R.id.searching);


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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_icon:
				startActivity(new Intent(getContext(),
						MyAPPActivity.class));
				break;
			case R.id.searching:
				startActivity(new Intent(getActivity(),
						SearchActivity.class));
				break;
		}
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	//	处理app下载的一些回调
	//
	//
	//
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////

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

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onMessageEvent(CommandEvent event) {

		if(event == null) return;
		// 100, 102 and 104 redraw all rows, 103 updates one package's progress parsed from the
		// message, and 105 rechecks whether any app has an update.
		switch (event.getCMD()) {
			case 100:
			case 102:
			case 104:
                adapter.notifyDataSetChanged();
				break;
			case 103:
				adapter.refreshProgress(event.getPackageName(),Integer.parseInt(event.getMessage()));
				break;
			case 105:
				updateTipVisibility();
				break;
            default:
                break;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// adapter is null until initEvent has run, hence the check; the tip is rechecked on every
		// resume because events are not received while the fragment is stopped.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		updateTipVisibility();
	}

    /**
     * 更新需要更新标识tip
     *
     */
    private void updateTipVisibility(){
	    // The tip shows only when AppManager returns a non-null, non-empty update list; null and
	    // empty both hide it.
	    if(AppManager.getInstance().getUpdateAPP() != null){
            if(AppManager.getInstance().getUpdateAPP().size() > 0){
                updateTipIcon.setVisibility(View.VISIBLE);
            }else{
                updateTipIcon.setVisibility(View.GONE);
            }
        }else {
            updateTipIcon.setVisibility(View.GONE);
        }
    }
}

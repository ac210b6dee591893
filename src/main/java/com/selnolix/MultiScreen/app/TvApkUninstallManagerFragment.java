/*
 * Shows the apps installed on a connected TV, taken from the shared MyApplication.tvApps list, and
 * lets the user uninstall them one at a time. onCreateView finds the views, and onViewCreated then
 * calls initList, which binds the adapter and the pull-to-refresh listeners. Refreshes go through
 * requestRemoteUpdate, which sends request 3 and posts a timeout task. Results come back through
 * getUninstallList and uninstallResult, which reload the adapter from tvApps. Helper objects built
 * with this fragment (handler, listeners, tasks) reach its private fields through the static
 * accessors.
 */
package com.selnolix.MultiScreen.app;

import common.DeviceTypeUtil;
import common.AnalyticsHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnolix.MultiScreen.tvAssistant.util.ImageLoadOptions;
import com.elvatro.servicejar.video.DebugUtil;
import com.umeng.analytics.MobclickAgent;
import com.selnolix.MultiScreen.tvAssistant.entity.ApkInfo;
import com.selnolix.MultiScreen.tvAssistant.util.TvAssistantControl;
import common.UninstallFooterRefreshListener;
import common.UninstallHandler;
import common.UninstallHeaderRefreshListener;
import common.UninstallRefreshCallback;
import common.UninstallRefreshTask;
import common.UninstallTimeoutTask;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.app.util.TvApkDownloadManager;
import com.selnolix.MultiScreen.tvAssistant.view.CustomProgressBar;
import com.selnolix.MultiScreen.views.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class TvApkUninstallManagerFragment extends Fragment {
	public static final String TAG = "TvApkUninstallManagerFragment";
	public View rootView;

	/* 应用列表List */
	private ListView listView;
	/* 对应的适配器 */
	private AppListAdapter adapter;

	// 刷新与加载布局控件
	private PullToRefreshView pullToRefreshView;
	// 加载进度
	private CustomProgressBar progressBar;

	/**
	 * Static accessors let helper objects outside this class reach private fields.
	 * pullToRefreshView and progressBar stay null until onCreateView has run, while handler exists
	 * from construction.
	 */
	public static PullToRefreshView getPullToRefreshView(
			TvApkUninstallManagerFragment self) {
		return self.pullToRefreshView;
	}

	public static CustomProgressBar getProgressBar(
			TvApkUninstallManagerFragment self) {
		return self.progressBar;
	}

	public static Handler getHandler(TvApkUninstallManagerFragment self) {
		return self.handler;
	}

	/**
	 * Created with a reference to this fragment when the fragment is built, so it is usable before
	 * any view exists. getUninstallList posts message 2 to it, and uninstallApp posts message 1
	 * with the pressed button as obj.
	 */
	private Handler handler = new UninstallHandler(this);

	public View onCreateView(android.view.LayoutInflater inflater,
			android.view.ViewGroup container, Bundle savedInstanceState) {
		// The views found here are the ones initList and the refresh paths use later, so none of
		// those may run before this method.
		View contentView = inflater.inflate(R.layout.tv_list_fragment, null);
		listView = (ListView) contentView.findViewById(R.id.tv_list_view);
		pullToRefreshView = (PullToRefreshView) contentView
				.findViewById(R.id.tv_pull_list);
		progressBar = (CustomProgressBar) contentView
				.findViewById(R.id.tv_loadingBar);
		return contentView;
	};

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// 初始化列表与监听器
		initList();
	}

	// 页面统计
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			MobclickAgent.onPageStart("TvApkUninstallManagerFragment");
		} else {
			MobclickAgent.onPageEnd("TvApkUninstallManagerFragment");
		}
	}

	/**
	 * 初始化列表与监听器
	 */
	private void initList() {
		progressBar.setVisibility(View.VISIBLE);
		// The adapter copies the current tvApps contents into its own list, so later changes to
		// the shared list only appear after updateData.
		adapter = new AppListAdapter(MyApplication.tvApps);
		listView.setAdapter(adapter);
		// 设置监听
		listView.setOnScrollListener(adapter);
		// 设置刷新布局的文字颜色
		pullToRefreshView.setHeaderViewTextColor(Color.rgb(172, 172, 172));
		// 设置加载布局的文字颜色
		pullToRefreshView.setFooterViewTextColor(Color.rgb(172, 172, 172));
		// 设置刷新布局的背景色
		pullToRefreshView.setHeaderViewBackgroundColor(Color.WHITE);
		// 设置加载布局的背景色
		pullToRefreshView.setFooterViewBackgroundColor(Color.WHITE);

		// 下拉刷新回调
		pullToRefreshView.setOnHeaderRefreshListener(headerRefreshListener);
		// 上拉加载回调
		pullToRefreshView.setOnFooterRefreshListener(footerRefreshListener);
		pullToRefreshView.setCallback(refreshCallback);
		listView.setOnItemClickListener(adapter);
	}

	/**
	 * 下拉刷新listener
	 */
	private PullToRefreshView.HeaderRefreshListener headerRefreshListener = new UninstallHeaderRefreshListener(this);

	/**
	 * 上拉加载刷新listener
	 */
	private PullToRefreshView.FooterRefreshListener footerRefreshListener = new UninstallFooterRefreshListener(this);

	/**
	 * 延时刷新
	 */
	private void showLoadingAndRefreshDelayed() {
		progressBar.setVisibility(View.VISIBLE);
		// The refresh task runs on the handler 500 ms later, after the loading bar has been made
		// visible.
		handler.postDelayed(new UninstallRefreshTask(this), 500);
	}

	/**
	 * 刷新回调
	 */
	private PullToRefreshView.RefreshCallback refreshCallback = new UninstallRefreshCallback(this);

	/**
	 * Static entry point so outside refresh helpers can start the private remote update.
	 */
	public static void refreshApps(TvApkUninstallManagerFragment self) {
		self.requestRemoteUpdate();
	}

	private void requestRemoteUpdate() {
		// When the TV assistant is not supported, nothing happens and the loading bar keeps its
		// current state.
		if (TvAssistantControl.isSupportTvAssistant()) {
			// uninstallResult sends the same request code 3 after a successful uninstall.
			TvAssistantControl.sendRequestUpdate(3);
			progressBar.setVisibility(View.VISIBLE);
			// Each call posts a new 5000 ms timeout task, and none is removed here.
			handler.postDelayed(new UninstallTimeoutTask(this), 5000);
		}
	}

	/**
	 * 更新卸载应用列表
	 */
	public void getUninstallList() {
		// Redraws the list from tvApps. The null flag is ignored by updateData. The loading bar is
		// hidden directly only when there is no handler; otherwise message 2 is posted one second
		// later.
		DebugUtil.debug(TAG, "uninstall");
		if (adapter != null)
			adapter.updateData(MyApplication.tvApps, null);
		if (handler != null)
			handler.sendEmptyMessageDelayed(2, 1000);
		else if (progressBar != null)
			progressBar.setVisibility(View.GONE);
	}

	public void uninstallResult(int what) {
		// Code 2 shows the loading bar and a toast, then asks for the list again if the assistant
		// is supported. Code 4 shows the failure text and redraws from tvApps, so row labels
		// follow uninstallManager again. Any other code does nothing.
		switch (what) {
		case 2:
			if (progressBar != null)
				progressBar.setVisibility(View.VISIBLE);
			Toast.makeText(MyApplication.instance, "\u5378\u8f7d\u6210\u529f\uff0c\u6b63\u5728\u5237\u65b0\u6570\u636e", Toast.LENGTH_SHORT)
					.show();
			if (TvAssistantControl.isSupportTvAssistant()) {
				TvAssistantControl.sendRequestUpdate(3);
			}
			break;
		case 4:
			Toast.makeText(
					MyApplication.instance,
					MyApplication.instance.getResources().getString(
							R.string.tv_uninstall_fail), 0).show();
			if (adapter != null)
				adapter.updateData(MyApplication.tvApps, null);
			break;
		}
	}

	/**
	 * 卸载apk
	 */
	private void uninstallApp(final View view, final ApkInfo app) {
		// A RemoteException from the multiService calls is only printed; the user sees no toast.
		try {
			if (MyApplication.multiService != null
					&& MyApplication.multiService.isDevConnect()) {
				// The first branch queues the app in uninstallManager. The other branch sends the
				// uninstall command straight to the TV assistant.
				if (((DeviceTypeUtil.TvType) null)
						.isSelnolixTV()) {
					// Uninstalling is refused while any TV download is in progress.
					if (TvApkDownloadManager.downloadingApks != null
							&& !TvApkDownloadManager.downloadingApks.isEmpty()) {
						Toast.makeText(
								getActivity(),
								getActivity()
										.getResources()
										.getString(
												R.string.tv_uninstall_tip),
								0).show();
						return;
					}
					((Button) view).setText(getActivity().getResources()
							.getString(R.string.tv_action_uninstalling));
					((Button) view).setTextColor(getActivity()
							.getResources().getColor(R.color.selected_blue));
					view.setBackgroundResource(R.drawable.appbuttonbg);
					MyApplication.uninstallManager.addToUninstallList(app);
				} else {
					// The button is made unclickable and handed to the handler as message 1 after
					// three seconds.
					view.setClickable(false);
					Message msg = Message.obtain();
					msg.what = 1;
					msg.obj = view;
					handler.sendMessageDelayed(msg, 3000);
					TvAssistantControl.unInstallApk(app.getDisplayname(),
							app.getPkgname(), 1);
					String uninstalling = getActivity()
							.getResources()
							.getString(R.string.tv_send_to_uninstall);
					Toast.makeText(getActivity(),
							String.format(uninstalling, app.getDisplayname()),
							0).show();
				}
				// The analytics event is logged in both connected branches, but not when no device
				// is connected or the download check returns early.
				AnalyticsHelper.onMobclickAgentEvent(getActivity(), "Appcation_Manage_App", "Operate_Type", this.getResources()
						.getString(R.string.umeng_tvapp_uninstall));
			} else {
				Toast.makeText(getActivity(),
						getActivity().getResources().getString(R.string.tv_notv_notice_to_conn),
						0).show();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Holds its own copy of the app list and loads icons from the connected device over HTTP.
	 */
	class AppListAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
			AdapterView.OnItemClickListener {

		private List<ApkInfo> apps = null;

		public AppListAdapter(List<ApkInfo> list) {
			// The field initializer has already set apps to null, so a fresh list is always made
			// here; a null list leaves it empty.
			if (apps == null)
				apps = new ArrayList<ApkInfo>();
			if (list != null) {
				apps.clear();
				apps.addAll(list);
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Only on SCROLL_STATE_IDLE. Visible positions past the data count are skipped. For
			// example, with first 3, last 8 and count 6, rows 3 to 5 get icons, using child
			// indexes 0 to 2.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				// 将可见项的新图片设置上去
				int count = apps.size();
				int i = view.getFirstVisiblePosition();
				for (; i <= view.getLastVisiblePosition(); i++) {
					if (i >= count) {
						break;
					}
					ApkInfo appimfo = apps.get(i);
					// 取得ListView中可见项的ImageView并设置上图片
					ImageView imageView = (ImageView) view.getChildAt(
							i - view.getFirstVisiblePosition()).findViewById(
							R.id.tv_list_item_icon);
					try {
						if (MyApplication.multiService != null
								&& MyApplication.multiService
										.getConnDevInfo() != null) {
							String remoteApkUrl = "http://"
									+ MyApplication.multiService
											.getConnDevInfo()
											.getIp() + ":8086";
							ImageLoader.getInstance()
									.displayImage(
											remoteApkUrl + "/" + appimfo.getIconLink(),
											imageView, ImageLoadOptions.getOptions());
						}
					} catch (RemoteException e) {
						e.printStackTrace();
					}

				}
			}
		}

		@Override
		public void onScroll(AbsListView arg0, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

		}

		/**
		 * The flag is unused. A null list keeps the old rows but still notifies the view.
		 */
		public void updateData(List<ApkInfo> datas, String flag) {
			if (datas != null) {
				apps.clear();
				apps.addAll(datas);
			}
			notifyDataSetChanged();
		}

		public int getCount() {
			// After construction apps is never null, so the null checks here only guard the
			// pattern.
			return apps == null ? 0 : apps.size();
		}

		public Object getItem(int position) {
			return apps == null ? null : apps.get(position);
		}

		public long getItemId(int position) {
			// Item ids are positions, so they are not stable across updates.
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Rows are recycled. The ViewHolder stored in the tag avoids repeated findViewById
			// calls.
			if (convertView == null) {
				convertView = LayoutInflater.from(
						TvApkUninstallManagerFragment.this.getActivity())
						.inflate(
								R.layout.tv_list_install_uninstall_item_fragment,
								null);
				viewHolder = new ViewHolder();
				viewHolder.titleView = (TextView) convertView
						.findViewById(R.id.tv_list_item_title);
				viewHolder.actionButton = (Button) convertView
						.findViewById(R.id.tv_list_item_action);
				viewHolder.iconView = (ImageView) convertView
						.findViewById(R.id.tv_list_item_icon);
				viewHolder.versionView = (TextView) convertView
						.findViewById(R.id.tv_list_item_version);
				viewHolder.summaryView = (TextView) convertView
						.findViewById(R.id.tv_list_item_summary);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			final ApkInfo appBundleInfo = apps.get(position);
			/** 卸载中/卸载 */
			if (MyApplication.uninstallManager
					.containUninstallApk(appBundleInfo.getPkgname())) {
				viewHolder.actionButton.setBackgroundResource(R.drawable.appbuttonbg);
				viewHolder.actionButton.setTextColor(TvApkUninstallManagerFragment.this.getActivity().getResources()
						.getColor(R.color.selected_blue));
				viewHolder.actionButton.setText(TvApkUninstallManagerFragment.this.getActivity().getResources()
						.getString(R.string.tv_action_uninstalling));
			} else {
				viewHolder.actionButton.setText(TvApkUninstallManagerFragment.this.getActivity().getResources()
						.getString(R.string.tv_action_uninstall));
				viewHolder.actionButton.setTextColor(TvApkUninstallManagerFragment.this.getActivity().getResources()
						.getColor(R.color.selected_blue));
				viewHolder.actionButton.setBackgroundResource(R.drawable.appbuttonbg);
			}

			viewHolder.actionButton.setTag(appBundleInfo);

			// A new listener is bound on every call, so a recycled row always acts on the app now
			// at this position.
			viewHolder.actionButton
					.setOnClickListener(new UninstallClickListener(appBundleInfo));
			viewHolder.titleView.setText(appBundleInfo.getDisplayname());
			viewHolder.summaryView.setText(TvApkUninstallManagerFragment.this.getActivity().getResources()
					.getString(R.string.tv_apk_info_size)
					+ appBundleInfo.getSize());

			viewHolder.versionView.setText(TvApkUninstallManagerFragment.this.getActivity().getResources()
					.getString(R.string.tv_apk_info_version)
					+ appBundleInfo.getVersionname());
			// The icon is loaded here only when position is at least the parent's current child
			// count. For example, with 5 children, position 7 loads but position 2 is left to the
			// scroll-idle loader. With no device connected, a null URI is passed.
			if (position >= parent.getChildCount()) {
				try {
					if (MyApplication.multiService != null
							&& MyApplication.multiService.getConnDevInfo() != null) {
						String remoteApkUrl = "http://"
								+ MyApplication.multiService
										.getConnDevInfo().getIp()
								+ ":8086";
						ImageLoader.getInstance().displayImage(
								remoteApkUrl + "/" + appBundleInfo.getIconLink(),
								viewHolder.iconView, ImageLoadOptions.getOptions());
					} else {
						ImageLoader.getInstance().displayImage(null,
								viewHolder.iconView, ImageLoadOptions.getOptions());
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			return convertView;
		}

		/**
		 * Left empty; uninstalls start from the row button's click listener instead.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

		}
	}

	/**
	 * Holds the app a row's button acts on and forwards clicks to uninstallApp.
	 */
	class UninstallClickListener implements android.view.View.OnClickListener {
		private ApkInfo app;

		public UninstallClickListener(ApkInfo app) {
			this.app = app;
		}

		@Override
		public void onClick(View view) {
			uninstallApp(view, this.app);
		}
	}

	public class ViewHolder {
		public TextView titleView;
		public Button actionButton;
		public ImageView iconView;
		public TextView versionView;
		public TextView summaryView;
	}

}

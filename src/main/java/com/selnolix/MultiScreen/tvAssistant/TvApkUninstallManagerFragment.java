/*
 * Shows the apps installed on the connected TV in a pull-to-refresh list and lets the user send an
 * uninstall request for each one. The rows are copied from MyApplication.tvUninstallAppList into
 * MyAdapter when the view is set up, and again whenever getUninstallList or uninstallResult is
 * called from outside. Each row's button asks MyApplication.apkDownloadManager whether its package
 * is already queued. Clicking the button queues the app there and logs an analytics event. A
 * shared Handler hides the loading bar after a delay, and icons are fetched over HTTP from port
 * 8086 on the connected device.
 */
package com.selnolix.MultiScreen.tvAssistant;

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
import com.selnolix.MultiScreen.tvAssistant.entity.ApkInfo;
import com.selnolix.MultiScreen.tvAssistant.entity.TvAssistantConst;
import com.selnolix.MultiScreen.tvAssistant.util.ImageLoadOptions;
import com.selnolix.MultiScreen.tvAssistant.util.TvApkDownloadManager;
import com.selnolix.MultiScreen.tvAssistant.util.TvAssistantControl;
import com.selnolix.MultiScreen.tvAssistant.view.CustomProgressBar;
import com.selnolix.MultiScreen.ui.base.PullToRefreshView;
import com.elvatro.servicejar.video.DebugUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TvApkUninstallManagerFragment extends Fragment {
	public static final String TAG = "TvApkUninstallManagerFragment";
	public View mView;
	private PullToRefreshView mPullToRefreshView;
	private ListView mListView;
	private CustomProgressBar loadingBar;
	private MyAdapter mAdapter;
	/**
	 * Message 2 hides the loading bar, and getUninstallList posts it one second after new data
	 * arrives. Message 1 only clears any other queued message 1s.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				handler.removeMessages(1);
			} else if (msg.what == 2) {
				if (loadingBar != null) {
					loadingBar.setVisibility(View.GONE);
				}
			}
		}
	};
	/**
	 * A header pull only runs refreshData, which sends no request for new data.
	 */
	private PullToRefreshView.OnHeaderRefreshListener mOnHeaderRefreshListener = new PullToRefreshView.OnHeaderRefreshListener() {
		@Override
		public void onHeaderRefresh(PullToRefreshView view) {
			refreshData();
		}
	};
	private PullToRefreshView.OnFooterRefreshListener mOnFooterRefreshListener = new PullToRefreshView.OnFooterRefreshListener() {
		@Override
		public void onFooterRefresh(PullToRefreshView view) {
			loadMore();
		}
	};
	/**
	 * Gives PullToRefreshView fixed answers: only header pull is enabled, more data is never
	 * reported, and neither built-in progress bar is shown, so loadingBar is the only progress
	 * indicator.
	 */
	private PullToRefreshView.PullToRefreshViewCallback callback = new PullToRefreshView.PullToRefreshViewCallback() {
		@Override
		public boolean isHaveMoreData() {
			return false;
		}

		@Override
		public boolean isEnableHeaderPull() {
			return true;
		}

		@Override
		public boolean isEnableFooterPull() {
			return false;
		}

		@Override
		public boolean isCanRefresh() {
			return true;
		}

		@Override
		public boolean isFooterProgressBarVisible() {
			return false;
		}

		@Override
		public boolean isHeaderProgressBarVisible() {
			return false;
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means the root's XML layout params are not applied. The
		// three views are looked up once here and used later by initView.
		View v = inflater.inflate(R.layout.tv_list_fragment, null);
		mListView = (ListView) v.findViewById(R.id.tv_list_view);
		mPullToRefreshView = (PullToRefreshView) v
				.findViewById(R.id.tv_pull_list);
		loadingBar = (CustomProgressBar) v.findViewById(R.id.tv_loadingBar);
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initView needs the views found in onCreateView, so it can only run after that method has
		// returned.
		initView();
	}

	private void initView() {
		// The bar stays visible until getUninstallList posts message 2 or a header refresh hides
		// it.
		loadingBar.setVisibility(View.VISIBLE);
		// The adapter keeps its own copy of the shared list, so later changes to
		// MyApplication.tvUninstallAppList appear only after updateData is called.
		mAdapter = new MyAdapter(MyApplication.tvUninstallAppList);
		mListView.setAdapter(mAdapter);
		// The same adapter also acts as the scroll listener, reloading icons once scrolling stops.
		mListView.setOnScrollListener(mAdapter);

		mPullToRefreshView.setHeaderViewTextColor(Color.rgb(172, 172, 172));
		mPullToRefreshView.setFooterViewTextColor(Color.rgb(172, 172, 172));
		mPullToRefreshView.setHeaderViewBackgroundColor(Color.WHITE);
		mPullToRefreshView.setFooterViewBackgroundColor(Color.WHITE);
		mPullToRefreshView.setOnHeaderRefreshListener(mOnHeaderRefreshListener);
		mPullToRefreshView.setOnFooterRefreshListener(mOnFooterRefreshListener);
		mPullToRefreshView.setCallback(callback);
		mListView.setOnItemClickListener(mAdapter);
	}

	private void refreshData() {
		loadingBar.setVisibility(View.VISIBLE);
		// The list is left as it is. After 500 ms the bar is hidden and the header animation ends.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				handler.removeCallbacks(this);
				loadingBar.setVisibility(View.GONE);
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 500);
	}

	private void loadMore() {
		// Without TV assistant support this method returns without ending the footer refresh.
		if (TvAssistantControl.isSupportTvAssistant()) {
			TvAssistantControl.sendRequestUpdate(3);
			loadingBar.setVisibility(View.VISIBLE);
			// The footer animation ends after a fixed 5 seconds, whether or not a reply has
			// arrived. Hiding the loading bar is left to getUninstallList.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					handler.removeCallbacks(this);
					mPullToRefreshView.onFooterRefreshComplete();
				}
			}, 5 * 1000);
		}
	}

	/**
	 * Rebinds the adapter from the shared list, then hides the loading bar one second later
	 * through message 2.
	 */
	public void getUninstallList() {
		DebugUtil.debug(TAG, "uninstall");
		if (mAdapter != null) {
			mAdapter.updateData(MyApplication.tvUninstallAppList, null);
		}
		if (handler != null) {
			handler.sendEmptyMessageDelayed(2, 1000);
		} else {
			if (loadingBar != null) {
				loadingBar.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Result type 2 shows the bar and a toast, and asks for a fresh list. Type 4 shows the failure
	 * string and rebinds, so each button again reflects whether apkDownloadManager still holds its
	 * package. Any other value does nothing.
	 */
	public void uninstallResult(int mResultType) {
		if (mResultType == 2) {
			if (loadingBar != null) {
				loadingBar.setVisibility(View.VISIBLE);
			}
			Toast.makeText(MyApplication.instance, "卸载成功，正在刷新数据",
					Toast.LENGTH_SHORT).show();
			if (TvAssistantControl.isSupportTvAssistant()) {
				TvAssistantControl
						.sendRequestUpdate(3); // 刷新卸载列表
			}
		} else if (mResultType == 4) {
			Toast.makeText(
					MyApplication.instance,
					MyApplication.instance.getResources().getString(
							R.string.tv_uninstall_fail), Toast.LENGTH_SHORT)
					.show();
			if (mAdapter != null) {
				mAdapter.updateData(MyApplication.tvUninstallAppList, null);
			}
		}
	}

	/**
	 * Uninstall item action
	 * 
	 */
	private class UninstallClickListener implements View.OnClickListener {

		/**
		 * This is the row's app, fixed when the listener is made. getView creates a new listener
		 * on each bind, so a recycled button always acts on its current app.
		 */
		private ApkInfo apk;

		public UninstallClickListener(ApkInfo apk) {
			this.apk = apk;
		}

		@Override
		public void onClick(View v) {
			// isDevConnect is a remote call. If it throws a RemoteException, the click ends with
			// only a stack trace and nothing is queued.
			try {
				if (MyApplication.multiService != null
						&& MyApplication.multiService.isDevConnect()) {
					// On this TV type, any pending uninstall in TvApkDownloadManager blocks the
					// click. On other TV types, only the same package already queued in
					// apkDownloadManager does.
					if (TvAssistantConst.Version.isSelnolixTV()) {
						if (TvApkDownloadManager.tvUninstallAppList != null
								&& !TvApkDownloadManager.tvUninstallAppList
										.isEmpty()) {
							Toast.makeText(
									getActivity(),
									getActivity().getResources().getString(
											R.string.tv_uninstall_tip),
									Toast.LENGTH_SHORT).show();
							return;
						} else {
							((Button) v).setText(getActivity().getResources()
									.getString(R.string.tv_action_uninstalling));
							((Button) v).setTextColor(getActivity()
									.getResources().getColor(
											R.color.tv_list_item_btn_text_bg));
							// Together with the text and color set above, this gives the same
							// uninstalling look that getView gives queued packages. On other TV
							// types the button changes only at its next bind.
							v.setBackgroundResource(R.drawable.line_field);
						}
					} else {
						if (MyApplication.apkDownloadManager
								.containUninstallApk(apk.getPkgname())) {
							Toast.makeText(
									getActivity(),
									getActivity().getResources().getString(
											R.string.tv_uninstall_tip),
									Toast.LENGTH_SHORT).show();
							return;
						} else {
							Toast.makeText(
									getActivity(),
									getActivity().getResources().getString(
											R.string.tv_send_to_uninstall),
									Toast.LENGTH_SHORT).show();
						}
					}

					// Reached only when the device is connected and no check above returned early.
					MyApplication.apkDownloadManager
							.addToUninstallList(apk);

					HashMap<String, String> packageInfo = new HashMap<String, String>();
					packageInfo.put("tv_package_name", apk.getDisplayname());
					packageInfo.put("tv_package_pkgname", apk.getPkgname());
					MobclickAgent.onEvent(getActivity(), "tv_uninstall",
							packageInfo);

				} else {
					// No device is connected, so only a notice is shown.
					Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.tv_notv_notice_to_conn), 
							Toast.LENGTH_SHORT).show();
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Holds one row's views. getView stores it in the row's tag so recycled rows skip
	 * findViewById.
	 */
	public class ViewHolder {
		public TextView apkName;
		public TextView apkVersion;
		public TextView apkSummary;
		public ImageView apkIcon;
		public Button actionBtn;
	}

	/**
	 * Every read goes to the private mInfos copy, never to the shared list directly.
	 */
	private class MyAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
			AdapterView.OnItemClickListener {
		private List<ApkInfo> mInfos = null;

		public MyAdapter(List<ApkInfo> list) {
			// mInfos is always null at this point, so a new list is made. After the constructor
			// mInfos is never null, and a null argument leaves the adapter empty.
			if (mInfos == null) {
				mInfos = new ArrayList<ApkInfo>();
			}
			if (list != null) {
				mInfos.clear();
				mInfos.addAll(list);
			}
		}

		/**
		 * A null list keeps the current rows but still notifies, so the buttons rebind against
		 * apkDownloadManager's current state.
		 */
		public void updateData(List<ApkInfo> list, String serverAddress) {
			if (list != null) {
				mInfos.clear();
				mInfos.addAll(list);
			}
			MyAdapter.this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mInfos == null ? 0 : mInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return mInfos == null ? null : mInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.tv_list_install_uninstall_item_fragment, null);

				viewHolder = new ViewHolder();
				viewHolder.apkName = (TextView) convertView
						.findViewById(R.id.tv_list_item_title);
				viewHolder.actionBtn = (Button) convertView
						.findViewById(R.id.tv_list_item_action);
				viewHolder.apkIcon = (ImageView) convertView
						.findViewById(R.id.tv_list_item_icon);
				viewHolder.apkVersion = (TextView) convertView
						.findViewById(R.id.tv_list_item_version);
				viewHolder.apkSummary = (TextView) convertView
						.findViewById(R.id.tv_list_item_summary);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Button state comes from apkDownloadManager rather than from ApkInfo, so it is worked
			// out again on every bind.
			final ApkInfo app = mInfos.get(position);
			if (MyApplication.apkDownloadManager.containUninstallApk(app
					.getPkgname())) {
				viewHolder.actionBtn
						.setBackgroundResource(R.drawable.line_field);
				viewHolder.actionBtn.setTextColor(TvApkUninstallManagerFragment.this
						.getActivity()
						.getResources()
						.getColor(R.color.tv_list_item_btn_text_bg));
				viewHolder.actionBtn
						.setText(TvApkUninstallManagerFragment.this
								.getActivity()
								.getResources()
								.getString(R.string.tv_action_uninstalling));
			} else {

				viewHolder.actionBtn.setText(TvApkUninstallManagerFragment.this
						.getActivity().getResources()
						.getString(R.string.tv_action_uninstall));
				viewHolder.actionBtn.setTextColor(TvApkUninstallManagerFragment.this
						.getActivity()
						.getResources()
						.getColor(android.R.color.white));
				viewHolder.actionBtn
						.setBackgroundResource(R.drawable.xbg_btn_install_selector);

			}
			viewHolder.actionBtn.setOnClickListener(new UninstallClickListener(
					app));

			viewHolder.apkName.setText(app.getDisplayname());
			// Size and version are shown as the resource label with the raw value appended
			// directly after it.
			viewHolder.apkSummary.setText(TvApkUninstallManagerFragment.this
					.getActivity().getResources()
					.getString(R.string.tv_apk_info_size)
					+ app.getSize());
			viewHolder.apkVersion.setText(TvApkUninstallManagerFragment.this
					.getActivity().getResources()
					.getString(R.string.tv_apk_info_version)
					+ app.getVersionname());

			// Icons are requested on every bind, so a recycled row never keeps another app's
			// icon. onScrollStateChanged reloads the visible rows once scrolling stops.
			{
				// 加载图片
				try {
					String serverAddr = "http://";
					if (MyApplication.multiService != null) {
						serverAddr = serverAddr
								+ MyApplication.multiService.getConnDevInfo().getIp()
								+ ":8086";
						ImageLoader.getInstance().displayImage(
								serverAddr + "/" + app.getIconLink(),
								viewHolder.apkIcon,
								ImageLoadOptions.getOptions());
					} else {
						// With no service there is no host to build a URL from, so a null URI is
						// passed instead of a link.
						ImageLoader.getInstance().displayImage(
								null, viewHolder.apkIcon,
								ImageLoadOptions.getOptions());
					}
				} catch (RemoteException e) {
					// If getConnDevInfo throws, no image request is made for this row.
					e.printStackTrace();
				}

			}
			return convertView;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Visible rows are reloaded only when scrolling stops. The child index is the position
			// minus the first visible position, so positions 3 to 7 map to children 0 to 4.
			if (scrollState == SCROLL_STATE_IDLE) {
				for (int i = view.getFirstVisiblePosition(); i <= (view
						.getLastVisiblePosition()); i++) {
					// The size check keeps mInfos.get in range. Rows are skipped entirely when
					// there is no service to supply the IP.
					if (i < mInfos.size() && MyApplication.multiService != null) {
						ApkInfo info = mInfos.get(i);
						ImageView apkIcon = (ImageView) view.getChildAt(
								i - view.getFirstVisiblePosition()).findViewById(
								R.id.tv_list_item_icon);
						// 加载图片
						try {
							String serverAddr = "http://";
							serverAddr = serverAddr
									+ MyApplication.multiService
											.getConnDevInfo().getIp()
									+ ":8086";

							ImageLoader.getInstance().displayImage(
									serverAddr + "/" + info.getIconLink(),
									apkIcon, ImageLoadOptions.getOptions());
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// nothing
		}

		/**
		 * Row clicks are ignored; only the action button starts an uninstall.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
		}

	}
}

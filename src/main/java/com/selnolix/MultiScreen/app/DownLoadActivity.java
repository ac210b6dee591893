/*
 * Lists the TV app download tasks held by MyApplication.apkDownloadManager and keeps the rows in
 * step with download progress. onCreate registers a DownloadHandler as
 * TvApkDownloadManager.downloadPageHandler, then finds the views and builds the adapter. Messages
 * reaching that handler update the empty state, reload the adapter from the manager or from
 * TvApkDownloadManager.downloadList, or redraw progress in visible rows. The current task's
 * progress comes from the shared percentage MyApplication.counter. Cancelling one task or all of
 * them removes tasks from the manager, and single cancels post messages to
 * TvApkDownloadManager.appListHandler when it is set.
 */
package com.selnolix.MultiScreen.app;

import com.elvatro.servicejar.video.DebugUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import common.TvAppDetail;
import com.selnolix.MultiScreen.tvAssistant.entity.ApkInfo;
import com.selnolix.MultiScreen.tvAssistant.entity.TvAssistantHandler;
import com.selnolix.MultiScreen.tvAssistant.util.ImageLoadOptions;

import android.app.ActionBar;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selnolix.MultiScreen.BaseActivity;
import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.app.util.TvApkDownloadManager;
import com.selnolix.MultiScreen.views.MyProgress;
import com.selnolix.MultiScreen.views.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DownLoadActivity extends BaseActivity {

	/**
	 * Caches a row's child views in the row's tag so getView and refreshProgress can reach them
	 * without searching the layout again.
	 */
	public class DownloadViewHolder {
        public TextView titleView;
        public Button cancelButton;
        public ImageView icon;
        public ProgressBar progressBar;
        public TextView summaryView;
        public TextView progressView;
    }

	/**
	 * Holds its own copy of the task list, so manager changes appear only after updateData.
	 */
	public class DownloadAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
		private List<TvApkDownloadManager.DownloadTask> items = null;
		private Context context;

		/**
		 * items is always null when this runs, so a new list is made and appList, if not null, is
		 * copied into it.
		 */
		public DownloadAdapter(Context aContext,
				List<TvApkDownloadManager.DownloadTask> appList) {
			if (items == null)
				items = new ArrayList<TvApkDownloadManager.DownloadTask>();
			if (appList != null) {
				items.clear();
				items.addAll(appList);
			}
			context = aContext;
		}

		/**
		 * A null list keeps the current rows. The queued DEFAULT_WHAT message makes the handler
		 * run noTaskView afterwards, so the empty-state views follow each list change.
		 */
		public void updateData(List<TvApkDownloadManager.DownloadTask> appList) {
			if (appList != null) {
				items.clear();
				items.addAll(appList);
			}
			DownLoadActivity.this.handler.sendEmptyMessage(DEFAULT_WHAT);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return items == null ? 0 : items.size();
		}

		/**
		 * Returns null only for an empty list; a position past the end of a non-empty list still
		 * throws IndexOutOfBoundsException.
		 */
		@Override
		public Object getItem(int position) {
			return items == null || items.isEmpty() ? null : items
					.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			DownloadViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(DownLoadActivity.this)
						.inflate(R.layout.tv_list_download_item_fragment, null);
				holder = new DownloadViewHolder();
				holder.titleView = (TextView) convertView
						.findViewById(R.id.tv_list_download_item_title);
				holder.cancelButton = (Button) convertView
						.findViewById(R.id.tv_list_download_item_action_cancel);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.tv_list_download_item_icon);
				holder.progressBar = (MyProgress) convertView
						.findViewById(R.id.tv_list_download_item_install_progressBar);
				holder.summaryView = (TextView) convertView
						.findViewById(R.id.tv_list_download_item_summary);
				holder.progressView = (TextView) convertView
						.findViewById(R.id.tv_list_download_item_progress);
				convertView.setTag(holder);
			} else {
				holder = (DownloadViewHolder) convertView.getTag();
			}

			if (holder != null) {
				// Zeroed first because the row may be recycled from another task.
				holder.progressBar.setProgress(0);
				TvApkDownloadManager.DownloadTask apk = items.get(position);
				if (apk != null && apk.appInfo != null) {
					String title = null;
					String pkgName = null;
					long pkgSize = 0;
					String size = null;
					String iconUrl = null;

					// The two app-info types give the same fields through different getters; for
					// TvAppDetail the icon URL is the task's iconHost, a slash and the icon path.
					// Any other type leaves every field null or 0.
					if (apk.appInfo instanceof ApkInfo) {
						ApkInfo info = (ApkInfo) apk.appInfo;
						title = info.getDisplayname();
						pkgName = info.getPkgname();
						pkgSize = info.getPkgsize();
						size = info.getSize();
						iconUrl = info.getIconLink();
					} else if (apk.appInfo instanceof TvAppDetail) {
						TvAppDetail info = (TvAppDetail) apk.appInfo;
						title = info.getName();
						pkgName = info.getPackageName();
						pkgSize = info.getByteSize();
						size = info.getSize();
						iconUrl = apk.iconHost + "/" + info.getIconUrl();
					}
					ImageLoader.getInstance().displayImage(iconUrl,
							holder.icon, ImageLoadOptions.getOptions());
					// A new listener on each bind makes a recycled button cancel the task now
					// shown in this row.
					holder.cancelButton.setOnClickListener(new CancelClickListener(
							true, pkgName, title));
					holder.titleView.setText(title);

					// Rows start at 0 bytes with the waiting text; finished tasks then show 100%
					// and the full size, and the rest take their progress from updateProgressBar.
					holder.summaryView
							.setText(String
									.format(context
											.getResources()
											.getString(
													R.string.tv_download_progress_info),
											"0B", size));
					holder.progressView.setText(context.getResources()
							.getString(
									R.string.tv_download_progress_waiting));

					if (apk.finished) {
						holder.progressBar.setProgress(100);
						holder.summaryView
								.setText(String
										.format(context
												.getResources()
												.getString(
														R.string.tv_download_progress_info),
												ApkInfo.byteSizeToString(""
														+ pkgSize), size));
						holder.progressView.setText("100%");
					} else {
						updateProgressBar(holder, pkgName, pkgSize, size);
					}
				}

			}
			return convertView;
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		}

		/**
		 * Only the manager's current task shows progress; other rows keep a zero bar and the text
		 * set in getView. Nothing changes while the manager has no tasks.
		 */
		public void updateProgressBar(DownloadViewHolder holder,
				String pkgName, long pkgSize, String size) {
			if (MyApplication.apkDownloadManager.size() > 0) {
				TvApkDownloadManager.DownloadTask apkDownloadInfo = MyApplication.apkDownloadManager
						.getCurrentTask();
				holder.progressBar.setProgress(0);
				if (apkDownloadInfo != null
						&& apkDownloadInfo.packageName.equals(pkgName)) {
					holder.progressBar.setProgress(MyApplication.counter);
					// counter is a percentage of the package size
					long downloadSize = MyApplication.counter * pkgSize / 100;
					// Example: counter 40 and pkgSize 5,000,000 give downloadSize 2,000,000, shown
					// through byteSizeToString beside the size text. pkgSize is a long, so the
					// product uses long arithmetic, and multiplying before dividing keeps the byte
					// count exact.
					holder.summaryView
							.setText(String
									.format(context
											.getResources()
											.getString(
													R.string.tv_download_progress_info),
											ApkInfo.byteSizeToString(""
													+ downloadSize), size));
					holder.progressView.setText(MyApplication.counter + "%");
					// The cancel button is enabled again once the counter reaches 100.
					if (100 <= MyApplication.counter) {
						holder.cancelButton.setClickable(true);
						holder.cancelButton.setEnabled(true);
					}
				}
			}

		}

	}

	/**
	 * Clearing the menu on every preparation leaves the action bar with no option items; only the
	 * home button is handled below.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.clear();
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	/**
	 * Static accessors let the static handler and the runnable reach private members through an
	 * activity reference.
	 */
	public static DownloadAdapter getAdapter(DownLoadActivity activity) {
		return activity.adapter;
	}

	private ListView listView;
	private Button cancelAllButton;
	private TextView emptyText;
	private ImageView emptyImage;
	private LinearLayout cancelLayout;
	private DownloadAdapter adapter;
	private static final String TAG = "DownLoadActvity";
	/**
	 * Built with this activity as owner; the handler checks getOwner() for null before using the
	 * activity.
	 */
	private final Handler handler = new DownloadHandler(this, TAG);
	private PullToRefreshView refreshView;
	private static final int DEFAULT_WHAT = 0;
	/**
	 * Run when the device is not connected but tasks are pending. It updates the empty state,
	 * resets the manager, calls setShow(true) and reloads the adapter. The adapter check matters
	 * because initViews starts this before bindListeners creates the adapter, and runOnUiThread
	 * runs it at once when called on the UI thread.
	 */
	private final Runnable disconnectTask = new Runnable() {
        @Override
        public void run() {
        	if (MyApplication.apkDownloadManager!=null&&MyApplication.apkDownloadManager.isEmpty()) {
            	return;
            }
            noTaskView();
            MyApplication.apkDownloadManager.reset();
            MyApplication.apkDownloadManager.setShow(true);
            
            if (getAdapter(DownLoadActivity.this) != null) {
            	getAdapter(DownLoadActivity.this).updateData(MyApplication.apkDownloadManager.getDownloadAppList());
            }
        }

    };
    public static Runnable getDisconnectTask(DownLoadActivity activity){
    	return activity.disconnectTask;
    }
	/**
	 * The empty-state views are found before noTaskView, which needs them. A RemoteException from
	 * isDevConnect, or any other exception, is printed and setup goes on.
	 */
	private void initViews() {
		emptyText = (TextView)findViewById(R.id.no_download);
		emptyImage = (ImageView)findViewById(R.id.no_download_img);
		cancelLayout = (LinearLayout)findViewById(R.id.tv_cancel_ll);
		cancelAllButton = (Button)findViewById(R.id.tv_cancel_all_select_btn);
		noTaskView();
		listView = (ListView) (findViewById(R.id.tv_list_view));
		refreshView = (PullToRefreshView) (findViewById(R.id.tv_pull_list));
		refreshView.lock();
		try {
			if ((null==MyApplication.multiService)||!MyApplication.multiService.isDevConnect()) {
				if (!(null==MyApplication.apkDownloadManager)&&!MyApplication.apkDownloadManager.isEmpty()) {
					runOnUiThread(disconnectTask);
					Toast.makeText(getApplicationContext(),
							getResources().getString(R.string.disconnect_download),
							Toast.LENGTH_LONG).show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void bindListeners() {
		// Empties the manager, clears the rows with an empty update, then reloads from
		// TvApkDownloadManager.downloadList through refreshUI.
		cancelAllButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyApplication.apkDownloadManager.removeAll();
				List<TvApkDownloadManager.DownloadTask> apps = new ArrayList<TvApkDownloadManager.DownloadTask>();
				if (adapter != null) {
					adapter.updateData(apps);
				}
				refreshUI(DEFAULT_WHAT);
			}
		});
		if (MyApplication.apkDownloadManager==null||MyApplication.apkDownloadManager.isEmpty()) {
			cancelAllButton.setEnabled(false);
		}
		// Without a manager no adapter is made, so refreshUI and downloadResult skip their
		// updates.
		if (MyApplication.apkDownloadManager != null) {
			adapter = new DownloadAdapter(this,
					MyApplication.apkDownloadManager.getDownloadAppList());
			listView.setAdapter(adapter);
			listView.setOnScrollListener(adapter);
			refreshView
					.setHeaderViewBackgroundColor(Color.WHITE);
			refreshView
					.setFooterViewBackgroundColor(Color.WHITE);
			refreshView.setHeaderViewTextColor(Color.rgb(172, 172, 172));
			refreshView.setFooterViewTextColor(Color.rgb(172, 172, 172));
			refreshView.setOnHeaderRefreshListener(headerListener);
			refreshView.setOnFooterRefreshListener(footerListener);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DebugUtil.debug(TAG, "onCreate");
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.tv_download_layout);
		// Messages are handled on the main thread, so none is processed before onCreate returns.
		// initViews must come before bindListeners, which uses the views it finds.
		TvApkDownloadManager.downloadPageHandler = handler;
		ActionBar actionBar = getActionBar();
		actionBar.setTitle(R.string.tv_download_manager);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		initViews();
		bindListeners();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart(TAG);
		super.onResume();
		// Marks this page as the current one in TvApkDownloadManager on each resume.
		TvApkDownloadManager.currentPage = TvApkDownloadManager.WhichPage.TVDOWNLOAD;
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd(TAG);
		super.onPause();
	}


	public static void completeHeaderRefresh(DownLoadActivity activity) {
		activity.hideHeaderRefresh();
	}

	private void hideHeaderRefresh() {
		refreshView.onHeaderRefreshComplete();
	}

	public static void completeFooterRefresh(DownLoadActivity activity) {
		activity.hideFooterRefresh();
	}

	private void hideFooterRefresh() {
		refreshView.onFooterRefreshComplete();
	}

	/**
	 * Both refresh listeners end the refresh at once, so a pull reloads nothing.
	 */
	private PullToRefreshView.HeaderRefreshListener headerListener = new PullToRefreshView.HeaderRefreshListener() {

		@Override
		public void onHeaderRefresh(PullToRefreshView view) {
			hideHeaderRefresh();
		}
	};
	private PullToRefreshView.FooterRefreshListener footerListener = new PullToRefreshView.FooterRefreshListener() {

		@Override
		public void onFooterRefresh(PullToRefreshView view) {
			hideFooterRefresh();
		}
	};

	/**
	 * Only result 0 reloads the adapter from TvApkDownloadManager.downloadList; other values are
	 * ignored.
	 */
	public void refreshUI(int result) {
		switch (result) {
		case 0:
			if (adapter != null) {
				adapter.updateData(TvApkDownloadManager.downloadList);
			}
			break;
		}
	}

	/**
	 * A missing or empty manager shows the empty image and text and hides the cancel bar;
	 * otherwise the reverse.
	 */
	public void noTaskView() {
		if (MyApplication.apkDownloadManager==null||MyApplication.apkDownloadManager.isEmpty()) {
			emptyText.setVisibility(View.VISIBLE);
			emptyImage.setVisibility(View.VISIBLE);
			cancelLayout.setVisibility(View.GONE);
		}else {
			emptyText.setVisibility(View.GONE);
			emptyImage.setVisibility(View.GONE);
			cancelLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * For result 1 the first visible row's cancel button is enabled before the reload. Every
	 * result reloads from TvApkDownloadManager.downloadList, and the row's tag must be a
	 * DownloadViewHolder.
	 */
	public void downloadResult(int result) {
		if (adapter != null) {
			if (1 == result) {
				if (listView != null && listView.getChildCount() > 0) {
					View v = listView.getChildAt(0);
					((DownloadViewHolder) v.getTag()).cancelButton
							.setClickable(true);
					((DownloadViewHolder) v.getTag()).cancelButton
							.setEnabled(true);
				}
				adapter.updateData(TvApkDownloadManager.downloadList);
			} else {
				adapter.updateData(TvApkDownloadManager.downloadList);
			}
		}
	}

	/**
	 * Redraws progress only while the device is connected and only in visible rows whose task
	 * matches the manager's current task. A position maps to a child index by subtracting the
	 * first visible position, so positions 3 to 6 use children 0 to 3. A position past the count,
	 * a missing child or a null item ends the walk; rows for other packages are skipped.
	 */
	public void refreshProgress() {
		try {
			if (0 < MyApplication.apkDownloadManager.size()
					&& MyApplication.multiService.isDevConnect()
					&& 0 < listView.getChildCount() && adapter != null) {
				TvApkDownloadManager.DownloadTask apkDownloadInfo = MyApplication.apkDownloadManager
						.getCurrentTask();
				if (apkDownloadInfo == null) {
					return;
				}
				int firstVisibleItem = listView.getFirstVisiblePosition();
				int lastVisibleItem = listView.getLastVisiblePosition();
				for (int index = firstVisibleItem; index <= lastVisibleItem; index++) {
					if (index >= adapter.getCount()) {
						return;
					}
					View v = listView.getChildAt(index - firstVisibleItem);
					if (null == v || adapter.getItem(index) == null) {
						return;
					}
					DownloadViewHolder holder = (DownloadViewHolder) v
							.getTag();
					TvApkDownloadManager.DownloadTask apkDownloadInfoInList = (TvApkDownloadManager.DownloadTask) adapter
							.getItem(index);
					if (holder == null || apkDownloadInfoInList==null||!apkDownloadInfoInList.packageName
							.equals(apkDownloadInfo.packageName)) {
						continue;
					}
					// The app info must name the same package as the task before its size is used.
					if (apkDownloadInfo.appInfo instanceof ApkInfo) {
						ApkInfo info = (ApkInfo) apkDownloadInfo.appInfo;
						if (info == null || !apkDownloadInfo.packageName
								.equals(info.getPkgname())) {
							continue;
						}
						adapter.updateProgressBar(holder, info.getPkgname(),
								info.getPkgsize(), info.getSize());
					} else if (apkDownloadInfo.appInfo instanceof TvAppDetail) {
						TvAppDetail info = (TvAppDetail) apkDownloadInfo.appInfo;
						if (info == null || !apkDownloadInfo.packageName
								.equals(info.getPackageName())) {
							continue;
						}
						adapter.updateProgressBar(holder, info.getPackageName(),
								info.getByteSize(), info.getSize());
					}
				}
			}

		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dispatches by code: DEFAULT_WHAT updates the empty state, 19 reloads the list, 34 redraws
	 * progress, and 32 branches on arg1. With arg1 5 and removeSolve() true, it enables the first
	 * visible row's cancel button, reloads from the manager and sends what 18, arg1 1 to
	 * appListHandler; 6 calls reInstall; 1 or 3 go to downloadResult.
	 */
	static class DownloadHandler extends TvAssistantHandler<DownLoadActivity> {

    	public DownloadHandler(DownLoadActivity owner, String tag) {
    		super(owner, tag);
    	}

    	@Override
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		DownLoadActivity downloadActivity =  getOwner();
    		if (downloadActivity != null) {
    			switch (msg.what) {
    			case DEFAULT_WHAT:
    				downloadActivity.noTaskView();
    				break;
    			case 19:
    				downloadActivity.refreshUI(0);
    				break;
    			case 34:
    				downloadActivity.refreshProgress();
    				break;
    			case 32:
    				switch (msg.arg1) {
    				case 5:
    					if (MyApplication.apkDownloadManager.removeSolve()) {
    						if (getAdapter(downloadActivity) != null) {
    							if (downloadActivity.listView != null
    									&& downloadActivity.listView.getChildCount() > 0) {
    								View v = downloadActivity.listView.getChildAt(0);
    								((DownloadViewHolder) v.getTag()).cancelButton
    								.setClickable(true);
    								((DownloadViewHolder) v.getTag()).cancelButton
    								.setEnabled(true);
    							}
    							getAdapter(downloadActivity).updateData(
    									MyApplication.apkDownloadManager
    									.getDownloadAppList());
    						}
    						if (TvApkDownloadManager.appListHandler!=null) {
								Message msg2 = Message.obtain();
								int how= 1;
								msg2.what = 18;
								msg2.arg1 = how;
								TvApkDownloadManager.appListHandler.sendMessage(msg2);
							}
    					}
    					break;
    				case 6:
    					MyApplication.apkDownloadManager.reInstall();
    					break;
    				case 1:
    				case 3:
    					downloadActivity.downloadResult(msg.arg1);
    					break;
    				}
    				break;
    			}
    		}
    	}

    }		
	

	/**
	 * The third constructor argument is stored as the display name; getView passes the title
	 * there.
	 */
	class CancelClickListener implements View.OnClickListener {
		private boolean enabled;
		private String packageName;
		private String displayName;

		public CancelClickListener(boolean enabled, String pkgName,
				String pkgName2) {
			this.enabled = enabled;
			this.packageName = pkgName;
			this.displayName = pkgName2;
		}

		/**
		 * When enabled, a successful remove reloads the adapter and sends what 18, arg1 1 to
		 * appListHandler; the analytics event is logged whether or not the remove succeeds. The
		 * what 17, arg1 1 message is sent on every click while appListHandler is set, even when
		 * enabled is false.
		 */
		@Override
		public void onClick(View v) {
			if (enabled) {
				v.setClickable(true);
				v.setLongClickable(true);
				if (MyApplication.apkDownloadManager.remove(packageName)) {
					if (adapter != null) {
						v.setClickable(true);
						adapter.updateData(MyApplication.apkDownloadManager
								.getDownloadAppList());
					}
					if (TvApkDownloadManager.appListHandler != null) {
						Message msg2 = Message.obtain();
						int how= 1;
						msg2.what = 18;
						msg2.arg1 = how;
						TvApkDownloadManager.appListHandler.sendMessage(msg2);
					}
				}
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("tv_package_name", packageName);
				map.put("tv_package_pkgname", displayName);
				MobclickAgent.onEvent(DownLoadActivity.this,
						"tv_cancel_download", map);
			}
			if (TvApkDownloadManager.appListHandler!=null) {
				Message msg2 = Message.obtain();
				int how= 1;
				msg2.what = 17;
				msg2.arg1 = how;
				TvApkDownloadManager.appListHandler.sendMessage(msg2);
			}
		}

	}

}

/*
 * Lists the apps installed on a connected TV and lets the user install or uninstall them through
 * the TV assistant. The list itself is the shared static MyApplication.tvInstallAppList.
 * GetTvInstallApkTask only sends an update request, and the refreshed list is shown when
 * getInstallList is called. A tap on a row's button either queues a download-and-install task or
 * requests an uninstall. isExistIntall allows one install at a time until installResult clears it.
 * Row icons load through an AsyncImageLoader that pauses while the list scrolls and reloads the
 * visible rows once scrolling stops.
 */
package com.selnolix.MultiScreen.tvAssistant;

import android.os.AsyncTask;
import android.os.Bundle;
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
import com.selnolix.MultiScreen.tvAssistant.util.ImageUtil;
import com.selnolix.MultiScreen.tvAssistant.util.TvApkDownloadManager;
import com.selnolix.MultiScreen.tvAssistant.util.TvAssistantControl;
import com.selnolix.MultiScreen.tvAssistant.view.CustomProgressBar;
import com.selnolix.MultiScreen.ui.base.PullToRefreshView;
import com.selnolix.MultiScreen.util.AsyncImageLoader;
import com.selnolix.MultiScreen.util.AsyncNetImageLoader;
import com.selnolix.MultiScreen.util.ILoader;

import java.util.List;

public class TvApkInstallManagerFragment extends Fragment {
	public static final String TAG = "TvApkInstallManagerFragment";
	
	private PullToRefreshView mPullToRefreshView;
	private ListView mListView;
	private CustomProgressBar loadingBar;

	private MyAdapter mAdapter;

	public View mView;
	
	/**
	 * At most one request task is tracked. Each start path cancels a running task before it
	 * replaces it.
	 */
	private AsyncTask<?, ?, ?> mGetTvInstallApkTask;
	
	/**
	 * The button and app of the install in progress, kept so that installResult can reset that
	 * button's label.
	 */
	private Button currentBtn;

	private ApkInfo currentApk;
	
	/**
	 * Set when an install is queued and cleared only in installResult. While it is true, every
	 * further install or uninstall tap shows a toast and returns.
	 */
	private Boolean isExistIntall = false;

	/**
	 * Only showCheckNew reads this flag and clears it, and it is false at start.
	 */
	private boolean isNeedToRefresh = false;
	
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

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.tv_list_fragment, null);
		mListView = (ListView) v.findViewById(R.id.tv_list_view);
		mPullToRefreshView = (PullToRefreshView) v.findViewById(R.id.tv_pull_list);
		loadingBar = (CustomProgressBar) v.findViewById(R.id.tv_loadingBar);
		return v;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initView();
		initData();
	}
	
	private void initView() {

		mAdapter = new MyAdapter(MyApplication.tvInstallAppList);
		mListView.setAdapter(mAdapter);
		mListView.setOnScrollListener(mAdapter);
		mPullToRefreshView.setOnHeaderRefreshListener(mOnHeaderRefreshListener);
		mPullToRefreshView.setOnFooterRefreshListener(mOnFooterRefreshListener);
		mListView.setOnItemClickListener(mAdapter);

		// If the shared list already holds entries from an earlier load, the spinner is hidden at
		// once. Otherwise it stays until getInstallList runs.
		if(MyApplication.tvInstallAppList.size() > 0){
			loadingBar.setVisibility(View.GONE);
		}
	}
	
	private void initData() {

		// cancel(true) lets a running task be interrupted. The new task is then started, so only
		// one update request is in flight from this fragment.
		if ((mGetTvInstallApkTask != null) && (mGetTvInstallApkTask.getStatus() == AsyncTask.Status.RUNNING)) {
			mGetTvInstallApkTask.cancel(true);
		}
		
		mGetTvInstallApkTask = new GetTvInstallApkTask().execute();
	}

	private void refreshData() {
		if ((mGetTvInstallApkTask != null) && (mGetTvInstallApkTask.getStatus() == AsyncTask.Status.RUNNING)) {
			mGetTvInstallApkTask.cancel(true);
		}

		mGetTvInstallApkTask = new GetTvInstallApkTask().execute();
	}

	private void loadMore() {
		if ((mGetTvInstallApkTask != null) && (mGetTvInstallApkTask.getStatus() == AsyncTask.Status.RUNNING)) {
			mGetTvInstallApkTask.cancel(true);
		}

		mGetTvInstallApkTask = new GetTvInstallApkTask().execute();
	}
	
	private void refreshUI(int type){
				
	}

	/**
	 * Returns no data. When the TV assistant is supported it sends update request type 2, which is
	 * the same request installResult sends after an install.
	 */
	private class GetTvInstallApkTask extends AsyncTask<Integer, Object, Void> {
		@Override
		protected Void doInBackground(Integer... params) {
			if(TvAssistantControl.isSupportTvAssistant())
				TvAssistantControl.sendRequestUpdate(2);
			return null;
		}
	}

	/**
	 * One object serves as adapter, scroll listener and item-click listener, so it can pause and
	 * resume its own thumbnail loader as scrolling starts and stops.
	 */
	private class MyAdapter extends BaseAdapter implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

		private List<ApkInfo> mInfos = null;
		private AsyncImageLoader mAsyncThumbLoader;

		public MyAdapter(List<ApkInfo> list) {
			mInfos = list;
			ILoader iLoader = new AsyncNetImageLoader();
			mAsyncThumbLoader = new AsyncImageLoader();
			mAsyncThumbLoader.setLoader(iLoader);
		}

		/**
		 * Replaces the backing list reference and redraws. serverAddress is not used here.
		 */
		public void updateData(List<ApkInfo> list, String serverAddress) {

			mInfos = list;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return (mInfos == null) ? 0 : mInfos.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns null when there is no list. getView casts and uses the result without a null
			// check.
			return (mInfos == null) ? null : mInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.tv_list_install_uninstall_item_fragment, null);

				holder = new ViewHolder();
				holder.apkName = (TextView) convertView.findViewById(R.id.tv_list_item_title);
				holder.actionBtn = (Button) convertView.findViewById(R.id.tv_list_item_action);
				holder.apkIcon = (ImageView) convertView.findViewById(R.id.tv_list_item_icon);
				holder.apkVersion = (TextView) convertView.findViewById(R.id.tv_list_item_version);
				holder.apkSummary = (TextView) convertView.findViewById(R.id.tv_list_item_summary);

				convertView.setTag(holder);
				
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			ApkInfo apkinfo = (ApkInfo) getItem(position);

			// The label comes from the install flag, so a recycled row always gets a fresh label.
			if(apkinfo.isInstallStatus()) 
				holder.actionBtn.setText(getActivity().getResources().getString(R.string.tv_action_open));
			else 
				holder.actionBtn.setText(getActivity().getResources().getString(R.string.tv_action_install));
			
			holder.actionBtn.setOnClickListener(new InstallClickListener(apkinfo));
			// The tag holds the row's current ApkInfo. installResult compares it by reference with
			// currentApk to tell whether this button still shows the app being installed.
			holder.actionBtn.setTag(apkinfo);

			holder.apkName.setText(apkinfo.getDisplayname());
			holder.apkSummary.setText(apkinfo.getSize());
			holder.apkVersion.setText(apkinfo.getVersionname());
			
			// The icon is requested only when position is at least the parent's child count. For
			// example, position 5 with 5 children loads, but position 3 rebound while 8 children
			// exist does not. Icons that are skipped are loaded later by the idle pass in
			// onScrollStateChanged.
			if (position >= parent.getChildCount())
				loadImage(apkinfo, holder.apkIcon);
			return convertView;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// On idle, pending tasks are dropped and only the visible rows are queued before the
			// loader resumes. Any other scroll state pauses loading.
			if (scrollState == SCROLL_STATE_IDLE) {
				mAsyncThumbLoader.clearTask();
				for (int i = view.getFirstVisiblePosition(); i <= view.getLastVisiblePosition(); i++) {
					ApkInfo apkinfo = mInfos.get(i);
					// Adapter positions map to child indexes by subtracting the first visible
					// position. For example, with rows 10 to 14 on screen, rows 10 to 14 use
					// children 0 to 4.
					ImageView image = (ImageView) view.getChildAt(i - view.getFirstVisiblePosition()).findViewById(R.id.tv_list_item_icon);
					loadImage(apkinfo, image);
				}
				mAsyncThumbLoader.resume();
			} else {
				mAsyncThumbLoader.pause();
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}

		private void loadImage(ApkInfo apkinfo, ImageView view) {
			AsyncImageLoader.Task task = mAsyncThumbLoader.new Task();
			task.key = ImageUtil.encodeUrl(apkinfo.getIconLink());
			task.object = apkinfo;
			task.view = view;
			try {
				// The icon server address is built from the connected device's IP on port 8086. If
				// the service throws RemoteException, serveraddr is left unset and the load is
				// still requested.
				task.serveraddr = "http://" + MyApplication.multiService.getConnDevInfo().getIp() + ":8086";
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			mAsyncThumbLoader.loadImage(task);
		}
	}

	private class InstallClickListener implements View.OnClickListener {
		private ApkInfo apkinfo;

		public InstallClickListener(ApkInfo apkinfo) {
			this.apkinfo = apkinfo;
		}

		@Override
		public void onClick(View v) {
			try {
				// The connection is checked first, then the one-install gate. Either check shows a
				// toast and returns without changing state.
				if ((MyApplication.multiService == null) || !MyApplication.multiService.isDevConnect()) {
					Toast.makeText(getActivity(), "请先连接电视", Toast.LENGTH_LONG).show();
					return;
				}
				
				if(isExistIntall) {
					Toast.makeText(getActivity(), "有应用正在安装,请稍后再执行该操作", Toast.LENGTH_LONG).show();
					return;
				}
				
				if (!apkinfo.isInstallStatus()) {
					// The gate is set and the button relabelled before the task is queued. If add
					// returns false, the gate stays set until installResult runs.
					isExistIntall = true;
					
					((Button)v).setText("安装中~");
					
					currentBtn = ((Button)v);
					currentApk = apkinfo;
					
					if (apkinfo != null) {
						TvApkDownloadManager.Task mTask = MyApplication.apkDownloadManager.new Task();
						mTask.apk = apkinfo;
						mTask.downloadUrl = apkinfo.getLink();
						mTask.pkgName = apkinfo.getPkgname();
						
						mTask.isInstallFromServer = false;
						mTask.whichPage = TvApkDownloadManager.WhichPage.TVINSTALL;
						
						// add returns false when the task is not accepted, and the user is then
						// told the app is already in the install list.
						boolean flag = MyApplication.apkDownloadManager.add(mTask);
						if (!flag) {
							Toast.makeText(getActivity(), "该应用已在安装列表，请勿重复点击，若要移除，请到我的应用移除", Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_LONG).show();
					}
				}
				else {
					// For an app already installed, the tap asks the TV to uninstall it by display
					// name and package name, with type 2.
					if(TvAssistantControl.isSupportTvAssistant())
						TvAssistantControl.unInstallApk(apkinfo.getDisplayname(), apkinfo.getPkgname(),2);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
				Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_LONG).show();
			}
		}
	}

	public class ViewHolder {
		public ImageView apkIcon;
		public TextView apkName;
		public TextView apkVersion;
		public Button actionBtn;
		public TextView apkSummary;
	}
	
	public void getInstallList(){
		if (mAdapter != null) 
			mAdapter.updateData(MyApplication.tvInstallAppList, null);
		
		if (this.loadingBar != null) 
			this.loadingBar.setVisibility(View.GONE);
	}
	
	/**
	 * A result of 3 shows a failure toast, and any other value shows nothing. Every result clears
	 * the install gate and requests a fresh list from the TV.
	 */
	public void installResult(int mResultType){
		
		if(mResultType==1){
			
		}else if(mResultType==3){
			Toast.makeText(getActivity(), "安装失败！", Toast.LENGTH_SHORT).show();
		}
		isExistIntall = false;
		// The label is reset only if the remembered button is still tagged with the same ApkInfo
		// object. A button that was recycled for another row keeps that row's label.
		if(currentBtn!=null && currentBtn.getTag()==currentApk)
			currentBtn.setText(getActivity().getResources().getString(R.string.tv_action_install));
		
		if(TvAssistantControl.isSupportTvAssistant())
			TvAssistantControl.sendRequestUpdate(2);
	}
	
	/**
	 * refreshUI runs at most once per setting of isNeedToRefresh, because the flag is cleared
	 * right after.
	 */
	public void showCheckNew() {
		if (isNeedToRefresh) {
			refreshUI(0);
			isNeedToRefresh = false;
		}
	}
	
}

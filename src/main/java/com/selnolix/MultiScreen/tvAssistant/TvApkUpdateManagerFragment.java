/*
 * Shows the apps on the connected TV that have updates, taken from the shared
 * MyApplication.tvUpdateAppList, and lets the user queue one update or all of them through
 * MyApplication.apkDownloadManager. Each resume sends an update request through
 * TvAssistantControl, but this fragment does not read the reply; the host calls getUpdateList or
 * showCheckNew to copy the shared list into the adapter and redraw the count header. Download
 * tasks and relative icon links point at port 8086 of the connected device's IP. The Handler comes
 * from the host through setHandler. It carries the delayed runnables and the message (what 17,
 * arg1 1) sent after each accepted task.
 */
package com.selnolix.MultiScreen.tvAssistant;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import androidx.fragment.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.tvAssistant.entity.ApkInfo;
import com.selnolix.MultiScreen.tvAssistant.util.ImageLoadOptions;
import com.selnolix.MultiScreen.tvAssistant.util.TvApkDownloadManager;
import com.selnolix.MultiScreen.tvAssistant.util.TvAssistantControl;
import com.selnolix.MultiScreen.tvAssistant.view.CustomProgressBar;
import com.selnolix.MultiScreen.ui.base.PullToRefreshView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TvApkUpdateManagerFragment extends Fragment {
	public static final String TAG = "TvApkUpdateManagerFragment";
	
	/**
	 * Static, so the flag is shared by every instance of the fragment. It is set on a bulk update
	 * and cleared 20 seconds later by AllUpdateRunnable, which blocks repeated bulk taps.
	 */
	private static boolean isAllUpdateClick = false;
	
	private Button allUpdateBtn;
	
	public View mView;
	private ListView mListView;
	private TextView mUpdateCount;
	private MyAdapter mAdapter;
	
	private CustomProgressBar loadingBar;
	private PullToRefreshView mPullToRefreshView;

	/**
	 * Supplied by the host. refreshData and loadMore call postDelayed on it without a null check,
	 * so setHandler has to run before the user can pull to refresh.
	 */
	private Handler handler;
	
	/**
	 * when first load data,it will need to refresh
	 */
	private boolean isNeedToRefresh = true;
	


	/**
	 * A header pull only shows the loading bar for 500 ms through refreshData; it sends no
	 * request.
	 */
	private PullToRefreshView.OnHeaderRefreshListener mOnHeaderRefreshListener = new PullToRefreshView.OnHeaderRefreshListener() {
		@Override
		public void onHeaderRefresh(PullToRefreshView view) {
			refreshData();
		}
	};

	/**
	 * Calls loadMore, which sends an update request and hides the bar after 2 seconds.
	 */
	private PullToRefreshView.OnFooterRefreshListener mOnFooterRefreshListener = new PullToRefreshView.OnFooterRefreshListener() {

		@Override
		public void onFooterRefresh(PullToRefreshView view) {
			loadMore();
		}
	};
	
	/**
	 * Header pull is on and footer pull is off, with no more data to page. The header and footer
	 * progress bars are hidden because this fragment shows its own loadingBar instead.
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
			return false;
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent. onCreateView only looks up views inside this layout; initView
		// later finds the count text and bulk button in the activity.
		View v = inflater.inflate(R.layout.tv_update_list_fragment, null);
		mListView = (ListView) v.findViewById(R.id.tv_update_list_view);
		mPullToRefreshView = (PullToRefreshView) v.findViewById(R.id.pull_update_list);
		loadingBar = (CustomProgressBar) v.findViewById(R.id.tv_update_loadingBar);
		return v;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initView runs here because it needs the views from onCreateView. It also reads
		// tv_update_update_count and tv_update_all_select_btn from the activity's hierarchy, so
		// the activity layout must contain them.
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so returning to the screen sends a new request each time.
		initData();
	}

	private void initView() {
		loadingBar.setVisibility(View.GONE);
		
		mUpdateCount = (TextView) getActivity().findViewById(R.id.tv_update_update_count);
		int count = MyApplication.tvUpdateAppList.size();
		// The count is formatted into the tv_update_all_count string, and the digits are then
		// colored green. For count 12, the span covers indices 1 to 3, which is the two characters
		// "12".
		SpannableStringBuilder style = new SpannableStringBuilder(String.format(MyApplication.instance.getResources().getString(R.string.tv_update_all_count),count));
		// 颜色
		ForegroundColorSpan clickSpan = new ForegroundColorSpan(Color.rgb(132, 203, 35));
		// highlight the count digits, which start at index 1
		style.setSpan(clickSpan, 1, String.valueOf(count).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		mUpdateCount.setText(style);
		
		allUpdateBtn = (Button) getActivity().findViewById(R.id.tv_update_all_select_btn);
		allUpdateBtn.setOnClickListener(new AllUpdateClickListener());
		// With zero or one update there is nothing to batch, so the button is hidden. INVISIBLE
		// keeps its layout space, and only getUpdateList makes the button visible again.
		if(count < 2){
			allUpdateBtn.setVisibility(View.INVISIBLE);
		}
		// The adapter copies the list, so later changes to tvUpdateAppList appear only after
		// updateData.
		mAdapter = new MyAdapter(MyApplication.tvUpdateAppList);
		mListView.setAdapter(mAdapter);
		mPullToRefreshView.setHeaderViewBackgroundColor(Color.WHITE);
		mPullToRefreshView.setFooterViewBackgroundColor(Color.WHITE);
		
		mPullToRefreshView.setHeaderViewTextColor(Color.rgb(172, 172, 172));
		mPullToRefreshView.setFooterViewTextColor(Color.rgb(172, 172, 172));
		
		mPullToRefreshView.setOnHeaderRefreshListener(mOnHeaderRefreshListener);
		mPullToRefreshView.setOnFooterRefreshListener(mOnFooterRefreshListener);
		mPullToRefreshView.setCallback(callback);
		// The adapter is also the item click listener; it expands or collapses a row's
		// description.
		mListView.setOnItemClickListener(mAdapter);
	}
	
	private void initData(){
		// Requests are sent only when TvAssistantControl reports support; otherwise nothing
		// happens.
		if (TvAssistantControl.isSupportTvAssistant()){
			TvAssistantControl.sendRequestUpdate(1);
		}
	}
	
	private void refreshData(){
		loadingBar.setVisibility(View.VISIBLE);
		// Only a visual delay: after 500 ms the bar hides and the header is told the refresh is
		// complete.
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
		if(TvAssistantControl.isSupportTvAssistant()){
			TvAssistantControl.sendRequestUpdate(1);
			loadingBar.setVisibility(View.VISIBLE);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					handler.removeCallbacks(this);
					loadingBar.setVisibility(View.GONE);
					mPullToRefreshView.onFooterRefreshComplete();
				}
			}, 2000);
		}
	}
	
	/**
	 * refresh the update list shown in the ui
	 * @param updateType
	 */
	private void refreshUI(int updateType){
		// Only type 0 reloads the adapter from the shared list; any other value does nothing.
		if(updateType == 0 && mAdapter != null) mAdapter.updateData(MyApplication.tvUpdateAppList);
	}
	
	private class MyAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
		/**
		 * Holds the adapter's own copy of the rows; it is replaced whole on each updateData.
		 */
		private List<ApkInfo> mInfos = null;

		/**
		 * mInfos is always null on entry here, so a new list is created every time. A null
		 * argument leaves the adapter empty.
		 */
		public MyAdapter(List<ApkInfo> list) {
			if (mInfos == null) {
				mInfos = new ArrayList<ApkInfo>();
			}
			if (list != null) {
				mInfos.clear();
				mInfos.addAll(list);
			}
		}

		public void updateData(List<ApkInfo> list) {
			if (list != null) {
				mInfos.clear();
				mInfos.addAll(list);
			}
			// Runs even when list is null, which redraws the current rows unchanged.
			notifyDataSetChanged();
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
			ViewHolder holder;
			// Holder pattern: the child views are looked up once per inflated row and stored in
			// the tag for recycled rows.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.tv_list_update_item_fragment, null);
				holder = new ViewHolder();
				holder.apkName = (TextView) convertView.findViewById(R.id.tv_list_update_item_title);
				holder.actionBtn = (Button) convertView.findViewById(R.id.tv_list_update_item_action);
				holder.apkIcon = (ImageView) convertView.findViewById(R.id.tv_list_update_item_icon);
				holder.dropbtn = (RelativeLayout) convertView.findViewById(R.id.tv_list_update_item_dropbtn);
				holder.apkSummary = (TextView) convertView.findViewById(R.id.tv_list_update_item_summary);
				holder.apkDescription = (TextView) convertView.findViewById(R.id.tv_list_update_item_description);
				holder.descContainer = (ScrollView) convertView.findViewById(R.id.tv_list_update_item_description_sl);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ApkInfo info = (ApkInfo) getItem(position);
			// Every bind first resets the button to the plain update look, because a recycled row
			// may still carry the updating look of another app.
			holder.actionBtn.setText(getActivity().getResources().getString(R.string.tv_action_update));
			holder.actionBtn.setTextColor(getActivity().getResources().getColor(android.R.color.white));
			holder.actionBtn.setBackgroundResource(R.drawable.xbg_btn_install_selector);
			if(MyApplication.apkDownloadManager != null){
				// A non-null task for the package means a download is already queued, so the row
				// shows the updating text, background and color instead.
				TvApkDownloadManager.Task needUpdate = MyApplication.apkDownloadManager.query(info.getPkgname());
				if(needUpdate != null){ 
					holder.actionBtn.setText(getActivity().getResources().getString(R.string.tv_action_updating));
					holder.actionBtn.setBackgroundResource(R.drawable.line_field);
					holder.actionBtn.setTextColor(getActivity().getResources().getColor(R.color.tv_list_item_btn_text_bg));
				}
			}
			
			// A new listener is made on each bind so the button acts on the ApkInfo now in this
			// row.
			UpdateClickListener clickListener = new UpdateClickListener(info);
			holder.actionBtn.setOnClickListener(clickListener);
			holder.apkName.setText(info.getDisplayname());
			holder.apkSummary.setText(String.format(getActivity().getResources().getString(R.string.tv_action_update_summary),info.getVersionname(),info.getSize()));
			// The icon is requested on every bind, so a recycled row does not keep another app's icon.
			String imgLink = null;
			if(!TextUtils.isEmpty(info.getIconLink())){
				if (info.getIconLink().trim().startsWith("http")) {
					imgLink = info.getIconLink();
				} else {
					try {
						if(MyApplication.multiService != null){
							imgLink = "http://"+ MyApplication.multiService.getConnDevInfo().getIp() + ":8086/" + info.getIconLink();
						}
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}
			// imgLink stays null when the icon link is empty, when the service is missing, or when
			// the remote call fails.
			ImageLoader.getInstance().displayImage(imgLink, holder.apkIcon, ImageLoadOptions.getOptions());
			return convertView;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Rows without a ViewHolder tag are ignored.
			ViewHolder holder = (ViewHolder) view.getTag();
			if(holder != null){
				// Child 1 of dropbtn is the arrow image, which switches between its pressed and
				// normal drawables as the description opens and closes.
				ImageView iv = ((ImageView)holder.dropbtn.getChildAt(1));
				if(holder.descContainer.getVisibility() != View.VISIBLE){
					iv.setImageResource(R.drawable.tv_see_more_p);
					holder.descContainer.setVisibility(View.VISIBLE);
				}else{
					iv.setImageResource(R.drawable.tv_see_more_n);
					holder.descContainer.setVisibility(View.GONE);
				}
			}
			
		}

	}
	
	/**
	 * Caches one row's child views. It is stored as the row's tag and read by getView and
	 * onItemClick.
	 */
	public class ViewHolder {
		public TextView apkName;
		public Button actionBtn;
		public ImageView apkIcon;
		public RelativeLayout dropbtn;
		public TextView apkSummary;
		public TextView apkDescription;
		public ScrollView descContainer;
	}
	
	/**
	 * tv_list_update_item_action button click listener
	 * 
	 */
	private class UpdateClickListener implements View.OnClickListener {
		private ApkInfo apkinfo;
		public UpdateClickListener(ApkInfo apkinfo) {
			this.apkinfo = apkinfo;
		}

		@Override
		public void onClick(View v) {
			try {
				// A service and a connected device are both required. Otherwise the user is asked
				// to connect a TV.
				if (MyApplication.multiService != null
						&& MyApplication.multiService.isDevConnect()
						&& apkinfo != null) {
					Button view = (Button) v;
					// The button text is what marks a row as in progress. It must match the
					// tv_action_updating string set in getView and below.
					if (getActivity().getResources().getString(R.string.tv_action_updating).equals(view.getText())) {
						Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.tv_update_tip), Toast.LENGTH_SHORT).show();
					} else {
						if (apkinfo != null && apkinfo.getLink() != null) {
							// Task is an inner class of TvApkDownloadManager, so it is created
							// through the manager instance. Here apkDownloadManager is used
							// without the null check that getView makes.
							TvApkDownloadManager.Task task = MyApplication.apkDownloadManager.new Task();
							task.apk = apkinfo;
							task.serverAddr = "http://"+ MyApplication.multiService.getConnDevInfo().getIp() + ":8086";
							task.downloadUrl = apkinfo.getLink();
							task.pkgName = apkinfo.getPkgname();
							task.isInstallFromServer = true;
							task.whichPage = TvApkDownloadManager.WhichPage.TVUPDATE;
							// The button takes the updating look only once add() accepts the task.
							boolean flag = MyApplication.apkDownloadManager.add(task);
							// A false result from add shows the same tip as an in-progress row,
							// and the button keeps its update look.
							if(!flag) {
								Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.tv_update_tip), Toast.LENGTH_SHORT).show();
							}else {
								view.setText(getActivity().getResources().getString(R.string.tv_action_updating));
								view.setTextColor(getActivity().getResources().getColor(R.color.tv_list_item_btn_text_bg));
								view.setBackgroundResource(R.drawable.line_field);
								if(handler != null){
									 Message msg = Message.obtain();
									 // Tells the host that a task was accepted; the same message
									 // is sent for each task in a bulk update.
									 msg.what = 17;
									 msg.arg1 = 1;
									 handler.sendMessage(msg);
								}
								// Analytics event carrying the display name, package name and a
								// fixed type label.
								HashMap<String, String> packageInfo = new HashMap<String, String>();
								packageInfo.put("tv_package_name", apkinfo.getDisplayname());
								packageInfo.put("tv_package_pkgname", apkinfo.getPkgname());
								packageInfo.put("tv_package_type", "应用更新");
								
                                MobclickAgent.onEvent(getActivity(), "tv_update",packageInfo);
							}
								
						} else {
							Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_LONG).show();
						}
					}

				} else {
					Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.tv_notv_notice_to_conn),Toast.LENGTH_LONG).show();
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Entry point for the host once new data is in tvUpdateAppList. It reloads the rows, redraws
	 * the green count and shows or hides the bulk button. allUpdateBtn is set in initView together
	 * with mUpdateCount, so the null check on mUpdateCount covers both.
	 */
	public void getUpdateList(){
		if(mAdapter != null) mAdapter.updateData(MyApplication.tvUpdateAppList);
		if(mUpdateCount != null){
			int count = MyApplication.tvUpdateAppList.size();
			SpannableStringBuilder style = new SpannableStringBuilder(String.format(MyApplication.instance.getResources().getString(R.string.tv_update_all_count),count));
			ForegroundColorSpan clickSpan = new ForegroundColorSpan(Color.rgb(132, 203, 35));
			// highlight the count digits, which start at index 1
			style.setSpan(clickSpan, 1, String.valueOf(count).length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			mUpdateCount.setText(style);
			if(count < 2){
				allUpdateBtn.setVisibility(View.INVISIBLE);
			}else{
				allUpdateBtn.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * mResultType is ignored; every result simply triggers a new request.
	 */
	public void undateResult(int mResultType){
		TvAssistantControl.sendRequestUpdate(1);
	}

	public Handler getHandler() {
		return handler;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	/**
	 * Reloads the rows only on the first call; later calls do nothing because isNeedToRefresh
	 * stays false.
	 */
	public void showCheckNew(){
		if(isNeedToRefresh){
			refreshUI(0);
			isNeedToRefresh = false;
		}
	}
	
	private class AllUpdateClickListener implements View.OnClickListener {
		public AllUpdateClickListener() {
		}

		@Override
		public void onClick(View v) {
			try {
				if (MyApplication.multiService == null
						|| !MyApplication.multiService.isDevConnect()) {
					Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.tv_notv_notice_to_conn),Toast.LENGTH_LONG).show();
				}else{
					// A bulk update started within the last 20 seconds blocks a new one, including
					// one started from another instance, because the flag is static.
					if(isAllUpdateClick){
						Toast.makeText(getActivity(), "请稍后再试", Toast.LENGTH_SHORT).show();
					}else{
						isAllUpdateClick = true;
						if(handler != null) handler.postDelayed(new AllUpdateRunnable(), 20000L);
						
						if(mAdapter != null && mAdapter.getCount() > 0){
							for (int i = 0; i < mAdapter.getCount(); i++) {
								ApkInfo apkinfo = (ApkInfo)mAdapter.getItem(i);
    							// Rows that already have a task or have no download link are
    							// skipped, so repeat taps never queue the same package twice.
    							if(apkinfo != null && MyApplication.apkDownloadManager.query(apkinfo.getPkgname()) == null && apkinfo != null && apkinfo.getLink() != null){
    								TvApkDownloadManager.Task task = MyApplication.apkDownloadManager.new Task();
    								task.apk = apkinfo;
    								task.serverAddr = "http://"+ MyApplication.multiService.getConnDevInfo().getIp() + ":8086";
    								task.downloadUrl = apkinfo.getLink();
    								task.pkgName = apkinfo.getPkgname();
    								task.isInstallFromServer = true;
    								task.whichPage = TvApkDownloadManager.WhichPage.TVUPDATE;
    								boolean flag = MyApplication.apkDownloadManager.add(task);
    								if(flag){
    									// list children only cover the visible rows
    									View convertView = mListView.getChildAt(i - mListView.getFirstVisiblePosition());
    									if(convertView != null){
		    								Button btn = (Button)convertView.findViewById(R.id.tv_list_update_item_action);
		    								if(btn != null){
		    									btn.setText(TvApkUpdateManagerFragment.this.getActivity().getResources().getString(R.string.tv_action_updating));
										 		btn.setTextColor(TvApkUpdateManagerFragment.this.getActivity().getResources().getColor(R.color.tv_list_item_btn_text_bg));
										 		btn.setBackgroundResource(R.drawable.line_field);
		    								}
    									}
    									
    									if(handler != null){
   										 	Message msg = Message.obtain();
   										 	msg.what = 17;
   										 	msg.arg1 = 1;
   										 	handler.sendMessage(msg);
    									}
    								}
    							}
							}
						}
						// Logged once per bulk tap, even when no task was added.
						MobclickAgent.onEvent(TvApkUpdateManagerFragment.this.getActivity(), "tv_undate_all");
					}
				}
			} catch (RemoteException e) {
				e.printStackTrace();
				// A failed remote call is reported to the user as a missing TV connection.
				Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.tv_notv_notice_to_conn), Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * Posted 20 seconds after a bulk tap to reopen the bulk button. It does nothing else.
	 */
	class AllUpdateRunnable implements Runnable{

		@Override
		public void run() {
			if(handler != null) handler.removeCallbacks(this);
			isAllUpdateClick = false;
		}
		
	}
}

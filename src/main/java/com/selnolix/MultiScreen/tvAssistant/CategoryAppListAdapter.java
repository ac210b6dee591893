/*
 * Binds a list of app entries to a ListView, one row per IListItem cast to TvListContentItem,
 * showing icon, title, a download-count and size summary, a description and an action button. The
 * button label comes from whether the entry's package name appears in MyApplication.installedApks.
 * The label is read back on click to choose between queuing a download task in
 * MyApplication.apkDownloadManager and the "open" path that hands off to the TV and returns to
 * MainActivity. Row clicks open TVApkInfoDetailActivity. refreshProgress and updateProgressBar
 * copy MyApplication.mPos into the visible row whose package matches the manager's current task.
 */
package com.selnolix.MultiScreen.tvAssistant;

import android.app.Activity;
import android.content.Intent;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.entity.APPInfo;
import com.selnolix.MultiScreen.entity.IListItem;
import com.selnolix.MultiScreen.entity.ListContentItem;
import com.selnolix.MultiScreen.app.entity.AppInfoParce;

import com.selnolix.MultiScreen.tvAssistant.entity.TvAssistantConst;
import com.selnolix.MultiScreen.app.entity.TvInstalledApkInfo;
import com.selnolix.MultiScreen.tvAssistant.entity.TvListContentItem;
import com.selnolix.MultiScreen.tvAssistant.util.ImageLoadOptions;
import com.selnolix.MultiScreen.tvAssistant.util.ImageUtil;
import com.selnolix.MultiScreen.tvAssistant.util.TvApkDownloadManager;
import com.selnolix.MultiScreen.tvAssistant.util.TvAssistantControl;
import com.selnolix.MultiScreen.tvAssistant.view.MyProgress;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

/**
 * 应用列表适配器
 */
public class CategoryAppListAdapter extends BaseAdapter  implements AbsListView.OnScrollListener,AdapterView.OnItemClickListener{
	
	/**
	 * Entries shown by the list; getCount and getItem treat null as empty, and updateData swaps it
	 * for a new list.
	 */
	private List<IListItem> mList;
	
	private Activity mContext;
	
	/**
	 * Used only as the context of the "open" toast, so that toast is shown on the application
	 * context rather than the activity.
	 */
	private MyApplication mApp = MyApplication.instance;
	
	/**
	 * Prefix joined with "/" to each entry's relative icon and download paths, so "server" plus
	 * "icons/a.png" becomes "server/icons/a.png".
	 */
	private String mServerAddr;
	
	/**
	 * Reported as tv_package_type in both install and open analytics events.
	 */
	private String fromWhere ;
	
	/**
	 * Needed by refreshProgress to reach the row views currently on screen.
	 */
	private ListView mListView;
	
	public CategoryAppListAdapter(Activity mContext, ListView list, List<IListItem> mList, String serveraddr, String fomWhere) {
		this.mListView = list;
		this.mList = mList;
		this.mContext = mContext;
		this.mServerAddr = serveraddr;
		this.fromWhere = fomWhere;
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList != null ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The ListView does not deliver onItemClick for rows reported as disabled, so an item's
	 * isClickable decides whether its detail page can be opened.
	 */
	@Override
	public boolean isEnabled(int position) {
		return mList.get(position).isClickable();
	}
	/**
	 * Each row is an app_list_item wrapper with the entry's own layout added as child 0. The
	 * ViewHolder is tagged on that child rather than on the wrapper, which refreshProgress relies
	 * on when it reads getChildAt(0).getTag().
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater layoutInflater = LayoutInflater.from(mContext);
		IListItem item = mList.get(position);
		TvListContentItem listContentItem = null;
		ViewHolder viewHolder;
		listContentItem = (TvListContentItem) item;
		if(convertView == null) {
			//刚进入一个页面, 或者往前滑屏时, 加载convertView
			convertView = layoutInflater.inflate(R.layout.app_list_item,null,false);
			View v = layoutInflater.inflate(listContentItem.getLayout(), null, false);
			((ViewGroup) convertView).addView(v);
			viewHolder = new ViewHolder();
			v.setTag(viewHolder);
		} else {
			//往后滑屏时, 复用convertView
			View v = ((ViewGroup) convertView).getChildAt(0);
			viewHolder = (ViewHolder) v.getTag();
		}
		// The views are looked up again on every bind, so the holder only carries the current
		// row's references. The icon is reset to the placeholder before the asynchronous load so a
		// recycled row does not keep showing another app's icon.
		if(viewHolder != null) {
			viewHolder.itemImg = (ImageView)convertView.findViewById(R.id.tv_list_item_icon);
			viewHolder.itemTitle = (TextView)convertView.findViewById(R.id.tv_list_item_title);
			viewHolder.itemSummary = (TextView)convertView.findViewById(R.id.tv_list_item_summary);
			viewHolder.itemDescription = (TextView)convertView.findViewById(R.id.tv_list_item_description);
			viewHolder.actionBtn = (Button)convertView.findViewById(R.id.tv_list_item_action);
			viewHolder.mProgressBar = (MyProgress) convertView.findViewById(R.id.tv_list_item_install_progressBar);
			viewHolder.itemImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.apk_cover_image));
			
			//为按钮添加点击事件
			viewHolder.actionBtn.setFocusable(true);
			viewHolder.actionBtn.setClickable(true);
			// A new listener is attached on every bind so the captured APPInfo and progress bar
			// belong to the row now shown, not to the row this view was recycled from.
			viewHolder.actionBtn.setOnClickListener(new MyOnClickListener(listContentItem.info,viewHolder.mProgressBar));
			
			viewHolder.itemTitle.setText(listContentItem.info.getName());
			
			/** 判断应用是否已经安装 listContentItem.isInstalled 是否为 true */
			//适配器的应用在电视对比中， 有这个应用信息
			if(MyApplication.installedApks != null && !MyApplication.installedApks.isEmpty()) {
				int j;
				for(j = 0; j <MyApplication.installedApks.size(); j++) {	
					TvInstalledApkInfo mApkUpdateInfo = MyApplication.installedApks.get(j);
					if(mApkUpdateInfo != null &&  mApkUpdateInfo.getPkgname().equals(listContentItem.info.getPackageName())) {
						listContentItem.isInstalled = true;
						break;												
					}
				}
				if(j == MyApplication.installedApks.size()) {
					listContentItem.isInstalled = false;
				}
			}
			
			/** 更新按钮和进度条状态 */
			if(TvAssistantConst.Version.isSelnolixTV()) {
				//康佳TV
				if(MyApplication.apkDownloadManager != null) {
					//正在下载进度条可见
					if(MyApplication.apkDownloadManager.query(listContentItem.info.getPackageName())!= null){
						viewHolder.mProgressBar.setVisibility(View.VISIBLE);
						viewHolder.mProgressBar.setProgress(0);
						updateProgressBar(viewHolder, listContentItem.info.getPackageName());
						
					} else {		
						//更新进度条和按钮状态
						viewHolder.mProgressBar.setProgress(0);
						viewHolder.mProgressBar.setVisibility(View.GONE);
						// The installed state picks the "open" label and outline style. Otherwise
						// the install label and selector background are used; the click listener
						// later matches these labels.
						if(listContentItem.isInstalled) {
							viewHolder.actionBtn.setText(mContext.getString(R.string.tv_action_open));
							viewHolder.actionBtn.setBackgroundResource(R.drawable.line_field);
							viewHolder.actionBtn.setTextColor(mContext.getResources().getColor(R.color.tv_list_item_btn_text_bg));								
						} else {
							viewHolder.actionBtn.setText(mContext.getString(R.string.tv_action_install));
							viewHolder.actionBtn.setBackgroundResource(R.drawable.xbg_btn_install_selector);
							viewHolder.actionBtn.setTextColor(mContext.getResources().getColor(android.R.color.white));
						}													
					}
				}
			} else {
				//非康佳TV
				viewHolder.mProgressBar.setProgress(0);
				viewHolder.mProgressBar.setVisibility(View.GONE);
				if(listContentItem.isInstalled) {
					viewHolder.actionBtn.setText(mContext.getString(R.string.tv_action_open));
					viewHolder.actionBtn.setBackgroundResource(R.drawable.line_field);
					viewHolder.actionBtn.setTextColor(mContext.getResources().getColor(R.color.tv_list_item_btn_text_bg));								
				} else {
					viewHolder.actionBtn.setText(mContext.getString(R.string.tv_action_install));
					viewHolder.actionBtn.setBackgroundResource(R.drawable.xbg_btn_install_selector);
					viewHolder.actionBtn.setTextColor(mContext.getResources().getColor(android.R.color.white));
				}								
			}
			//ImageLoader下载图片
			ImageLoader.getInstance().displayImage(mServerAddr+"/"+listContentItem.info.getIconUrl(), viewHolder.itemImg, ImageLoadOptions.getOptions());	
			String mDescription = listContentItem.info.getShortDesc();
			
			/** 分析描述信息 */
			if(mDescription != null) {
				mDescription = ImageUtil.analyzingDescription(mDescription);
				viewHolder.itemDescription.setText(mDescription);
			}
			// The summary format receives the download count first and the size second.
			viewHolder.itemSummary.setText(String.format(mContext.getString(R.string.tv_app_summary), 
					listContentItem.info.getDownLoadCount(),
					listContentItem.info.getSize()));	
		}
		return convertView;
	}	
	//================================ OnScrollListener =========================
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}
	
	/**
	 * When scrolling stops, icons are requested again for every row on screen. A position maps to
	 * a child index by subtracting the first visible position, so with first = 10, position 12 is
	 * child 2.
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			for(int i=view.getFirstVisiblePosition(); i <=view.getLastVisiblePosition(); i++){
				if(getItem(i) != null && getItem(i) instanceof ListContentItem) {
					APPInfo info = ((ListContentItem)getItem(i)).info;
					ImageView itemImg = (ImageView) (view.getChildAt(i - view.getFirstVisiblePosition()))
														.findViewById(R.id.tv_list_item_icon);
					ImageLoader.getInstance().displayImage(mServerAddr+"/"+info.getIconUrl(), itemImg, ImageLoadOptions.getOptions());
				}	
			}
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(getItem(position) instanceof TvListContentItem) {
			TvListContentItem listContentItem = (TvListContentItem) getItem(position);
			Intent intent = new Intent(mContext, TVApkInfoDetailActivity.class);
			// The detail screen receives the entry as a parcel, the server address, and
			// isInstalled under "isUpdate".
			intent.putExtra("appinfo", new AppInfoParce(listContentItem.info));
			intent.putExtra("serveraddr", mServerAddr);
			intent.putExtra("isUpdate", listContentItem.isInstalled);
			mContext.startActivity(intent);
		}
	}
	
	public void finishImageLoader() {
		
	}
	/**
	 * Replaces both the entries and the address prefix together, then asks the list to redraw
	 * every row.
	 */
	public void updateData(List<IListItem> list, String serveraddr) {
		this.mList = list;
		this.mServerAddr = serveraddr;
		this.notifyDataSetChanged();
	}
	
	private void loadImage(APPInfo info, ImageView imageView) {
		
	}
	
	/**
	 * Writes MyApplication.mPos only when the manager's current task is for pkgName; rows for
	 * queued but not current tasks keep the 0 set in getView. Requires apkDownloadManager to be
	 * non-null.
	 */
	public void updateProgressBar(ViewHolder itemView, String pkgName) {
			if(MyApplication.apkDownloadManager.size() > 0) {
				TvApkDownloadManager.Task task = MyApplication.apkDownloadManager.getCurrentTask();
				if(task == null) {
					return;
				}
				if(task != null && task.pkgName.equals(pkgName)) {
							itemView.mProgressBar.setProgress(MyApplication.mPos);				
				}
			}
	}
	/**
	 * Runs only while tasks are queued, a device is connected and the list has more than one
	 * child, and only for tasks created from this category page. The loop stops at the last
	 * visible row or at the list's end, whichever comes first. It updates the first row matching
	 * the current task and returns. RemoteException from the service connection check is caught
	 * and printed.
	 */
	public  void refreshProgress () {
		try {
			if(MyApplication.apkDownloadManager.size() > 0 && MyApplication.multiService.isDevConnect() 
					&& mListView!= null && mList != null && mListView.getChildCount() > 1) {
				TvApkDownloadManager.Task task = MyApplication.apkDownloadManager.getCurrentTask();
				if(task == null) {
					return;
				}
				if(task != null && task.whichPage == TvApkDownloadManager.WhichPage.TVCATEGORY) {
					for(int i=mListView.getFirstVisiblePosition(); i <=mListView.getLastVisiblePosition() && i < mList.size(); i++){
						if(getItem(i) != null && getItem(i) instanceof ListContentItem) {
							APPInfo apkInfo = ((ListContentItem)getItem(i)).info;
							ViewGroup group = (ViewGroup) mListView.getChildAt(i - mListView.getFirstVisiblePosition());
							// The holder is read from child 0 of the wrapper, the same view
							// getView tagged.
							Object holder = group.getChildAt(0).getTag();
							if(task.pkgName.equals(apkInfo.getPackageName())) {
								updateProgressBar((ViewHolder) holder,task.pkgName);
								return ;
							}
						}
					}
				}	
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}	
		
	}

	/**
	 * Chooses its action from the button's current text, so the labels set in getView act as the
	 * row's state; the captured progress bar is shown or hidden as a task starts.
	 */
	private class MyOnClickListener implements View.OnClickListener {
		private APPInfo mAPPInfo;
		private ProgressBar progressbar;
		public MyOnClickListener(APPInfo info,ProgressBar progressbar) {
			this.mAPPInfo = info;
			this.progressbar = progressbar;
		}
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_list_item_action:
				Button btn = (Button)v;
				String str = btn.getText().toString();
				try {
					if(MyApplication.multiService != null && MyApplication.multiService.isDevConnect()) {
						/** 判断是否支持 TvAssistant */
							if(TvAssistantControl.isSupportTvAssistant() && mAPPInfo != null) {
						
									/** 判断按钮上是否安装信息 */
									if(str.equals(mContext.getString(R.string.tv_action_install)) || 
										str.equals(mContext.getString(R.string.tv_action_update)) || 
										str.equals(mContext.getString(R.string.tv_installing))) {
										/** 判断应用是否正在安装 正在安装则给出正在安装的提示 否则可以安装 */
										if(MyApplication.apkDownloadManager.query(mAPPInfo.getPackageName())!= null) {
											Toast.makeText(mContext, 
													mContext.getResources().getString(R.string.remove_app_prompt),
													Toast.LENGTH_SHORT).show();
										} else {	
											// On the TV variant chosen by
											// TvAssistantConst.Version, the row's progress bar is
											// shown from 0. Otherwise a "sent to install" toast
											// replaces it.
											if(TvAssistantConst.Version.isSelnolixTV()) {
												progressbar.setVisibility(View.VISIBLE);
												progressbar.setProgress(0);
											} else {
												Toast.makeText(mContext,mContext.getString(R.string.tv_send_to_install), Toast.LENGTH_SHORT).show();
												progressbar.setVisibility(View.GONE);
											}			
											// Task is an inner class of the download manager, so
											// it is created through the manager instance.
											TvApkDownloadManager.Task mTask = MyApplication.apkDownloadManager.new Task();
											mTask.apk = mAPPInfo;
											mTask.serverAddr = mServerAddr;
											mTask.downloadUrl = mServerAddr+"/"+mAPPInfo.getDownLoadUrl();
											mTask.pkgName = mAPPInfo.getPackageName();
											mTask.whichPage = TvApkDownloadManager.WhichPage.TVCATEGORY;
											// Both the install and update labels set
											// isInstallFromServer to true. The "installing" label
											// leaves the field at its default.
											if(str.equals(mContext.getString(R.string.tv_action_install))){
												mTask.isInstallFromServer = true;
											} else if(str.equals(mContext.getString(R.string.tv_action_update))){
												mTask.isInstallFromServer = true;
											}	
											// Queuing the task makes apkDownloadManager.query
											// return non-null for this package, so later binds
											// show the progress bar and later clicks show the
											// duplicate toast.
											MyApplication.apkDownloadManager.add(mTask);
											HashMap<String, String> params = new HashMap<String, String>();
											params.put("tv_package_name", mAPPInfo.getName());
											params.put("tv_package_pkgname", mAPPInfo.getPackageName());
											params.put("tv_package_type", fromWhere);
											MobclickAgent.onEvent(mContext, "tv_to_install", params);
										}
									} else if(str.equals(mContext.getString(R.string.tv_action_open))) {
										// Passes the app name, package name and the value 2 to
										// TvAssistantControl.unInstallApk, then brings
										// MainActivity to the front with the control-from-TV
										// action.
										TvAssistantControl.unInstallApk(mAPPInfo.getName(), mAPPInfo.getPackageName(),2);
										//让Activity回到前台
										Intent intent = new Intent().setClassName(mContext, "com.selnolix.MultiScreen.ui.MainActivity");
										intent.setAction("com.selnolix.MultiScreen.tvAssistant.ACTION_CONTROL_FROM_TV");
										mContext.startActivity(intent);									
										Toast.makeText(mApp, String.format(mContext.getResources().getString(R.string.tv_open_apk_toast), mAPPInfo.getName()),Toast.LENGTH_LONG).show();
										HashMap<String, String> params = new HashMap<String, String>();
										params.put("tv_package_name", mAPPInfo.getName());
										params.put("tv_package_pkgname", mAPPInfo.getPackageName());
										params.put("tv_package_type", fromWhere);
										MobclickAgent.onEvent(mContext, "tv_open", params);
										// The hosting activity is finished after MainActivity is
										// started and the toast is queued on the application
										// context.
										mContext.finish();
									} 
							}
						} else {// 没有连接电视
							// Reached when the multi-screen service is null or reports no
							// connected device.
							Toast.makeText(mContext,mContext.getResources().getString(R.string.tv_notv_notice_to_conn), Toast.LENGTH_LONG).show();
						}
				
				} catch (RemoteException e) {
					e.printStackTrace();
				}					
				break;		
			}
		}
	}
	
	/**
	 * References to one row's views, stored as the tag of the row's inner layout.
	 */
	class ViewHolder {
			/** 图标 */
			ImageView itemImg;
			/** 标题 */
			TextView itemTitle;
			/** 概述 */
			TextView itemSummary;
			/** 描述 */
			TextView itemDescription;
			/** 操作 */
			Button actionBtn;
			/** 进度条 */
			ProgressBar mProgressBar;
	}
}

/*
 * Shows the TV app download queue as a list and keeps it in step with the shared download manager.
 * onCreate stores this screen's handler in the static TvApkDownloadManager.TvDownloadHandler.
 * Messages posted to that handler are sent on to refreshUI, downloadResult or refreshProgress.
 * Each of those rebuilds MyAdapter from the manager's lists or redraws the first row's progress
 * from MyApplication.mPos. Per-row cancel buttons and the cancel-all actions change the manager
 * directly, then reload the adapter and post messages to
 * TvApkDownloadManager.TvManagerActivityHandler when it is set.
 */
package com.selnolix.MultiScreen.tvAssistant;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import androidx.appcompat.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.entity.APPInfo;
import com.selnolix.MultiScreen.tvAssistant.entity.ApkInfo;
import com.selnolix.MultiScreen.tvAssistant.entity.TvAssistantConst;
import com.selnolix.MultiScreen.tvAssistant.entity.TvAssistantConst.Version;
import com.selnolix.MultiScreen.tvAssistant.entity.TvAssistantHandler;
import com.selnolix.MultiScreen.tvAssistant.util.ImageLoadOptions;
import com.selnolix.MultiScreen.tvAssistant.util.TvApkDownloadManager;
import com.selnolix.MultiScreen.tvAssistant.util.TvApkDownloadManager.Task;
import com.selnolix.MultiScreen.tvAssistant.view.MyProgress;
import com.selnolix.MultiScreen.ui.base.BaseActionBarActivity;
import com.selnolix.MultiScreen.ui.base.PullToRefreshView;
import com.elvatro.servicejar.video.DebugUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DownLoadActvity extends BaseActionBarActivity {

    private final static String TAG = "DownLoadActvity";
    private PullToRefreshView mPullToRefreshView;
    private ListView mListView;
    private MyAdapter mAdapter;
    /**
     * handleMessage returns early when getOwner() yields null, so a message that arrives without a
     * live owner is dropped.
     */
    private final Handler handler = new SearchResultHandler(this, TAG);

    /**
     * Clears the manager with argument 0, then rebuilds the rows from the static
     * tvDownloadAppList. The mAdapter check is needed because initView creates the adapter only
     * when MyApplication.apkDownloadManager was non-null.
     */
    private final Runnable cancelAllRunnable = new Runnable() {

        public void run() {
            MyApplication.apkDownloadManager.clear(0);
            if (mAdapter != null) {
                mAdapter.updateData(TvApkDownloadManager.tvDownloadAppList);
            }
        }
    };

    //下拉刷新
    private PullToRefreshView.OnHeaderRefreshListener mOnHeaderRefreshListener = new PullToRefreshView.OnHeaderRefreshListener() {
        @Override
        public void onHeaderRefresh(PullToRefreshView view) {
            // refreshData only ends the header refresh state; nothing is reloaded, since the list
            // is driven by manager messages.
            refreshData();
        }
    };

    //上拉刷新
    private PullToRefreshView.OnFooterRefreshListener mOnFooterRefreshListener = new PullToRefreshView.OnFooterRefreshListener() {
        @Override
        public void onFooterRefresh(PullToRefreshView view) {
            // loadMore only ends the footer refresh state; the whole queue is already in the
            // adapter, so there is nothing more to page in.
            loadMore();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DebugUtil.debug(TAG, "onCreate");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置手机竖屏
        setContentView(R.layout.tv_download_layout);
        // Set before initView runs, so a message can reach the handler while mAdapter is still
        // null; each handler path tests mAdapter before using it.
        TvApkDownloadManager.TvDownloadHandler = handler;

        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setTitle(R.string.tv_download_manager);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(false);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Written to the shared currentPage field on every resume; onPause leaves it unchanged.
        TvApkDownloadManager.currentPage = TvApkDownloadManager.WhichPage.TVDOWNLOAD;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // onPrepareOptionsMenu runs each time the menu is shown, so clearing first stops the
        // cancel-all item from being added twice.
        menu.clear();
        getMenuInflater().inflate(R.menu.cancel_all_download_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.tv_cancel_download_all:
                // runOnUiThread runs the task at once here, because menu callbacks already run on
                // the main thread; an empty manager skips the clear and the reload.
                if (!MyApplication.apkDownloadManager.isEmpty()) {
                    runOnUiThread(cancelAllRunnable);
                }

                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Being static, the handler reaches the activity only through getOwner(), and it reads private
     * fields such as mAdapter and mListView through that reference.
     */
    private static class SearchResultHandler extends TvAssistantHandler<DownLoadActvity> {
        public SearchResultHandler(final DownLoadActvity activity, final String tag) {
            super(activity, tag);
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);

            DownLoadActvity owner = getOwner();
            if (owner == null) {
                return;
            }

            switch (msg.what) {
                // what 19 rebuilds the whole list from tvDownloadAppList through refreshUI(0).
                case 19:
                    owner.refreshUI(0);
                    break;

                case 32:
                    // 下载/安装结果
                    switch (msg.arg1) {
                        case 1:
                        case 3:
                            owner.downloadResult(msg.arg1);
                        	break;
                        case 5:
                        	{
                        		boolean isRemoveSuccess = MyApplication.apkDownloadManager.removeSolve();
                                if(isRemoveSuccess){	                    	

                                   if(owner.mAdapter!= null){
                                	   
                                        // getChildAt(0) is the first visible row, which is list
                                        // position 0 only when the list is scrolled to the top;
                                        // its ViewHolder tag was set in getView.
                                        if (null != owner.mListView && owner.mListView.getChildCount() > 0) {
                                            final View view = owner.mListView.getChildAt(0);
                                            ((ViewHolder)view.getTag()).actionBtnCancel.setClickable(true);
                    						((ViewHolder)view.getTag()).actionBtnCancel.setEnabled(true);
                                        }

                                	    owner.mAdapter.updateData(MyApplication.apkDownloadManager.getDownloadAppList());
                                   }
                                   
                                   // Same notice the per-row cancel sends: what 18 with arg1 1 to
                                   // the manager screen, and only when that handler is set.
                                   if(TvApkDownloadManager.TvManagerActivityHandler!= null){
                             
                                      Message msg1 = Message.obtain();
                                      msg1.what = 18;

                                      msg1.arg1 = 1;
                                      TvApkDownloadManager.TvManagerActivityHandler.sendMessage(msg1);      
                                   }
                                    
                                }  
                        	}
                        	break;
                        case 6:
                        	MyApplication.apkDownloadManager.reInstall();
                            break;                            
                        default:
                            break;
                    }
                    break;
                // what 34 redraws only the progress of the running task's row, through
                // refreshProgress.
                case 34:
                    owner.refreshProgress();
                    break;
                default:
                    break;
            }
        }
    }

    private void initView() {

        final Button btnCancelAll = (Button) this.findViewById(R.id.tv_cancel_all_select_btn);
        btnCancelAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same action as the menu item, with an extra null check on apkDownloadManager
                // before asking isEmpty.
                if (MyApplication.apkDownloadManager != null && !MyApplication.apkDownloadManager.isEmpty()) {
                    runOnUiThread(cancelAllRunnable);
                }
            }
        });

        mListView = (ListView) findViewById(R.id.tv_list_view);
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.tv_pull_list);
        mPullToRefreshView.lock();

        // When the manager is null, no adapter or refresh listeners are set, the list stays empty,
        // and mAdapter remains null for every later path.
        if (MyApplication.apkDownloadManager != null) {
            mAdapter = new MyAdapter(this, MyApplication.apkDownloadManager.getDownloadAppList());
            mListView.setAdapter(mAdapter);
            // The adapter is also the scroll listener, so it can reload icons for the visible rows
            // once scrolling stops.
            mListView.setOnScrollListener(mAdapter);
            mPullToRefreshView.setHeaderViewBackgroundColor(Color.WHITE);
            mPullToRefreshView.setFooterViewBackgroundColor(Color.WHITE);

            // One grey, RGB 172,172,172, is used for both header and footer text.
            int grey = Color.rgb(172, 172, 172);
            mPullToRefreshView.setHeaderViewTextColor(grey);
            mPullToRefreshView.setFooterViewTextColor(grey);

            //刷新和加载的监听
            mPullToRefreshView.setOnHeaderRefreshListener(mOnHeaderRefreshListener);
            mPullToRefreshView.setOnFooterRefreshListener(mOnFooterRefreshListener);

        }

    }

    /**
     * 刷新数据
     */
    private void refreshData() {

        mPullToRefreshView.onHeaderRefreshComplete();		
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        mPullToRefreshView.onFooterRefreshComplete();
    }

    /**
     * Only what == 0 is handled; any other value leaves the list unchanged.
     */
    public void refreshUI(final int what) {

        if (what == 0) {

            if (mAdapter != null) {
                mAdapter.updateData(TvApkDownloadManager.tvDownloadAppList);
            }
        }
    }

    /**
     * State 1 re-enables the cancel button on the first visible row before reloading; every other
     * state only reloads from tvDownloadAppList.
     */
    public void downloadResult(final int state) {

        if (mAdapter != null) {
            if (1 == state) {
            	
                if (null != mListView && mListView.getChildCount() > 0) {
                    final View view = mListView.getChildAt(0);
                    ((ViewHolder)view.getTag()).actionBtnCancel.setClickable(true);
					((ViewHolder)view.getTag()).actionBtnCancel.setEnabled(true);
                }

                mAdapter.updateData(TvApkDownloadManager.tvDownloadAppList);
            } else {
                mAdapter.updateData(TvApkDownloadManager.tvDownloadAppList);
            }
        }
    }

    /**
     * Only the first row is redrawn, and only when the queue is non-empty, the device is
     * connected, the list is at the top and that row's task has the same package as the manager's
     * current task. A RemoteException from isDevConnect is caught and printed, and the row is left
     * unchanged.
     */
    public void refreshProgress() {
        try {
            if ((MyApplication.apkDownloadManager.size() > 0) && MyApplication.multiService.isDevConnect()) {
                if (mListView.getChildCount() > 0 && null != mAdapter && mListView.getFirstVisiblePosition() == 0) {
                    final Task task = MyApplication.apkDownloadManager.getCurrentTask();
                    if (task != null) {
                        final View convertView = mListView.getChildAt(0);
                        if (null != convertView && null != mAdapter.getItem(0)) {
                            final ViewHolder holder = (ViewHolder) convertView.getTag();
                            final Task currentTask = (Task) mAdapter.getItem(0);
                            if ((null != holder) && null != currentTask) {
                                if (currentTask.pkgName.equals(task.pkgName)) {
                                    // The task payload can take two forms with different getters:
                                    // ApkInfo uses getPkgname/getPkgsize, APPInfo uses
                                    // getPackageName/getByteSize. Any other type is skipped.
                                    if (task.apk instanceof ApkInfo) {
                                        final ApkInfo apk = (ApkInfo) task.apk;
                                        if (apk != null && task.pkgName.equals(apk.getPkgname())) {
                                            mAdapter.updateProgressBar(holder, apk.getPkgname(), apk.getPkgsize(), apk.getSize());
                                        }
                                    } else if (task.apk instanceof APPInfo) {
                                        APPInfo apk = (APPInfo) task.apk;
                                        if (apk != null && task.pkgName.equals(apk.getPackageName())) {
                                            mAdapter.updateProgressBar(holder, apk.getPackageName(), apk.getByteSize(), apk.getSize());
                                        }
                                    }
                                }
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
     * Stored as each row's tag by getView and read back by refreshProgress, downloadResult and the
     * handler, so those paths can reach a row's views without searching for them.
     */
    public class ViewHolder {
        public TextView apkName;
        public TextView apkSummary;
        public ProgressBar mProgressBar;
        public TextView progressText;
        public ImageView apkIcon;
        public Button actionBtnCancel;
    }

    /**
     * Holds its own filtered copy of the manager's tasks in mInfos and reloads row icons when
     * scrolling becomes idle.
     */
    private class MyAdapter extends BaseAdapter implements OnScrollListener {

        private Context mContext;
        private List<Task> mInfos = null;

        public MyAdapter(Context mContext, List<Task> infos) {
            // The field initializer leaves mInfos null, so a new list is always created here and
            // mInfos is never null afterwards; a null infos just leaves it empty.
            if (mInfos == null) {
                mInfos = new ArrayList<Task>();
            }
            if (infos != null) {
                mInfos.clear();
                // On Selnolix TV builds every task is kept. Otherwise tasks with isDownloadOk set are
                // dropped, so finished downloads leave the list. updateData applies the same rule
                // and the two must stay in step.
                if (TvAssistantConst.Version.isSelnolixTV(TvAssistantConst.Version.VERSION_INT)) {
                    mInfos.addAll(infos);
                } else {
                    for (Task task : infos) {
                        if (!task.isDownloadOk)
                        mInfos.add(task);
                    }
                }
            }

            this.mContext = mContext;
        }

        public void updateData(List<Task> infos) {
            // A null list keeps the current rows, but notifyDataSetChanged is still called, so the
            // visible rows redraw.
            if (infos != null) {
                mInfos.clear();
                if (TvAssistantConst.Version.isSelnolixTV(TvAssistantConst.Version.VERSION_INT)) {
                    mInfos.addAll(infos);
                } else {
                    for (Task task : infos) {
                        if (!task.isDownloadOk)
                            mInfos.add(task);
                    }
                }
            }

            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return (mInfos == null ? 0 : mInfos.size());
        }

        @Override
        public Object getItem(int position) {
            // Returns null only for an empty list; on a non-empty list the position must be in
            // range, or ArrayList.get throws.
            return (mInfos == null || mInfos.isEmpty() ? null : mInfos.get(position));
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Each row is inflated once; its six child views are cached in a ViewHolder tag so
            // recycled rows skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(DownLoadActvity.this).inflate(R.layout.tv_list_download_item_fragment, null);
                holder = new ViewHolder();
                holder.apkName = (TextView) convertView.findViewById(R.id.tv_list_download_item_title);
                holder.actionBtnCancel = (Button) convertView.findViewById(R.id.tv_list_download_item_action_cancel);
                holder.apkIcon = (ImageView) convertView.findViewById(R.id.tv_list_download_item_icon);
                holder.mProgressBar = (MyProgress) convertView.findViewById(R.id.tv_list_download_item_install_progressBar);
                holder.apkSummary = (TextView) convertView.findViewById(R.id.tv_list_download_item_summary);
                holder.progressText = (TextView) convertView.findViewById(R.id.tv_list_download_item_progress);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (holder != null) {

                // The cancel button is hidden on every bind outside Selnolix TV builds.
                if (!Version.isSelnolixTV()) {
                    holder.actionBtnCancel.setVisibility(View.GONE);
                }
                // 默认为0
                holder.mProgressBar.setProgress(0);
                // 获取数据
                Task task = mInfos.get(position);
                if (task != null && task.apk != null) {
                    String apkLabel = null;
                    String pkgName = null;
                    long pkgSize = 0L;
                    String apkSize = null;
                    String apkUrl = null;
                    // 获取不同的数据
                    if (task.apk instanceof ApkInfo) {
                        ApkInfo apk = (ApkInfo) task.apk;
                        apkLabel = apk.getDisplayname();
                        pkgName = apk.getPkgname();
                        pkgSize = apk.getPkgsize();
                        apkSize = apk.getSize();
                        apkUrl = apk.getIconLink();
                    } else if (task.apk instanceof APPInfo) {
                        APPInfo apk = (APPInfo) task.apk;
                        apkLabel = apk.getName();
                        pkgName = apk.getPackageName();
                        pkgSize = apk.getByteSize();
                        apkSize = apk.getSize();
                        apkUrl = task.serverAddr + "/" + apk.getIconUrl();
                    }
                    // 设置不同的数据
                    ImageLoader.getInstance().displayImage(apkUrl, holder.apkIcon, ImageLoadOptions.getOptions());
                    // A fresh listener is built on every bind with isCancel true, so the row's
                    // button always takes the cancel path for the package bound here.
                    holder.actionBtnCancel.setOnClickListener(new DownloadClickListener(true, pkgName, apkLabel));
                    holder.apkName.setText(apkLabel);
                    // The summary starts at "0B" of apkSize and the status text shows waiting;
                    // updateProgressBar overwrites both for the running task.
                    holder.apkSummary.setText(String.format(mContext.getResources().getString(R.string.tv_download_progress_info), "0B", apkSize));
                    holder.progressText.setText(mContext.getResources().getString(R.string.tv_download_progress_waiting));
                    /**
                     * 第一次显示时需要手动刷新
                     */
                    if (position == 0) {
                        // updateProgressBar checks the package against the current task itself, so
                        // a first row that is not running stays at 0% and waiting.
                        updateProgressBar(holder, pkgName, pkgSize, apkSize);
                    }
                }
            }
            return convertView;
        }

        /**
         * 下载进度条刷新
         *
         * @param holder
         * @param pkgname
         * @param pkgByteSize
         * @param pkgSize
         */
        public void updateProgressBar(final ViewHolder holder, final String pkgname, final long pkgByteSize, final String pkgSize) {
            // The bar is reset to 0 and filled only when the manager's current task has this
            // package. The byte count is pkgByteSize * mPos / 100 in long arithmetic with
            // truncation: 5,000,000 bytes at 37 gives 1,850,000, which is passed to
            // ApkInfo.byteSizeToString as a string.
            if (MyApplication.apkDownloadManager.size() > 0) {
                Task task = MyApplication.apkDownloadManager.getCurrentTask();
                // 先设置为0
                holder.mProgressBar.setProgress(0);
                if (task != null && task.pkgName.equals(pkgname)) {
                    holder.mProgressBar.setProgress(MyApplication.mPos);
                    long len = ((pkgByteSize * MyApplication.mPos) / 100);
                    holder.apkSummary.setText(String.format(mContext.getResources().getString(R.string.tv_download_progress_info), ApkInfo.byteSizeToString(len + ""), pkgSize));
                    holder.progressText.setText(MyApplication.mPos + "%");
                    // At 100% or more the cancel button is enabled again. Outside Selnolix TV the
                    // list is reloaded, and the isDownloadOk filter then removes the finished
                    // task.
                    if ((100 <= MyApplication.mPos)) {

						holder.actionBtnCancel.setClickable(true);
						holder.actionBtnCancel.setEnabled(true);
						
    					// 非平板，安装成功后调用刷新UI函数
    					if (!TvAssistantConst.Version.isSelnolixTV(TvAssistantConst.Version.VERSION_INT)) {
    						mAdapter.updateData(TvApkDownloadManager.tvDownloadAppList);
    					}

                    }
                }
            }
        }

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			//处在停止状态,需要加载
			if(scrollState == SCROLL_STATE_IDLE) {
				
				//获取边界
				int first = view.getFirstVisiblePosition();
				int last = view.getLastVisiblePosition();

	        	// i - first turns an adapter position into a child index, so first 3 and last 7
	        	// give children 0 to 4. The loop also stops at mInfos.size().
	        	for(int i=first;(i<=last) && (i<mInfos.size());i++) {

	        		//获取对应的item
					Task task = mInfos.get(i);
	    			if(task != null && task.apk != null) {

		    			String apkIconUrl = null;
		    			ImageView ivAppIcon = (ImageView) view.getChildAt(i-first).findViewById(R.id.app_list_item_img);		
		    			// 获取不同的数据
		    			if(task.apk instanceof ApkInfo) {
                            ApkInfo apk = (ApkInfo) task.apk;
		    				apkIconUrl = apk.getIconLink();
		    			}else if(task.apk instanceof APPInfo) {	    				
		    				APPInfo apk = (APPInfo)task.apk;
                            apkIconUrl = task.serverAddr + "/" + apk.getIconUrl();
		    			}
		    			
		    			ImageLoader.getInstance().displayImage(apkIconUrl, ivAppIcon,
								ImageLoadOptions.getOptions());
				    }
				}
				
			}			
		}

		/**
		 * Left empty; scroll frames do no work.
		 */
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		}
    }

    /**
     * Captures the package and app name at bind time, so a click acts on the task the row showed
     * when it was bound.
     */
    private class DownloadClickListener implements OnClickListener {

        private boolean isCancel;
        private String pkgName;
        private String appName;

        public DownloadClickListener(boolean isCancel, String pkgName, String appName) {
            this.isCancel = isCancel;
            this.pkgName = pkgName;
            this.appName = appName;
        }

        public void onClick(View v) {
            if (isCancel) {
    			v.setClickable(true);
    			v.setLongClickable(true);		
    	                   	
                // On success the list is rebuilt from the manager and what 18, arg1 1 is posted to
                // the manager screen.
                boolean isRemoveSuccess = MyApplication.apkDownloadManager.remove(pkgName);
                if (isRemoveSuccess) {
                    if (mAdapter != null) {
                        v.setClickable(true);
                        mAdapter.updateData(MyApplication.apkDownloadManager.getDownloadAppList());
                    }
                    if (TvApkDownloadManager.TvManagerActivityHandler != null) {
                        Message msg = Message.obtain();
                        msg.what = 18;
                        msg.arg1 = 1;
                        TvApkDownloadManager.TvManagerActivityHandler.sendMessage(msg);
                    }
                }
                // The analytics event is sent whether or not the removal succeeded. Keys are used
                // as they stand: tv_package_name carries pkgName and tv_package_pkgname carries
                // appName.
                HashMap<String, String> packageInfo = new HashMap<String, String>();
                packageInfo.put("tv_package_name", pkgName);
                packageInfo.put("tv_package_pkgname", appName);
                MobclickAgent.onEvent(DownLoadActvity.this, "tv_cancel_download", packageInfo);
            }
            /**
             * 刷新管理界面
             */
            if (TvApkDownloadManager.TvManagerActivityHandler != null) {
                Message msg = Message.obtain();
                msg.what = 17;
                msg.arg1 = 1;
                TvApkDownloadManager.TvManagerActivityHandler.sendMessage(msg);
            }
        }
    }
}

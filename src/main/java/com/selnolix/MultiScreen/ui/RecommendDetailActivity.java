/*
 * Shows the detail page of one recommended app and drives its download and install from a single
 * button. onCreate reads the app's id, name, count and icon URL from the intent. It starts
 * GetDataTask, whose result reaches refreshUI on the main thread. refreshUI fills the views, adds
 * one placeholder per screenshot and starts loadCutPicThread, which decodes the icon and
 * screenshots and posts each to handler. Download state is kept as one download id per app in
 * PreferenceStore. A content observer and the application-wide completion handler, both attached
 * only while resumed, feed progress, success and failure messages into the same handler.
 */
package com.selnolix.MultiScreen.ui;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.os.StatFs;
import androidx.appcompat.app.ActionBar;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.entity.APPInfo;
import com.selnolix.MultiScreen.entity.AppDetail;
import com.selnolix.MultiScreen.ui.base.AlertDialog;
import com.selnolix.MultiScreen.ui.base.BaseActionBarActivity;
import com.elvatro.servicejar.video.DebugUtil;
import unnamed.BitmapUtils;
import com.selnolix.MultiScreen.util.DownLoadUtils;
import unnamed.DownloadStatusHelper;
import com.selnolix.MultiScreen.util.HttpUtil;
import com.selnolix.MultiScreen.util.MemoryCache;
import unnamed.PreferenceStore;
import com.selnolix.MultiScreen.util.URLUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.List;

public class RecommendDetailActivity extends  BaseActionBarActivity implements OnClickListener{
	private static final String TAG = "RecommendDetailActivity";
	private ViewGroup mContainer;
	private ActionBar mActBar;
	private TextView mInstallBtn ;
	private ProgressBar mProgressBar ;
	private AppDetail mData;
	/**
	 * Read from the "type" extra with a default of 0; passed to businessCode.checkBusinessCode in
	 * onClick to decide whether a confirmation dialog comes before downloading.
	 */
	private int type ;
	private TextView mAppNameTextView;
    private TextView mAppInfoTextView;
    private TextView mAppDescriptionTextView;
	private TextView mProgressTextView ;
	private DownLoadUtils mDownLoadUtils;
	/**
	 * Download id of this app, loaded from PreferenceStore by app id; -1 means no download has
	 * been recorded.
	 */
	private Long mDownloadId;
	private DownloadChangeObserver mDownloadChangeObserver;
	private Dialog alertDialog;
	private ImageView mAppIcon;
	private Bitmap iconBitmap = null;
	private static final int SHOW_CUT_PIC = 1;
	private static final int  SHOW_ICON_PIC = 4;
	private String mAppId = null;
	private String mAppName = null;
	private String mAppDownLoadCount = null;
	private String mAppIconUrl = null;
	/**
	 * True until the first onPause; onResume uses it to tell the first resume from later ones.
	 */
	private boolean isFirstOpen = true;
	private AsyncTask<?, ?, ?> mAsyncTask;
	private TextView mUpdateDaTeTextView;
	private TextView mFileSizeTextView;
	private View mCutPicLoadLay;
	private TextView mCutPicLoadTxt;
	/**
	 * Static, so it outlives any one instance; refreshUI sizes it to the number of non-empty
	 * screenshot URLs, the loader thread fills it slot by slot, and onDestroy recycles its bitmaps
	 * and clears it.
	 */
	public static Bitmap[] cutPics;

	/**
	 * handler expects msg.obj to be the Long download id for this code and DOWNLOAD_FAIL, and
	 * ignores ids other than mDownloadId.
	 */
	public static final int DOWNLOAD_SUCCESS = 2;
	public static final int DOWNLOAD_FAIL = 3;
	/**
	 * Message built by updateView: arg1 is bytes so far, arg2 is total bytes, obj is the boxed
	 * status.
	 */
	private static final int DOWNLOAD_CHANGE = 0;
	 
	 private MemoryCache memoryCache;
	 
	/**
	 * Statuses 1, 2 and 4 count as still in progress; this decides the button's cancel state and
	 * whether progress is drawn.
	 */
	public boolean isDownloading(int status) {
		return (status == 2) ||(status == 4) || (status == 1) ;
	}
	
	/**
	 * Status 8 alone counts as finished.
	 */
	public boolean isDownloaded(int status){
		return status == 8;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DebugUtil.debug(TAG, "onCreate") ;
		setRequestedOrientation(  ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.setContentView(R.layout.recommend_detail_act);
		mAppId = getIntent().getStringExtra("app_id");
		mAppName = getIntent().getStringExtra("app_name");
		mAppDownLoadCount = getIntent().getStringExtra("app_download_count");
		// Defaults to "0" so the install-info text never formats a null count.
		if(mAppDownLoadCount==null){
			mAppDownLoadCount = "0";
		}
		mAppIconUrl = getIntent().getStringExtra("app_icon_url");
		// mDownLoadUtils must exist before initView, because initView calls refreshInstallBtn,
		// which queries it; the observer must exist before onResume registers it.
		mDownLoadUtils = new DownLoadUtils(this);
		mDownloadChangeObserver = new DownloadChangeObserver();
		memoryCache = MemoryCache.getInstances();
		initView();
		initData() ;
		// Reports a page-view event carrying the app name.
		HashMap<String ,String > umengMap = new HashMap<String, String>();
		umengMap.put("app_name", mAppName);
		onMobclickAgentEvent("recommend_detail", umengMap);
		isFirstOpen = true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		DebugUtil.debug(TAG, "onResume");
		// Both branches need a recorded download; after the first resume only the button is
		// refreshed, while on the first resume updateView also posts the current progress.
		if(!mDownloadId.equals(-1L) && !isFirstOpen){
			mDownLoadUtils.getBytesAndStatus(mDownloadId);
			refreshInstallBtn();
		} else if(!mDownloadId.equals(-1L)){
			updateView();
			refreshInstallBtn();
		}
		// Watches the download status URI and its descendants; pairs with the unregister in
		// onPause, so only a resumed page reacts to changes.
		getContentResolver().registerContentObserver(DownloadStatusHelper.CONTENT_URI, true, mDownloadChangeObserver);
		// Routes download completion messages to this page while it is in the foreground; cleared
		// in onPause.
		MyApplication.instance.mDownloadCompletedHandler=handler;
	}

	@Override
	protected void onPause() {
		DebugUtil.debug(TAG, "onPause");
		super.onPause();
		getContentResolver().unregisterContentObserver(mDownloadChangeObserver);
		MyApplication.instance.mDownloadCompletedHandler=null;
		isFirstOpen = false;
	}

	@Override
	protected void onDestroy() {
		DebugUtil.debug(TAG, "onDestroy") ;
		// Pending screenshot messages are dropped before the bitmaps they point at are recycled
		// below.
		handler.removeMessages(SHOW_CUT_PIC);
		super.onDestroy();
		if(cutPics!= null){
			for(  Bitmap bitmap : cutPics){
				if (bitmap != null) {
					bitmap.recycle() ; 
				}
			}
			cutPics= null;
		}
		// The loader thread checks for a null handler to stop fetching more screenshots.
		handler = null;
	}

	private void initView(){
		mContainer = (ViewGroup) findViewById(R.id.pager_layout);
		mInstallBtn = (TextView) findViewById(R.id.app_detail_install_btn);
		mProgressBar = (ProgressBar) findViewById(R.id.app_detail_progress_line);
		mAppNameTextView = (TextView) findViewById(R.id.app_detail_name);
		mAppInfoTextView = (TextView) findViewById(R.id.app_detial_install_info);
		mAppDescriptionTextView = (TextView) findViewById(R.id.app_detail_info_content);
		mProgressTextView = (TextView) findViewById(R.id.app_detail_progress_txt);
		mAppIcon = (ImageView) findViewById(R.id.app_detail_icon);
		mUpdateDaTeTextView = (TextView) findViewById(R.id.app_update_time);
		mFileSizeTextView = (TextView) findViewById(R.id.app_file_size);
		mCutPicLoadLay = findViewById(R.id.loading_cut_pic_lay);
		mCutPicLoadTxt = (TextView) findViewById(R.id.loading_cut_pic_txt);

		// Placeholders with an empty argument until refreshUI has the real size and date.
		mFileSizeTextView.setText(String.format(getString(R.string.file_size), "" ));
		mUpdateDaTeTextView.setText(String.format(getString(R.string.update_time), "" ));
		mAppInfoTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
		// The button stays inert until refreshUI confirms the detail data is valid.
		mInstallBtn.setEnabled(false);	
		mInstallBtn.setClickable(false);
		// Must be loaded before refreshInstallBtn, which branches on it.
		mDownloadId = PreferenceStore.getDownLoadId(this, mAppId);
		refreshInstallBtn();
		mAppNameTextView.setText(mAppName);
		mAppInfoTextView.setText(String.format(getString(R.string.app_install_info), mAppDownLoadCount));
		mActBar = getSupportActionBar() ;
		mActBar.setTitle(R.string.recommend_detail_title) ;
		mActBar.setDisplayHomeAsUpEnabled(true) ;
		mActBar.setDisplayShowHomeEnabled(false) ;
		mInstallBtn.setOnClickListener(this);
	}

	
	/**
	 * Keeps the button's Boolean tag in step with the download: true means a click cancels. A
	 * stored id with status 2 gives tag true and cancel text; status 8 gives tag false and install
	 * text; no id gives tag false.
	 */
	private void refreshInstallBtn(){
		if(!mDownloadId.equals(-1L)){
			boolean isDownloading = isDownloading(mDownLoadUtils.getStatusById(mDownloadId));
			mInstallBtn.setTag(isDownloading);
			if(isDownloading){
				DebugUtil.debug(TAG, mAppName + " downloading...");
				mInstallBtn.setText(getString(R.string.cancel));
			}else{
				DebugUtil.debug(TAG, mAppName + " downloaded");
				mInstallBtn.setText(getString(R.string.install));
			}
		}else{
			DebugUtil.debug(TAG, mAppName + " not download yet");
			mInstallBtn.setTag(false);
			mInstallBtn.setText(getString(R.string.install));
		}
	}
	

	protected void installApk(String fileName) {
		DebugUtil.debug(TAG, "installApk: "+ mAppName);
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri I_Uri = Uri.parse("file://" + fileName);
		intent.setDataAndType(I_Uri,
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	/**
	 * Returns true only when the path is non-null and names an existing regular file.
	 */
	protected boolean checkApk(String file) {
		if (file != null) {
			File installFile = new File(file);
			if (installFile.exists() && installFile.isFile()) {
				return true;
			}
		}
		DebugUtil.debug(TAG, file + "is not exist");
		return false;
	}

	private void initData(){
		type = getIntent().getIntExtra("type" , 0X00) ;
		mData  = new AppDetail() ;
		// A still-running earlier task is cancelled before the new one starts.
		if(mAsyncTask != null) {
			if ( mAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
				mAsyncTask.cancel(true) ;
			}
		}
		mAsyncTask = new GetDataTask().execute() ;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}


	/**
	 * Three outcomes: a load-failure toast when the response failed or has no app info; an offline
	 * toast plus a what=5 message carrying the app id to the recommendation list when the app has
	 * no id; otherwise the views are filled and screenshot loading starts.
	 */
	private void refreshUI() {
		
			
		if (mData == null || !"yes".equals(mData.getSuccessful())
				|| mData.getAppInfo() == null) {
			
			Toast.makeText(this, R.string.load_data_fail ,Toast.LENGTH_SHORT).show();
			return;
		}
		
		APPInfo list = mData.getAppInfo();
		if (list.getId() == null) {
			Toast.makeText(this, R.string.app_offline, Toast.LENGTH_SHORT).show();
			if (MyApplication.instance.mRecommendFragmentHandler != null) {
				Message message = Message.obtain();
				message.what = 5;
				message.obj = mAppId;
				MyApplication.instance.mRecommendFragmentHandler
						.sendMessage(message);
			}
			return;
		}
				
		mInstallBtn.setEnabled(true);	
		mInstallBtn.setClickable(true);
		
		APPInfo info = mData.getAppInfo();
		
		mAppNameTextView.setText(info.getName());
		mAppInfoTextView.setText(String.format(getString(R.string.app_install_info), info.getDownLoadCount()));
		mAppDescriptionTextView.setText(Html.fromHtml(info.getDescription()));
		mFileSizeTextView.setText(String.format(getString(R.string.file_size), info.getSize()));
		mUpdateDaTeTextView.setText(String.format(getString(R.string.update_time), info.getUpdateTime()));
		mAppIcon.setImageBitmap(iconBitmap);
		
		List<String> cutPics = info.getCutPic();
		if (cutPics != null) {
			int width = getResources().getDimensionPixelSize(R.dimen.cut_pic_width);
			int height = getResources().getDimensionPixelSize(R.dimen.cut_pic_height);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
			int margin = getResources().getDimensionPixelSize(R.dimen.page_margin);
			params.setMargins(margin, 0, margin, 0);

			// Kept hidden until the first screenshot message shows it again.
			mContainer.setVisibility(View.GONE);
			// Counts only non-empty URLs, so tags, child positions and cutPics slots match; URLs
			// ["a", "", "b"] give two placeholders tagged 0 and 1.
			int index = 0;
			for (int i = 0; i < cutPics.size(); i++) {
				if (cutPics.get(i) == null || cutPics.get(i).isEmpty()) {
					continue;
				}
				ImageView image = new ImageView(this);
				image.setTag(index);
				image.setImageResource(R.drawable.recommend_detail_default_bg); 
				mContainer.addView(image, params);
				index++;
			}

			// With no usable URL the array is not allocated here.
			if (index != 0) {
				this.cutPics = new Bitmap[index];
			}
			
			// Started only after mData is filled, because the thread reads the parsed app info.
			loadCutPicThread.start();
		}
	}
	
	/**
	 * Reads the whole stream in 1024-byte chunks until read returns -1 and returns the bytes
	 * collected.
	 */
	public static byte[] getBytes(InputStream inStream) throws IOException {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		while ((len = inStream.read(buffer, 0, buffer.length)) != -1) {
			outStream.write(buffer, 0, len);
			outStream.flush() ;
		}
		byte[] data = outStream.toByteArray();
		return data;
	}


	/**
	 * Fetches and parses the detail JSON off the main thread; any failure marks mData
	 * unsuccessful, so refreshUI shows the load-failure toast.
	 */
	private class GetDataTask extends AsyncTask< Void, Object , Void > {

		@Override
		protected Void doInBackground(Void... params) {
			InputStream is = null ;
			try {
				String url = 	URLUtils.getRecommendAppDetailInfo(mAppId) ;
	     	    DebugUtil.debug(TAG, url) ;
				String data = HttpUtil.httpGetData(url) ;
				DebugUtil.debug(TAG, "data from HTTP:" + data) ;
				if (data == null) {
					mData.setSuccessful("no");
				} else {
					is = new ByteArrayInputStream(data.getBytes());
					if (is != null) {
						mData.parse(is) ;
					}
				}
				
			}catch(Exception e) {
				 e.printStackTrace() ;
				 if (mData != null) {
					mData.setSuccessful("no");
				}
			}finally {
				if (is != null) {
					try {
						is.close() ;
					} catch (IOException e) {          
						e.printStackTrace() ;
					}
				}
			}
			// An empty publishProgress only serves to run refreshUI on the main thread; the task
			// returns nothing.
			publishProgress() ;
			return null;
		}

		protected void onProgressUpdate(Object...args) {
			super.onProgressUpdate(args) ;
			RecommendDetailActivity.this.refreshUI() ;	
		}

	}// end AsyncTask



	/**
	 * getBytesAndStatus returns {bytes so far, total bytes, status}; for 512000 of 1024000 bytes
	 * with status 2, the handler sets the bar to 512000 of 1024000 and shows "50%".
	 */
	public void updateView() { 
	    int [] bytesAndStatus = mDownLoadUtils.getBytesAndStatus(mDownloadId);
	    handler.sendMessage(handler.obtainMessage(DOWNLOAD_CHANGE, bytesAndStatus[0],
	            bytesAndStatus[1], bytesAndStatus[2]));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_detail_install_btn:
			// A true tag means a download is running, so this click cancels it and stores -1 for
			// the app.
			Boolean isclicked = (Boolean)mInstallBtn.getTag();
			if(isclicked){
				mInstallBtn.setTag(false);
				mInstallBtn.setText(getString(R.string.install));
				mDownLoadUtils.cancle(mDownloadId);
				DebugUtil.debug(TAG, "cancel download " + mDownloadId+ " : "+mAppName);
				PreferenceStore.saveDownLoadId(this, mAppId,(long) -1);
			}else{
				// The bar spins while the click decides between install, download or an error.
				mProgressBar.setIndeterminate(true);
				String apkPath ;
				// A finished download whose file still exists is installed right away and the page
				// closes; otherwise the code falls through to a fresh download.
				if(mDownloadId!= -1){
					if(DownloadManager.STATUS_SUCCESSFUL == mDownLoadUtils.getStatusById(mDownloadId)){
						apkPath = mDownLoadUtils.getFileName(mDownloadId).replace("file://", "");
						if(checkApk(apkPath)){
							installApk(apkPath);
							mProgressBar.setIndeterminate(false);
							mProgressBar.setMax(100);
							mProgressBar.setProgress(100);
							finish();
							return;
						}
					}
				}
				if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
					Toast.makeText(this, R.string.no_sdcard, Toast.LENGTH_SHORT).show();
					mInstallBtn.setTag(false);
					mInstallBtn.setText(getString(R.string.install));
					mProgressBar.setIndeterminate(false);
					return;
				}
				// Free space is available blocks times block size; 1000 blocks of 4096 bytes give
				// 4096000 bytes, so a larger APK gets the no-space toast.
				StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
				long blockSize = stat.getBlockSize();
				long availableBlocks = stat.getAvailableBlocks();
				if((availableBlocks * blockSize) < mData.getAppInfo().getByteSize()){
					Toast.makeText(this, R.string.no_space, Toast.LENGTH_SHORT).show();
					mInstallBtn.setTag(false);
					mInstallBtn.setText(getString(R.string.install));
					mProgressBar.setIndeterminate(false);
					return;
				}try {
					// When a device is connected and businessCode rejects this type, the user must
					// confirm first; in every other case the download starts directly.
					if(MyApplication.multiService != null && MyApplication.multiService.isDevConnect()){
						if(MyApplication.instance.businessCode!=null&& !MyApplication.instance.businessCode.checkBusinessCode(type)){
							showConfirmDialog();
						}else{
							downloadApp();
						}
					}else{
						downloadApp();
					}
				} catch (RemoteException e) {
					e.printStackTrace();
					Toast.makeText(this, R.string.download_fail, Toast.LENGTH_SHORT).show();
					mProgressBar.setIndeterminate(false);
				}
			}
			break;
		}
	}
	
	/**
	 * Closes any dialog still showing so only one is open; the dialog cannot be dismissed by back,
	 * so one of its two buttons must be chosen.
	 */
	private void showConfirmDialog(){
		if(alertDialog != null && alertDialog.isShowing()){
			alertDialog.cancel();
		}
		AlertDialog.Builder builder	=new AlertDialog.Builder(this );
		builder.setTitle(getResources().getString(R.string.download_tip));
		builder.setCancelable(false);
		builder.setMessage(getResources().getString(R.string.download_confirm));
		builder.setPositiveButton(getResources().getText(R.string.yes), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which) {
				downloadApp();
			}
		});
		builder.setNegativeButton(getResources().getText(R.string.no), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Declining restores the idle button and stops the spinner.
				mInstallBtn.setTag(false);
				mInstallBtn.setText(getString(R.string.install));
				mProgressBar.setIndeterminate(false);
				dialog.dismiss();
			}
		});
		alertDialog = builder.create();
		alertDialog.show();
	}
	
	/**
	 * Starts the download from the server address plus "/" plus the app's download path, stores
	 * the new id and switches the button to cancel; any exception restores the idle button.
	 */
	private void downloadApp(){
		try {
			mDownloadId = mDownLoadUtils.downLoad(mData.getServeraddr()+"/"+mData.getAppInfo().getDownLoadUrl());
			DebugUtil.debug(TAG, "begin download " + mDownloadId+ " : "+mAppName);
			// report the download to the server's download counter
			new Thread(){
				@Override
				public void run() {
					HttpUtil.httpGetData(URLUtils.setDownloadCount(mAppId));
				}
			}.start();
			mProgressTextView.setVisibility(View.VISIBLE);
			mInstallBtn.setTag(true);
			mInstallBtn.setText(getString(R.string.cancel));
			PreferenceStore.saveDownLoadId(this, mAppId,mDownloadId);
			HashMap<String ,String > umengMap = new HashMap<String, String>();
			umengMap.put("app_name", mAppName);
			onMobclickAgentEvent("recommend_install", umengMap);
		} catch (Exception e) {
			Toast.makeText(this,R.string.download_fail, Toast.LENGTH_SHORT).show();
			mInstallBtn.setTag(false);
			mInstallBtn.setText(getString(R.string.install));
			mProgressBar.setIndeterminate(false);
		}
	}
	
	/**
	 * Runs on the main thread, where the observer and loader thread deliver their results.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD_CHANGE:
				if (isDownloading((Integer) msg.obj)) {
					// A negative total means the size is not yet known, so the bar is left
					// unchanged.
					if(msg.arg2>=0){
						mProgressBar.setIndeterminate(false);
						mProgressBar.setMax(msg.arg2);
						mProgressBar.setProgress(msg.arg1);
						mProgressTextView.setVisibility(View.VISIBLE);
						mProgressTextView.setText(msg.arg1 * 100 / msg.arg2 + "%");
					}
				}else if((Integer) msg.obj ==0){
					mProgressBar.setIndeterminate(false);
					mProgressBar.setMax(0);
					mProgressBar.setProgress(0);
					mProgressTextView.setVisibility(View.GONE);
					mProgressTextView.setText("0%");
				}
				break;
			case DOWNLOAD_SUCCESS:
                // Only the current download's completion closes the page.
                if(((Long) msg.obj).equals(mDownloadId)){
                    finish();
                }
                break;
			case DOWNLOAD_FAIL:
                if(((Long) msg.obj).equals(mDownloadId)){
                    mInstallBtn.setTag(false);
                    mInstallBtn.setText(getString(R.string.install));
                    mProgressBar.setIndeterminate(false);
					mProgressBar.setMax(0);
					mProgressBar.setProgress(0);
					mProgressTextView.setVisibility(View.GONE);
					mProgressTextView.setText("0%");
                }
                break;
            case SHOW_ICON_PIC:
            	 if (iconBitmap != null) {
                     mAppIcon.setImageBitmap(iconBitmap);
         		}
            	 break;
			case SHOW_CUT_PIC:
				if (cutPics != null && cutPics.length != 0) {
					mCutPicLoadLay.setVisibility(View.GONE);
		
					int w = getResources().getDimensionPixelSize(R.dimen.cut_pic_width);
					int h = getResources().getDimensionPixelSize(R.dimen.cut_pic_height);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
					int margin = getResources().getDimensionPixelSize(R.dimen.page_margin);
					params.setMargins(margin, 0, margin, 0);
					// arg1 is the slot index, which is also the placeholder's child position and
					// tag.
					Integer tag = msg.arg1;
					ImageView image = (ImageView) mContainer.getChildAt(tag); 
					Bitmap cutPic = cutPics[tag];
					if (cutPic != null && !cutPic.isRecycled()) {
						image.setImageBitmap(cutPic);
					}
					// Lets an open preview pick up the newly decoded bitmap.
					if (RecommendDetailPreView.mAdapter != null) {
						RecommendDetailPreView.mAdapter.notifyDataSetChanged();
					}
					// Opens the preview at the tapped screenshot's position, read from its tag.
					image.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent2 = new Intent(RecommendDetailActivity.this, RecommendDetailPreView.class);
							int pos = (Integer) v.getTag();
							intent2.putExtra("pos", pos);
							startActivityForResult(intent2, 1);
						}
					});
					mContainer.setVisibility(View.VISIBLE);
				} else {
					// Shown when no screenshot slot exists.
					mCutPicLoadTxt.setText(getString(R.string.load_data_fail));
				}
				
				break;
			}
		};
	};
	
	/**
	 * Delivers onChange through handler, so updateView runs on the main thread after each download
	 * change.
	 */
	class DownloadChangeObserver extends ContentObserver {
		public DownloadChangeObserver() {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			RecommendDetailActivity.this.updateView();
		}
	}
	
	/**
	 * Loads the icon first, from the memory cache or by downloading it to a temp file and decoding
	 * it sampled to the icon view's size, deleting the file afterwards; then it fetches each
	 * screenshot in order.
	 */
	Thread loadCutPicThread = new Thread() {
		public void run() {
			APPInfo info = mData.getAppInfo();
			if (info != null) {
				InputStream inStream = null ;
				File picFile = null ;
                try {
                	DebugUtil.debug(TAG, "start download icon pics");
                	iconBitmap = memoryCache.getFromCache(mAppIconUrl);
        			if(iconBitmap == null || iconBitmap.isRecycled()){
        				inStream = HttpUtil.httpGetDownload(mData.getServeraddr()+"/"+mAppIconUrl);
    					picFile = saveFile(inStream, mAppIconUrl);
    					iconBitmap = BitmapUtils.decodeSampledBitmapFromFile(picFile.getAbsolutePath(),mAppIcon.getWidth(),mAppIcon.getHeight());
        			}
        			if(handler!= null)
        			handler.sendEmptyMessage(SHOW_ICON_PIC);
                } catch (Exception exception) {
                	exception.printStackTrace();
                }finally{
                	if (inStream != null) {
                		try {
							inStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (picFile != null&&picFile.exists()) {
						picFile.delete();
					}
                }
				List<String> cutPics = info.getCutPic();
				if (cutPics != null) {
					DebugUtil.debug(TAG, "start download cut pics");
					int index = 0;
					for (int i = 0; i < cutPics.size(); i++) {
						// Stops once onDestroy has nulled the handler.
						if (handler == null) {
							break;
						}
						String urlStr = cutPics.get(i);
						Bitmap cutPic = null;
						if (urlStr == null || urlStr.isEmpty()) {
							continue;
						} else {
							urlStr = mData.getServeraddr() + "/" + urlStr;
						}
						try {
							DebugUtil.debug(TAG, "cut pics " + i + "\uff1a" + urlStr);
								inStream = HttpUtil.httpGetDownload(urlStr);
    							// Bitmap files are read fully and decoded as is; other formats are
    							// decoded sampled to the screenshot dimensions.
    							if (urlStr.endsWith(".bmp") || urlStr.endsWith(".BMP") ) {
    								byte[] data = RecommendDetailActivity.getBytes(inStream);
    								cutPic = BitmapFactory.decodeByteArray(data, 0, data.length);
    							}else{
    								cutPic = BitmapUtils.decodeBitmapFromStream(inStream,
    										getResources().getDimensionPixelSize(R.dimen.cut_pic_width),
    										getResources().getDimensionPixelSize(R.dimen.cut_pic_height));
    							}

							if (cutPic != null) {
								RecommendDetailActivity.cutPics[index] = cutPic;
								if (handler != null) {
									Message msg = Message.obtain();
									msg.arg1 = index;
									msg.what = SHOW_CUT_PIC;
									handler.sendMessage(msg);
								}
							}
						} catch (Exception exception) {
							DebugUtil.debug(TAG, "cut pics load fail\uff1a" + urlStr);
						}catch (OutOfMemoryError e) {
							DebugUtil.debug(TAG, "cut pics load oom error\uff1a" + urlStr);
						} finally {
							// Runs for every non-empty URL, failed or not, so slot indices stay
							// aligned with the placeholders created in refreshUI.
							index++;
							if (inStream != null) {
								try {
									inStream.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
							if (picFile != null && picFile.exists()) {
								picFile.delete();
							}
						}
					}
					// A local copy lets the null check and the send use the same reference.
					Handler h = handler;
					// When no URL was usable, one message still goes out so the page shows the
					// load-failure text.
					if (index == 0 && h != null) {
						Message msg = Message.obtain();
						msg.what = SHOW_CUT_PIC;
						h.sendMessage(msg);
					}
				}
			}
		}
	};
	
	
	/**
	 * Copies the stream byte by byte into the temp picture cache directory, closes both streams
	 * and returns the file even if the copy failed.
	 */
	private File saveFile(InputStream inputStream, String urlStr) {
		RandomAccessFile out = null;
		File picFile = new File(MyApplication.instance.getPicsTempCacheDir(),
				urlStr.substring(urlStr.lastIndexOf("/")));
		try {
			out = new RandomAccessFile(picFile, "rw");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			int c;
			while ((c = inputStream.read()) != -1) {
				out.write(c);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return picFile;
	}
}

/*
 * Shows the detail page of one TV app from a catalog and lets the user install it on a connected
 * TV or open it there. onCreate takes either an app id, in which case GetDataTask fetches and
 * parses the detail over HTTP and getData passes the first parsed APPInfo to refreshUI, or a
 * parcelled AppInfoParce, which refreshUI renders directly. refreshUI fills the views and picks
 * the button label from the installed-package list and the download queue. It then starts one
 * thread per screenshot; each thread stores its bitmap in the static cutPics array and posts
 * SHOW_CUT_PIC, so the handler binds it on the UI thread. The same handler is published as
 * TvApkDownloadManager.TvDetailInfoHandler, and its codes 32 and 34 drive the install-result and
 * progress updates.
 */
package com.selnolix.MultiScreen.tvAssistant;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import androidx.appcompat.app.ActionBar;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.entity.APPInfo;
import com.selnolix.MultiScreen.app.entity.AppInfoParce;

import com.selnolix.MultiScreen.tvAssistant.entity.TvAssistantConst;
import com.selnolix.MultiScreen.tvAssistant.entity.TvAssistantHandler;
import com.selnolix.MultiScreen.app.entity.TvInstalledApkInfo;
import com.selnolix.MultiScreen.tvAssistant.util.CategoryAppListInfoParse;
import com.selnolix.MultiScreen.tvAssistant.util.ImageLoadOptions;
import com.selnolix.MultiScreen.tvAssistant.util.TvApkDownloadManager;
import com.selnolix.MultiScreen.tvAssistant.util.TvAssistantControl;
import com.selnolix.MultiScreen.tvAssistant.view.MyProgress;
import com.selnolix.MultiScreen.ui.base.BaseActionBarActivity;
import com.elvatro.servicejar.video.DebugUtil;
import com.selnolix.MultiScreen.util.DecodeImageTool;
import com.selnolix.MultiScreen.util.HttpUtil;
import com.selnolix.MultiScreen.util.URLUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

public class TVApkInfoDetailActivity extends BaseActionBarActivity implements View.OnClickListener{

	private static final String TAG = "TVApkInfoDetailActivity";
	private ActionBar mActBar;
	/**
	 * Catalog id of the app; when no "app_id" extra is present, the parcel path fills it instead.
	 */
	private String mAppId = null;
	private String mAppName = null;
	private String mAppDownLoadCount = null;
	private String mAppIconUrl = null;
	private String mAppVersion = null;
	/**
	 * Base address that is joined with "/" to the relative icon, screenshot and download paths;
	 * after a successful fetch it is replaced by the server address from the response.
	 */
	private String mServeraddr;
	private TextView mInstallBtn;
	private MyProgress myProgress;
	
	private TextView mAppNameTextView;
	private TextView mAppInfoTextView;
	private TextView mAppDescriptionTextView;
	private ImageView mAppIcon;
	private TextView mUpdateDaTeTextView;
	private TextView mVersionInfo;
	private TextView mFileSizeTextView;
	
	/**
	 * Non-null only on the app-id path, and its presence is what makes initData fetch over the
	 * network instead of rendering the parcel.
	 */
	private CategoryAppListInfoParse mData;
	/**
	 * The app currently shown; null until the parcel or the fetch provides it, and the install
	 * button reports a failure while it stays null.
	 */
	private APPInfo mAPPInfo;
	private AsyncTask<?, ?, ?> mAsyncTask;
	
	private View mCutPicLoadLay;
	private TextView mCutPicLoadTxt;
	private ViewGroup mContainer;
	/**
	 * One slot per non-empty screenshot path, in the same order as the placeholder children of
	 * mContainer; worker threads write it, and onDestroy recycles and clears it.
	 */
	public static Bitmap[] cutPics;
	
	private static final int SHOW_CUT_PIC = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The download manager is process-wide, so it is created and its global data initialised
		// only the first time any screen needs it.
		if(MyApplication.apkDownloadManager == null){
			MyApplication.apkDownloadManager = TvApkDownloadManager.getTvApkDownloadManager();
			TvApkDownloadManager.initGlobalData();
		}
		// Registers this screen's handler so the download manager can post install results and
		// progress to it.
		TvApkDownloadManager.TvDetailInfoHandler = handler;
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.tv_apk_info_detail_activity);
    	
        mAppId = getIntent().getStringExtra("app_id"); 
        mServeraddr = getIntent().getStringExtra("serveraddr");
        // Without an id the app must come from the parcel; if neither is present, the activity
        // finishes.
        if(mAppId == null){
        	AppInfoParce mAppInfoParce = getIntent().getParcelableExtra("appinfo");
        	if(mAppInfoParce != null){
        		mAppId = mAppInfoParce.getId();
        		mAppDownLoadCount = mAppInfoParce.getDownLoadCount();
        		mAppIconUrl = mAppInfoParce.getIconUrl();
        		mAppVersion = mAppInfoParce.getVersion();
        		mAppName = mAppInfoParce.getName();
        		mAPPInfo = mAppInfoParce.toAPPInfo();
        	}else{
        		finish();
        	}
        }else{
        	mAppName = getIntent().getStringExtra("app_name");
        	mAppDownLoadCount = getIntent().getStringExtra("app_download_count");
        	// Defaults keep the formatted placeholder strings readable until the real values
        	// arrive.
        	if(mAppDownLoadCount == null)
        		mAppDownLoadCount = "0";
        	if(mAppVersion == null)
            	mAppVersion = "0.0.0";
        	// Parser is set to the app-by-id response type before GetDataTask feeds it.
        	mData = new CategoryAppListInfoParse();
    		mData.setType(CategoryAppListInfoParse.XMLTYPE.getappinfobyappid);
        }
        
        initView();
        initData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Tells the download manager that this detail page is now in front.
		TvApkDownloadManager.currentPage = TvApkDownloadManager.WhichPage.TVDETAILACT;
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops queued screenshot messages first so the handler does not bind bitmaps after they
		// are recycled below; nulling the static array releases the references.
		handler.removeMessages(SHOW_CUT_PIC);
		
		if (cutPics != null) {
			for (Bitmap pic : cutPics) {
				if (pic != null) {
					pic.recycle();
				}
			}
			cutPics = null;
		}
	}
	
	/**
	 * Shows placeholder texts with empty values and keeps the install button disabled until
	 * refreshUI has real data.
	 */
	private void initView(){
		
		mContainer = (ViewGroup) findViewById(R.id.tv_pager_layout);
		mInstallBtn = (TextView)findViewById(R.id.tv_app_detail_install_btn);
		myProgress = (MyProgress)findViewById(R.id.tv_list_item_install_progressBar);
		myProgress.setProgress(0);
		mAppNameTextView = (TextView)findViewById(R.id.tv_app_detail_name);
		mAppInfoTextView = (TextView)findViewById(R.id.tv_app_detial_install_info);
		mAppDescriptionTextView = (TextView)findViewById(R.id.tv_app_detail_info_content);
		mAppIcon = (ImageView)findViewById(R.id.tv_app_detail_icon);
		mUpdateDaTeTextView = (TextView)findViewById(R.id.tv_app_update_time);
		mVersionInfo = (TextView)findViewById(R.id.tv_app_detail_version);
		mFileSizeTextView = (TextView)findViewById(R.id.tv_app_file_size);
		mCutPicLoadLay = findViewById(R.id.tv_loading_cut_pic_lay);
		mCutPicLoadTxt = (TextView)findViewById(R.id.tv_loading_cut_pic_txt);
		
		mFileSizeTextView.setText(String.format(getString(R.string.file_size), ""));
		mUpdateDaTeTextView.setText(String.format(getString(R.string.update_time), ""));
		mAppInfoTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
		mInstallBtn.setEnabled(false);
		mInstallBtn.setClickable(false);
		mAppNameTextView.setText(mAppName);
		mAppInfoTextView.setText(String.format(getString(R.string.tv_detail_install_info), mAppDownLoadCount));
		mVersionInfo.setText(String.format(getString(R.string.tv_detail_version), mAppVersion));
		mActBar = getSupportActionBar();
		mActBar.setTitle(R.string.recommend_detail_title);
		mActBar.setDisplayHomeAsUpEnabled(true);
		mActBar.setDisplayShowHomeEnabled(false);

		mInstallBtn.setOnClickListener(this);
	}

	/**
	 * A fetch that is still running is cancelled before a new one starts; the parcel path skips
	 * the network entirely.
	 */
	private void initData(){
		if(mData != null){
			if (mAsyncTask != null && mAsyncTask.getStatus() == AsyncTask.Status.RUNNING){
		   	  	mAsyncTask.cancel(true);
			}			 
			mAsyncTask = new GetDataTask().execute();			
		}else{
			refreshUI(mAPPInfo);
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean bRet = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;

		default:
			bRet = super.onOptionsItemSelected(item);
			break;
		}
		return bRet;
	}

	/**
	 * Any exception, or a null HTTP body, marks the parser result "no", so getData reports a load
	 * failure instead of rendering partial data. publishProgress is used to run getData on the UI
	 * thread once parsing ends.
	 */
	private class GetDataTask extends AsyncTask<Void, Object, Void>{

		@Override
		protected Void doInBackground(Void... params) {
			String reData = null;
			InputStream is = null;
			try {
				String url = URLUtils.getTvassistantAppDetailInfo(mAppId);
				DebugUtil.debug(TAG, url);
				reData = HttpUtil.httpGetData(url);
				DebugUtil.debug(TAG, "data from HTTP:"+reData);
				if(reData == null){
					mData.setSuccessful("no");
				}else{
					is = new ByteArrayInputStream(reData.getBytes());
					if (is != null) {
						mData.parse(is);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (mData != null) {
					mData.setSuccessful("no");
				}
			}finally {
				// 关闭输入流
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}		
			 
			publishProgress();
			return null;
		}
		
		@Override
		protected void onProgressUpdate(Object... values) {		
			super.onProgressUpdate(values);
			getData();
		}
	}
	
	/**
	 * Distinguishes two failures: a failed or unparsed response shows load_data_fail, while a
	 * successful one with no entries or a first entry without id shows app_offline.
	 */
	private void getData(){
		if((mData == null) || (!"yes".equals(mData.getSuccessful())) || mData.getAppInfos() == null){
			Toast.makeText(this, R.string.load_data_fail, Toast.LENGTH_SHORT).show();
			return;
		}
		if (mData.getAppInfos().size() <= 0 || mData.getAppInfos().get(0).getId() == null) {
			Toast.makeText(this, R.string.app_offline, Toast.LENGTH_SHORT).show();
			return;
		}
		mAPPInfo = mData.getAppInfos().get(0);
		mServeraddr = mData.getServeraddr();
		refreshUI(mAPPInfo);
	}
	
	private void refreshUI(APPInfo detialInfo){
		if (detialInfo == null) {
			Toast.makeText(this, R.string.load_data_fail, Toast.LENGTH_SHORT).show();
			return;
		}
		mAppIconUrl = detialInfo.getIconUrl();
		mAppNameTextView.setText(detialInfo.getName());
		mAppInfoTextView.setText(String.format(getString(R.string.tv_detail_install_info), detialInfo.getDownLoadCount()));
		mAppDescriptionTextView.setText(Html.fromHtml(detialInfo.getDescription()));
		mFileSizeTextView.setText(String.format(getString(R.string.file_size), detialInfo.getSize()));
		mVersionInfo.setText(String.format(getString(R.string.tv_detail_version), detialInfo.getVersion()));
		mUpdateDaTeTextView.setText(String.format(getString(R.string.update_time), detialInfo.getUpdateTime()));
		// The icon URL is the server address, a slash and the relative icon path.
		ImageLoader.getInstance().displayImage(mServeraddr+"/"+mAppIconUrl, mAppIcon,ImageLoadOptions.getOptions());
		
		// Marks the app as installed when any entry in the global installed list has the same
		// package name; a null list skips the loop.
		boolean instL = false;
		for(int j=0; MyApplication.installedApks !=  null && j<MyApplication.installedApks.size(); j++){
			TvInstalledApkInfo mApkUpdateInfo = MyApplication.installedApks.get(j);
			if(mApkUpdateInfo != null){
				if (mApkUpdateInfo.getPkgname().equals(detialInfo.getPackageName())) {
					instL = true;
					break;
				}
			}
		}				
		
		mInstallBtn.setEnabled(true);
		mInstallBtn.setClickable(true);
		// On a Selnolix TV build, a queued download for this package takes precedence: the
		// progress bar is shown and the button label is left as it is; otherwise, and on other
		// builds, the label is chosen by instL.
		if(TvAssistantConst.Version.isSelnolixTV(TvAssistantConst.Version.VERSION_INT)){
			if(MyApplication.apkDownloadManager.query(detialInfo.getPackageName()) != null){
				myProgress.setVisibility(View.VISIBLE);
				updateProgressBar(detialInfo.getPackageName());
			}else{
				myProgress.setVisibility(View.GONE);
				if(instL){
					mInstallBtn.setText(getString(R.string.tv_action_open));
					mInstallBtn.setBackgroundResource(R.drawable.line_field);
					mInstallBtn.setTextColor(getResources().getColor(R.color.tv_list_item_btn_text_bg));
				}else
					mInstallBtn.setText(getString(R.string.tv_action_install));
			}
		}else{
			myProgress.setVisibility(View.GONE);
			if(instL){
				mInstallBtn.setText(getString(R.string.tv_action_open));
				mInstallBtn.setBackgroundResource(R.drawable.line_field);
				mInstallBtn.setTextColor(getResources().getColor(R.color.tv_list_item_btn_text_bg));
			}else
				mInstallBtn.setText(getString(R.string.tv_action_install));
		}
		refreshLoadCutPicUI(detialInfo.getCutPic());
	}

	/**
	 * Both passes skip empty paths, so positions are compacted. For example, ["a.png", "",
	 * "b.png"] gives two placeholders tagged 0 and 1, cutPics of length 2, and threads for a.png
	 * at 0 and b.png at 1. The container stays hidden until showCutPic reveals it.
	 */
	private void refreshLoadCutPicUI(List<String> cutPic) {
		if (cutPic == null || cutPic.isEmpty()) {
			return;
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(
				R.dimen.tv_detail_cut_pic_width), getResources().getDimensionPixelSize(R.dimen.tv_detail_cut_pic_height));
		int pageMargin = getResources().getDimensionPixelSize(R.dimen.page_margin);
		params.setMargins(pageMargin, 0, pageMargin, 0);

		mContainer.setVisibility(View.GONE);
		
		int showPicLen = 0;
		for (int i = 0; i < cutPic.size(); ++i) {
			if (TextUtils.isEmpty(cutPic.get(i))) {
				continue;
			}
			ImageView iv = new ImageView(this);
			iv.setTag(showPicLen++);
			iv.setImageResource(R.drawable.recommend_detail_default_bg);
			mContainer.addView(iv, params);
		}
		
		if (showPicLen != 0) {
			cutPics = new Bitmap[showPicLen];
		}
		
		int b = 0;
		for (int i = 0; i < cutPic.size(); ++i) {
			String url = cutPic.get(i);
			if (TextUtils.isEmpty(url)) {
				continue;
			}
			new Thread(new LoadCutPicTask(url, b++)).start();
		}

	}

	/**
	 * Runs on a worker thread. A ".bmp" or ".BMP" download is read fully and decoded by
	 * BitmapFactory, and any other download is decoded by DecodeImageTool against the screenshot
	 * width and height. On success the bitmap goes into cutPics[pos] and a SHOW_CUT_PIC message
	 * carries pos in arg1. A failure or an OutOfMemoryError is only logged, and that placeholder
	 * keeps its default image.
	 */
	private void loadCutPic(String path, int pos) {
		InputStream isCache = null;

		String url = mServeraddr + "/" + path;

		boolean deleteFileFlag = false;
		File file = null;
		try {
			isCache = HttpUtil.httpGetDownload(url);
			Bitmap bitmap = null;
			if(url.endsWith(".bmp") || url.endsWith(".BMP")){
				byte[] getBytes = getBytes(isCache);
				bitmap = BitmapFactory.decodeByteArray(getBytes, 0, getBytes.length);
			}else{
				bitmap = DecodeImageTool.decodeBitmapFromStream(isCache, getResources().getDimensionPixelSize(
						R.dimen.tv_detail_cut_pic_width), getResources().getDimensionPixelSize(
						R.dimen.tv_detail_cut_pic_height));
			}
			if (bitmap != null) {
				cutPics[pos] = bitmap;
				if (handler != null) {
					Message msg = Message.obtain();
					msg.arg1 = pos;
					msg.what = SHOW_CUT_PIC;
					handler.sendMessage(msg);
				}
			}
		} catch (Exception e) {
			DebugUtil.debug(TAG, "cut pics load fail："+url);
		}catch(OutOfMemoryError ex){
			DebugUtil.debug(TAG, "cut pics load oom error："+url);
		} finally {
			// 关闭输入流
			if (isCache != null) {
				try {
					isCache.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (deleteFileFlag && file.exists()) {
				file.delete();
			}
		}

	}

	/**
	 * Copies the stream in 1024-byte chunks until read returns -1 and leaves closing the stream to
	 * the caller.
	 */
	public static byte[] getBytes(InputStream is) throws IOException
    {     
        ByteArrayOutputStream baos=new ByteArrayOutputStream();  
        byte[] b=new byte[1024] ;  
        int len=0 ;  
        while((len=is.read(b,0,1024))!=-1){  
            baos.write(b, 0, len);  
            baos.flush();  
        }   
        byte[] bytes=baos.toByteArray();   
        return bytes ;
    }
	
	/**
	 * Carries one screenshot path and its compacted position, which is stored in the field named
	 * size.
	 */
	private class LoadCutPicTask implements Runnable {

		private String url = null;
		private int size;

		public LoadCutPicTask(String url, int size) {
			this.url = url;
			this.size = size;
		}

		@Override
		public void run() {
			loadCutPic(url, size);
		}

	}

	/**
	 * Static handler that gets the activity through getOwner and drops the message when no owner
	 * is returned.
	 */
	private static class TVApkInfoDetailActivityHandler extends TvAssistantHandler<TVApkInfoDetailActivity>{

		public TVApkInfoDetailActivityHandler(TVApkInfoDetailActivity activity, String tag) {
			super(activity, tag);
		}

		@Override
		public void handleMessage(Message msg) {
			TVApkInfoDetailActivity act = getOwner();
			if (act == null)
				return;
			switch (msg.what) {
			// Install result; arg1 holds the state passed to installResultState.
			case 32:
				act.installResultState(msg.arg1, act);
				break;
			// Progress tick from the download side.
			case 34:
				act.refreshProgress();
				break;
			case SHOW_CUT_PIC:
				act.showCutPic(act, msg.arg1);
				break;
			}
		}
	}
	
	/**
	 * Hides the loading layout and binds cutPics[pos] to the child at the same index, skipping a
	 * recycled bitmap. It also refreshes TVApkInfoDetailImageViewActivity's adapter if one exists,
	 * so an open viewer picks up the new bitmap. A tap opens that viewer with the placeholder's
	 * tag as "pos" and request code 1.
	 */
	private void showCutPic(final TVApkInfoDetailActivity act, int pos) {

		if (cutPics == null || cutPics.length == 0) {
			mCutPicLoadTxt.setText(act.getString(R.string.load_data_fail));
			return;
		}

		mCutPicLoadLay.setVisibility(View.GONE);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(
				R.dimen.tv_detail_cut_pic_width), getResources().getDimensionPixelSize(R.dimen.tv_detail_cut_pic_height));
		int pageMargin = getResources().getDimensionPixelSize(R.dimen.page_margin);
		params.setMargins(pageMargin, 0, pageMargin, 0);

		ImageView iv = (ImageView) mContainer.getChildAt(pos);

		Bitmap bitmap = cutPics[pos];
		if (bitmap != null && !bitmap.isRecycled()) {
			iv.setImageBitmap(bitmap);
		}
		
		if (TVApkInfoDetailImageViewActivity.mAdapter != null) {
			TVApkInfoDetailImageViewActivity.mAdapter.notifyDataSetChanged();
		}

		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(act, TVApkInfoDetailImageViewActivity.class);
				intent.putExtra("pos", (Integer) v.getTag());
				act.startActivityForResult(intent, 1);
			}
		});

		mContainer.setVisibility(View.VISIBLE);
	}
	
	/**
	 * State 1 switches the button to its "open" look and hides progress, state 3 restores the
	 * install label, and any other state changes nothing.
	 */
	private void installResultState(int state, final TVApkInfoDetailActivity act){
		if (state == 1) {
			act.myProgress.setVisibility(View.GONE);
			
			act.mInstallBtn.setTextColor(act.getResources().getColor(R.color.tv_list_item_btn_text_bg));
			act.mInstallBtn.setText(act.getString(R.string.tv_action_open));
			act.mInstallBtn.setBackgroundResource(R.drawable.line_field);
		}else if(3 == state){
			act.myProgress.setVisibility(View.GONE);
			act.mInstallBtn.setText(act.getString(R.string.tv_action_install));
		}
	}
	
	/**
	 * Updates progress only while the queue is non-empty, a device is connected and the app is
	 * known; a RemoteException from the connection check is printed.
	 */
	private void refreshProgress(){		
		try {
			if (MyApplication.apkDownloadManager.size() > 0 && (MyApplication.multiService.isDevConnect()) && mAPPInfo != null) {
				updateProgressBar(mAPPInfo.getPackageName());
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Only the manager's current task moves the bar, and only when its package matches, using the
	 * global MyApplication.mPos as the value.
	 */
	private void updateProgressBar(String pkg){
		if(MyApplication.apkDownloadManager.size() > 0 && pkg != null){
			TvApkDownloadManager.Task lastTask = MyApplication.apkDownloadManager.getCurrentTask();
			if (lastTask != null) {
				if(lastTask.pkgName.equals(pkg)){						
					myProgress.setProgress(MyApplication.mPos);
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case  R.id.tv_app_detail_install_btn:
			appDetailInstallEvent(view);
			break;
		}		
	}
	
	/**
	 * With no connected device a toast asks the user to connect; when TV assistant support is
	 * missing nothing happens. Otherwise the button's current label decides between opening and
	 * installing.
	 */
	private void appDetailInstallEvent(View view) {		
		try {
			if (MyApplication.multiService == null || !(MyApplication.multiService.isDevConnect())) {
				Toast.makeText(TVApkInfoDetailActivity.this, getString(R.string.tv_notv_notice_to_conn), Toast.LENGTH_LONG).show();
			}else {
				if(TvAssistantControl.isSupportTvAssistant()){
					if(mAPPInfo != null){
						TextView tv = (TextView)view;
						if(getString(R.string.tv_action_open).equals(tv.getText())){
							openApp();
						}else{
							installApp();
						}
					}else{
						Toast.makeText(TVApkInfoDetailActivity.this, getString(R.string.get_app_data_failed), Toast.LENGTH_LONG).show();
					}
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads mAPPInfo without a null check, so callers run it only after mAPPInfo has been checked.
	 */
	private void umengEventDo(String eventId){
		HashMap<String,String> tvinfo = new HashMap<String, String>();
		tvinfo.put("tv_package_name", mAPPInfo.getName());
		tvinfo.put("tv_package_pkgname", mAPPInfo.getPackageName());
		tvinfo.put("tv_package_type", getString(R.string.recommend_detail_title));
		MobclickAgent.onEvent(TVApkInfoDetailActivity.this,eventId,tvinfo);
	}

	/**
	 * Passes the app name and package with mode 2 to TvAssistantControl.unInstallApk. It then
	 * starts MainActivity with the control-from-TV action and finishes. The toast uses the
	 * application context because this activity is finishing.
	 */
	private void openApp() {
		
		TvAssistantControl.unInstallApk(mAPPInfo.getName(), mAPPInfo.getPackageName(), 2);
		Intent i = new Intent().setClassName(TVApkInfoDetailActivity.this, "com.selnolix.MultiScreen.ui.MainActivity");
		i.setAction("com.selnolix.MultiScreen.tvAssistant.ACTION_CONTROL_FROM_TV");
		startActivity(i);
		Toast.makeText(MyApplication.instance, getString(R.string.opening_tv_app)+mAPPInfo.getName(), Toast.LENGTH_LONG).show();
		umengEventDo("tv_open");
		finish();
	}

	/**
	 * A package already in the download queue is not added again. Otherwise a Task is created as
	 * an inner instance of the manager and queued with an absolute download URL, for example
	 * server S and path P give "S/P". Progress is shown only on Selnolix TV builds; other builds
	 * get a toast instead.
	 */
	private void installApp() {
		
		if (MyApplication.apkDownloadManager.query(mAPPInfo.getPackageName()) != null) {
			Toast.makeText(TVApkInfoDetailActivity.this, getString(R.string.remove_app_prompt), Toast.LENGTH_LONG).show();
			
		}else {
			if (TvAssistantConst.Version.isSelnolixTV()) {
				myProgress.setVisibility(View.VISIBLE);
				myProgress.setProgress(0);
			}else {
				Toast.makeText(TVApkInfoDetailActivity.this, getString(R.string.tv_send_to_install), Toast.LENGTH_SHORT).show();
				myProgress.setVisibility(View.GONE);
			}
			TvApkDownloadManager.Task task = MyApplication.apkDownloadManager. new Task();
			task.apk = mAPPInfo;
			task.serverAddr = mServeraddr;
			task.downloadUrl = mServeraddr + "/" + mAPPInfo.getDownLoadUrl();
			task.pkgName = mAPPInfo.getPackageName();
			task.whichPage = TvApkDownloadManager.WhichPage.TVDETAILACT;
			task.isInstallFromServer = true;
			MyApplication.apkDownloadManager.add(task);
			umengEventDo("tv_to_install");
		}			
	}
	
	/**
	 * Created by the field initializer, which runs before onCreate, so the handler is already
	 * non-null when onCreate publishes it to the download manager.
	 */
	private final Handler handler = new TVApkInfoDetailActivityHandler(this, TAG);
}

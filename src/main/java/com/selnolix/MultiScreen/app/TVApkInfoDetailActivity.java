/*
 * Shows the details of one app that can be installed on a connected TV, and lets the user install
 * it or open it there. onCreate takes either an app id, in which case AppDetailLoader fetches and
 * parses the detail over HTTP, or a parcelled app record that is bound directly. Both paths end in
 * bindAppDetail, which fills the views, picks the install button label and lays out screenshot
 * thumbnails. The activity publishes its DetailHandler as
 * TvApkDownloadManager.TvDetailInfoHandler, so the shared download manager can post install
 * results and progress ticks back to it. Other state is shared through static fields on
 * MyApplication: the download manager, the list of apps installed on the TV, the remote service
 * and the current progress value.
 */
package com.selnolix.MultiScreen.app;

import common.AnalyticsHelper;
import com.selnolix.MultiScreen.entity.APPInfo;
import com.elvatro.servicejar.video.DebugUtil;
import __.CutPicClickListener;
import __.FloatButtonClickListener;
import common.ActivityUtils;
import com.selnolix.MultiScreen.util.HttpUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnolix.MultiScreen.tvAssistant.util.ImageLoadOptions;
import __.InstalledAppDao;
import com.umeng.analytics.MobclickAgent;
import com.selnolix.MultiScreen.util.URLUtils;
import com.selnolix.MultiScreen.tvAssistant.util.TvAssistantControl;
import com.selnolix.MultiScreen.tvAssistant.entity.TvAssistantHandler;

import androidx.appcompat.app.ActionBar;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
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

import com.selnolix.MultiScreen.BaseActivity;
import com.selnolix.MultiScreen.MainActivity;
import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.app.entity.AppInfoParce;
import com.selnolix.MultiScreen.app.entity.TvInstalledApkInfo;
import com.selnolix.MultiScreen.app.util.CategoryAppListInfoParse;
import com.selnolix.MultiScreen.tvAssistant.util.TvApkDownloadManager;
import com.selnolix.MultiScreen.views.ButtonFloat;
import com.selnolix.MultiScreen.tvAssistant.view.MyProgress;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TVApkInfoDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private final static String TAG = "TVApkInfoDetailActivity";
	/**
	 * Base address put in front of icon, screenshot and download paths, with "/" between them; it
	 * comes from the intent and is replaced by the address in a parsed server response.
	 */
	private String serverAddr;
	private TextView versionView;
	private TextView fileSizeView;
	private TextView updateTimeView;
	private ImageView iconView;
	private TextView contentView;
	private TextView nameView, installInfoView;
	private MyProgress progressBar;
	private ViewGroup pagerLayout;
	private View loadingLayout;
	private TextView loadingText;
	private TextView installButton;
	/**
	 * The detail request in flight, kept so it can be cancelled on reload or destroy.
	 */
	private AsyncTask<?, ?, ?> loadTask;
	/**
	 * Null until the detail is known; the install button click and refreshProgress both check it
	 * before using it.
	 */
	private APPInfo appInfo;
	private ButtonFloat floatButton;

	private String appId = null;
	private String appName = null;
	private String downloadCount = null;
	private String iconUrl = null;
	private String versionName = null;
	/**
	 * Category of the matching entry in the installed list, set only when bindAppDetail finds one.
	 * openApp launches when it is empty or "launcher", and only shows a toast for "theme" or
	 * "service".
	 */
	private String category = null;

	/**
	 * Built with the activity and handed to TvApkDownloadManager in onCreate; messages reach the
	 * activity only through the handler's owner reference.
	 */
	private final Handler handler = new DetailHandler(this,TAG);

	// flag 1: installed on the TV, flag 3: not installed
	private void updateInstallButton(int flag, TVApkInfoDetailActivity activity) {
		// Flag values other than 1 and 3 leave the bar and the label unchanged.
		if (flag == 1) {
			activity.progressBar.setVisibility(View.GONE);
			activity.installButton.setText(activity.getString(R.string.tv_action_open));
		} else if (3 == flag) {
			activity.progressBar.setVisibility(View.GONE);
			activity.installButton.setText(activity.getString(R.string.tv_action_install));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Creates the shared download manager on first use, so its global data is initialised
		// once, by whichever screen gets here first.
		if(MyApplication.apkDownloadManager == null)
		{
			MyApplication.apkDownloadManager = TvApkDownloadManager.getTvApkDownloadManager();
			TvApkDownloadManager.initGlobalData();
		}
		// Re-pointed on every create, so the most recently created detail screen is the one that
		// receives the manager's messages.
		TvApkDownloadManager.TvDetailInfoHandler = handler;

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle("应用详情");
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		setContentView(R.layout.tv_apk_info_detail_activity);

		appId = getIntent().getStringExtra("app_id");
		serverAddr = getIntent().getStringExtra("serveraddr");
		// With no "app_id" extra, the parcelled "appinfo" supplies the fields and a full APPInfo,
		// so loadAppDetail skips the network; with neither extra the activity finishes.
		if(appId == null)
		{
			AppInfoParce appInfoParce = getIntent().getParcelableExtra("appinfo");
			if(appInfoParce != null)
			{
				appId = appInfoParce.getId();
				downloadCount = appInfoParce.getDownLoadCount();
				iconUrl = appInfoParce.getIconUrl();
				versionName = appInfoParce.getVersion();
				appName = appInfoParce.getName();

				appInfo = appInfoParce.toAPPInfo();
			}else{
				finish();
			}

		} 
		else
		{
			appName = getIntent().getStringExtra("app_name");
			downloadCount = getIntent().getStringExtra("app_download_count");
			// Placeholders shown until the loaded detail overwrites them; versionName is still
			// null on this path, so it always becomes "0.0.0" here.
			if(downloadCount == null)
				downloadCount = "0";
			if(versionName == null)
				versionName = "0.0.0";
		}
		initViews();
		loadAppDetail();
	}

	@Override
	protected void onResume() 
	{
		MobclickAgent.onPageStart(TAG);

		super.onResume();
		// Records in the download manager which screen is in front.
		TvApkDownloadManager.currentPage = TvApkDownloadManager.WhichPage.TVDETAILACT;
		ActivityUtils.floatBtnChange(this, floatButton);
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd(TAG);

		super.onPause();
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Cancelling a running AsyncTask means onPostExecute is not called, so the result never
		// binds views of a destroyed activity.
		if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
			loadTask.cancel(true);
		}
	}

	@SuppressWarnings("deprecation")
	private void initViews() {
		pagerLayout = (ViewGroup) findViewById(R.id.tv_pager_layout);
		installButton = (TextView) findViewById(R.id.tv_app_detail_install_btn);
		progressBar = (MyProgress) findViewById(R.id.tv_list_item_install_progressBar);
		progressBar.setProgress(0);
		nameView = (TextView) findViewById(R.id.tv_app_detail_name);
		installInfoView = (TextView) findViewById(R.id.tv_app_detial_install_info);
		contentView = (TextView) findViewById(R.id.tv_app_detail_info_content);
		iconView = (ImageView) findViewById(R.id.tv_app_detail_icon);
		updateTimeView = (TextView) findViewById(R.id.tv_app_update_time);
		versionView = (TextView) findViewById(R.id.tv_app_detail_version);
		fileSizeView = (TextView) findViewById(R.id.tv_app_file_size);
		loadingLayout = findViewById(R.id.tv_loading_cut_pic_lay);
		loadingText = (TextView) findViewById(R.id.tv_loading_cut_pic_txt);
		// The size and date labels show an empty value until the detail arrives.
		fileSizeView.setText(String.format(getString(R.string.file_size), ""));
		updateTimeView.setText(String.format(getString(R.string.update_time),"")); 
		installInfoView.setMovementMethod(ScrollingMovementMethod.getInstance());
		// The button stays inert until bindAppDetail has an APPInfo for it to act on.
		installButton.setEnabled(false);
		installButton.setClickable(false);
		nameView.setText(appName);
		installInfoView.setText(String.format(getString(R.string.tv_detail_install_info),downloadCount));
		versionView.setText(String.format(getString(R.string.tv_detail_version),versionName));
		installButton.setOnClickListener(this);

		floatButton = (ButtonFloat)findViewById(R.id.float_button_app_detail);
		floatButton.setOnClickListener(new FloatButtonClickListener(this));
	}

	/**
	 * Binds a parcelled APPInfo at once; otherwise it replaces any running loader with a new one,
	 * whose result reaches onAppInfoParsed on the main thread.
	 */
	private void loadAppDetail() {
		if(appInfo == null)
		{
			if (loadTask != null
					&& loadTask.getStatus() == AsyncTask.Status.RUNNING) {
				loadTask.cancel(true);
			}
			loadTask = new AppDetailLoader().execute();
		}else {
			bindAppDetail(appInfo);
		}
		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}


	@SuppressWarnings("unchecked")
	private void onAppInfoParsed(CategoryAppListInfoParse data) {
		// Rejected unless the success flag is exactly "yes" and a list exists; an empty list, or a
		// first entry with no id, is reported as the app being offline. Only the first entry is
		// used.
		if (data == null || !"yes".equals(data.getSuccessful())
				|| data.getAppInfos() == null) {
			Toast.makeText(this, R.string.load_data_fail, Toast.LENGTH_SHORT)
			.show();
			return;
		} else if (data.getAppInfos().size() <= 0
				|| data.getAppInfos().get(0).getId() == null) {
			Toast.makeText(this, R.string.app_offline, Toast.LENGTH_SHORT)
			.show();
			return;
		}
		appInfo = data.getAppInfos().get(0);
		// Switches to the server's own address, so the icon and screenshots bound next load from
		// it.
		serverAddr = data.getServeraddr();
		bindAppDetail(appInfo);
	}

	private void bindAppDetail(APPInfo appDetail) {
		if (appDetail == null) {
			Toast.makeText(this, R.string.load_data_fail, Toast.LENGTH_SHORT)
			.show();
		} else {
			this.iconUrl = appDetail.getIconUrl();
			this.nameView.setText(appDetail.getName());
			installInfoView.setText(String.format(getString(R.string.tv_detail_install_info),appDetail.getDownLoadCount()));
			contentView.setText(Html.fromHtml(appDetail.getDescription()));

			this.fileSizeView.setText(String.format(	getString(R.string.file_size), appDetail.getSize()));
			versionView.setText(String.format(getString(R.string.tv_detail_version),appDetail.getVersion()));
			this.updateTimeView.setText(String.format(getString(R.string.update_time), appDetail.getUpdateTime()));

			// Icon URL is serverAddr + "/" + iconUrl, so a base of "A" and a path of "b.png" give
			// "A/b.png".
			ImageLoader.getInstance().displayImage(this.serverAddr + "/" + this.iconUrl, this.iconView, ImageLoadOptions.getOptions());
			boolean isInstalled = false;
			// Linear scan by package name; the first match sets isInstalled and category.
			if(MyApplication.installedApks != null && !MyApplication.installedApks.isEmpty()){
				for(int i = 0;i < MyApplication.installedApks.size();i++){
					TvInstalledApkInfo info = MyApplication.installedApks.get(i);
					if(info != null && info.getPkgname().equals(appDetail.getPackageName())){
						isInstalled = true;
						category = info.getCategory() ;
						break;
					}
				}}
			installButton.setEnabled(true);
			installButton.setClickable(true);
			// A download task already queued for this package wins over the installed state: the
			// bar is shown and the label is left as it was. A finished task shows 100, which
			// updateDownloadProgress may then overwrite with MyApplication.mPos if this is the
			// current task.
			TvApkDownloadManager.Task task = MyApplication.apkDownloadManager.query(appDetail.getPackageName());
			if(task != null){
				progressBar.setVisibility(View.VISIBLE);
				if(task.isDownloadOk)
					progressBar.setProgress(100);
				updateDownloadProgress(appDetail.getPackageName());
			}
			else
			{
				progressBar.setVisibility(View.GONE);
				if(isInstalled){
					installButton.setText(this.getString(R.string.tv_action_open));
				}else{
					installButton.setText(this.getString(R.string.tv_action_install));
				}
			}
			showCutPics(appDetail.getCutPic());
		}
	}

	/**
	 * Turns the relative screenshot paths into one thumbnail per entry; each thumbnail opens the
	 * whole set.
	 */
	private void showCutPics(List<String> pics) {
		if (pics != null && !pics.isEmpty()) {
			String[] urls = new String[pics.size()];
			for (int i = 0; i < pics.size(); i++) {
				String url = pics.get(i);
				// Empty entries are kept, unprefixed, so indices still match the thumbnail tags
				// and the array handed to the click listener.
				if (!TextUtils.isEmpty(url)) {
					url = serverAddr + "/" + url;
				}
				urls[i] = url;
			}
			loadingLayout.setVisibility(View.GONE);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					getResources().getDimensionPixelSize(
							R.dimen.tv_detail_cut_pic_width),
					getResources()
					.getDimensionPixelSize(
							R.dimen.tv_detail_cut_pic_height));
			int margin = getResources().getDimensionPixelSize(
					R.dimen.page_margin);
			layoutParams.setMargins(margin, 0, margin, 0);
			// Clears earlier thumbnails, so binding again does not duplicate them.
			pagerLayout.removeAllViews();
			pagerLayout.setVisibility(View.VISIBLE);
			for (int i = 0; i < urls.length; i++) {
				ImageView imageView = new ImageView(this);
				// The tag holds the index, and every listener gets the same full URL array.
				imageView.setTag(i);
				imageView.setImageResource(R.drawable.recommend_detail_default_bg);
				pagerLayout.addView(imageView, layoutParams);
				ImageLoader.getInstance().displayImage(urls[i], imageView, ImageLoadOptions.getOptions(R.drawable.recommend_detail_default_bg));
				imageView.setOnClickListener(new CutPicClickListener(this,urls));
			}
		} else {
			// With no screenshots, the loading area stays visible and shows the failure text.
			loadingText.setText(getString(R.string.load_data_fail));
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_app_detail_install_btn:
			onInstallButtonClick(view);
			break;
		}
	}
	/**
	 * Only the manager's current task has its progress in MyApplication.mPos; for any other
	 * package the bar keeps its value.
	 */
	private void updateDownloadProgress(String packageName)
	{
		if(MyApplication.apkDownloadManager.size() > 0 && packageName != null)
		{
			TvApkDownloadManager.Task currentTask = MyApplication.apkDownloadManager.getCurrentTask();
			if(currentTask != null && currentTask.pkgName.equals(packageName))
			{
				progressBar.setProgress(MyApplication.mPos);
			}
		}
	}
	/**
	 * Runs on each progress message; it does nothing when the queue is empty or the TV is not
	 * connected, and remote errors are only logged.
	 */
	private void refreshProgress() {
		try {
			if(MyApplication.apkDownloadManager.size() > 0)
				if(MyApplication.multiService.isDevConnect())
				{
					if(appInfo != null)
						updateDownloadProgress(appInfo.getPackageName());
				}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	private void onInstallButtonClick(View view) {
		try {
			// A connected TV service is required; otherwise the user is told to connect.
			if(MyApplication.multiService == null || ((MyApplication.multiService != null) && !MyApplication.multiService.isDevConnect())){
				Toast.makeText(this, this.getString(R.string.tv_notv_notice_to_conn), Toast.LENGTH_LONG).show();
				return;
			}
			// Returns silently when the TV assistant is not supported.
			if (TvAssistantControl.isSupportTvAssistant() == false) {
				return;
			}

			if(appInfo != null){
				TextView installButton = (TextView) view;
				// The action follows the button's current label: the "open" label opens the app,
				// and any other label starts an install.
				if (this.getString(R.string.tv_action_open).equals(installButton.getText())) {
					openApp();
					return;
				}
				startInstall();
				return;
			}else{
				Toast.makeText(this, this.getString(R.string.get_app_data_failed), Toast.LENGTH_LONG).show();
				return;
			}

		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends an analytics event with the app name, the package name and a fixed type label; it
	 * needs appInfo to be non-null.
	 */
	private void trackDetailEvent(String eventID) {
		Map<String, String> datas = new HashMap<String, String>();
		datas.put("tv_package_name", appInfo.getName());
		datas.put("tv_package_pkgname", appInfo.getPackageName());
		datas.put("tv_package_type", getString(R.string.recommend_detail_title));
		MobclickAgent.onEvent(this, eventID, datas);
	}

	private void openApp() {

		// For an empty or "launcher" category, it records the app in the local installed-app
		// store, asks TvAssistantControl to act on the package, opens MainActivity with the
		// control-from-TV action, shows a toast and finishes.
		if(TextUtils.isEmpty(category) || category.equals("launcher")){
			
			TvInstalledApkInfo apkInfo = new TvInstalledApkInfo();
			apkInfo.setAppname(appInfo.getName());
			apkInfo.setPkgname(appInfo.getPackageName());
			apkInfo.setCategory(category);
			apkInfo.setIconlink("data/data/com.selnolix.kkmultiscreen/files/"+appInfo.getPackageName()+".png");
			apkInfo.setVersion(appInfo.getVersion());
			apkInfo.setVersioncode(appInfo.getVersionCode());
			InstalledAppDao.insertData(apkInfo);
			
			TvAssistantControl.unInstallApk(appInfo.getName(), appInfo.getPackageName(),2);
			Intent intent = new Intent(this, MainActivity.class);
			intent.setAction("com.selnolix.MultiScreen.tvAssistant.ACTION_CONTROL_FROM_TV");
			startActivity(intent);
			String openApp = getString(R.string.opening_tv_app);
			Toast.makeText(MyApplication.instance, openApp + appInfo.getName(), Toast.LENGTH_LONG).show();
			
			AnalyticsHelper.onMobclickAgentEvent(this, "Appcation_Start_App", "App_Name", appInfo.getName());
			finish();
		
		}else if(category.equals("theme")){
			Toast.makeText(MyApplication.instance,getResources().getString(R.string.tv_open_theme_toast), Toast.LENGTH_LONG).show();
		}else if(category.equals("service")){
			Toast.makeText(MyApplication.instance,getResources().getString(R.string.tv_open_service_toast), Toast.LENGTH_LONG).show();
		}
	}

	private void startInstall() {
		
		// Only one task is allowed per package, so an existing task produces a prompt instead of a
		// second download.
		if(MyApplication.apkDownloadManager.query(appInfo.getPackageName()) != null)
		{
			Toast.makeText(this, this.getString(R.string.remove_app_prompt), Toast.LENGTH_LONG).show();
		}
		else
		{
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(0);

			// Task is an inner class of the manager, so it is created from the shared instance.
			// The download URL is built the same way as the icon URL, and whichPage marks this
			// screen as the origin.
			TvApkDownloadManager.Task task = MyApplication.apkDownloadManager.new Task();
			task.apk = appInfo;
			task.serverAddr = serverAddr;
			task.downloadUrl = serverAddr + "/" + appInfo.getDownLoadUrl();
			task.pkgName = appInfo.getPackageName();
			task.whichPage = TvApkDownloadManager.WhichPage.TVDETAILACT;
			task.isInstallFromServer = true;

			// Progress and the install result come back later as handler messages 34 and 32.
			MyApplication.apkDownloadManager.add(task);


			AnalyticsHelper.onMobclickAgentEvent(this, "Appcation_App_Install_List",
					"App_Name", appInfo.getName());
		}
	}

	/**
	 * Fetches and parses the detail off the main thread. An exception or a null body becomes a
	 * parser marked "no", so onAppInfoParsed shows the load failure instead of crashing.
	 */
	class AppDetailLoader extends AsyncTask<Void, Void, CategoryAppListInfoParse> {

		@Override
		protected CategoryAppListInfoParse doInBackground(Void... params) {
			CategoryAppListInfoParse dataParser = new CategoryAppListInfoParse();
			dataParser.setType(CategoryAppListInfoParse.XMLTYPE.getappinfobyappid);

			try {
				String urlString = URLUtils.getTvassistantAppDetailInfo(appId);
				DebugUtil.debug(TAG, urlString);
				String doc = HttpUtil.httpGetData(urlString);
				DebugUtil.debug(TAG, "data from HTTP:" + doc);
				if(doc != null)
					dataParser.parse(new ByteArrayInputStream(doc.getBytes()));
				else
					dataParser.setSuccessful("no");
					
			} catch (Exception e) {
				e.printStackTrace();
				dataParser.setSuccessful("no");
			}

			return dataParser;
		}

		@Override
		protected void onPostExecute(CategoryAppListInfoParse result) {
			super.onPostExecute(result);
			onAppInfoParsed(result);
		}
	}

	/**
	 * As a static nested class it holds no implicit reference to the activity; the owner is
	 * reached only through getOwner, and a message is dropped when that returns null.
	 */
	static class DetailHandler extends TvAssistantHandler<TVApkInfoDetailActivity>
	{
		public DetailHandler(TVApkInfoDetailActivity activity, String TAG) {
			super(activity, TAG);
		}

		@Override
		public void handleMessage(Message msg) {
			TVApkInfoDetailActivity activity = getOwner();
			if(activity == null)
				return;
			switch (msg.what) {
			// install finished, arg1 carries the install state
			case 32:
				activity.updateInstallButton(msg.arg1, activity);
				break;
			// download progress changed
			case 34:
				activity.refreshProgress();
				break;
			default:
				break;
			}
		}

	}
}

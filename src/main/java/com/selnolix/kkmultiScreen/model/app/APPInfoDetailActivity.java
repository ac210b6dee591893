/*
 * TV app detail screen: shows an app's name, install count, version, size, update time,
 * description, icon and screenshots, and drives one action button that installs, opens or reports
 * progress for the app on the connected device. onCreate converts the "app_info" parcel to
 * appInfo, fills the views with what it already holds, then either fetches the full detail or
 * shows appInfo directly. The button's text doubles as its state: refreshBtn sets it from
 * AppManager, onInstallClick branches on it, and CommandEvents received while started keep it
 * current.
 */
package com.selnolix.kkmultiScreen.model.app;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.kkmultiScreen.common.view.FloatButton;
import com.selnolix.kkmultiScreen.data.entity.app.AppInfoParce;
import com.selnolix.kkmultiScreen.model.search.SearchActivity;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

import unnamed.AboutTracker;
import unnamed.AnalyticsHelper;
import unnamed.AppInfo;
import unnamed.AppManager;
import unnamed.AppRepository;
import unnamed.CommandEvent;
import unnamed.ConnectSession;
import unnamed.DownloadTask;
import unnamed.ImageLoader2;
import unnamed.ImageRequest;
import unnamed.Logger;
import unnamed.Observable;
import unnamed.ParseResult;
import unnamed.RemoteCommandSender;
import rx.Subscriber;
import unnamed.ToastEvent;

/**
 * TV版应用详情页
 *
 */
public class APPInfoDetailActivity extends BaseActivity implements View.OnClickListener {


    /**
     * 进入应用
     */
    public TextView installButton;

    /**
     * 应用名
     */
    public TextView nameText;

    /**
     * 安装量
     */
    public TextView installInfoText;

    /**
     * 应用描述
     */
    public TextView contentText;

    /**
     * 应用图标
     */
    public ImageView iconView;

    /**
     * 更新时间
     */
    public TextView updateTimeText;

    /**
     * 应用版本
     */
    public TextView versionText;

    /**
     * 应用大小
     */
    public TextView fileSizeText;

    public View loadingLayout;

    public TextView loadingText;

    public ProgressBar loadingProgress;

    public ViewGroup pagerLayout;

    /**
     * 当前应用详情
     */
    public AppInfo appInfo;

	public TextView titleText;
	
	public ImageView searchIcon;
	public ImageView backIcon;
	public ProgressBar installProgress;

	public FloatButton floatButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.app_info_detail_activity);
		// needLoad defaults to true, so the detail is fetched unless the caller passes "needload"
		// as false.
		needLoad = getIntent().getBooleanExtra("needload", true);

        AppInfoParce appInfoParce = getIntent().getParcelableExtra("app_info");
        // initView, initData and trackEnter all read appInfo's fields, so the screen expects an
        // "app_info" extra.
        if(appInfoParce != null) {
			appInfo = appInfoParce.toAPPInfo();
		}

        // initView runs before initData, so the text views already hold the intent's values when a
        // loaded detail or an error arrives.
        initView();
        initData();
		trackEnter();

    }

	/**
	 * Maps the "from" extra to an analytics label and reports the visit to both trackers. For
	 * example, "search_list" becomes umeng_tvapp_from_search, while a missing or unrecognised
	 * value falls to umeng_other; the same label is passed twice to AboutTracker.appDetail.
	 */
	private void trackEnter() {
		String from = getIntent().getStringExtra("from");
		String key = "";
		if ("recommend_page".equals(from)) {
			key = this.getString(R.string.umeng_tvapp_from_grid);
		} else if ("recommend_list".equals(from)) {
			key = this.getString(R.string.umeng_tvapp_from_recommend);
		} else if ("category_list".equals(from)) {
			key = this.getString(R.string.umeng_tvapp_from_category);
		} else if ("search_all".equals(from)) {
			key = this.getString(R.string.umeng_tvapp_from_searchall);
		} else if ("search_list".equals(from)) {
			key = this.getString(R.string.umeng_tvapp_from_search);
		} else if ("recommend_banner".equals(from)) {
			key = this.getString(R.string.umeng_tvapp_from_banner);
		} else {
			key = this.getString(R.string.umeng_other);
		}
		AnalyticsHelper.onEvent(this, "Appcation_Detail_Enter", "Enter_Type", key);
		AboutTracker.appDetail(appInfo.getAppName(), appInfo.getPackageName(),
				appInfo.getVersion(),
				key, key, this);
	}

	/**
     * 初始化视图
     */
	private void initView() {
		pagerLayout = (ViewGroup) findViewById(R.id.tv_pager_layout);
		installButton = (TextView) findViewById(R.id.tv_app_detail_install_btn);
		nameText = (TextView) findViewById(R.id.tv_app_detail_name);
		installInfoText = (TextView) findViewById(R.id.tv_app_detial_install_info);
		contentText = (TextView) findViewById(R.id.tv_app_detail_info_content);
		iconView = (ImageView) findViewById(R.id.tv_app_detail_icon);
		searchIcon = (ImageView) findViewById(R.id.searching);
		backIcon = (ImageView) findViewById(R.id.left_icon);
		backIcon.setImageDrawable(getResources()
				.getDrawable(R.drawable.mes_back));
		updateTimeText = (TextView) findViewById(R.id.tv_app_update_time);
		versionText = (TextView) findViewById(R.id.tv_app_detail_version);
		fileSizeText = (TextView) findViewById(R.id.tv_app_file_size);

		loadingLayout = findViewById(R.id.tv_loading_cut_pic_lay);
		loadingText = (TextView) findViewById(R.id.tv_loading_cut_pic_txt);
		loadingProgress = (ProgressBar) findViewById(R.id.tv_loading_cut_pic_progress);
		installProgress = (ProgressBar) findViewById(R.id.app_item_install_progressBar);

		titleText = (TextView) findViewById(R.id.app_title_name);
		titleText.setText(getString(R.string.app_detail));
		// 默认空值

		nameText.setText(appInfo.getAppName());
		// Update time and file size start as the format strings with an empty value until
		// showAppInfo fills them.
		updateTimeText.setText(String.format(getString(R.string.app_update_time), ""));
		fileSizeText.setText(String.format(getString(R.string.app_file_size), ""));
		// A null download count or version is shown as an empty value rather than the text "null".
		installInfoText.setText(String.format(getString(R.string.app_install_count), appInfo.getDownloadCount() == null ? ""
						: appInfo.getDownloadCount()));
		versionText.setText(String.format(getString(R.string.app_version), appInfo.getVersion() != null ? appInfo
						.getVersion() : ""));

		installInfoText.setMovementMethod(ScrollingMovementMethod.getInstance());
		installButton.setOnClickListener(this);
		backIcon.setOnClickListener(this);
		searchIcon.setOnClickListener(this);

		floatButton = (FloatButton)findViewById(R.id.float_button);
	}

	public static final String PAGE_NAME = "TVApkInfoDetailActivity";
	
	@Override
	public void onResume() {
		MobclickAgent.onPageStart(PAGE_NAME);
		super.onResume();
		floatButton.updateStatus();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd(PAGE_NAME);
		super.onPause();
	}
	/**
	 * Read from the "needload" extra in onCreate; true sends initData to the repository, false
	 * shows the intent's appInfo as it is.
	 */
	public boolean needLoad;
	/**
     * 加载数据
     */
	private void initData() {
		if (needLoad) {
			// Requests the full detail by the intent app's channel and ID. onNext hands the
			// response data to showAppInfo, so a response with null data only shows the error
			// toast, without the screenshot error or button refresh that onError adds.
			Observable<ParseResult<AppInfo>> observable = AppRepository.getInstance().loadDetail(appInfo.getChannel(), appInfo.getAppID());
			Logger.i("app channle %s", appInfo.getChannel());
			observable.subscribe(new Subscriber<ParseResult<AppInfo>>() {
				@Override
				public void onNext(ParseResult<AppInfo> appInfoBaseResponse) {
					APPInfoDetailActivity.this.showAppInfo(appInfoBaseResponse.getData());
				}

				// A failed request keeps the values set in initView, shows the error and sets the button.
				@Override
				public void onError(Throwable e) {
					APPInfoDetailActivity.this.showAppInfo(null);
					showCutPics(null);
					refreshBtn(appInfo);
				}

				@Override
				public void onCompleted() {

				}
			});
		} else {
			// Without loading, showAppInfo receives the intent object itself, so it refills the
			// views and screenshots and sets the button from that data.
			showAppInfo(appInfo);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_icon:
			finish();
			break;
		case R.id.searching:
			startActivity(new Intent(APPInfoDetailActivity.this, SearchActivity.class));
			break;
		case R.id.tv_app_detail_install_btn:
			onInstallClick(v);
			break;
		}
	}

    /**
     * Dispatches on the button's current text rather than a separate state field, so the labels
     * set by refreshBtn and below must be the same resource strings compared here. Nothing happens
     * beyond a toast unless a ConnectSession exists and reports the device online.
     */
    private void onInstallClick(View v) {
        TextView btn = (TextView) v;
        String action = btn.getText().toString();
        ConnectSession  connectSession = MyApplication.connectSession;
        if (connectSession == null || !connectSession.checkDevOnlineState()) {
            //设备未连接时
            Toast.makeText(this, getResources().getString(R.string.network_no_connect), Toast.LENGTH_LONG).show();
            return;
        }
        if(action.equals(getResources().getString(R.string.app_action_install))) {
            // Queues a download task for appInfo and shows the waiting label at once; later
            // CommandEvents replace it through refreshBtn.
            AppManager.getInstance().addDownloadTask(1,appInfo);
            btn.setText(getResources().getString(R.string.app_action_download_wait));
            AboutTracker.manageApp(appInfo.getAppName(),appInfo.getPackageName(),""+appInfo.getVersionCode(),
                    getResources().getString(R.string.app_action_install),this);
        }else if(action.equals(getResources().getString(R.string.app_action_download_wait))){
            Toast.makeText(this, getResources().getString(R.string.app_download_progress_waiting), Toast.LENGTH_LONG).show();
        }else if(action.equals(getResources().getString(R.string.app_action_open))){
            // Sends the open command for this package to the device, then records the launch; any
            // other label, such as installing, falls through with no action.
            RemoteCommandSender.uninstallAndOpenApk(appInfo.getAppName(),appInfo.getPackageName(), 2);
            AboutTracker.startApp(appInfo.getAppName(),appInfo.getPackageName(),appInfo.getVersionCode(),this);
        }else if(action.equals(getResources().getString(R.string.app_action_downloading))){
			Toast.makeText(this, getResources().getString(R.string.app_action_downloading), Toast.LENGTH_LONG).show();
		}
    }
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	//	处理app下载的一些回调
	//
	//
	//
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onMessageEvent(CommandEvent event) {

		// CMD 100, 102 and 104 trigger a full refresh from AppManager's state. CMD 103 carries
		// progress as an integer string in the message and applies only when the package matches
		// this screen's app.
		if(event == null) return;
		switch (event.getCMD()){
			case 100:
			case 102:
			case 104:
				refreshBtn(appInfo);
				break;
			case 103:
				if(event.getPackageName().equals(appInfo.getPackageName())){
					refreshBtnProgress(appInfo,Integer.parseInt(event.getMessage()));
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Starts from the install label with the progress bar hidden, then overrides it: an installed
	 * app gets the open label; otherwise a task's status picks the label, with 100 waiting, 101
	 * downloading (bar shown at the task's progress, button hidden), and 102 or 103 installing. No
	 * task, or any other status, leaves the install label.
	 */
	public void refreshBtn(AppInfo info){
		installProgress.setVisibility(View.GONE);
		installButton.setVisibility(View.VISIBLE);
		installButton
				.setText(getResources().getString(R.string.app_action_install));
		if (AppManager.getInstance().isInstalled(info.getPackageName())) {
			installButton.setText(getResources().getString(
					R.string.app_action_open));
		}else {
			DownloadTask task = AppManager.getInstance().queryDownloadTask(info.getPackageName());
			if(task != null){
				if(task.getTaskStatus() == 100){
					installButton.setText(getResources().getString(
							R.string.app_action_download_wait));
				}else if(task.getTaskStatus() == 101){
					installProgress.setProgress(task.getProgress());
					installProgress.setVisibility(View.VISIBLE);
					installButton.setText(getResources().getString(R.string.app_action_downloading));
					installButton.setVisibility(View.GONE);
				}else if(task.getTaskStatus() == 102){
					installButton.setText(getResources().getString(R.string.app_action_installing));
				}else if(task.getTaskStatus() == 103){
					installButton.setText(getResources().getString(R.string.app_action_installing));
				}
			}
		}
	}
	/**
	 * Same reset as refreshBtn, but for an app not yet installed it skips the task lookup and
	 * shows the bar at the given progress; for example, a 103 event with message "40" sets the bar
	 * to 40 and hides the button.
	 */
	public void refreshBtnProgress(AppInfo info,int progress){
		installProgress.setVisibility(View.GONE);
		installButton.setVisibility(View.VISIBLE);
		installButton
				.setText(getResources().getString(R.string.app_action_install));
		if (AppManager.getInstance().isInstalled(info.getPackageName())) {
			installButton.setText(getResources().getString(
					R.string.app_action_open));
		}else {
			installProgress.setProgress(progress);
			installProgress.setVisibility(View.VISIBLE);
			installButton.setText(getResources().getString(R.string.app_action_downloading));
			installButton.setVisibility(View.GONE);
		}
	}

	private void resetState() {
	}

	/**
	 * The parameter shadows the field; on success it becomes the screen's appInfo, so later clicks
	 * and events use the loaded data. A null argument only shows the error toast and leaves views
	 * and button untouched.
	 */
	private void showAppInfo(AppInfo appInfo) {
		if (appInfo == null) {
			Toast.makeText(this, R.string.load_state_error, Toast.LENGTH_SHORT).show();
		} else {
			this.appInfo = appInfo;
			nameText.setText(appInfo.getAppName());
			installInfoText
					.setText(String.format(getString(R.string.app_install_count),
							appInfo.getDownloadCount() == null ? "" : appInfo.getDownloadCount()));
			String temp = appInfo.getDescription();
			if (null == temp) {
				// A null description falls back to app_detail_temp; the text is rendered as HTML
				// either way.
				temp =  getResources().getString(R.string.app_detail_temp);
			}
			contentText.setText(Html.fromHtml(temp));
			fileSizeText.setText(String.format(getString(R.string.app_file_size), appInfo.getAppSize() == null ? ""
							: appInfo.getAppSize()));
			versionText.setText(String.format(getString(R.string.app_version),
					appInfo.getVersion() == null ? "" : appInfo.getVersion()));
			updateTimeText.setText(String.format(getString(R.string.app_update_time), appInfo.getUpdateTime() != null ? appInfo.getUpdateTime() : ""));
			ImageRequest imageRequest = new ImageRequest.ImageRequestBuilder()
					.load(appInfo.getIconUrl())
					.placeholder(R.drawable.video_cross_cover_image)
					.error(R.drawable.video_cross_cover_image)
					.into(iconView);
			ImageLoader2.getInstance().loadImage(this, imageRequest);

			showCutPics(appInfo.getCutPic());
			refreshBtn(appInfo);

		}
	}

	/**
	 * With at least one URL, hides the loading area and rebuilds pagerLayout with one fixed-size,
	 * margined thumbnail per URL, clearing earlier views so a second call does not duplicate them.
	 * With null or an empty list it stops the spinner and shows the load error text instead.
	 */
	private void showCutPics(final List<String> cutPics) {
		if (cutPics != null && !cutPics.isEmpty()) {
			loadingLayout.setVisibility(View.GONE);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					getResources().getDimensionPixelSize(
							R.dimen.app_detail_image_weith),
					getResources().getDimensionPixelSize(
							R.dimen.app_detail_image_heigth));
			int left = getResources().getDimensionPixelSize(
					R.dimen.five_margin);
			lp.setMargins(left, 0, left, 0);

			pagerLayout.removeAllViews();
			pagerLayout.setVisibility(View.VISIBLE);
			for (int i = 0; i < cutPics.size(); i++) {
				ImageView icon = new ImageView(this);
				icon.setImageResource(R.drawable.recommend_detail_default_bg);
				icon.setScaleType(ImageView.ScaleType.FIT_XY);
				pagerLayout.addView(icon, lp);
				ImageRequest imageRequest = new ImageRequest.ImageRequestBuilder()
						.load(cutPics.get(i))
						.placeholder(R.drawable.video_cross_cover_image)
						.error(R.drawable.video_cross_cover_image)
						.into(icon);
				ImageLoader2.getInstance().loadImage(this, imageRequest);

				// The index is stored as the tag so the click handler can tell the viewer which
				// page to open first; for the third thumbnail the tag is 2.
				icon.setTag(i);
				icon.setOnClickListener(view -> {
                    Intent sender = new Intent(APPInfoDetailActivity.this,
                            APPDetailImageViewActivity.class);
                    sender.putExtra("pos", (Integer) (view.getTag()));
                    // No "load" extra is sent, so the viewer takes its null-type branch and uses
                    // the cross-cover placeholder.
                    sender.putExtra("imgs", cutPics.toArray(new String[cutPics.size()]));
                    startActivityForResult(sender, 1);
                });
			}
		} else {
			loadingProgress.setVisibility(View.GONE);
			loadingText.setText(getString(R.string.load_state_error));
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();

			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void showMessage(String message) {
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registering in onStart and unregistering in onStop means CommandEvents and ToastEvents
		// reach this screen only between those two calls.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onEventMainThread(ToastEvent event) {
		// Empty or null messages are ignored.
		if (TextUtils.isEmpty(event.getMessage())) return;
		Toast.makeText(this, event.getMessage(), Toast.LENGTH_SHORT).show();
	}
}

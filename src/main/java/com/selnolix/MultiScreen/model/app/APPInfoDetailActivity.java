/*
 * Shows the details of one app handed over in the "app_info" intent extra, and lets the user
 * install or open it. onCreate runs initView to fill the header from the passed data. initData
 * then either fetches fuller details through AppRepository or shows the passed data as it is. Both
 * paths end in showAppInfo, which fills the views, builds the screenshot strip and sets the
 * install button. The button's label is the state shared between refreshBtn, refreshBtnProgress,
 * the EventBus handlers and onInstallClicked, which picks its action by comparing that label to
 * string resources. EventBus registration lasts from onStart to onStop, and the detail
 * subscription is cancelled in onDestroy.
 */
package com.selnolix.MultiScreen.model.app;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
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

import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.kkmultiScreen.common.view.FloatButton;
import com.selnolix.kkmultiScreen.model.app.APPDetailImageViewActivity;
import com.selnolix.MultiScreen.data.entity.app.AppInfoParce;
import com.selnolix.MultiScreen.model.search.SearchActivity;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

import com.selnolix.common.bean.appManagerBean.APPMessageEvent;
import com.selnolix.router.bean.APPInfo;
import unnamed.AppRepository;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import unnamed.RemoteDeviceManager;
import com.selnolix.multiscreen.app_manager.bean.InteractiveTaskInfo;
import unnamed.ImageManager;
import unnamed.ImageRequest;
import unnamed.Analytics;
import unnamed.AppManager;
import unnamed.Logger;
import unnamed.MessageEvent;
import unnamed.RemoteCommander;
import unnamed.RemoteModeReporter;
import unnamed.ResponseData;

public class APPInfoDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Page name passed to MobclickAgent in onResume and onPause.
     */
    public static final String TAG = "TVApkInfoDetailActivity";

    public ViewGroup imageContainer;
    public TextView installButton;
    public TextView nameView;
    public TextView installInfoView;
    public TextView infoContentView;
    public ImageView iconView;
    public ImageView searchIcon;
    public ImageView backIcon;
    public TextView updateTimeView;
    public TextView versionView;
    public TextView fileSizeView;
    public View loadingLayout;
    public TextView loadingTextView;
    public TextView titleView;
    public ProgressBar loadingProgress;
    public FloatButton floatButton;
    public ProgressBar installProgress;
    /**
     * Set from the intent extra in onCreate, then replaced by showAppInfo once non-null details
     * arrive; the button and event handlers read it.
     */
    public APPInfo appInfo;
    /**
     * Taken from the "needload" extra, defaulting to true; true fetches details from
     * AppRepository, false shows the passed appInfo directly.
     */
    public boolean needLoad;
    /**
     * Kept only so onDestroy can unsubscribe; stays null when needLoad is false.
     */
    private Subscription detailSubscription;

    /**
     * Static bridge used by the anonymous Subscriber in initData to reach showAppInfo on the given
     * activity.
     */
    public static void showDetail(APPInfoDetailActivity activity, APPInfo appInfo) {
        activity.showAppInfo(appInfo);
    }

    private void showCutPic(String url) {

    }

    /**
     * A null or empty list leaves the loading area visible with its spinner hidden and an error
     * text. Otherwise the loading area is hidden and imageContainer is rebuilt with one thumbnail
     * per URL, each clickable to open a full-size viewer.
     */
    private void showScreenshots(final List<String> items) {
        if (items == null || items.isEmpty()) {
            loadingProgress.setVisibility(View.GONE);
            loadingTextView.setText(getString(R.string.load_state_error));
            return;
        }
        loadingLayout.setVisibility(View.GONE);

        // One LayoutParams instance, sized from dimension resources, is shared by every thumbnail
        // added below.
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            getResources().getDimensionPixelSize(R.dimen.app_detail_image_weith),
            getResources().getDimensionPixelSize(R.dimen.app_detail_image_heigth));

        int margin = getResources().getDimensionPixelSize(R.dimen.five_margin);
        params.setMargins(margin, 0, margin, 0);

        // Clears earlier thumbnails so a repeated call, such as a second showAppInfo, does not
        // append duplicates.
        imageContainer.removeAllViews();
        imageContainer.setVisibility(View.VISIBLE);
        for (int i = 0; i < items.size(); i++) {
            ImageView image = new ImageView(this);
            // Default background shown in the slot before the ImageManager request starts.
            image.setImageResource(R.drawable.recommend_detail_default_bg);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            imageContainer.addView(image, params);
            ImageRequest request = new ImageRequest.Builder()
                .load(items.get(i))
                .placeholder(R.drawable.video_cross_cover_image)
                .error(R.drawable.video_cross_cover_image)
                .into(image);

            ImageManager.getInstance().loadImage(this, request);
            // The index stored as the tag is read back in the click listener, so tapping the third
            // thumbnail opens the viewer at position 2.
            image.setTag(Integer.valueOf(i));
            //大图预览逻辑
            image.setOnClickListener(v ->{
                Intent intent = new Intent(APPInfoDetailActivity.this, APPDetailImageViewActivity.class);
                int pos = (int)v.getTag();
                intent.putExtra("pos", pos);
                // The whole URL list goes along as an array so the viewer can page through every
                // screenshot, not only the tapped one.
                intent.putExtra("imgs", items.toArray(new String[items.size()]));
                startActivityForResult(intent, 1);
            });
        }
    }

    private void initData() {
        if (needLoad) {
            // Fetches details by the channel and app ID of the passed info; the result replaces
            // appInfo only if it is non-null.
            Observable<ResponseData<APPInfo>> observable = AppRepository.getInstance().loadDetail(appInfo.getChannel(), appInfo.getAppID());
            Logger.i("app channle %s", appInfo.getChannel());
            // onNext forwards the response data to showAppInfo, which shows a toast when the data
            // is null. onError shows the screenshot error state and sets the button from the
            // intent's appInfo.
            detailSubscription = observable.subscribe(new Subscriber<ResponseData<APPInfo>>() {
                @Override
                public void onNext(ResponseData<APPInfo> appInfoResponseData) {
                    showDetail(APPInfoDetailActivity.this, appInfoResponseData.getData());
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    Logger.i("app detail load failed %s", String.valueOf(e));
                    showScreenshots(null);
                    refreshBtn(appInfo);
                }
            });
        } else {
            // No fetch is made, so the passed info is treated as complete.
            showAppInfo(appInfo);
        }
    }

    private void initEmpty() {


    }

    /**
     * Binds every view and pre-fills name, install count and version from the intent's appInfo.
     * Update time and size get empty values until showAppInfo supplies them.
     */
    private void initView() {
        imageContainer = (ViewGroup) findViewById(R.id.tv_pager_layout);
        installButton = (TextView) findViewById(R.id.tv_app_detail_install_btn);
        nameView = (TextView) findViewById(R.id.tv_app_detail_name);
        installInfoView = (TextView) findViewById(R.id.tv_app_detial_install_info);
        infoContentView = (TextView) findViewById(R.id.tv_app_detail_info_content);
        iconView = (ImageView) findViewById(R.id.tv_app_detail_icon);
        searchIcon = (ImageView) findViewById(R.id.searching);
        backIcon = (ImageView) findViewById(R.id.left_icon);
        Drawable drawable = getResources().getDrawable(R.drawable.mes_back);
        backIcon.setImageDrawable(drawable);
        updateTimeView = (TextView) findViewById(R.id.tv_app_update_time);
        versionView = (TextView) findViewById(R.id.tv_app_detail_version);
        fileSizeView = (TextView) findViewById(R.id.tv_app_file_size);
        loadingLayout = findViewById(R.id.tv_loading_cut_pic_lay);
        loadingTextView = (TextView) findViewById(R.id.tv_loading_cut_pic_txt);
        loadingProgress = (ProgressBar) findViewById(R.id.tv_loading_cut_pic_progress);

        installProgress = (ProgressBar) this.findViewById(R.id.app_item_install_progressBar);
        titleView = (TextView) findViewById(R.id.app_title_name);
        titleView.setText(getString(R.string.app_detail));
        nameView.setText(appInfo.getAppName());
        // Formatting with "" shows the label with an empty value instead of leaving the view
        // blank.
        updateTimeView.setText(String.format(getString(R.string.app_update_time), ""));
        fileSizeView.setText(String.format(getString(R.string.app_file_size), ""));
        installInfoView.setText(String.format(getString(R.string.app_install_count), appInfo.getDownloadCount() == null?"":appInfo.getDownloadCount()));
        versionView.setText(String.format(getString(R.string.app_version), appInfo.getVersion() != null?appInfo.getVersion():""));
        // Lets a long install-info text scroll inside its own view.
        installInfoView.setMovementMethod(ScrollingMovementMethod.getInstance());
        installButton.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        floatButton = (FloatButton) findViewById(R.id.float_button);
    }

    /**
     * Maps the "from" extra to a localized entry label; a missing or unknown value falls back to
     * umeng_other. The label is sent to Analytics and passed twice to RemoteModeReporter.
     */
    private void reportEntrance() {
        Intent intent = getIntent();
        final String fromCmd = intent.getStringExtra("from");
        String from;
        if ("recommend_page".equals(fromCmd)) {
            from = getString(R.string.umeng_tvapp_from_grid);
        } else if ("recommend_list".equals(fromCmd)) {
            from = getString(R.string.umeng_tvapp_from_recommend);
        } else if ("category_list".equals(fromCmd)) {
            from = getString(R.string.umeng_tvapp_from_category);
        } else if ("search_all".equals(fromCmd)) {
            from = getString(R.string.umeng_tvapp_from_searchall);
        } else if ("search_list".equals(fromCmd)) {
            from = getString(R.string.umeng_tvapp_from_search);
        } else if ("recommend_banner".equals(fromCmd)) {
            from = getString(R.string.umeng_tvapp_from_banner);
        } else {
            from = getString(R.string.umeng_other);
        }
        Analytics.onEvent(this, "Appcation_Detail_Enter", "Enter_Type", from);
        RemoteModeReporter.appDetail(appInfo.getAppName(), appInfo.getPackageName(),
                appInfo.getVersion(), from, from, this);
    }

    @Override
    public void onClick(View view) {
        // The back icon has no break, but it is the last case, so nothing else runs after finish.
        switch (view.getId()) {
            case R.id.tv_app_detail_install_btn:
                onInstallClicked(view);
                break;
            case R.id.searching:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case R.id.left_icon:
                finish();
        }
    }

    /**
     * Order matters: appInfo must be set before initView reads it, and setContentView must come
     * before any findViewById. initView must run before initData, because showAppInfo writes into
     * the bound views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.app_info_detail_activity);
        needLoad = getIntent().getBooleanExtra("needload", true);
        Parcelable parcelable = getIntent().getParcelableExtra("app_info");
        if (parcelable != null) {
            AppInfoParce appInfoParce = (AppInfoParce)parcelable;
            appInfo = appInfoParce.toAPPInfo();
        }
        initView();
        initData();
        reportEntrance();
    }

    @Override
    public void onDestroy() {
        // Unsubscribing stops a late detail response from being delivered to this destroyed
        // activity.
        if (detailSubscription != null) {
            detailSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(TAG);
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(TAG);
        super.onResume();
        // Runs after super.onResume; floatButton was bound in initView.
        floatButton.updateStatus();
    }

    /**
     * Commands 100, 102 and 104 re-read the install state from AppManager. Command 103 carries a
     * progress value in its message, applied only when its package matches this app. Other
     * commands are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEvent(APPMessageEvent event) {
        if (event == null)
            return;
        switch (event.getCMD()) {
            case 100:
            case 102:
            case 104:
                refreshBtn(appInfo);
                break;
            case 103:
                if (event.getPackageName().equals(appInfo.getPackageName())) {
                    // The message is parsed as an int, so a message of "45" sets the bar to 45 and
                    // hides the button, unless the app is already installed.
                    refreshBtnProgress(appInfo, Integer.parseInt(event.getMessage()));
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        // Shows any non-empty message as a toast; empty or null messages are dropped.
        if (TextUtils.isEmpty(event.getMessage()))
            return;
        Toast.makeText(this, event.getMessage(), Toast.LENGTH_SHORT).show();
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

    @Override
    public void onStart() {
        super.onStart();
        // Events reach this activity only between onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Starts from the Install label with the progress bar hidden, then overrides it. An installed
     * package shows Open. A task with status 100 shows waiting, status 101 swaps the button for
     * the progress bar, and status 102 or 103 shows installing. No task, or any other status,
     * leaves Install.
     */
    public void refreshBtn(APPInfo appInstallInfo) {
        installProgress.setVisibility(View.GONE);
        installButton.setVisibility(View.VISIBLE);
        installButton.setText(getResources().getString(R.string.app_action_install));
        if (AppManager.getInstance().isInstalled(appInstallInfo.getPackageName())) {
            installButton.setText(getResources().getString(R.string.app_action_open));
            return;
        }
        InteractiveTaskInfo task = AppManager.getInstance().queryDownloadTask(appInstallInfo.getPackageName());
        if (task != null) {
            if (task.getTaskStatus() == 100) {
                installButton.setText(getResources().getString(R.string.app_action_download_wait));
            } else if (task.getTaskStatus() == 101) {
                installProgress.setProgress(task.getProgress());
                installProgress.setVisibility(View.VISIBLE);
                installButton.setText(getResources().getString(R.string.app_action_downloading));
                installButton.setVisibility(View.GONE);
            } else if (task.getTaskStatus() == 102) {
                installButton.setText(getResources().getString(R.string.app_action_installing));
            } else if (task.getTaskStatus() == 103) {
                installButton.setText(getResources().getString(R.string.app_action_installing));
            }
        }
    }

    /**
     * Repeats refreshBtn's reset and installed check, but then shows the given progress without
     * checking any task status.
     */
    public void refreshBtnProgress(APPInfo appInstallInfo, int pregress) {
        installProgress.setVisibility(View.GONE);
        installButton.setVisibility(View.VISIBLE);
        installButton.setText(getResources().getString(R.string.app_action_install));
        if (AppManager.getInstance().isInstalled(appInstallInfo.getPackageName())) {
            installButton.setText(getResources().getString(R.string.app_action_open));
            return;
        }
        installProgress.setProgress(pregress);
        installProgress.setVisibility(View.VISIBLE);
        installButton.setText(getResources().getString(R.string.app_action_downloading));
        installButton.setVisibility(View.GONE);
    }

    private void showAppInfo(APPInfo appInfo1) {
        // A null result keeps the previous appInfo and views and only shows a toast.
        if (appInfo1 == null) {
            Toast.makeText(this, R.string.load_state_error, Toast.LENGTH_SHORT).show();
            return;
        }

        // Stored before refreshBtn and later clicks, so they act on the loaded details.
        this.appInfo = appInfo1;

        nameView.setText(appInfo1.getAppName());
        installInfoView.setText(String.format(getString(R.string.app_install_count), appInfo1.getDownloadCount() == null?"":appInfo1.getDownloadCount()));
        // The description is rendered as HTML; a null description falls back to the
        // app_detail_temp string.
        infoContentView.setText(Html.fromHtml(appInfo1.getDescription() == null?getResources().getString(R.string.app_detail_temp):appInfo1.getDescription()));
        fileSizeView.setText(String.format(getString(R.string.app_file_size), appInfo1.getAppSize() == null?"":appInfo1.getAppSize()));
        versionView.setText(String.format(getString(R.string.app_version), appInfo1.getVersion() == null?"":appInfo1.getVersion()));
        updateTimeView.setText(String.format(getString(R.string.app_update_time), appInfo1.getUpdateTime() != null?appInfo1.getUpdateTime():""));
        ImageRequest request = new ImageRequest.Builder()
            .load(appInfo1.getIconUrl())
            .placeholder(R.drawable.video_cross_cover_image)
            .error(R.drawable.video_cross_cover_image)
            .into(iconView);
        ImageManager.getInstance().loadImage(this, request);

        // An app with no screenshots reaches the error branch of showScreenshots.
        showScreenshots(appInfo1.getCutPic());

        refreshBtn(appInfo1);
    }

    /**
     * Requires a non-null networkManager that reports the device online; otherwise it shows a
     * toast and stops. The action then follows the current button label: Install queues a download
     * with type 1 and reports it, Open sends an open command with mode 2 and reports it, and
     * waiting or downloading only show a toast. The installing label matches no branch, so
     * clicking it does nothing.
     */
    private void onInstallClicked(View view) {
        TextView text = (TextView) view;
        String textstr = text.getText().toString();
        RemoteDeviceManager checker = MyApplication.networkManager;
        if (checker == null || !checker.checkDevOnlineState()) {
            Toast.makeText(APPInfoDetailActivity.this, getResources().getString(R.string.network_no_connect), Toast.LENGTH_LONG).show();
            return;
        }
        if (textstr.equals(getResources().getString(R.string.app_action_install))) {
            AppManager.getInstance().addDownloadTask(1, appInfo);
            // The label changes to waiting at once, so a second tap shows the waiting toast
            // instead of queueing again.
            text.setText(getResources().getString(R.string.app_action_download_wait));
            RemoteModeReporter.manageApp(appInfo.getAppName(), appInfo.getPackageName(), appInfo.getVersionCode() + "", getResources().getString(R.string.app_action_install), this);
        } else if (textstr.equals(getResources().getString(R.string.app_action_download_wait))) {
            Toast.makeText(APPInfoDetailActivity.this, getResources().getString(R.string.app_download_progress_waiting), Toast.LENGTH_LONG).show();
        } else if (textstr.equals(getResources().getString(R.string.app_action_open))) {
            RemoteCommander.uninstallAndOpenApk(appInfo.getAppName(), appInfo.getPackageName(), 2);
            RemoteModeReporter.startApp(appInfo.getAppName(), appInfo.getPackageName(), appInfo.getVersionCode(), this);
        } else if (textstr.equals(getResources().getString(R.string.app_action_downloading))) {
            Toast.makeText(APPInfoDetailActivity.this, getResources().getString(R.string.app_action_downloading), Toast.LENGTH_LONG).show();
        }
    }
}

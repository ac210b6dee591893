/*
 * Base screen for showing a TV screenshot and sharing it, leaving capture, saving, retaking and
 * cleanup to subclasses through initContent, saveScreenShot, retakeScreenShot and
 * releaseResources. onCreate locks portrait, binds every view to this click listener and then
 * calls initContent, so subclasses can rely on the views existing. showLoading and showLoaded
 * switch the buttons, image and progress bar between the two states. setScreenShot supplies both
 * the preview bitmap and the image used for sharing. Each share click opens the chosen platform's
 * share flow, shows a progress dialog and schedules ShareDismissTask, and onDestroy cancels that
 * timer before calling releaseResources.
 */
package com.selnolix.MultiScreen.box.TvScreenShot;

import __.AnalyticsHelper;
import __.ProgressDialogKeyListener;
import __.ScreenShotEvent;
import __.ScreenShotHandler;
import __.ShareDismissTask;
import __.ShareImage;
import __.ShareStartTask;
import __.UmengConfig;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Instrumentation;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.selnolix.MultiScreen.R;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Timer;

public abstract class ScreenShotShareActivityUI extends Activity implements
		View.OnClickListener {

	public enum ShareType {
		WECHATFRIEND, WECHATCIRCLE, MICROBLOG, QQ
	}

	enum Status {
		INITIAL, LOADING, LOADED
	}

	public static Instrumentation instrumentation = new Instrumentation();
	private ActionBar actionBar = null;
	public ImageView screenShotImage = null;
	private Button saveButton = null;
	private Button shareAgainButton = null;
	private View wechatFriendView = null;
	private View wechatCircleView = null;
	private View microblogView = null;
	private View qqView = null;
	private ProgressBar progressBar = null;
	private ProgressDialog progressDialog = null;
	private Bitmap screenShotBitmap = null;
	private UMShareAPI shareApi;
	private ShareImage shareImage;
	List<PackageInfo> installedPackages = null;
	/**
	 * status moves to LOADING in showLoading and to LOADED in showLoaded.
	 */
	protected Status status = Status.INITIAL;
	/**
	 * Built with this activity as both arguments; the subclass posts its screenshot timeout
	 * message to this handler.
	 */
	public Handler handler = new ScreenShotHandler(this, this);

	// Static accessor for the helper classes
	public static Button getSaveButton(ScreenShotShareActivityUI ui) {
		return ui.saveButton;
	}

	/**
	 * While loading, the image is hidden and cleared, and save, retake, preview and all four share
	 * views are made unclickable, so a half-loaded screenshot can't be acted on.
	 */
	protected void showLoading() {
		status = Status.LOADING;

		saveButton.setClickable(false);
		saveButton.setTextColor(Color.GRAY);
		screenShotImage.setClickable(false);
		shareAgainButton.setClickable(false);
		shareAgainButton.setTextColor(Color.GRAY);

		screenShotImage.setVisibility(View.GONE);
		screenShotImage.setImageBitmap(null);
		progressBar.setVisibility(View.VISIBLE);

		setShareButtonsEnabled(false);
	}

	public void showLoaded() {
		status = Status.LOADED;

		saveButton.setClickable(true);
		saveButton.setTextColor(Color.WHITE);
		screenShotImage.setClickable(true);
		shareAgainButton.setClickable(true);
		shareAgainButton.setTextColor(Color.WHITE);

		screenShotImage.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);

		setShareButtonsEnabled(true);
	}

	/**
	 * Toggles only the four share views; the save and retake buttons are handled in showLoading
	 * and showLoaded.
	 */
	public void setShareButtonsEnabled(boolean enabled) {
		wechatFriendView.setClickable(enabled);
		wechatCircleView.setClickable(enabled);
		microblogView.setClickable(enabled);
		qqView.setClickable(enabled);
	}

	/**
	 * screenShot feeds the full-screen preview, and shareNet is wrapped in ShareImage for the
	 * share actions; share clicks use whatever was last set here.
	 */
	public void setScreenShot(Bitmap screenShot, Bitmap shareNet) {
		this.screenShotBitmap = screenShot;
		this.shareImage = new ShareImage(this, shareNet);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.commontools_tvscreenshot);
		installedPackages = getPackageManager().getInstalledPackages(0);
		// Turns off the share library's toast tips and the UmengConfig flag before the share API
		// instance is obtained.
		Config.IsToastTip = false;
		UmengConfig.enabled = false;
		this.shareApi = UMShareAPI.get(this);
		initViews();
		// initContent runs after initViews because subclasses start loading at once, and
		// showLoading touches these views.
		initContent();
	}

	protected abstract void initContent();

	private void initViews() {
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		screenShotImage = (ImageView) findViewById(R.id.commontools_tvscreenshot_imageview_image);
		saveButton = (Button) findViewById(R.id.commontools_tvscreenshot_button_savetomobilephone);
		shareAgainButton = (Button) findViewById(R.id.commontools_tvscreenshot_button_screenshotagain);
		wechatFriendView = (View) findViewById(R.id.commontools_share_wechatfriend);
		wechatCircleView = (View) findViewById(R.id.commontools_share_wechatcircle);
		microblogView = (View) findViewById(R.id.commontools_share_microblog);
		qqView = (View) findViewById(R.id.commontools_share_qq);
		progressBar = (ProgressBar) findViewById(R.id.commontools_tvscreenshot_progressbar);

		screenShotImage.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		shareAgainButton.setOnClickListener(this);
		wechatFriendView.setOnClickListener(this);
		wechatCircleView.setOnClickListener(this);
		microblogView.setOnClickListener(this);
		qqView.setOnClickListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The share dialog is dismissed whenever the activity pauses, such as when a share flow
		// brings another screen to the front.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dismiss timer is cancelled first so its task cannot run against a destroyed
		// activity.
		if (dismissTimer != null) {
			dismissTimer.cancel();
		}
		releaseResources();
	}

	protected abstract void releaseResources();

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.commontools_tvscreenshot_imageview_image:
			// The bitmap travels as a sticky event because the preview activity only registers in
			// its own onCreate, after this post.
			EventBus.getDefault().postSticky(
					new ScreenShotEvent(screenShotBitmap));
			startActivity(new Intent(this, ScreenShotPreActivity.class));
			break;
		case R.id.commontools_tvscreenshot_button_savetomobilephone:
			saveScreenShot();
			AnalyticsHelper
					.onMobclickAgentEvent(
							this,
							"ToolBox_Screen_Shot",
							"Action",
							getResources().getString(
									R.string.umeng_screenshot_save));
			break;
		case R.id.commontools_tvscreenshot_button_screenshotagain:
			AnalyticsHelper
					.onMobclickAgentEvent(
							this,
							"ToolBox_Screen_Shot",
							"Action",
							getResources().getString(
									R.string.umeng_screenshot_again));
			retakeScreenShot();
			break;
		case R.id.commontools_share_wechatfriend:
			// Platforms that need an installed app are checked first, with a toast otherwise; the
			// microblog case below shares without that check and adds a caption text.
			if (shareApi.isInstall(this, SHARE_MEDIA.WEIXIN)) {
				new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
						.withMedia(shareImage).share();
				showProgressDialog();
				scheduleDelayedTask();
				AnalyticsHelper
						.onMobclickAgentEvent(
								this,
								"ToolBox_Screen_Shot",
								"Action",
								getResources().getString(
										R.string.umeng_screenshot_wechat));
			} else {
				Toast.makeText(
						this,
						getResources().getString(
								R.string.box_screenshot_install_wechat_first),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.commontools_share_wechatcircle:
			if (shareApi.isInstall(this, SHARE_MEDIA.WEIXIN_CIRCLE)) {
				new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
						.withMedia(shareImage).share();
				showProgressDialog();
				scheduleDelayedTask();
				AnalyticsHelper
						.onMobclickAgentEvent(
								this,
								"ToolBox_Screen_Shot",
								"Action",
								getResources().getString(
										R.string.umeng_screenshot_friend));
			} else {
				Toast.makeText(
						this,
						getResources().getString(
								R.string.box_screenshot_install_wechat_first),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.commontools_share_microblog:
			new ShareAction(this)
					.setPlatform(SHARE_MEDIA.SINA)
					.withText(
							getResources().getString(
									R.string.box_screenshot_share_pictrue))
					.withMedia(shareImage).share();
			showProgressDialog();
			scheduleDelayedTask();
			AnalyticsHelper.onMobclickAgentEvent(this, "ToolBox_Screen_Shot",
					"Action", getResources()
							.getString(R.string.umeng_screenshot_weibo));
			break;
		case R.id.commontools_share_qq:
			if (shareApi.isInstall(this, SHARE_MEDIA.QQ)) {
				new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
						.withMedia(shareImage).share();
				showProgressDialog();
				scheduleDelayedTask();
				AnalyticsHelper.onMobclickAgentEvent(this, "ToolBox_Screen_Shot", "Action", getResources()
						.getString(R.string.umeng_screenshot_qq));
			} else {
				Toast.makeText(
						this,
						getResources().getString(
								R.string.box_screenshot_install_QQ_first),
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	private Timer dismissTimer;

	private void scheduleDelayedTask() {
		ShareDismissTask dismissTask = new ShareDismissTask(this);
		// Daemon timer, so the task runs on a background thread 200 ms later, not on the main
		// thread. A new share cancels the previous share's timer, and onDestroy the last one.
		if (dismissTimer != null) {
			dismissTimer.cancel();
		}
		dismissTimer = new Timer(true);
		dismissTimer.schedule(dismissTask, 200);
	}

	protected abstract void saveScreenShot();

	protected abstract void retakeScreenShot();

	/**
	 * Static wrapper so helper classes can start a ShareStartTask with the given id through the
	 * private method.
	 */
	public static void startTask(ScreenShotShareActivityUI ui, int id) {
		ui.startTask(id);
	}

	private void startTask(final int id) {
		ShareStartTask startTask = new ShareStartTask(this, id);
		startTask.start();
	}

	private void initProgressDialog() {
		progressDialog = new ProgressDialog(this);
		// Touches outside never close the dialog, and showProgressDialog also makes it
		// non-cancelable, so key presses are handled by ProgressDialogKeyListener.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnKeyListener(new ProgressDialogKeyListener(this));
	}

	private void showProgressDialog() {
		// Created lazily on the first share; the isShowing check keeps repeated share clicks from
		// re-showing the same dialog.
		if (progressDialog == null) {
			initProgressDialog();
		}
		if (!progressDialog.isShowing()) {
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(getText(R.string.loading));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarding the result lets the share API handle results from the share screens it
		// started.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
}

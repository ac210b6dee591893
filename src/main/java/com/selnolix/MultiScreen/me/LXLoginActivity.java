/*
 * Shows the login choice page: three third-party login rows, two links to the password page and a
 * back button, all handled by one click listener. A third-party row starts a login through
 * ThirdPartyLogin only when the matching client app is installed. Its callback drives a progress
 * dialog and, on success, starts MainService and closes the page. Activity results are passed on
 * to the UMShareAPI the helper exposes, which a third-party login can need in order to finish.
 * Each resume closes the page if UserManager already reports a logged-in user, and resume and
 * pause bracket the page for Umeng analytics.
 */
package com.selnolix.MultiScreen.me;

import common.UserManager;
import com.elvatro.servicejar.video.DebugUtil;
import com.umeng.analytics.MobclickAgent;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolix.MultiScreen.BaseActivity;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.onlineVideo.entity.ThirdPartyLogin;
import com.selnolix.MultiScreen.receiver.MainService;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

public class LXLoginActivity extends BaseActivity {
	/**
	 * 页面名称
	 */
	private static String pageName = "LXLoginActivity";
	/**
	 * Package names checked against the installed apps before each third-party login; a click on a
	 * row whose app is missing does nothing.
	 */
	private final static String qqPackage = "com.tencent.mobileqq";
	private final static String wechatPackage = "com.tencent.mm";
	private final static String weiboPackage = "com.sina.weibo";
	private ImageView backImage;// 返回键
	private LinearLayout qqLayout;
	private LinearLayout wechatLayout;
	private LinearLayout sinaLayout;
	private TextView communicationText; // 交流
	private TextView passNumberText; // 通行证号
	private ThirdPartyLogin thirdPartyLogin;
	private String pendingInput;
	private Dialog progressDialog;
	/**
	 * 友盟第三方登陆回调
	 */
	private ThirdPartyLogin.Login loginCallback = new ThirdPartyLogin.Login() {
		@Override
		public void onLoginStart() {
			// Builds a fresh dialog without showing it; onLoginProgress shows it and onLoginEnd
			// dismisses it.
			createProgressDialog();
		}

		@Override
		public void onLoginProgress(String msg) {
			// A progress call can arrive without a prior start, so the dialog is created on
			// demand. The casts below hold because createProgressDialog always builds a
			// ProgressDialog.
			if (progressDialog == null) {
				createProgressDialog();
			}
			if (!progressDialog.isShowing()) {
				((ProgressDialog) progressDialog).setProgressStyle(ProgressDialog.STYLE_SPINNER);
				((ProgressDialog) progressDialog).setMessage(msg);
				// Not cancelable, so back cannot close the dialog while a login is running; it is
				// dismissed in onLoginEnd.
				progressDialog.setCancelable(false);
				progressDialog.show();
			} else {
				((ProgressDialog) progressDialog).setMessage(msg);
			}
		}

		@Override
		public void onLoginSuccess(String result) {
			pendingInput = result;
			startMainServiceAndFinish();
		}

		@Override
		public void onLoginError(String error) {
		}

		@Override
		public void onLoginCancel() {
		}

		@Override
		public void onLoginEnd() {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}
	};
	/**
	 * 设置第三方登录的点击事件
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Login rows pass an empty name and password. Both text links open the same password
			// page, and the back image closes this page.
			switch (v.getId()) {
			case R.id.layout_qq:
				if (isPackageInstalled(qqPackage)) {
					thirdPartyLogin.login(ThirdPartyLogin.LoginMedia.QQZONE, "", "");
				}
				break;
			case R.id.layout_wechat:
				if (isPackageInstalled(wechatPackage)) {
					thirdPartyLogin.login(ThirdPartyLogin.LoginMedia.WEIXIN, "", "");
				}
				break;
			case R.id.layout_sina:
				if (isPackageInstalled(weiboPackage)) {
					thirdPartyLogin.login(ThirdPartyLogin.LoginMedia.SINA, "", "");
				}
				break;
			case R.id.txt_communication_lxlogin: // 交流
				startInputAct();
				break;
			case R.id.txt_passnumber_lxlogin: // 通行证号
				startInputAct();
				break;
			case R.id.img_back_lxlogin: // 返回键
				finish();
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 竖屏显示
		setContentView(R.layout.lx_login_activity);
		// The views must be found before initOnClick attaches the listener to them.
		initView();
		initOnClick();
		// The login helper is built here, before any click can reach the listener that uses it.
		initThirdPartyLogin();
	}

	/**
	 * 初始化控件
	 */
	public void initView() {
		backImage = (ImageView) findViewById(R.id.img_back_lxlogin);
		qqLayout = (LinearLayout) findViewById(R.id.layout_qq);
		wechatLayout = (LinearLayout) findViewById(R.id.layout_wechat);
		sinaLayout = (LinearLayout) findViewById(R.id.layout_sina);

		communicationText = (TextView) findViewById(R.id.txt_communication_lxlogin);
		passNumberText = (TextView) findViewById(R.id.txt_passnumber_lxlogin);

	}

	public void initOnClick() {
		backImage.setOnClickListener(clickListener);
		qqLayout.setOnClickListener(clickListener);
		wechatLayout.setOnClickListener(clickListener);
		sinaLayout.setOnClickListener(clickListener);
		communicationText.setOnClickListener(clickListener);
		passNumberText.setOnClickListener(clickListener);
	}

	/**
	 * 初始化第三方登录
	 */
	private void initThirdPartyLogin() {
		thirdPartyLogin = new ThirdPartyLogin(this, loginCallback);
	}

	private void createProgressDialog() {
		// Stored as a Dialog but always built as a ProgressDialog, which the casts in the callback
		// rely on. Touches outside are ignored and the search key is consumed, so neither
		// dismisses the dialog or starts a search over it.
		progressDialog = new ProgressDialog(this, R.style.Mydialog);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_SEARCH) {
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * 进入密码登录页
	 */
	public void startInputAct() {
		Intent intent = new Intent(this, LXLoginInputActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		// Closes the page whenever it comes back into view with a logged-in user, so the user does
		// not stay on a login page.
		if (UserManager.getInstance().getLoginOrNot()) {
			DebugUtil.debug("", "onResume finish");
			finish();
		}
	}

	@Override
	protected void onPause() {
		// Page end is recorded before super.onPause, pairing with onPageStart in onResume under
		// the same page name.
		MobclickAgent.onPageEnd(pageName);
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Lets the Umeng SDK finish a third-party authorisation that returned through this
		// activity. Any exception from the forward is dropped, so the activity carries on.
		try {
			UMShareAPI umShareAPI = thirdPartyLogin.getUMShareAPI();
			if (umShareAPI != null) {
				umShareAPI.onActivityResult(requestCode, resultCode, data);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 空实现，子类可重写
	 */
	protected void onThirdPartyLoginResult(String openId, String accessToken, String userName, String photo) {
	}

	/**
	 * 登录成功启动服务，关闭当前activity
	 */
	private void startMainServiceAndFinish() {
		// Each extra carries its own key as its value, so MainService gets all three flags in one
		// start intent; the page closes right after starting it.
		Intent loadFavoriteServices = new Intent(LXLoginActivity.this, MainService.class);
		loadFavoriteServices.putExtra("extra_on_video_history_upload", "extra_on_video_history_upload");
		loadFavoriteServices.putExtra("extra_on_video_update_check", "extra_on_video_update_check");
		loadFavoriteServices.putExtra("extra_on_video_history_upload_all", "extra_on_video_history_upload_all");
		LXLoginActivity.this.startService(loadFavoriteServices);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the page directly and reports the key as not handled; any other key goes to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	/**
	 * 检测设备是否安装对应的三方登录客户端
	 */
	private boolean isPackageInstalled(String packagename) {
		// Scans every installed package with no extra flags and compares names ignoring case,
		// stopping at the first match; no match, or an empty list, gives false.
		boolean installed = false;
		PackageManager pm = getPackageManager();
		List<PackageInfo> packages = pm.getInstalledPackages(0);
		for (int i = 0; i < packages.size(); i++) {
			PackageInfo packageInfo = packages.get(i);
			if (packageInfo.packageName.equalsIgnoreCase(packagename)) {
				installed = true;
				break;
			}
		}
		return installed;
	}
}

/*
 * Collects a forum user name and password, checks that both are non-blank, and hands them to a
 * ThirdPartyLogin that is created on the first attempt. A modal spinner shows while the request
 * runs. The button click and the Enter key on the password field both go through login(). The
 * login callback closes the spinner. On success it starts MainService with three extras and closes
 * the screen; on any other result the screen stays open for another try. Pressing back while the
 * spinner is up closes the screen only when no user id is stored.
 */
package com.selnolix.MultiScreen.me;

import __.LoadingProgressDialog;
import __.UserInfoManager;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.onlineVideo.entity.ThirdPartyLogin;
import com.selnolix.MultiScreen.receiver.MainService;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Login screen for the Selnolix forum account; a successful login starts MainService and closes this
 * screen.
 */
public class LoginSelnolixForumActivity extends Activity {

	private EditText userNameInput, passwordInput;
	private Button loginButton;
	private ActionBar actionBar;
	private Toast toast;
	private Dialog loadingDialog;
	private ThirdPartyLogin thirdPartyLogin;
	private View.OnClickListener loginClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			login();
		}
	};

	View.OnKeyListener passwordKeyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Returns false in every case, so the key event still reaches the EditText's own
			// handling after login() has been started.
			if (keyCode == KeyEvent.KEYCODE_ENTER) {
				// Only ACTION_DOWN triggers a login. One Enter press sends both a down and an up
				// event, so this check makes it start one attempt, not two.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					// 处理事件
					login();

				}
			}
			return false;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.login_selnolix_forum_activity);
		initView();
		initData();
	}

	public void initView() {
		actionBar = getActionBar();
		actionBar.setTitle(R.string.lxinput_login);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		userNameInput = (EditText) findViewById(R.id.et_input_name_lxlogininput);
		passwordInput = (EditText) findViewById(R.id.et_input_pass_lxlogininput);
		loginButton = (Button) findViewById(R.id.btn_confirm_lxlogininput);
	}

	public void initData() {
		loginButton.setOnClickListener(loginClickListener);
		passwordInput.setOnKeyListener(passwordKeyListener);
	}

	private void createLoadingDialog() {
		loadingDialog = new LoadingProgressDialog(this, R.style.Mydialog);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Back is always consumed while the spinner is up, so it never dismisses the
				// spinner itself.
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					// The screen closes on back only if UserInfoManager holds no user id yet;
					// otherwise the press does nothing.
					if (TextUtils.isEmpty(UserInfoManager.getInstance().getUserid(
							LoginSelnolixForumActivity.this))) {
						finish();
					}
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Built on the first login attempt and reused afterwards; every result closes the spinner, so a
	 * failed login can be retried, and only SUCCESS starts MainService and closes the screen.
	 */
	private void initThirdPartyLogin() {
		ThirdPartyLogin.Login callback = new ThirdPartyLogin.Login() {
			@Override
			public void logfinish(ThirdPartyLogin.Login.finishState result,
					Map<String, String> data) {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				if (result == ThirdPartyLogin.Login.finishState.SUCCESS) {
					startMainServiceAndFinish();
				}
			}
		};
		thirdPartyLogin = new ThirdPartyLogin(this, callback);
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

	public void login() {
		// Whitespace is stripped from the user name before both the check and the request, so " a
		// b " is sent as "ab".
		String username = replaceBlank(userNameInput.getText().toString());
		String password = passwordInput.getText().toString();
		if (TextUtils.isEmpty(username)) {
			showToast(getResources().getString(R.string.empty_user_name));
			return;
		}
		// The password is checked only after stripping, so an all-space password is rejected. A
		// non-blank password is still sent exactly as typed, spaces included.
		if (TextUtils.isEmpty(replaceBlank(password))) {
			showToast(getResources().getString(R.string.empty_pass_word));
			return;
		}
		// Created once and reused, so repeated attempts share one ThirdPartyLogin and one
		// callback.
		if (thirdPartyLogin == null) {
			initThirdPartyLogin();
		}
		thirdPartyLogin.login(ThirdPartyLogin.LoginMedia.SELNOLIX_FORUM, username,
				password);
		// The spinner shows after the request starts; the login's result closes it.
		showLoadingDialog();
	}

	private void showLoadingDialog() {
		if (loadingDialog == null) {
			createLoadingDialog();
		}
		// A second login while the spinner is already visible skips restyling it and showing it
		// again.
		if (loadingDialog.isShowing()) {
			return;
		}
		// spinner style
		((LoadingProgressDialog) loadingDialog).setProgressStyle(0);
		((LoadingProgressDialog) loadingDialog).setMessage(getText(R.string.loading));
		// Not cancelable, so the spinner stays until the login callback or the back-key handler
		// acts.
		loadingDialog.setCancelable(false);
		loadingDialog.show();
	}

	public static String replaceBlank(String str) {
		String dest = "";
		if (str != null) {
			// Removes every whitespace character. The \s* alternative already covers tabs and line
			// breaks, and its empty matches remove nothing, so "a b" becomes "ab". Null input
			// returns an empty string.
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(str);
			dest = m.replaceAll("");
		}
		return dest;
	}

	private void startMainServiceAndFinish() {
		Intent intent = new Intent(this, MainService.class);
		// Each of the three extras carries its own key as its value. The service is started, not
		// bound.
		intent.putExtra("extra_on_video_history_upload",
				"extra_on_video_history_upload");
		intent.putExtra("extra_on_video_update_check",
				"extra_on_video_update_check");
		intent.putExtra("extra_on_video_history_upload_all",
				"extra_on_video_history_upload_all");
		startService(intent);
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void showToast(String content) {
		// One Toast is kept and its text is replaced, so a quick second message updates the one on
		// screen instead of queuing behind it.
		if (toast != null) {
			toast.setText(content);
		} else {
			toast = Toast.makeText(this, content, Toast.LENGTH_SHORT);
		}
		// Placed near the top of the screen, 300 px down and 10 px to the right.
		toast.setGravity(Gravity.TOP, 10, 300);
		toast.show();
	}
}

/*
 * Password login page: a user name and password are checked locally, then sent through
 * ThirdPartyLogin as the SELNOLIX_PASSPORT medium while a loading dialog is shown. A submit comes
 * from the confirm button or an Enter press in the password field. The login helper and its
 * callback are created on the first valid submit and reused after that. The callback updates the
 * dialog's message, shows errors as a toast, dismisses the dialog when the login ends, and on
 * success starts MainService and closes the page.
 */
package com.selnolix.MultiScreen.me;

import common.LoadingDialog;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LXLoginInputActivity extends Activity {
	private ActionBar actionBar;
	private EditText nameInput;
	private EditText passwordInput;
	private Button confirmButton;
	private ThirdPartyLogin thirdPartyLogin;
	private Dialog progressDialog;
	private Toast toast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 竖屏显示
		setContentView(R.layout.lx_login_input_activity);
		initView();
		initData();
	}

	public void initView() {
		actionBar = getActionBar();
		// Up navigation is enabled here and handled in onOptionsItemSelected, where the home item
		// closes the page.
		actionBar.setTitle(R.string.lxinout_pass_login);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);

		nameInput = (EditText) findViewById(R.id.et_input_name_lxlogininput);
		passwordInput = (EditText) findViewById(R.id.et_input_pass_lxlogininput);
		confirmButton = (Button) findViewById(R.id.btn_confirm_lxlogininput);
	}

	public void initData() {
		confirmButton.setOnClickListener(confirmClickListener);
		passwordInput.setOnKeyListener(passKeyListener);
	}

	private View.OnClickListener confirmClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			submitLogin();
		}
	};

	private void initProgressDialog() {
		// Stored as a Dialog but always built as a LoadingDialog, which the casts in the progress
		// callback and in showLoadingDialog rely on. Key code 84 is consumed and all other keys
		// pass through.
		progressDialog = new LoadingDialog(this, R.style.Mydialog);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == 84) {
					return true;
				}
				return false;
			}
		});
	}

	private void initThirdPartyLogin() {
		ThirdPartyLogin.Login loginListener = new ThirdPartyLogin.Login() {
			@Override
			public void onLoginStart() {
			}

			@Override
			public void onLoginProgress(String msg) {
				// Progress may arrive before showLoadingDialog has run, so the dialog is created
				// here if needed; a dialog that is already showing only gets the new message.
				if (progressDialog == null) {
					initProgressDialog();
				}
				if (!progressDialog.isShowing()) {
					((LoadingDialog) progressDialog).setProgressStyle(ProgressDialog.STYLE_SPINNER);
					((LoadingDialog) progressDialog).setMessage(msg);
					progressDialog.setCancelable(false);
					progressDialog.show();
				} else {
					((LoadingDialog) progressDialog).setMessage(msg);
				}
			}

			@Override
			public void onLoginSuccess(String result) {
				startMainServiceAndFinish();
			}

			@Override
			public void onLoginError(String error) {
				// The helper's error text is shown as given.
				showToast(error);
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
		thirdPartyLogin = new ThirdPartyLogin(LXLoginInputActivity.this, loginListener);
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

	View.OnKeyListener passKeyListener = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Only the down event submits, so one Enter press, which sends both down and up, logs
			// in once. Returning true keeps that Enter from reaching the text field, and other
			// keys edit normally.
			if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
				submitLogin();
				return true;
			} else {
				return false;
			}
		}
	};

	public void submitLogin() {

		// Whitespace is stripped from the user name before the checks, and ignored in the
		// password's empty check. A field of only spaces therefore counts as empty; the password is
		// sent as typed.
		String username = replaceBlank(nameInput.getText().toString());
		String passwpord = passwordInput.getText().toString();

		if (TextUtils.isEmpty(username)) {
			showToast(getResources().getString(R.string.empty_user_name));
		} else if (TextUtils.isEmpty(replaceBlank(passwpord))) {
			showToast(getResources().getString(R.string.empty_pass_word));
		} else {

			// The helper is created once, on the first input that passes both checks, and reused
			// for later attempts.
			if (thirdPartyLogin == null) {
				initThirdPartyLogin();
			}

			thirdPartyLogin.login(ThirdPartyLogin.LoginMedia.SELNOLIX_PASSPORT, username, passwpord);
			// Called after login: if a progress callback has already shown the dialog, the
			// isShowing check leaves its message in place; otherwise the generic loading text is
			// shown.
			showLoadingDialog();

		}
	}

	private void showLoadingDialog() {
		if (progressDialog == null) {
			initProgressDialog();
		}
		if (!progressDialog.isShowing()) {
			((LoadingDialog) progressDialog).setProgressStyle(ProgressDialog.STYLE_SPINNER);
			((LoadingDialog) progressDialog).setMessage(getText(R.string.loading));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

	public static String replaceBlank(String str) {
		String dest = "";
		if (str != null) {
			// Matches any run of whitespace, so all spaces, tabs and line breaks are removed; for
			// example " a b\n" becomes "ab". A null input gives an empty string.
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(str);
			dest = m.replaceAll("");
		}
		return dest;
	}

	/**
	 * 登录成功启动服务，并且关闭当前的页面
	 */
	private void startMainServiceAndFinish() {
		// Each extra carries its key as its value; the service is started from the success
		// callback before the page closes.
		Intent loadFavoriteServices = new Intent(LXLoginInputActivity.this, MainService.class);
		loadFavoriteServices.putExtra("extra_on_video_update_check", "extra_on_video_update_check");
		loadFavoriteServices.putExtra("extra_on_video_history_upload", "extra_on_video_history_upload");
		loadFavoriteServices.putExtra("extra_on_video_history_upload_all", "extra_on_video_history_upload_all");
		LXLoginInputActivity.this.startService(loadFavoriteServices);
		finish();
	}

	private void showToast(String msg) {
		// One Toast is reused, so a new message replaces the text of the current one instead of
		// queueing another. Each toast is placed near the top, offset by 10 and 300 pixels.
		if (toast != null) {
			toast.setText(msg);
		} else {
			toast = Toast.makeText(LXLoginInputActivity.this, msg, Toast.LENGTH_SHORT);
		}
		toast.setGravity(Gravity.TOP, 10, 300);
		toast.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the page and reports the key as not handled; other keys get the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

}

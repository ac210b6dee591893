/*
 * Signs the user in with a name and password through ThirdPartyLogin, using the SELNOLIX_FORUM
 * medium. Tapping the confirm button, or releasing Enter in the password field, calls login. login
 * rejects empty input with a toast, builds the ThirdPartyLogin on first use, starts the sign-in
 * and then shows a progress dialog the user cannot cancel. The login callback dismisses that
 * dialog, then closes the activity on success or shows a toast near the top of the screen for a
 * timeout or a rejected sign-in. The action bar's up button also closes the activity.
 */
package com.selnolix.MultiScreen.microEyeshot;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.utils.ThirdPartyLogin;
import com.selnolix.MultiScreen.ui.base.BaseActionBarActivity;
import com.selnolix.MultiScreen.ui.base.ProgressDialog;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginSelnolixForumActivity extends BaseActionBarActivity {
    private EditText mName_et;
    private EditText mPass_et;
    private Button mConfim_btn;

    private Dialog dialog;
    private ActionBar mActionBar;

    private ThirdPartyLogin mThirdPartyLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_selnolix_forum_activity);
        initView();
        initData();
    }

    public void initView() {
        mActionBar = getSupportActionBar();
        mActionBar.setTitle(R.string.lxinput_login);
        // Shows the up arrow without the home icon; taps on it arrive as android.R.id.home in
        // onOptionsItemSelected.
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(false);
        mName_et = (EditText) findViewById(R.id.et_input_name_lxlogininput);
        mPass_et = (EditText) findViewById(R.id.et_input_pass_lxlogininput);
        mConfim_btn = (Button) findViewById(R.id.btn_confirm_lxlogininput);
    }

    public void initData(){
        mConfim_btn.setOnClickListener(onClickListener);
        // Only the password field listens for keys, so Enter submits from there but not from the
        // name field.
        mPass_et.setOnKeyListener(editeOnKeyListener);
    }

    private void initDialog() {
        // The field is typed as Dialog but holds the app's ProgressDialog, which loadingDialogShow
        // casts back to set its style and message.
        dialog = new ProgressDialog(this, R.style.Mydialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // setCancelable(false) blocks the default back-key cancel, so this listener
                // dismisses the dialog itself when Back is released. Returning false still lets
                // the default key handling run.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                    }
                }
                return false;
            }
        });
    }

    private void initThirdPartyLogin(){
        ThirdPartyLogin.Login mlogin = new ThirdPartyLogin.Login() {
            @Override
            public void logfinish(ThirdPartyLogin.Login.finishState finish, Map<String, String> userInfo) {
                // The dialog is created lazily and may not exist yet when the callback runs.
                if (dialog != null) {
                    dialog.dismiss();
                }
                // For any outcome not listed here, the dialog is dismissed and nothing else
                // happens.
                switch (finish) {
                    case SUCCESS:
                        LoginSelnolixForumActivity.this.finish();
                        break;
                    case HTTP_TIMPOUT:
                        Toast toast = Toast.makeText(LoginSelnolixForumActivity.this,
                                LoginSelnolixForumActivity.this.getResources().getString(R.string.http_time_out), Toast.LENGTH_LONG);
                        // Places the toast at the top of the screen, offset 10 px horizontally and
                        // 100 px down.
                        toast.setGravity(Gravity.TOP, 10, 100);
                        toast.show();
                        break;
                    case SELNOLIX_FAIL:
                        Toast toast1 = Toast.makeText(LoginSelnolixForumActivity.this,
                                LoginSelnolixForumActivity.this.getResources().getString(R.string.selnolix_login_wrong), Toast.LENGTH_LONG);
                        toast1.setGravity(Gravity.TOP, 10, 100);
                        toast1.show();
                        break;
                }

            }
        };
        // Built once, on the first login attempt, and reused by every later attempt.
        mThirdPartyLogin = new ThirdPartyLogin(this, mlogin);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean value;
        switch (item.getItemId()) {
            case android.R.id.home:
                LoginSelnolixForumActivity.this.finish();
                value = true;
                break;

            default:
                // Any item other than up is passed to the superclass.
                value = super.onOptionsItemSelected(item);
                break;
        }
        return value;

    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_confirm_lxlogininput:
                    login();
                    break;
                default:
                    break;
            }

        }
    };

    View.OnKeyListener editeOnKeyListener = new View.OnKeyListener() {
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Reacting only to the key release makes one press of Enter start one login rather
            // than two. Returning false lets the EditText still receive the key.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    login();
                }
            }
            return false;
        }
    };

    protected void login() {
        // Whitespace is stripped from the user name, and ignored in the password's empty check, so
        // input made only of spaces counts as empty. The password is sent exactly as typed.
        String userName = replaceBlank(mName_et.getText().toString());
        String password = mPass_et.getText().toString();
        String showStateString = "";
        if (TextUtils.isEmpty(userName)) {
            showStateString = getResources().getString(R.string.empty_user_name);
            Toast.makeText(getApplicationContext(), showStateString, Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(replaceBlank(password))) {
            showStateString = getResources().getString(R.string.empty_pass_word);
            Toast.makeText(getApplicationContext(), showStateString, Toast.LENGTH_SHORT).show();
            return;
        }

        if(mThirdPartyLogin == null){
            initThirdPartyLogin();
        }

        // The trimmed name is sent, and the password is sent unchanged.
        mThirdPartyLogin.login(ThirdPartyLogin.LoginMedia.SELNOLIX_FORUM, userName, password);

        // The dialog is shown after the login call starts; the callback dismisses it through the
        // same field.
        loadingDialogShow();

    }

    private void loadingDialogShow() {
        if (dialog == null) {
            initDialog();
        }
        // Skips setup if the dialog is already showing, so a repeated submit does not show it a
        // second time, although login is still called again.
        if (!dialog.isShowing()) {
            ((ProgressDialog) dialog).setProgressStyle(0);
            ((ProgressDialog) dialog).setMessage(getText(R.string.loading));
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Removes all whitespace characters from the string; returns "" for null.
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // The \s* branch also matches empty strings, and replacing those with nothing has no
            // effect, so every whitespace run is removed. For example, " a b\n" becomes "ab". The
            // pattern is compiled again on each call.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }
}

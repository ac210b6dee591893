/*
 * Collects a user name and password, checks them, and submits them through ThirdPartyLogin with
 * LoginMedia.SELNOLIX_PASSPORT. The confirm button and the key listener both call login(). On the
 * first submit that passes the checks, login() builds mThirdPartyLogin through
 * initThirdPartyLogin, then calls login and shows the shared progress dialog. The callback
 * dismisses the dialog, closes the screen on SUCCESS, and otherwise shows a toast near the top of
 * the screen. Unlike LXLoginActivity, no login object exists until that first valid submit.
 */
package com.selnolix.MultiScreen.microEyeshot;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.utils.ThirdPartyLogin;
import com.selnolix.MultiScreen.microEyeshot.utils.ThirdPartyLogin.Login;
import com.selnolix.MultiScreen.microEyeshot.utils.ThirdPartyLogin.Login.finishState;
import com.selnolix.MultiScreen.microEyeshot.utils.ThirdPartyLogin.LoginMedia;
import com.selnolix.MultiScreen.ui.base.BaseActionBarActivity;
import com.selnolix.MultiScreen.ui.base.ProgressDialog;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Username and password login through LoginMedia.SELNOLIX_PASSPORT. It is submitted by the confirm
 * button or by releasing Enter in the password field.
 */
public class LXLoginInputActivity extends BaseActionBarActivity {
    /**
     * UI
     */
    private ActionBar mActionBar;
    private EditText mName_et;
    private EditText mPass_et;
    private Button mConfim_btn;
    private ThirdPartyLogin mThirdPartyLogin;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.lx_login_input_activity);
        initView();
        initData();
    }

    public void initView() {
        mActionBar = getSupportActionBar();
        mActionBar.setTitle(R.string.lxinout_pass_login);
        // The up arrow this enables arrives as android.R.id.home in onOptionsItemSelected, which
        // finishes the activity.
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(false);
        mName_et = (EditText) this.findViewById(R.id.et_input_name_lxlogininput);
        mPass_et = (EditText) this.findViewById(R.id.et_input_pass_lxlogininput);
        mConfim_btn = (Button) this.findViewById(R.id.btn_confirm_lxlogininput);
    }

    public void initData() {
        mConfim_btn.setOnClickListener(onClickListener);
        // Only the password field listens for Enter, so Enter in the name field does not submit.
        mPass_et.setOnKeyListener(editeOnKeyListener);
    }

    /**
     * Created lazily by loadingDialogShow. setCancelable(false) there blocks the default BACK
     * cancel, so this listener provides the only way to close it early.
     */
    private void initDialog(){
        dialog = new ProgressDialog(LXLoginInputActivity.this,R.style.Mydialog);
        //Set touch dialog box,Cannot be cancelled
        dialog.setCanceledOnTouchOutside(false);
        //Dismiss the dialog when the BACK key is released
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK){
                    dialog.dismiss();
                }
                return false;
            }
        });
    }
    /**
     * Runs once, from the first submit that passes the checks, and later submits reuse the same
     * object. The dialog null check is there because the dialog is created only after this login
     * call.
     */
    private void initThirdPartyLogin(){
        Login mlogin=new Login() {
            @Override
            public void logfinish(finishState finish,
                                  Map<String, String> userInfo) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                switch (finish){
                    case SUCCESS:
                        LXLoginInputActivity.this.finish();
                        break;
                    case HTTP_TIMPOUT:
                        Toast toast= Toast.makeText(LXLoginInputActivity.this, getResources().getString(R.string.http_time_out), Toast.LENGTH_LONG);
                        // Offsets are 10 px right and 100 px down from the top edge, so the error
                        // appears near the top.
                        toast.setGravity(Gravity.TOP, 10, 100);
                        toast.show();
                        break;
                    case SELNOLIX_FAIL:
                        Toast toast_selnolix=Toast.makeText(LXLoginInputActivity.this, getResources().getString(R.string.selnolix_login_wrong), Toast.LENGTH_LONG);
                        toast_selnolix.setGravity(Gravity.TOP, 10, 100);
                        toast_selnolix.show();
                        break;
                }
            }
        };
        mThirdPartyLogin=new ThirdPartyLogin(this,mlogin);
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_confirm_lxlogininput:
                    login();
                    break;
            }
        }
    };
    View.OnKeyListener editeOnKeyListener=new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // The key listener gets both the down and up events; acting only on ACTION_UP gives
            // one login per Enter press. Returning false leaves the event to the EditText.
            if(event.getAction()==KeyEvent.ACTION_UP&&keyCode==KeyEvent.KEYCODE_ENTER){
                login();
            }
            return false;
        }
    };
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // home is consumed here; every other item goes to BaseActionBarActivity, whose result is
        // returned.
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }
    protected void login() {
        // Whitespace is stripped from the user name before the checks, and ignored in the
        // password's empty check. A field of only spaces counts as empty; the password is sent as
        // typed.
        String userName=replaceBlank(mName_et.getText().toString());
        String password=mPass_et.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            String showStateString= getResources().getString(R.string.empty_user_name);
            Toast.makeText(getApplicationContext(), showStateString, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(replaceBlank(password))) {
            String showStateString= getResources().getString(R.string.empty_pass_word);
            Toast.makeText(getApplicationContext(), showStateString, Toast.LENGTH_SHORT).show();
        } else {
            if(mThirdPartyLogin==null){
                initThirdPartyLogin();
            }
            // The login request is issued before the dialog is shown.
            mThirdPartyLogin.login(LoginMedia.SELNOLIX_PASSPORT, userName, password);
            loadingDialogShow();
        }
    }
    private void loadingDialogShow(){
        if (dialog == null) {
            initDialog();
        }
        // Repeated submits while the dialog is visible do not re-show it, but each one still
        // reaches login again.
        if (!dialog.isShowing()) {
            ((ProgressDialog) dialog).setProgressStyle(0);
            ((ProgressDialog) dialog).setMessage(LXLoginInputActivity.this.getText(R.string.loading));
            dialog.setCancelable(false);
            dialog.show();
        }
    }
    /**
     * Returns "" for null input and otherwise strips every whitespace character. "\s*" also
     * matches empty runs, which replaceAll replaces with nothing. For example, " ab c\n" becomes
     * "abc" and "\t" becomes "".
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str!=null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }
}

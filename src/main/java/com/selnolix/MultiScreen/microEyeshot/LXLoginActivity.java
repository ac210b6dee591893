/*
 * A portrait login screen that offers three third-party logins (LoginMedia.QQ, WEI_XIN and SINA),
 * a link to LoginSelnolixForumActivity and a link to the password screen, LXLoginInputActivity. A
 * tap on a third-party icon shows a non-cancelable progress dialog and then calls
 * mThirdPartyLogin.login with that medium. The result comes back through mLogin.logfinish, which
 * dismisses the dialog and then either closes the screen or shows a toast. onActivityResult passes
 * activity results to the SSO handler of the ThirdPartyLogin controller, and onResume closes the
 * screen once the data manager reports a login.
 */
package com.selnolix.MultiScreen.microEyeshot;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.data.MicroEyeshotDataManager;
import com.selnolix.MultiScreen.microEyeshot.utils.ThirdPartyLogin;
import com.selnolix.MultiScreen.microEyeshot.utils.ThirdPartyLogin.Login;
import com.selnolix.MultiScreen.microEyeshot.utils.ThirdPartyLogin.Login.finishState;
import com.selnolix.MultiScreen.microEyeshot.utils.ThirdPartyLogin.LoginMedia;
import com.selnolix.MultiScreen.ui.base.ProgressDialog;
import com.elvatro.servicejar.video.DebugUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.Map;

public class LXLoginActivity extends Activity {
    private ImageView mBack_img;
    private ImageView mQQ_img;
    private ImageView mMricroMsg_img;

    private ImageView mWeibo_img;
    private Dialog dialog;
    private TextView mKKCommunication_txt;
    private TextView mKKPass_txt;
    private ThirdPartyLogin mThirdPartyLogin;

    /**
     * Built when the activity is constructed and handed to ThirdPartyLogin in initData. The dialog
     * null check covers a callback that arrives before any icon was tapped. Only SUCCESS closes
     * the screen; any finishState not named in the switch is ignored, and the dialog stays
     * dismissed.
     */
    private Login mLogin=new Login() {
        @Override
        public void logfinish(finishState finish,
                              Map<String, String> userInfo) {
            if (dialog != null) {
                dialog.dismiss();
            }
            switch (finish){
                case SUCCESS:
                    LXLoginActivity.this.finish();
                    break;
                case HTTP_TIMPOUT:
                    Toast.makeText(LXLoginActivity.this,getResources().getString(R.string.http_time_out), Toast.LENGTH_LONG).show();
                    break;
                case SELNOLIX_FAIL:
                    Toast.makeText(LXLoginActivity.this,getResources().getString(R.string.selnolix_login_wrong), Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.lx_login_activity);
        // The order matters: initOnClick dereferences the views that initView looks up, and
        // mThirdPartyLogin must exist before any click or onActivityResult uses it.
        initView();
        initOnClick();
        initData();
    }
    public void initView(){
        mBack_img= (ImageView) this.findViewById(R.id.img_back_lxlogin);
        mQQ_img= (ImageView) this.findViewById(R.id.img_qq_lxlogin);
        mMricroMsg_img= (ImageView) this.findViewById(R.id.img_micromsg_lxlogin);
        mWeibo_img= (ImageView) this.findViewById(R.id.img_weibo_lxlogin);
        mKKCommunication_txt= (TextView) this.findViewById(R.id.txt_communication_lxlogin);
        mKKPass_txt= (TextView) this.findViewById(R.id.txt_passnumber_lxlogin);
    }
    public void initOnClick(){
        mBack_img.setOnClickListener(onClickListener);
        mQQ_img.setOnClickListener(onClickListener);
        mMricroMsg_img.setOnClickListener(onClickListener);
        mWeibo_img.setOnClickListener(onClickListener);
        mKKCommunication_txt.setOnClickListener(onClickListener);
        mKKPass_txt.setOnClickListener(onClickListener);
    }
    private void initData() {
        mThirdPartyLogin=new ThirdPartyLogin(this,mLogin);
    }
    /**
     * Created lazily on the first login tap and reused afterwards. loadingDialogShow makes it
     * non-cancelable, so the default BACK handling would not close it; this listener is what lets
     * the user close it.
     */
    private void initDialog(){
        dialog = new ProgressDialog(LXLoginActivity.this,R.style.Mydialog);
        //Set touch dialog box,Cannot be cancelled
        dialog.setCanceledOnTouchOutside(false);
        //Dismiss the dialog when the BACK key is released
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK){
                    dialog.dismiss();
                }
                // Returning false leaves the key event unconsumed, so default handling still runs
                // after the manual dismiss.
                return false;
            }
        });
    }
    private OnClickListener onClickListener=new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the three third-party icons show the loading dialog. Back, forum and password
            // entries just navigate, with no dialog.
            switch (v.getId()){
                case R.id.img_back_lxlogin:
                    LXLoginActivity.this.finish();
                    break;
                case R.id.img_qq_lxlogin:
                    loadingDialogShow();
                    mThirdPartyLogin.login(LoginMedia.QQ);
                    break;
                case R.id.img_micromsg_lxlogin:
                    loadingDialogShow();
                    mThirdPartyLogin.login(LoginMedia.WEI_XIN);
                    break;
                case R.id.img_weibo_lxlogin:
                    loadingDialogShow();
                    mThirdPartyLogin.login(LoginMedia.SINA);
                    break;
                case R.id.txt_communication_lxlogin:
                    Intent intent=new Intent(LXLoginActivity.this,LoginSelnolixForumActivity.class);
                    startActivity(intent);
                    break;
                case R.id.txt_passnumber_lxlogin:
                    startInputAct();
                    break;
            }
        }

        // The isShowing check keeps repeated taps from re-showing a visible dialog. Each tap still
        // calls login again.
        private void loadingDialogShow() {
            if (dialog == null) {
                initDialog();
            }
            if (!dialog.isShowing()) {
                ((ProgressDialog) dialog).setProgressStyle(0);
                ((ProgressDialog) dialog).setMessage(LXLoginActivity.this.getText(R.string.loading));
                dialog.setCancelable(false);
                dialog.show();
            }
        }
    };
    public void startInputAct(){
        Intent intent=new Intent(LXLoginActivity.this,LXLoginInputActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Any resume with the flag set closes this screen. That includes returning from the
        // password or forum screens after they logged in, since neither reports back through
        // mLogin.
        if(MicroEyeshotDataManager.getInstance().getLoninOrNot()){
            DebugUtil.debug("", "onResume finish");
            this.finish();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugUtil.debug("","onActivityResult");
        // getController is reached through mThirdPartyLogin, which initData sets in onCreate
        // before any result can arrive.
        UMSocialService mController=mThirdPartyLogin.getController();
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
                requestCode);
        // getSsoHandler gives null for request codes that have no registered SSO handler, so
        // unrelated activity results are ignored.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    protected void setUserDetail(String userName,String headUrl, String userId,String openId) {
    }
}

/*
 * Decides where the app goes after a two-second splash, logging into the NIM SDK first when
 * needed. onCreate reads a mobile number and a logged-in flag from the launch intent and posts
 * startNextPage on the main looper. With no usable mobile the session is cleared and HomeActivity
 * opens with MULTISCREEN false. With the flag set it opens with true. Otherwise the server is
 * asked for an accid and token, nimLogin signs in, and HomeActivity opens once the SDK reports its
 * login data sync complete. An online-status observer closes the screen if the SDK won't log in
 * again, and onDestroy removes the pending post and both observers.
 */
package com.selnolix.konkaim.ui.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.databinding.DataBindingUtil;

import com.selnolix.konkaim.Application;
import com.selnolix.konkaim.R;
import com.selnolix.konkaim.databinding.ActivitySplashBinding;
import com.selnolix.konkaim.http.HttpManager;
import com.selnolix.konkaim.http.bean.ResultModel;
import com.selnolix.konkaim.manager.LogUtil;
import com.selnolix.konkaim.manager.UserManager;
import com.selnolix.konkaim.ui.BaseActivity;
import com.selnolix.konkaim.ui.home.activity.HomeActivity;
import com.selnolix.konkaim.util.ToastUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;

import io.reactivex.disposables.Disposable;

public class SplashActivity extends BaseActivity {


    /**
     * Intent extra keys written by startSelnolixIM and read in onCreate. MULTISCREEN is public
     * because it keys the extra that goHomeActivity hands to HomeActivity.
     */
    private static final String MOBILE = "mobile";
    private static final String KKIMHASLOGIN = "kkimHasLogin";
    private static final String ISGOHOME = "isGohome";
    public static final String MULTISCREEN = "multiScreen";
    /**
     * Cleared by goHomeActivity, so a later SYNC_COMPLETED finds it empty and does not open
     * HomeActivity a second time.
     */
    private String mobile = "";
    private boolean hasLogin = false;
    private ActivitySplashBinding mBinding;
    private Handler mHandler;
    // 同一个监听实例，注册与取消注册时需保持一致
    private Observer<StatusCode> onlineStatusObserver = statusCode -> handleStatusCode(statusCode);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_splash);

        //获取手机号码及是否已登录
        mobile = getIntent().getStringExtra(MOBILE);
        // getBooleanExtra falls back to false, so a missing flag, or a null Boolean passed to
        // startSelnolixIM, leads to the token request rather than straight to home.
        hasLogin = getIntent().getBooleanExtra(KKIMHASLOGIN, false);
        mHandler = new Handler(getMainLooper());
        // The post runs on the main looper, so startNextPage and the UI work it starts happen on
        // the main thread.
        mHandler.postDelayed(() -> startNextPage(), 2000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending startNextPage if the activity is destroyed within the 2000 ms, so it
        // cannot run against a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        // onDestroy removes both observers whichever path startNextPage took.
        registerLoginStateObserver(false);
        NIMClient.getService(AuthServiceObserver.class).observeLoginSyncDataStatus(dataSyncObserver, false);


    }

    /**
     * @param register true 进行注册，false 取消注册
     * @Description 注册登录状态监听
     **/
    public void registerLoginStateObserver(boolean register) {
        // Called with true only in the 200 branch of startNextPage, just before nimLogin, and with
        // false from onDestroy.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, register);

    }

    /**
     * @Description 处理登录状态变化
     **/
    private void handleStatusCode(StatusCode statusCode) {
        LogUtil.d("devlog >> statusCode = " + statusCode + " ==> SplashActivity");
        switch (statusCode) {
            case LOGINED:
                break;
            default:
                break;
        }
        // When the SDK reports wontAutoLogin for the new status, the local session is cleared and
        // the splash closes without opening HomeActivity.
        if (statusCode.wontAutoLogin()) {
            UserManager.getInstance().NIM_Logout();
            ToastUtil.showShortToast(getApplicationContext(), "状态异常，请重新登录");
            finish();
        }
    }

    /**
     * 注销登录信息
     */
    public static void loginOut() {
        // Logs out of the SDK, then clears the session UserManager holds. It is static, so it
        // needs no activity instance.
        NIMClient.getService(AuthService.class).logout();
        UserManager.getInstance().NIM_Logout();
    }

    /**
     * @Description 开始进入下一个页面
     **/
    private void startNextPage() {
        // The text "null" counts as no number, the same as null or empty.
        if (TextUtils.isEmpty(mobile) || "null".equals(mobile)) {
            loginOut();
            goHomeActivity(false);
        } else {
            if (hasLogin) {
                goHomeActivity(true);
            } else {
                // Codes 201, 401, 403 and 404 show a toast and leave the splash open. Any other
                // code besides 200 does nothing. Only onError closes the screen.
                HttpManager.getInstance().getAccidAndTokenByMobile(mobile)
                        .compose(bindToLifecycle())
                        .subscribe(new io.reactivex.Observer<ResultModel>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(ResultModel model) {
                                LogUtil.d("devlog >> " + model.getCode());
                                switch (model.getCode()) {
                                    case "200":
                                        LogUtil.d("get accid and token success");
                                        LogUtil.d("devlog , accid = " + model.getAccid());
                                        // Registered before nimLogin so status changes during the
                                        // login itself reach handleStatusCode.
                                        registerLoginStateObserver(true);
                                        // 利用 accid 和 token登录到网易云信
                                        nimLogin(model.getAccid(), model.getToken(), mobile);


                                        break;
                                    case "201":
                                        LogUtil.d("error code", " 201 ");
                                        ToastUtil.showShortToast(Application.INSTANCE, "进入易聊出错，请重试【error code ：201】");
                                        break;
                                    case "403":
                                        LogUtil.d("error code", " 403 ");
                                        ToastUtil.showShortToast(Application.INSTANCE, "进入易聊出错，请重试【error code ：403】");
                                        break;
                                    case "401":
                                        LogUtil.d("error code", " 401 ");
                                        ToastUtil.showShortToast(Application.INSTANCE, "进入易聊出错，请重试【error code ：401】");
                                        break;
                                    case "404":
                                        LogUtil.d("error code", " 404 ");
                                        ToastUtil.showShortToast(Application.INSTANCE, "进入易聊出错，请重试【error code ：404】");
                                        break;
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                LogUtil.d("getAccidAndTokenByMobile fail", e.getLocalizedMessage());
                                ToastUtil.showShortToast(Application.INSTANCE, "进入易聊出错，请重试");
                                finish();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        }

    }


    /**
     * Entry point for other screens. hasLogin is a Boolean object, so putExtra picks its
     * Serializable overload. getBooleanExtra still reads it back, and null becomes false.
     */
    public static void startSelnolixIM(Context context, String mobile, Boolean hasLogin) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra(MOBILE, mobile);
        intent.putExtra(KKIMHASLOGIN, hasLogin);
        context.startActivity(intent);

    }

    /**
     * Instance fields are initialized at construction in textual order, so this exists before
     * nimLogin or onDestroy use it.
     */
    private Observer<LoginSyncStatus> dataSyncObserver = (Observer<LoginSyncStatus>) status -> handleSyncStatus(status);


    private void handleSyncStatus(LoginSyncStatus status) {
        // Only SYNC_COMPLETED with a usable mobile leads anywhere. BEGIN_SYNC is just logged.
        if (status == LoginSyncStatus.BEGIN_SYNC) {
            LogUtil.d("Data Sync Begin");
        } else if (status == LoginSyncStatus.SYNC_COMPLETED) {
            LogUtil.d("Data Sync Finish");


            LogUtil.d("devlog >> " + "手机号码：" + mobile + ";" + !TextUtils.isEmpty(mobile) + ";" + !"null".equals(mobile));
            if (!TextUtils.isEmpty(mobile) && !"null".equals(mobile)) {
                goHomeActivity(true);

            }
        }
    }


    /**
     * Takes the accid and token from the 200 response. On success it saves the mobile, token and
     * account in UserManager, and only then registers the sync observer, so HomeActivity opens
     * after data sync rather than at once. Failure or an exception closes the splash.
     */
    private void nimLogin(String accid, String token, String mobile) {
        NIMSDK.getAuthService().login(new LoginInfo(accid, token))
                .setCallback(new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
                        LogUtil.d("网易云信登录成功");

                        //保存手机号码
                        UserManager.getInstance().setMobile(mobile);
                        UserManager.getInstance().setToken(loginInfo.getToken());
                        UserManager.getInstance().setUserId(loginInfo.getAccount());

                        NIMClient.getService(AuthServiceObserver.class).observeLoginSyncDataStatus(dataSyncObserver, true);
                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtil.d("NIMSDK login on failed " + code);
                        finish();
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        LogUtil.d("NIMSDK login on exception");
                        finish();
                    }
                });
    }

    private void goHomeActivity(boolean isGoHome) {
        mobile = "";
        Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
        intent.putExtra(MULTISCREEN, isGoHome);
        startActivity(intent);

        // Called right after startActivity so the fade animations replace the default transition.
        // finish then takes the splash off the back stack.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();

    }

}

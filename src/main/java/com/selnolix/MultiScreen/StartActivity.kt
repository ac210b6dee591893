/*
 * Acts as the splash screen: it plays two bounce animations and then gates startup on a stored
 * consent flag. If the flag is set, SDKs are initialised, the plate list is fetched and task is
 * posted after 1500 ms. Otherwise a consent dialog must be accepted with its checkbox ticked.
 * Accepting stores the flag, initialises SDKs, reports user info, fetches the plate list, notifies
 * app modules and posts task at once. Task checks the version code and may show a first-launch
 * dialog before it opens MainActivity and finishes this activity. onDestroy cancels a task that is
 * still pending.
 */
package com.selnolix.MultiScreen

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.preference.PreferenceManager
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.Log
import android.util.TypedValue
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.alibaba.fastjson.JSON
import com.selnolix.MultiScreen.entity.PlateListResponse
import com.selnolix.common.CommonApplication
import com.selnolix.common.base.BaseActivity
import com.selnolix.router.RouterServices
import com.selnolix.sdk.InitCallBack
import com.selnolix.sdk.SDKClient
import com.selnolix.sdk.bean.DeviceType
import com.quavinor.kk_animation.Techniques
import com.umeng.commonsdk.UMConfigure
import java.nio.charset.Charset
import okhttp3.ResponseBody
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import unnamed.Analytics
import unnamed.AnimationUtil
import unnamed.DeviceInfoUtil
import unnamed.KKDataManager
import unnamed.AppLogUtil
import unnamed.ServiceLocator
import unnamed.ServiceProvider
import unnamed.SignUtils
import unnamed.ThirdPartyLoginUtil
import unnamed.VersionUtil
import com.selnolix.konkaim.util.DisplayUtils.dp2px

class StartActivity : BaseActivity() {

    private val logTag = "StartActivity"

    /**
     * This is the delay in milliseconds used only when consent was already given; the agree-button
     * path posts task with no delay.
     */
    private val delayMillis = 1500

    /**
     * Only checkVersionCode sets this, and task calls that method just before reading the flag.
     */
    private var firstLaunch = false

    private lateinit var nameView: TextView

    private lateinit var titleView: ImageView


    // 用户协议和隐私声明
    private val protocolText =
        "<a href=\"http://docs.app.example/file/dshtml/multiscreen/index.html\">《用户协议及隐私政策》</a>"

    /**
     * MainHandler only forwards to super, so this handler is used just to post and cancel task.
     */
    var myHandler: Handler = MainHandler()

    /**
     * Cancelling the first-launch dialog finishes this activity without ever opening MainActivity.
     */
    var task = Runnable {
        checkVersionCode()
        if (firstLaunch) {
            val dialog = DialogWhenFirstLaunch(this) {
                startMainActivity()
            }
            dialog.setOnCancelListener {
                finish()
            }
            dialog.show()
        } else {
            startMainActivity()
        }
    }

    fun prepareStartup() {
    }

    /**
     * 初始化 SDK
     */
    fun initSdks() {
        // The same device id goes to SDKClient.init and to SdkInitCallback, which logs it through
        // its logTag field.
        val deviceId = DeviceInfoUtil.getDeviceId(this)

        prepareStartup()

        SDKClient.init(
            this, DeviceType.TV_BOX, "YOUR_APP_KEY", deviceId, SdkInitCallback(deviceId)
        )
        // The big-data log client that Analytics sends through: its token and app name are settings.
        com.pelvara.SDK.SDKClient.initInsClient(
            applicationContext, false, System.getProperty("log.token"), System.getProperty("log.app"), null, null
        )

        UMConfigure.setLogEnabled(false)
        // The Umeng app key and channel are both read from the application's manifest meta-data.
        val appkey = packageManager.getApplicationInfo(
            packageName, PackageManager.GET_META_DATA
        ).metaData.getString(
            "UMENG_APPKEY", ""
        )

        val channel = packageManager.getApplicationInfo(
            packageName, PackageManager.GET_META_DATA
        ).metaData.getString(
            "UMENG_CHANNEL", ""
        )
        // Umeng pre-initialisation comes before the full init; the third argument to init, the
        // push secret, is null.
        UMConfigure.preInit(applicationContext, appkey, channel)
        UMConfigure.init(
            applicationContext, UMConfigure.DEVICE_TYPE_PHONE, null
        )
        ThirdPartyLoginUtil.initUMThirdPartySsoLogin()
    }

    /**
     * 检查是否同意用户协议和隐私政策
     */
    fun checkAgreement() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        // The default of false makes a fresh install take the consent-dialog branch.
        val isAgree = prefs.getBoolean("isAgreeProtocol", false)
        if (isAgree) {
            initSdks() // 已同意，初始化 SDK 等
            // 请求数据
            requestPlateList()
            // 延时任务
            myHandler.postDelayed(task, delayMillis.toLong())
        } else {
            // 未同意，弹出对话框给予用户选择，必须同意才能进入应用
            val cb = CheckBox(this)
            cb.text = Html.fromHtml("已阅读并同意：$protocolText")
            // LinkMovementMethod makes the HTML link in the checkbox label clickable.
            cb.movementMethod = LinkMovementMethod.getInstance()
            // The positive button gets a null listener here and is given its own click listener
            // after show(). This keeps the dialog open when the checkbox is unticked, instead of
            // the default dismiss on click.
            val dialog = AlertDialog.Builder(this).setTitle("使用声明").setMessage(
                Html.fromHtml(
                    getString(R.string.use_statement_content).trimIndent()
                )
            ).setView(cb, 40, 0, 0, 0).setPositiveButton(com.selnolix.konkaim.R.string.agree, null)
                .setNegativeButton(com.selnolix.konkaim.R.string.exit, ExitClickListener).setOnKeyListener(BackKeyListener)
                .create()
            // Together with BackKeyListener consuming the back key, this leaves the two buttons as
            // the only ways to close the dialog.
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
            // Dialog views exist only after show(), so this lookup has to follow it.
            val msgTxt = dialog.findViewById<TextView>(android.R.id.message)!!
            msgTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            try {
                // The message's grandparent view is resized to 340 dp. If the cast or the
                // layout-params access throws, the message height is set to 500 px instead.
                val dialoglayoutParams = msgTxt.parent.parent as ViewGroup
                val params = dialoglayoutParams.layoutParams
                params.height = dp2px(this, 340f)
                val dialoglayout = msgTxt.parent.parent as ViewGroup
                dialoglayout.layoutParams = params
            } catch (e: Exception) {
                msgTxt.height = 500
            }
            // Attaching the listener after show() replaces the button's default handler.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener { //用户选择了同意
                if (cb.isChecked) {
                    val editor = prefs.edit()
                    editor.putBoolean("isAgreeProtocol", true)
                    // apply() writes the flag asynchronously; the next launch reads it in
                    // checkAgreement and skips this dialog.
                    editor.apply()
                    dialog.dismiss()
                    initSdks()
                    //上报用户信息
                    Analytics.userInfo(
                        MainApplication.instance.applicationContext,
                        Build.BRAND ?: "null",
                        Build.MODEL ?: "null",
                        "null",
                        RouterServices.sLoginRouter.userPhone ?: "null"
                    )
                    requestPlateList()
                    // 初始化各应用模块
                    initAppModules()
                    // The task is posted with no delay here, unlike the 1500 ms wait on the
                    // already-agreed path.
                    myHandler.post(task)
                } else {
                    Toast.makeText(applicationContext, R.string.protocolNotify, Toast.LENGTH_LONG)
                        .show()
                }
            }
            // This is the same view as msgTxt; it lets links inside the HTML use statement be
            // clicked.
            val msg = dialog.findViewById<TextView>(android.R.id.message)!!
            msg.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * 检查是否首次启动
     */
    fun checkVersionCode() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        // With a default of 0, any positive current version code sets firstLaunch when nothing is
        // stored, for example 0 < 13.
        val preVersionCode = prefs.getInt("versionCode", 0)
        val versionCode = VersionUtil.getVersionCode(this)
        Log.d(logTag, "checkVersionCode: versionCode=$versionCode")
        Log.d(logTag, "checkVersionCode: preVersionCode=$preVersionCode")
        // For example, a stored 12 and a current 13 give firstLaunch = true, while equal codes
        // leave it false.
        if (versionCode > preVersionCode) {// 首次启动或覆盖更新
            firstLaunch = true
        }
    }

    /**
     * 请求数据
     */
    fun requestPlateList() {
        // A LinkedHashMap keeps clientId ahead of timestamp in the map handed to SignUtils.sign.
        val param = LinkedHashMap<String, String>()
        val clientId = DeviceInfoUtil.getDeviceId(this)
        param["clientId"] = clientId
        val timestamp = System.currentTimeMillis()
        param["timestamp"] = timestamp.toString()
        val sign = SignUtils.sign(param, "YOUR_SIGN_SECRET", Charset.forName("UTF-8"))
        // The base URL comes from the backend.url system property, with a built-in default, and
        // appVersion is always 2. The query values are joined into the URL without encoding.
        val url =
            System.getProperty("backend.url", "https://api.app.example") + "/yiInteraction/plate/getPlateList?" +
                    "clientId=" + param["clientId"] + "&timestamp=" + timestamp + "&sign=" + sign +
                    "&appVersion=" + "2"

        AppLogUtil.d("StartActivity", "plateList url = $url")
        // The request runs on the IO scheduler, and the response body is read and parsed on the
        // main thread.
        ServiceProvider.getVideoService()[url]
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ ir: ResponseBody ->
                val response = ir.string()
                AppLogUtil.d("StartActivity", "response=$response")
                if (response.isNotEmpty()) {
                    val data = JSON.parseObject(response, PlateListResponse::class.java)
                    // Only a code of 0 stores anything, and what is stored is the raw response
                    // string, not the parsed object. Any other code, or an empty body, leaves the
                    // saved plate list unchanged.
                    if (data.getCode() == 0L) {
                        KKDataManager.getInstance(applicationContext).plateList = response
                    }
                }
            }, ErrorLogger
            )
    }

    /**
     * 初始化各个模块
     */
    fun initAppModules() {
        // Each module learns about consent here; the ServiceLocator entries are addressed by
        // class-name strings.
        MainApplication.instance.isAgreeProtocol()
        CommonApplication.INSTANCE.isAgreeProtocol()
        ServiceLocator.get().isAgreeProtocol("com.selnolix.main_server.MyApplication")
        ServiceLocator.get().isAgreeProtocol("com.selnolix.login.LoginApplication")
        ServiceLocator.get().isAgreeProtocol("com.selnolix.konkaim.Application")
        ServiceLocator.get().isAgreeProtocol("com.selnolix.push_getui.PushApplication")
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(com.selnolix.MultiScreen.R.anim.screen_zoom_in, com.selnolix.MultiScreen.R.anim.screen_zoom_out)
        setContentView(R.layout.layout_start_activity)
        nameView = findViewById(R.id.start_app_name)
        titleView = findViewById(R.id.activity_start_title)
        AnimationUtil.with(Techniques.BounceAnimator).duration(800).playOn(nameView)
        AnimationUtil.with(Techniques.BounceAnimator).duration(800).playOn(titleView)
        // checkAgreement runs last, so both views are already bound before any dialog or task can
        // start.
        checkAgreement()
    }

    override fun onDestroy() {
        // Removing the callback stops a delayed task from opening MainActivity after this activity
        // has been destroyed.
        myHandler.removeCallbacks(task)
        super.onDestroy()
    }

    /**
     * The constructor argument named logTag receives the device id, and only the success log uses
     * it.
     */
    private class SdkInitCallback constructor(private val logTag: String) : InitCallBack {
        override fun onInitSDK(success: Boolean, data: String?) {
            if (success) {
                Log.d("bigDataInit", "init sdk success $logTag")
            } else {
                Log.e("bigDataInit", "init sdk fail reason: $data")
            }
        }
    }

    internal class MainHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }

    fun startMainActivity() {
        val intent = Intent()
        intent.setClass(this, MainActivity::class.java)
        startActivity(intent)
        finish()
    }

    internal object BackKeyListener : DialogInterface.OnKeyListener {
        /**
         * Only the back key is consumed; every other key returns false and is handled normally.
         */
        override fun onKey(dialog: DialogInterface, kayCode: Int, event: KeyEvent): Boolean {
            return kayCode == KeyEvent.KEYCODE_BACK
        }
    }

    internal object ExitClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            // Pressing the exit button ends the app through MainApplication.appExit instead of
            // only dismissing the dialog.
            MainApplication.instance.appExit()
        }
    }

    private object ErrorLogger : Action1<Throwable> {
        /**
         * Errors are only logged, so the stored plate list keeps whatever value it had before.
         */
        override fun call(throwable: Throwable) {
            AppLogUtil.d("StartActivity", "getPlateList error")
            throwable.printStackTrace()
        }
    }
}

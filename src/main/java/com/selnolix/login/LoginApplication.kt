/*
 * Application class that, in the main process and once the user has agreed to the protocol,
 * re-verifies a stored login and then syncs account data from the server. A business-login request
 * is chained into a watch-history fetch, and the records it returns are written to the local
 * database. A second login request fills in the upload id when it is empty. Both chains run on the
 * RxJava IO scheduler, so their callbacks post to the UI thread for toasts and use a coroutine for
 * database writes.
 */
package com.selnolix.login

import android.app.Application
import android.util.Log
import android.widget.Toast
import com.alibaba.fastjson.JSON
import com.selnolix.login.bean.BizUserBean
import com.selnolix.repository.video.repository.AppDatabase
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.jetbrains.anko.runOnUiThread
import unnamed.ApiEndpoints
import unnamed.DeviceInfoUtil
import unnamed.LoginNavigator
import com.pelvara.util.LogUtils as Logger4
import unnamed.NetworkUtils
import unnamed.PreferenceStore
import unnamed.ServerConfig
import unnamed.ServiceProvider
import unnamed.UserInfoManager
import unnamed.VideoRecord
import rx.Observable
import okhttp3.ResponseBody
import rx.functions.Action1
import rx.schedulers.Schedulers

class LoginApplication : Application() {
    companion object {
        private var mInstance: LoginApplication? = null
        /**
         * If onCreate has not yet set mInstance, this returns a new instance that is not stored.
         */
        fun getInstance(): LoginApplication {
            return mInstance ?: LoginApplication()
        }
    }

    override fun onCreate() {
        super.onCreate()
        Log.d("Application","LoginApplication onCreate")
        // Assigned before the process check, so getInstance and UpIdCallback see this instance in
        // every process.
        mInstance = this
        val isMainProcess = NetworkUtils.isMainProcess(this)
        if (!isMainProcess) {
            return
        }

        if (PreferenceStore.isAgreeProtocol(applicationContext)) {
            isAgreeProtocol()
        }
    }

    override fun onTerminate() {
        super.onTerminate()
        Log.d("Application","LoginApplication onTerminate")
    }

    fun isAgreeProtocol() {
        if (LoginNavigator.getInstance().isLogin) {
            LoginNavigator.getInstance().verify()
        }

        // isLogin is read again after verify, so the requests below use the login state as it
        // stands after verification.
        if (LoginNavigator.getInstance().isLogin) {
            val userId = LoginNavigator.getInstance().userId!!
            val deviceId = DeviceInfoUtil.getDeviceId(applicationContext)
            ServerConfig.getLoginService().bizUser(ApiEndpoints.loginBizForYX(userId, deviceId))
                .applyIoSchedulers().flatMap {
                    // Runs only after the first login response arrives, and reads bizUserId and
                    // bizToken from UserInfoManager at that moment.
                    ServiceProvider.getVideoService().get(ApiEndpoints.history(UserInfoManager.getInstance().bizUserId,
                            DeviceInfoUtil.getDeviceId(this),
                            UserInfoManager.getInstance().bizToken,
                            1))
                }.subscribe(HistoryCallback, StackTraceLogger)


            if (UserInfoManager.getInstance().upId.isEmpty()) {
                ServerConfig.getLoginService().bizUser(ApiEndpoints.loginBizForShortVideo(userId, deviceId))
                    .applyIoSchedulers().subscribe(UpIdCallback, ErrorPrinter)
            }
        }
    }

    /**
     * Both subscription and delivery stay on the IO pool, so subscribers must not touch views
     * directly.
     */
    fun <T> Observable<T>.applyIoSchedulers(): Observable<T> {
        return subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
    }

    private val UpIdCallback = object : Action1<BizUserBean> {
        override fun call(bean: BizUserBean?) {
            if (bean == null) {
                return
            }
            // Status 0 stores the uid and -203 shows the device-limit toast. Any other status is
            // ignored.
            if (bean.status == 0) {
                UserInfoManager.getInstance().upId = bean.data.uid
            } else if (bean.status == -203) {
                // Callbacks arrive on an IO thread, so the toast is posted to the main thread.
                mInstance!!.runOnUiThread {
                    Toast.makeText(this,"登录设备已达上限，将无法上传视频，请联系客服删除登录设备",Toast.LENGTH_LONG).show()
                }
            }
        }
    }


    private val HistoryCallback = object : Action1<ResponseBody> {
        override fun call(responseBody: ResponseBody) {
            // A response body can be read only once, so this string is reused for the log at the
            // end.
            val body = responseBody.string()
            val jsonArray = JSON.parseObject(body).getJSONArray("data")

            val list = mutableListOf<VideoRecord>()


            jsonArray.forEachIndexed { index, any ->
                val data = jsonArray.getJSONObject(index)
                val time = data.getString("createtime")
                // Date(String) parses the text as local time. Text it cannot parse throws, which
                // ends the callback before anything is saved.
                val date = Date(time)
                val ms = date.time
                val aid = data.getString("aid")
                val mid = data.getString("mid")
                // getLongValue yields 0 when playto is absent.
                val playto = data.getLongValue("playto")

                list.add(VideoRecord(aid, mid, playto, ms))

            }
            // The list is complete before launch, and the insert runs on the coroutine IO
            // dispatcher.
            GlobalScope.launch (Dispatchers.IO){
                AppDatabase.db.videoRecordDao().insertAllByJava(list)
            }



            Logger4.d("history result =  " + body)
        }

    }


    private val StackTraceLogger = object : Action1<Throwable> {
        override fun call(e: Throwable) {
            e.printStackTrace()
        }

    }

    private val ErrorPrinter = Action1<Throwable> { throwable -> throwable.printStackTrace() }

}

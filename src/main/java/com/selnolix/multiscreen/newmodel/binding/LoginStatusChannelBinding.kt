/*
 * Bridges the Flutter method channel "login_status" to login and account services. Flutter
 * requests arrive in onMethodCall: logout, opening the login page and renaming pass through the
 * addLock debounce, while the getters and "userInfo" run at once. Between attach and detach,
 * DataModel notifies this object of login changes, and each one is pushed to Flutter as a "change"
 * call without arguments. Most replies are posted through MainScope coroutines.
 */
package com.selnolix.multiscreen.newmodel.binding

import com.selnolix.multiscreen.newmodel.DataModel
import com.selnolix.router.RouterServices
import com.mirono.konkasdk.model.util.LogUtil
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DesktopInfo
import unnamed.AppLogUtil
import unnamed.LoginChangeObserver
import unnamed.MouseChannelHandler
import unnamed.ServiceLocator
import unnamed.UserAccount

class LoginStatusChannelBinding(
    private val scope: CoroutineScope,
    messenger: FlutterEngine
) : MouseChannelHandler(messenger, "login_status"), MethodChannel.MethodCallHandler, LoginChangeObserver {
    /**
     * Debounces the methods that act (logout, login page, rename): a second one within 500 ms
     * runs nothing. The getters and "userInfo" are answered at once.
     */
    private var lock = false

    // Runs the block only when no other call holds the lock; the lock is released after 500 ms.
    fun addLock(block: () -> Unit) {
        // While the lock is held the block is skipped, so the Flutter call is given no result.
        if (!lock) {
            lock = true
            block()
            // The 500 ms window starts after the block's synchronous part has returned, not when
            // the call arrived.
            GlobalScope.launch {
                delay(500)
                lock = false
            }
        }
    }

    override fun attach() {
        super.attach()
        // From here until detach, every login change in DataModel reaches onChange.
        DataModel.addLoginChangeObserver(this)
    }

    override fun detach() {
        super.detach()
        DataModel.removeLoginChangeObserver(this)

    }

    override fun onChange() {
        // Flutter channel calls must run on the main thread, and onChange can be called from any
        // thread. If scope is cancelled, the change is not sent.
        scope.launch(Dispatchers.Main) {
            channel.invokeMethod("change", null)
        }
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "logoutSuccess" -> addLock {
                RouterServices.sLoginRouter.toLogout()
                MainScope().launch {
                    result.success(null)
                }
            }

            "getActiveParam" -> {
                MainScope().launch {
                    result.success(DesktopInfo.getActiveParam())
                }
                // getActiveParam is called a second time for the log, so the logged value can
                // differ from the one sent.
                AppLogUtil.d("getActiveParam: success result = ${DesktopInfo.getActiveParam()}")
            }

            "getAccessToken" -> {
                // The token is read on the calling thread; only the reply is posted.
                val accessToken: String = RouterServices.sLoginRouter.getAccessToken()
                MainScope().launch {
                    result.success(accessToken)
                }

            }


            "startActivity" -> addLock {
                ServiceLocator.service(UserAccount::class.java).toLogin()
                // This branch replies on the calling thread instead of through MainScope.
                result.success("start login activity success")
            }

            "userInfo" -> {
                val userInfo = DataModel.getUserInfo()
                LogUtil.d("LoginStatusChannelBinding.userInfo: $userInfo")
                result.success(userInfo)

            }

            "getUpId" -> {
                MainScope().launch {
                    result.success(DataModel.getUpId())
                }

            }

            "setName" -> addLock {
                GlobalScope.launch(Dispatchers.IO) {
                    // If the argument is not a String, the cast throws inside the IO coroutine and
                    // no result is sent.
                    RouterServices.sLoginRouter.modifyUserName(call.arguments as String)
                    withContext(Dispatchers.Main) {
                        result.success("success")
                    }
                }
            }

            else -> {

            }

        }
    }
}

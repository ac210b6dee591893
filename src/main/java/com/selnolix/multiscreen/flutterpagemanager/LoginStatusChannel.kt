/*
 * Exposes the login state to Flutter pages through a "loginStatus" channel for each registered
 * route. startActivity opens the login flow, userInfo returns a map built by buildUserInfo, and
 * setName renames the user on IO and replies on Main. startActivity and setName both pass through
 * addLock, a 500 ms debounce whose single flag is shared by every channel. notifyAllChannel pushes
 * a "change" call to all registered channels.
 */
package com.selnolix.multiscreen.flutterpagemanager

import com.selnolix.router.RouterServices
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.FlutterManager
import unnamed.LoginRouter
import unnamed.ServiceLocator
import java.util.EnumMap

internal object LoginStatusChannel {

    private val channelMap = EnumMap<FlutterRoute, MethodChannel>(FlutterRoute::class.java)

    /**
     * There is one flag for every route and both debounced methods. A setName within 500 ms of a
     * startActivity is skipped too.
     */
    private var lock = false

    fun getName(): String {
        return "loginStatus"
    }

    fun getMap(): Map<FlutterRoute, MethodChannel> {
        return getChannels()
    }

    /**
     * Profile fields are added only when logged in, while isLogin is always present. For example,
     * a logged-out user yields just {"isLogin": false}.
     */
    fun buildUserInfo(loginInfo: LoginRouter): HashMap<String, Any?> {
        val map = hashMapOf<String, Any?>()
        if (loginInfo.isLogin()) {
            map["userId"] = loginInfo.getUserId()
            map["userName"] = loginInfo.getUserName()
            map["headUrl"] = loginInfo.getHeadUrl()
            map["userPhone"] = loginInfo.getUserPhone()
            map["sex"] = loginInfo.getSex()
            map["birthday"] = loginInfo.getBirthday()
            map["location"] = loginInfo.getLocation()
            map["introduction"] = loginInfo.getIntroduction()
        }
        map["isLogin"] = loginInfo.isLogin()
        return map
    }

    fun getChannel(flutterEngine: FlutterEngine): MethodChannel {
        return MethodChannel(flutterEngine.dartExecutor, getName()).apply {
            setMethodCallHandler { call, result ->
                when (call.method) {
                    "startActivity" -> {
                        // If the lock is held, toLogin is skipped, but success(null) is still
                        // sent.
                        addLock { ServiceLocator.service(LoginRouter::class.java).toLogin() }
                        result.success(null)
                    }
                    "userInfo" -> {
                        val loginInfo = ServiceLocator.service(LoginRouter::class.java)
                        result.success(buildUserInfo(loginInfo))
                    }
                    "setName" -> {
                        // The reply here is sent only from inside the locked block, after the
                        // rename finishes.
                        addLock {
                            GlobalScope.launch(Dispatchers.IO) {
                                // Dart must pass the new name as a single String argument.
                                RouterServices.sLoginRouter.modifyUserName((call.arguments as String))
                                withContext(Dispatchers.Main) {
                                    result.success("success")
                                }
                            }
                        }
                    }

                }
            }
        }
    }


    /**
     * 防抖处理，500毫秒内只执行一次
     */
    fun addLock(run: () -> Unit) {
        // The flag is set before run and cleared 500 ms later. For example, calls at 0 ms and 300
        // ms run once, and a call at 600 ms runs again.
        if (!lock) {
            lock = true
            run.invoke()
            GlobalScope.launch {
                delay(500L)
                lock = false
            }
        }
    }

    fun notifyAllChannel() {
        // invokeMethod must be called on the main thread, so callers of this method must be on it.
        channelMap.values.forEach {
            it.invokeMethod("change", null)
        }
    }

    /**
     * 注册特定的Flutter路由
     */
    fun register(route: FlutterRoute) {
        // The route's engine must already exist, and re-registering replaces the route's earlier
        // channel.
        val flutterEngine = FlutterManager.getFlutterEngine(route)!!
        channelMap[route] = getChannel(flutterEngine)
    }


    fun getChannels() = channelMap


}

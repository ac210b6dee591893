package unnamed

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import java.lang.reflect.Proxy
import java.util.concurrent.ConcurrentHashMap

/**
 * Joins the modules to the app. It hands out each module's router and passes the application's
 * lifecycle on to the module Applications, which act as the modules' singletons. Both are named
 * by class in the tables below and loaded by name, so a module whose classes are not in the build
 * yet does not stop the others: a part registers its router or Application with one line here.
 * A router whose implementation is not in the build answers every call with the empty value of
 * its return type (null, false, 0).
 */
class ServiceLocator private constructor() {

    private val applications = LinkedHashMap<String, Application>()

    /** Creates the module Applications that are in the build on the application's base context. */
    fun attachBaseContext(base: Context) {
        val attach = ContextWrapper::class.java.getDeclaredMethod("attachBaseContext", Context::class.java)
        attach.isAccessible = true
        for (name in APPLICATIONS) {
            val type = load(name) ?: continue
            val application = type.getDeclaredConstructor().newInstance() as Application
            attach.invoke(application, base)
            applications[name] = application
        }
    }

    fun onCreate() = applications.values.forEach { it.onCreate() }

    fun onTerminate() = applications.values.forEach { it.onTerminate() }

    fun onConfigurationChanged(newConfig: Configuration) =
        applications.values.forEach { it.onConfigurationChanged(newConfig) }

    fun onLowMemory() = applications.values.forEach { it.onLowMemory() }

    fun onTrimMemory(level: Int) = applications.values.forEach { it.onTrimMemory(level) }

    /** Tells the named module Application that the user agreed to the protocol. */
    fun isAgreeProtocol(applicationClass: String) {
        val application = applications[applicationClass]
        if (application == null) {
            AppLogUtil.w("ServiceLocator", "$applicationClass is not in the build")
            return
        }
        application.javaClass.getMethod("isAgreeProtocol").invoke(application)
    }

    companion object {
        /** Router interface to the class that implements it. */
        private val ROUTERS: Map<Class<*>, String> = mapOf(
            KkImRouter::class.java to "com.selnolix.konkaim.SelnolixImRouterImpl",
            VideoRouter::class.java to "com.selnolix.multiscreen.video.VideoRouterImpl",
            LelinkService::class.java to "com.selnolix.toolbox.ToolBoxRouterImpl",
            AppInstallCallback::class.java to "unnamed.AppManagerBridge",
            TvControlApi::class.java to "unnamed.TvRemoteController",
            ConnectDeviceRouter::class.java to "unnamed.ConnectivityHandler",
            TvControllerRouter::class.java to "unnamed.MouseFreeHelper",
            MySocketRouter::class.java to "com.selnolix.mysocket.MySocketRouterImpl",
            FamilyMessageRouter::class.java to "com.selnolix.family_message.FamilyMessageRouterImpl",
            UserAccount::class.java to "unnamed.LoginNavigator",
            LoginRouter::class.java to "unnamed.LoginNavigator",
            ServiceBridge::class.java to "com.selnolix.interactive.InteractiveRouterImpl",
            SettingActivityStarter::class.java to "com.selnolix.mysetting.SettingRouterImpl",
            CastHistoryRouter::class.java to "com.selnolix.multiscreen.video.CastHistoryRouterImpl",
            MyCollectionRouter::class.java to "com.selnolix.multiscreen.video.MyCollectionRouterImpl",
            NotifyFlutterPageRouter::class.java to "com.selnolix.multiscreen.newmodel.NotifyFlutterPageRouterImpl",
            SearchMatcher::class.java to "com.selnolix.search.SearchRouterImpl",
            DynamicRouter::class.java to "com.selnolix.MultiScreen.dynamic.DynamicRouterImpl",
            ShortVideoHost::class.java to "com.selnolix.shortvideo.ShortVideoRouterImpl",
        )

        /** The module Applications, created in this order. */
        private val APPLICATIONS = listOf(
            "com.selnolix.common.CommonApplication",
            "com.selnolix.interactive.InteractiveApplication",
            "com.selnolix.main_server.MyApplication",
            "com.selnolix.login.LoginApplication",
            "com.selnolix.konkaim.Application",
            "com.selnolix.push_getui.PushApplication",
            "com.selnolix.toolbox.ToolBoxApplication",
            "com.selnolix.search.SearchApplication",
            "com.selnolix.family_message.FamilyMessageApplication",
            "com.selnolix.multiscreen.app_manager.APPManagerApplication",
            "com.selnolix.repository.RepositoryApplication",
            "com.selnolix.MultiScreen.dynamic.DynamicApplication",
        )

        private val INSTANCE = ServiceLocator()
        private val services = ConcurrentHashMap<Class<*>, Any>()

        @JvmStatic
        fun get(): ServiceLocator = INSTANCE

        @JvmStatic
        fun <T : Any> service(type: Class<T>): T = type.cast(services.getOrPut(type) {
            ROUTERS[type]?.let(::load)?.getDeclaredConstructor()?.newInstance() ?: absent(type)
        })

        private fun load(name: String): Class<*>? = try {
            Class.forName(name)
        } catch (e: ClassNotFoundException) {
            null
        }

        private fun absent(type: Class<*>): Any =
            Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
                when (method.name) {
                    "equals" -> proxy === args?.get(0)
                    "hashCode" -> System.identityHashCode(proxy)
                    "toString" -> "absent ${type.name}"
                    else -> {
                        AppLogUtil.w("ServiceLocator", "${type.simpleName}.${method.name}: no implementation in the build")
                        emptyValue(method.returnType)
                    }
                }
            }

        private fun emptyValue(type: Class<*>): Any? = when (type) {
            java.lang.Boolean.TYPE -> false
            java.lang.Integer.TYPE -> 0
            java.lang.Long.TYPE -> 0L
            java.lang.Short.TYPE -> 0.toShort()
            java.lang.Byte.TYPE -> 0.toByte()
            java.lang.Float.TYPE -> 0f
            java.lang.Double.TYPE -> 0.0
            java.lang.Character.TYPE -> 0.toChar()
            else -> null
        }
    }
}

/*
 * Gives app code one static place to reach twenty-one router and service implementations by
 * interface type. Each property calls ServiceLocator.service only when first read and then reuses
 * that instance, so loading the class does no lookups. Callers read the companion properties
 * directly, without creating a RouterServices instance.
 */
package com.selnolix.router

import unnamed.AppInstallCallback
import unnamed.CastHistoryRouter
import unnamed.ConnectDeviceRouter
import unnamed.DynamicRouter
import unnamed.FamilyMessageRouter
import unnamed.KkImRouter
import unnamed.LelinkService
import unnamed.LiveRouter
import unnamed.MainServerRouter
import unnamed.MyCollectionRouter
import unnamed.MySocketRouter
import unnamed.NotifyFlutterPageRouter
import unnamed.ScanCodeNavigator
import unnamed.SearchMatcher
import unnamed.ServiceBridge
import unnamed.ServiceLocator
import unnamed.SettingActivityStarter
import unnamed.ShortVideoHost
import unnamed.TvControlApi
import unnamed.TvControllerRouter
import unnamed.UserAccount
import unnamed.VideoRouter

/**
 * Holds no state of its own and only hosts the companion object.
 */
class RouterServices {

    // Router implementations, each looked up from the service locator on first access.
    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first reads run the lookup once; if
         * the lookup throws, nothing is cached and the next read tries again.
         */
        val sKkImRouter by lazy { ServiceLocator.service(KkImRouter::class.java) }

        val sFamilyMessageRouter by lazy { ServiceLocator.service(FamilyMessageRouter::class.java) }

        val sMySocketRouter by lazy { ServiceLocator.service(MySocketRouter::class.java) }

        /**
         * Property names do not always match the interface they resolve, as with ServiceBridge
         * here, so find a router by its class argument rather than its name.
         */
        val interactiveRouter by lazy { ServiceLocator.service(ServiceBridge::class.java) }

        val sendDataRouter by lazy { ServiceLocator.service(TvControlApi::class.java) }

        val sVideoRouter by lazy { ServiceLocator.service(VideoRouter::class.java) }

        val sLoginRouter by lazy { ServiceLocator.service(UserAccount::class.java) }

        val sShortVideoRouter by lazy { ServiceLocator.service(ShortVideoHost::class.java) }

        val sToolBoxRouter by lazy { ServiceLocator.service(LelinkService::class.java) }

        val sMainServerRouter by lazy { ServiceLocator.service(MainServerRouter::class.java) }

        val sAppRouter by lazy { ServiceLocator.service(AppInstallCallback::class.java) }

        val sDynamicRouter by lazy { ServiceLocator.service(DynamicRouter::class.java) }

        val settingRouter by lazy { ServiceLocator.service(SettingActivityStarter::class.java) }

        val sSearchRouter by lazy { ServiceLocator.service(SearchMatcher::class.java) }

        val liveRouter by lazy { ServiceLocator.service(LiveRouter::class.java) }

        val notifyFlutterPageRouter by lazy { ServiceLocator.service(NotifyFlutterPageRouter::class.java) }

        val sScanCodeRouter by lazy { ServiceLocator.service(ScanCodeNavigator::class.java) }

        val castHistoryRouter by lazy { ServiceLocator.service(CastHistoryRouter::class.java) }

        val myCollectionRouter by lazy { ServiceLocator.service(MyCollectionRouter::class.java) }

        val connectDeviceRouter by lazy { ServiceLocator.service(ConnectDeviceRouter::class.java) }

        /**
         * Each property resolves on its own, so the order of these declarations does not matter.
         */
        val tvControllerRouter by lazy { ServiceLocator.service(TvControllerRouter::class.java) }
    }
}

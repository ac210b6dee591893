package com.selnolix.MultiScreen.dynamic

import android.content.Context
import androidx.fragment.app.Fragment
import unnamed.DynamicRouter
import unnamed.AppLogUtil

/** The dynamic tab module's router: the desktop pages that MainActivity, the app manager and the VIP page show. */
class DynamicRouterImpl : DynamicRouter {
    override fun getSimpleFragment(context: Context, desktopId: String?, desktopKey: String?, host: String?, name: String?): Fragment =
        DynamicFragment.newInstance(false, desktopId, desktopKey, host, name)

    override fun getTabListFragment(context: Context, desktopId: String?, desktopKey: String?, host: String?, name: String?): Fragment =
        DynamicFragment.newInstance(true, desktopId, desktopKey, host, name)

    override fun notifyConnectivityChange(state: Int) {
        AppLogUtil.d("DynamicRouter: connectivity $state")
    }
}

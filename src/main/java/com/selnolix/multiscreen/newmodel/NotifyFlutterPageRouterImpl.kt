package com.selnolix.multiscreen.newmodel

import unnamed.NotifyFlutterPageRouter

/** Tells the Flutter pages that the sign-in changed (the login calls it): each page's login channel hears "change". */
class NotifyFlutterPageRouterImpl : NotifyFlutterPageRouter {
    override fun notifyLoginStatus() = DataModel.userDataModel.onLoginChange()
}

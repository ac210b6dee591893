package com.selnolix.multiscreen.app_manager.util

import com.selnolix.router.bean.APPInfo

/** What the app manager can do with an app on the TV. */
enum class ActionType {
    OPEN,
    INSTALL,
    UNINSTALL,
    UPDATE,
    OPEN_DETAILS
}

val actionMap: HashMap<ActionType, (APPInfo) -> Unit> = HashMap()

package com.selnolix.mysetting

import android.app.Activity
import android.content.Context
import android.content.Intent
import unnamed.SettingActivityStarter

/** The settings module's router (RouterServices.settingRouter): opens the settings page. */
class SettingRouterImpl : SettingActivityStarter {
    override fun startSettingActivity(context: Context) {
        val intent = Intent(context, SettingActivity::class.java)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}

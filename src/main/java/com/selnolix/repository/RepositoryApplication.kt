/*
 * Application subclass that stores its application context in INSTANCE on creation, for
 * NetUtils.showTimeoutToast.
 */
package com.selnolix.repository

import android.app.Application

class RepositoryApplication : Application() {

    companion object {
        lateinit var INSTANCE: Application
    }

    override fun onCreate() {
        super.onCreate()
        INSTANCE = applicationContext as Application
    }
}

package com.selnolix.common

import android.app.Application

/** The common module's Application: the module's handle on the app, set when it is created. */
class CommonApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        INSTANCE = this
    }

    /** The common module keeps no data or service that waits for the user's consent. */
    fun isAgreeProtocol() {
    }

    companion object {
        lateinit var INSTANCE: CommonApplication
    }
}

/*
 * Handles the dialog's connect button by dismissing the shared dialog, opening the
 * device-connection screen and clearing the reference.
 */
package com.selnolix.multiscreen.app_manager.util

import android.view.View
import com.selnolix.multiscreen.app_manager.APPManagerApplication
import com.selnolix.router.RouterServices

object ConnectDeviceClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog?.dismiss()
        RouterServices.connectDeviceRouter.startActivity(APPManagerApplication.topActivity)
        dialog = null
    }
}

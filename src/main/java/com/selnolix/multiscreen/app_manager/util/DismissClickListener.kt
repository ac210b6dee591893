/*
 * Closes the shared tip dialog and clears the reference, so it is rebuilt next time.
 */
package com.selnolix.multiscreen.app_manager.util

import android.view.View

object DismissClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog?.dismiss()
        dialog = null
    }
}

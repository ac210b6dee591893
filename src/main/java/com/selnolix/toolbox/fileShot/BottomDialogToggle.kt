/*
 * Toggles the bottom dialog held in FileShotActivity's companion object: a click hides it if it is
 * showing and shows it otherwise.
 */
package com.selnolix.toolbox.fileShot

import android.view.View

object BottomDialogToggle : View.OnClickListener {
    override fun onClick(view: View?) {
        if (FileShotActivity.bottomDialog.isShowing) {
            FileShotActivity.bottomDialog.dismiss()
        } else {
            FileShotActivity.bottomDialog.show()
        }
    }
}

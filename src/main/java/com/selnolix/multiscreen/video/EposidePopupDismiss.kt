/*
 * Suspend view handler that dismisses the popup held in a shared, mutable reference box.
 */
package com.selnolix.multiscreen.video

import android.view.View
import android.widget.PopupWindow
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class EposidePopupDismiss(private val popupRef: Ref.ObjectRef<PopupWindow>) : suspend (CoroutineScope, View) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View) {
        // This throws if the box is still empty when invoked.
        popupRef.element!!.dismiss()
    }
}

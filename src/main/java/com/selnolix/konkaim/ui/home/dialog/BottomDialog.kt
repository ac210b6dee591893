package com.selnolix.konkaim.ui.home.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.selnolix.konkaim.R

/** A dialog of the given layout that sits at the bottom of the screen at full width. */
class BottomDialog(context: Context, layoutId: Int) : Dialog(context, R.style.Dialog) {
    override fun <T : View> findViewById(id: Int): T = super.findViewById<T>(id)!!

    init {
        setContentView(layoutId)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}

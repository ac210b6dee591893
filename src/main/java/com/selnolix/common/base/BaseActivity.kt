package com.selnolix.common.base

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.selnolix.common.R

/** Base of the app's screens. */
open class BaseActivity : AppCompatActivity() {
    /** Puts the layout's toolbar (id toolbar), if it has one, in the action bar's place. */
    fun initToolbar() {
        findViewById<Toolbar>(R.id.toolbar)?.let {
            setSupportActionBar(it)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            it.setNavigationOnClickListener { finish() }
        }
    }

    /** initToolbar, with title shown in the bar. */
    fun initToolbarWithTitle(title: String) {
        initToolbar()
        supportActionBar?.title = title
    }
}

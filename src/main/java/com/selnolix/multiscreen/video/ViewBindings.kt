package com.selnolix.multiscreen.video

import android.app.Activity
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

/** A view binding made on first use by the binding class's static inflate(LayoutInflater), with the activity's inflater. */
inline fun <reified T : ViewBinding> Activity.inflate(): Lazy<T> = lazy {
    T::class.java.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as T
}

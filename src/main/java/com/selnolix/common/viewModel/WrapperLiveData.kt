package com.selnolix.common.viewModel

import androidx.lifecycle.MutableLiveData
import unnamed.StateValue

/** Kotlin callers' form of WrapperLiveDataKt.postEventValue. */
fun <T> MutableLiveData<StateValue<T>>.postEventValue(newValue: T) = WrapperLiveDataKt.postEventValue(this, newValue)

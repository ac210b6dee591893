/*
 * Holds four event channels, each a MutableLiveData of StateValue, which are published and
 * observed through the WrapperLiveDataKt helpers. They carry app messages, toast messages, a
 * Boolean flag and a Long value.
 */
package com.selnolix.common.viewModel.callback;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selnolix.common.bean.appManagerBean.APPMessageEvent;
import com.selnolix.common.bean.appManagerBean.ToastMessageEvent;

import kotlin.Metadata;
import unnamed.StateValue;

@Metadata
public final class AppManagerViewModel extends ViewModel {
    /**
     * Each field is public and final, and its getter returns that same instance, so writers and
     * observers share one LiveData per channel. None of them holds a value until one is first set.
     */
    public final MutableLiveData<StateValue<APPMessageEvent>> appMessageEvent = new MutableLiveData<>();
    public final MutableLiveData<StateValue<ToastMessageEvent>> toastMessageEvent = new MutableLiveData<>();
    public final MutableLiveData<StateValue<Boolean>> connectTvEvent = new MutableLiveData<>();
    public final MutableLiveData<StateValue<Long>> tvAppChangeTime = new MutableLiveData<>();

    public final MutableLiveData<StateValue<APPMessageEvent>> getAppMessageEvent() {
        return this.appMessageEvent;
    }

    public final MutableLiveData<StateValue<ToastMessageEvent>> getToastMessageEvent() {
        return this.toastMessageEvent;
    }

    public final MutableLiveData<StateValue<Boolean>> getConnectTvEvent() {
        return this.connectTvEvent;
    }

    public final MutableLiveData<StateValue<Long>> getTvAppChangeTime() {
        return this.tvAppChangeTime;
    }
}

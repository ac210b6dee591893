/*
 * Exposes a single String event channel, errorToast, wrapped in StateValue; the public field and
 * its getter return the same LiveData instance.
 */
package com.selnolix.common.viewModel.callback;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Metadata;
import unnamed.StateValue;

@Metadata
public final class NetWorkViewModel extends ViewModel {
    public final MutableLiveData<StateValue<String>> errorToast = new MutableLiveData<>();

    public final MutableLiveData<StateValue<String>> getErrorToast() {
        return this.errorToast;
    }
}

/*
 * Exposes a single Boolean event channel, loginStatus, as a MutableLiveData of StateValue that
 * stays empty until a value is set.
 */
package com.selnolix.common.viewModel.callback;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Metadata;
import unnamed.StateValue;

@Metadata
public final class LoginViewModel extends ViewModel {
    public final MutableLiveData<StateValue<Boolean>> loginStatus = new MutableLiveData<>();

    public final MutableLiveData<StateValue<Boolean>> getLoginStatus() {
        return this.loginStatus;
    }
}

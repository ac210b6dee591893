/*
 * Exposes a single Boolean event channel, throwScreenState, wrapped in StateValue.
 */
package com.selnolix.common.viewModel.callback;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Metadata;
import unnamed.StateValue;

@Metadata
public final class ToolBoxShareViewModel extends ViewModel {
    public final MutableLiveData<StateValue<Boolean>> throwScreenState;

    public final MutableLiveData<StateValue<Boolean>> getThrowScreenState() {
        return this.throwScreenState;
    }

    /**
     * The final field is assigned only here, so each instance gets its own LiveData, which stays
     * empty until first set.
     */
    public ToolBoxShareViewModel() {
        this.throwScreenState = new MutableLiveData<>();
    }
}

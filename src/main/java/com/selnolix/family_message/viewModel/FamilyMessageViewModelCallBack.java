/*
 * Holds two LiveData slots that screens can observe: send-state events and the current surprise
 * message, each wrapped in StateValue.
 */
package com.selnolix.family_message.viewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Metadata;
import unnamed.SendStateEvent;
import unnamed.StateValue;
import unnamed.SurpriseMessage;

@Metadata
public final class FamilyMessageViewModelCallBack extends ViewModel {
    public final MutableLiveData<StateValue<SendStateEvent>> callBack = new MutableLiveData<>();
    public final MutableLiveData<StateValue<SurpriseMessage>> currentSurpriseMessage = new MutableLiveData<>();

    /**
     * Returns the field itself, so posting through the getter or through the public field updates
     * the same observers.
     */
    public final MutableLiveData<StateValue<SendStateEvent>> getCallBack() {
        return this.callBack;
    }

    public final MutableLiveData<StateValue<SurpriseMessage>> getCurrentSurpriseMessage() {
        return this.currentSurpriseMessage;
    }
}

/*
 * Static helpers that let a MutableLiveData of StateValue carry one-off events. setEventValue and
 * postEventValue wrap a raw value in a new StateValue before publishing it. The two observeEvent
 * overloads register an observer that unwraps that value through getContentIfNotHandled and passes
 * only non-null content to a Kotlin callback. The ViewModels in the callback package expose fields
 * of this type, so senders use the set or post helpers and screens call observeEvent on the same
 * instance.
 */
package com.selnolix.common.viewModel;

import androidx.annotation.MainThread;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import unnamed.StateValue;
import kotlin.Unit;

public final class WrapperLiveDataKt {

    /**
     * Observation follows the owner's lifecycle. The method returns the wrapping observer rather
     * than onChanged, so the returned object is the one to pass to removeObserver.
     */
    @MainThread
    public static final <T> Observer<StateValue<T>> observeEvent(MutableLiveData<StateValue<T>> $this$observeEvent, LifecycleOwner owner, final Function1<? super T, Unit> onChanged) {
        Intrinsics.checkNotNullParameter($this$observeEvent, "$this$observeEvent");
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(onChanged, "onChanged");
        Observer<StateValue<T>> wrappedObserver = new Observer<StateValue<T>>() {
            @Override
            public void onChanged(StateValue<T> t) {
                // A null result suppresses the callback entirely, whatever made
                // getContentIfNotHandled return null.
                T contentIfNotHandled = t.getContentIfNotHandled();
                if (contentIfNotHandled != null) {
                    onChanged.invoke(contentIfNotHandled);
                }

            }
        };
        $this$observeEvent.observe(owner, wrappedObserver);
        return wrappedObserver;
    }

    /**
     * setValue dispatches synchronously and must run on the main thread. Each call builds a fresh
     * StateValue instead of reusing the current one.
     */
    public static final <T> void setEventValue(MutableLiveData<StateValue<T>> $this$setEventValue, T newValue) {
        Intrinsics.checkNotNullParameter($this$setEventValue, "$this$setEventValue");
        $this$setEventValue.setValue(new StateValue<>(newValue));
    }

    /**
     * postValue may be called from any thread and delivers later on the main thread. If several
     * posts happen before that dispatch, only the last StateValue reaches observers.
     */
    public static final <T> void postEventValue(MutableLiveData<StateValue<T>> $this$postEventValue, T newValue) {
        Intrinsics.checkNotNullParameter($this$postEventValue, "$this$postEventValue");
        $this$postEventValue.postValue(new StateValue<>(newValue));
    }

    /**
     * Works like the other overload, except the anonymous observer captures viewModelStore and
     * passes it to getContentIfNotHandled.
     */
    @MainThread
    public static final <T> Observer<StateValue<T>> observeEvent(MutableLiveData<StateValue<T>> $this$observeEvent, LifecycleOwner owner, final ViewModelStore viewModelStore, final Function1<? super T, Unit> onChanged) {
        Intrinsics.checkNotNullParameter($this$observeEvent, "$this$observeEvent");
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(viewModelStore, "viewModelStore");
        Intrinsics.checkNotNullParameter(onChanged, "onChanged");
        Observer<StateValue<T>> wrappedObserver = new Observer<StateValue<T>>() {
            @Override
            public void onChanged(StateValue<T> t) {
                T contentIfNotHandled = t.getContentIfNotHandled(viewModelStore);
                if (contentIfNotHandled != null) {
                    onChanged.invoke(contentIfNotHandled);
                }

            }
        };
        $this$observeEvent.observe(owner, wrappedObserver);
        return wrappedObserver;
    }

}

package com.selnolix.konkaim.util;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * LiveData that does not replay: an observer added after a value was set sees only the values set
 * after it came. getValue still reads the current value.
 */
public class UnPeekLiveData<T> extends MutableLiveData<T> {
    private int version;

    public UnPeekLiveData(T value) {
        super(value);
    }

    public UnPeekLiveData() {
        super();
    }

    @Override
    public void setValue(T value) {
        version++;
        super.setValue(value);
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, wrap(observer));
    }

    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        super.observeForever(wrap(observer));
    }

    private Observer<T> wrap(Observer<? super T> observer) {
        final int start = version;
        return new Observer<T>() {
            @Override
            public void onChanged(T t) {
                if (version > start) {
                    observer.onChanged(t);
                }
            }

            // LiveData finds a registered observer by the stored one's equals, so removeObserver
            // with the caller's observer finds this wrapper.
            @Override
            public boolean equals(Object o) {
                return o == this || o == observer;
            }

            @Override
            public int hashCode() {
                return observer.hashCode();
            }
        };
    }
}

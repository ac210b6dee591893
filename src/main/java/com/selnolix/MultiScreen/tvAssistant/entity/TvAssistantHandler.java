/*
 * Handler base that holds its owner through a WeakReference, so pending messages don't keep the
 * owner alive. getOwner returns null once the owner is collected, which subclasses must check.
 */
package com.selnolix.MultiScreen.tvAssistant.entity;

import android.os.Handler;

import java.lang.ref.WeakReference;

public abstract class TvAssistantHandler<T> extends Handler {

    private String tag;

    private WeakReference<T> o;

    protected TvAssistantHandler(T o, String tag) {
        this.o = new WeakReference<T>(o);
        this.tag = tag;
    }

    public T getOwner() {
        return o.get();
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}

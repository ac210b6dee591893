package com.umeng.common.ui.adapters.viewholders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the Umeng community SDK (not served by a registry): only what SelectTopicAdapter uses. A row's views, made by inflate. */
public abstract class ViewHolder {
    public abstract View inflate(Context context, ViewGroup parent);
}

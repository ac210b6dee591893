/*
 * Generic ViewHolder base whose subclasses bind an item of type T along with its layout type,
 * owning adapter and tab-selection checker, release drawable references, and report a memory-size
 * estimate.
 */
package com.selnolix.MultiScreen.dynamic.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.TabSelectionChecker;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 绑定数据
     */
    public abstract void onBind(T bindContent, int layoutType,
                                RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter,
                                TabSelectionChecker checkTabSelectedListener);

    public abstract void freeDrawableReference();

    public abstract long getTheoryMemorySize();
}

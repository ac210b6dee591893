/*
 * Binds a VideoBean to a search result card. setBean stores it and sets dirty bit 0x1, a full
 * invalidation sets 0x2, and executeBindings reads the cover and name from the bean and pushes
 * them into the ImageView and TextView. The card's width-to-height ratio is set only when 0x2 is
 * present. The dirty word is read and written under the instance lock.
 */
package com.selnolix.search.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import unnamed.BR;
import unnamed.ListItemBindingAdapters;

public class ItemSearchRecyclerviewBindingImpl extends ItemSearchRecyclerviewBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, the four slots come from the views' binding tags alone: the root at 0,
        // then card, cover and name at 1 to 3.
        sViewsWithIds = null;
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemSearchRecyclerviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ItemSearchRecyclerviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Tags are cleared once the views have been mapped; the root tag is then replaced by this
        // binding in setRootTag.
        this.cardView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cover.setTag(null);
        this.name.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x2, which passes the 0x3 mask and also triggers the ratio step, so
                // the first pass fills everything.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.bean == variableId) {
            setBean((com.selnolix.search.bean.VideoBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable com.selnolix.search.bean.VideoBean Bean) {
        this.mBean = Bean;
        synchronized(this) {
            // OR keeps a pending 0x2 from invalidateAll, so a bean set before the first pass still
            // gets the ratio applied.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and then clears the word under the lock, so a setBean from another thread
            // during the pass sets a fresh bit instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String beanCover = null;
        com.selnolix.search.bean.VideoBean bean = mBean;
        java.lang.String beanName = null;

        // 0x3 is bean 0x1 plus full rebind 0x2. With a null bean both strings stay null and are
        // still passed on, which clears the name text.
        if ((dirtyFlags & 0x3L) != 0) {
                if (bean != null) {
                    // read bean.cover
                    beanCover = bean.getCover();
                    // read bean.name
                    beanName = bean.getName();
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // fixed card ratio, applied only on a full rebind
            ListItemBindingAdapters.setWidthHeightRatio(this.cardView, 1.3846154F);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ListItemBindingAdapters.setLoadImageWidth(this.cover, beanCover);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, beanName);
        }
    }
    // dirty flags: 0x1 bean, 0x2 full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}

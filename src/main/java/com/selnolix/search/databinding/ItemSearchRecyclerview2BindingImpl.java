/*
 * Binds an APPInfo to a search result row: setBean stores the bean and sets a dirty bit, and
 * executeBindings later copies the icon URL and app name into the views. The included
 * progress_buttom_small binding is wired in as a contained binding and as observed field 0, so
 * invalidation, pending-state checks, the lifecycle owner and binding passes are all forwarded to
 * it. The methods read and write mDirtyFlags only under the instance lock.
 */
package com.selnolix.search.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnolix.search.R;

import unnamed.BR;
import unnamed.ListItemBindingAdapters;

public class ItemSearchRecyclerview2BindingImpl extends ItemSearchRecyclerview2Binding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The include sits under the root (index 0), and its binding lands in slot 3 of the
        // five-slot array; cardView is found by id and takes slot 4.
        sIncludes.setIncludes(0, 
            new String[] {"progress_buttom_small"},
            new int[] {3},
            new int[] {com.selnolix.common.R.layout.progress_buttom_small});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cardView, 4);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemSearchRecyclerview2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ItemSearchRecyclerview2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count because the included binding is the one observed
        // field, handled as id 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (com.selnolix.common.databinding.ProgressButtomSmallBinding) bindings[3]
            );
        this.appIcon.setTag(null);
        this.appName.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registers the include as a child binding so its changes report back through
        // onFieldChange.
        setContainedBinding(this.progressButtom);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full rebind and falls inside the 0x6 mask in executeBindings, so the
                // icon and name are rebound even when no bean was set.
                mDirtyFlags = 0x4L;
        }
        progressButtom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (progressButtom.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.bean == variableId) {
            // Casts without checking, so a value of another type for BR.bean throws
            // ClassCastException.
            setBean((com.selnolix.router.bean.APPInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable com.selnolix.router.bean.APPInfo Bean) {
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        progressButtom.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProgressButton((com.selnolix.common.databinding.ProgressButtomSmallBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeProgressButton(com.selnolix.common.databinding.ProgressButtomSmallBinding ProgressButton, int fieldId) {
        // Only a whole-object change of the include dirties this binding. A change to a single
        // field of it returns false and sets nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String bindBeanCoverNull = null;
        com.selnolix.router.bean.APPInfo bean = mBean;
        java.lang.String bindBeanAppName = null;

        // 0x6 combines the bean bit 0x2 and the full-rebind bit 0x4. After setBean alone the word
        // is 0x2, and 0x2 & 0x6 is 0x2, so both views update; a word of 0x1 from the include skips
        // this block.
        if ((dirtyFlags & 0x6L) != 0) {
                if (bean != null) {
                    // read bean.iconUrl
                    bindBeanCoverNull = bean.getIconUrl();
                    // read bean.appName
                    bindBeanAppName = bean.getAppName();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            ListItemBindingAdapters.setLoadImageWidth(this.appIcon, bindBeanCoverNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.appName, bindBeanAppName);
        }
        // Runs outside the mask check, so the included binding gets its own pass on every call,
        // even when only 0x1 was set.
        executeBindingsOn(progressButtom);
    }
    // dirty flags: 0x1 progressButton, 0x2 bean, 0x4 full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}

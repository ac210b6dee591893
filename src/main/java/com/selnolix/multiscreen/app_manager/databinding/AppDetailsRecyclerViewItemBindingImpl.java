/*
 * Binds one APPInfo to the app-details row: setData stores the value, marks it dirty and asks for
 * a rebind, and executeBindings later copies the app name, description and icon URL into the
 * views. A long bit mask, shared under this object's lock, records what changed: 0x1 for a change
 * reported by the included progress button binding, 0x2 for a new data value and 0x4 for a full
 * invalidation. Each binding pass takes and clears the mask, refreshes the three views only when
 * bit 0x2 or 0x4 is set, and always runs the included binding afterwards.
 */
package com.selnolix.multiscreen.app_manager.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.selnolix.multiscreen.app_manager.R;

import unnamed.BindingIds;
import unnamed.ListItemBindingAdapters;

public class AppDetailsRecyclerViewItemBindingImpl extends AppDetailsRecyclerViewItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots are mapped: 0 is the root, 1 to 3 are the icon, name and description, 4 is
        // the included progress button binding inside the root, and 5 and 6 are the card and text
        // container found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"progress_buttom"},
            new int[] {4},
            new int[] {R.layout.progress_buttom});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardView, 5);
        sViewsWithIds.put(R.id.text_constraint, 6);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public AppDetailsRecyclerViewItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public AppDetailsRecyclerViewItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is declared, the included binding at id 0, which onFieldChange handles.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (com.selnolix.common.databinding.ProgressButtomBinding) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            );
        this.icon.setTag(null);
        this.description.setTag(null);
        this.appName.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.progressButtom);
        setRootTag(root);
        // Overwrites the all-ones start value of mDirtyFlags with 0x4, so the first pass fills
        // every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only BindingIds.data is accepted, and any other id returns false and changes nothing. A
        // matching id with a value that is not an APPInfo fails on the cast.
        boolean variableSet = true;
        if (BindingIds.data == variableId) {
            setData((com.selnolix.router.bean.APPInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.selnolix.router.bean.APPInfo Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.data);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        progressButtom.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeProgressButton((com.selnolix.common.databinding.ProgressButtomBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeProgressButton(com.selnolix.common.databinding.ProgressButtomBinding ProgressButton, int fieldId) {
        if (fieldId == BindingIds._all) {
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
        // Taking and clearing the mask in one locked step means a setData that arrives during this
        // pass sets its bit again and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataDescription = null;
        java.lang.String dataAppName = null;
        com.selnolix.router.bean.APPInfo data = mData;
        java.lang.String dataIconUrl = null;

        // Example: after setData the mask is 0x2, and 0x2 & 0x6 is nonzero, so the views refresh.
        // If only the progress button reported a change, the mask is 0x1 and 0x1 & 0x6 is 0, so
        // only the included binding below runs.
        if ((dirtyFlags & 0x6L) != 0) {



                // With null data the three strings stay null and are still handed to the text and
                // image setters below.
                if (data != null) {
                    // read data.appName
                    dataAppName = data.getAppName();
                    // read data.description
                    dataDescription = data.getDescription();
                    // read data.iconUrl
                    dataIconUrl = data.getIconUrl();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            ListItemBindingAdapters.setLoadImageWidth(this.icon, dataIconUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, dataDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.appName, dataAppName);
        }
        executeBindingsOn(progressButtom);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progressButton
        flag 1 (0x2L): data
        flag 2 (0x4L): null
    flag mapping end*/
}

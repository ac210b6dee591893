/*
 * Binds one APPInfo item to the app-manager row. setItem saves the item, sets bit 0x2 of a shared
 * dirty mask and requests a rebind, and executeBindings later reads the name, version and icon URL
 * and writes them to the views. Bit 0x1 records a whole-object change reported by the included
 * progress button binding and bit 0x4 a full invalidation, and every read and write of the mask
 * happens under this object's lock. The included binding is invalidated, queried and executed
 * together with this one, so the two stay in step.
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

public class AppManagerRecyclerViewItemBindingImpl extends AppManagerRecyclerViewItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Nine slots: 0 is the root LinearLayout, 1 is the container that holds the include, 2 to
        // 4 are the icon, name and version, 5 is the included binding, and 6 to 8 are the card,
        // uninstall and size views looked up by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"progress_buttom"},
            new int[] {5},
            new int[] {R.layout.progress_buttom});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardView, 6);
        sViewsWithIds.put(R.id.uninstall, 7);
        sViewsWithIds.put(R.id.appSize, 8);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public AppManagerRecyclerViewItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public AppManagerRecyclerViewItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (com.selnolix.common.databinding.ProgressButtomBinding) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.icon.setTag(null);
        this.container.setTag(null);
        this.appName.setTag(null);
        this.version.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding as the container of the included progress button binding.
        setContainedBinding(this.progressButtom);
        setRootTag(root);
        // Sets the mask to 0x4 and also invalidates the included binding, so both fill their views
        // on the first pass.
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
        // Pending work in the included binding counts too, so callers get true even when this
        // row's own mask is zero.
        if (progressButtom.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BindingIds.item is recognised, and other ids return false without touching the
        // item.
        if (BindingIds.item == variableId) {
            setItem((com.selnolix.router.bean.APPInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.selnolix.router.bean.APPInfo Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.item);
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
        // Only a whole-object change (BindingIds._all) sets bit 0x1 and returns true. Any other
        // field id is ignored and returns false.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemAppName = null;
        java.lang.String itemVersion = null;
        com.selnolix.router.bean.APPInfo item = mItem;
        java.lang.String itemIconUrl = null;

        // Example: a full invalidation leaves 0x4, and 0x4 & 0x6 is nonzero, so the views refresh
        // even though bit 0x2 was never set.
        if ((dirtyFlags & 0x6L) != 0) {



                // A null item leaves all three strings null, and those nulls still reach the
                // setters below.
                if (item != null) {
                    // read item.appName
                    itemAppName = item.getAppName();
                    // read item.version
                    itemVersion = item.getVersion();
                    // read item.iconUrl
                    itemIconUrl = item.getIconUrl();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            ListItemBindingAdapters.setLoadImageWidth(this.icon, itemIconUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.appName, itemAppName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.version, itemVersion);
        }
        // Runs whether or not this row's views changed, since a progress button change alone (0x1)
        // must still be applied.
        executeBindingsOn(progressButtom);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): progressButton
        flag 1 (0x2L): item
        flag 2 (0x4L): null
    flag mapping end*/
}

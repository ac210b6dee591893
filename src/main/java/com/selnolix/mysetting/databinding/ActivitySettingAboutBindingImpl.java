/*
 * Implements the about-screen binding: a static table maps layout slots to the two included
 * layouts and to the views that have ids, and the constructor pulls those views out of a flat
 * bindings array. A dirty-flag word records what must be refreshed. invalidateAll marks a full
 * pass and the child change callbacks set one bit per child. executeBindings snapshots and clears
 * the flags, writes the arrow row's fixed title only on a full pass, then runs both included
 * bindings. Every method shown touches mDirtyFlags only under the instance lock.
 */
package com.selnolix.mysetting.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.selnolix.mysetting.R;

import com.selnolix.konkaim.BR;

public class ActivitySettingAboutBindingImpl extends ActivitySettingAboutBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // There are ten slots in all: slot 0 is the root, slots 1 and 2 receive the included
        // toolbar and arrow bindings, and slots 3 to 9 receive the views found by id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"setting_toolbar_layout", "arrow_layout"},
            new int[] {1, 2},
            new int[] {R.layout.setting_toolbar_layout,
                R.layout.arrow_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.about_content, 3);
        sViewsWithIds.put(R.id.about_icon, 4);
        sViewsWithIds.put(R.id.about_app_name, 5);
        sViewsWithIds.put(R.id.about_version, 6);
        sViewsWithIds.put(R.id.about_protocol, 7);
        sViewsWithIds.put(R.id.about_company, 8);
        sViewsWithIds.put(R.id.about_rights, 9);
    }
    /**
     * This is the root ConstraintLayout taken from slot 0; no field in the base class refers to
     * it.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivitySettingAboutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view once and fills a 10-element array guided by sIncludes
        // and sViewsWithIds, and the second constructor then reads views by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public ActivitySettingAboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 counts the local field ids, 0 for the toolbar and 1 for the arrow, as used in
        // onFieldChange. The arguments follow the base constructor's parameter order rather than
        // slot numbers, so slot 5 becomes the app-name view and slot 7 the protocol view.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (com.selnolix.mysetting.databinding.SettingToolbarLayoutBinding) bindings[1]
            , (com.selnolix.mysetting.databinding.ArrowLayoutBinding) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tag is cleared once the view has been picked out of the bindings array.
        this.mboundView0.setTag(null);
        // Marks this binding as the container of each included binding, so rebind requests from a
        // child go through this binding.
        setContainedBinding(this.toolbar);
        setContainedBinding(this.arrow);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Sets the full-pass flag so the first executeBindings writes the fixed title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so pending toolbar or arrow bits are dropped;
                // that loses nothing, because executeBindings runs both children on every pass.
                mDirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        arrow.invalidateAll();
        // Schedules a later executeBindings pass instead of running one now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if this binding has any dirty bit or either included binding
            // does; the lock covers only the read of mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (arrow.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout declares no variables, so nothing is stored and true is returned for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0 routes to the toolbar and id 1 to the arrow; any other id reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.selnolix.mysetting.databinding.SettingToolbarLayoutBinding) object, fieldId);
            case 1 :
                return onChangeArrow((com.selnolix.mysetting.databinding.ArrowLayoutBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeToolbar(com.selnolix.mysetting.databinding.SettingToolbarLayoutBinding Toolbar, int fieldId) {
        // Only BR._all, which signals that every property changed, sets the toolbar bit 0x1; a
        // specific field id returns false and leaves the flags unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeArrow(com.selnolix.mysetting.databinding.ArrowLayoutBinding Arrow, int fieldId) {
        // The arrow works the same way with bit 0x2; neither bit is tested in executeBindings, so
        // each only keeps hasPendingBindings true until the next pass clears it.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is passed down so both included bindings follow the same lifecycle as this
        // one.
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
        arrow.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and then clears the flags under the lock, so bits set while this pass runs
            // survive for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 0x4, set by invalidateAll, writes the title. For example, flags 0x1 or 0x2
        // alone leave the title untouched but still run both children.
        if ((dirtyFlags & 0x4L) != 0) {
            this.arrow.setTitle("版本更新");
        }
        // Both included bindings are executed on every pass, whichever bits were set.
        executeBindingsOn(toolbar);
        executeBindingsOn(arrow);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): arrow
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}

/*
 * Concrete binding for the app category layout, which has no variables or expressions. mapBindings
 * fills five slots: the root at 0 and four views with ids at 1 to 4. The constructor passes these
 * to the base class and schedules one pass. executeBindings does no view work and only clears the
 * single dirty bit.
 */
package com.selnolix.multiscreen.app_manager.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selnolix.multiscreen.app_manager.R;

public class ActivityAppSpeciesBindingImpl extends ActivityAppSpeciesBinding {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    // This layout includes no other layouts, so only the id table is used for lookup.
    sIncludes = null;
    // The back and search containers take slots 2 and 3, and slot 2 is stored as backLayout in the
    // base class.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.app_species_tab_layout, 1);
    sViewsWithIds.put(R.id.back, 2);
    sViewsWithIds.put(R.id.search, 3);
    sViewsWithIds.put(R.id.app_species_view_pager, 4);
  }
  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public ActivityAppSpeciesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  public ActivityAppSpeciesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The count of 0 observed fields keeps onFieldChange returning false, and the cast indices
    // must match the id table above.
    super(bindingComponent, root, 0
      , (com.google.android.material.tabs.TabLayout) bindings[1]
      , (androidx.viewpager.widget.ViewPager) bindings[4]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
      );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // The tag used by mapBindings to find the root is cleared.
    this.rootLayout.setTag(null);
    // Stores this binding on the root, so binding that view again yields this object.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag; setting it makes hasPendingBindings true until the next pass.
        mDirtyFlags = 0x1L;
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
    // The layout declares no variables, so the id is not checked and true is returned.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // With no expressions, clearing the flag is the whole bind pass.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}

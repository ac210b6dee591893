/*
 * Binds the tool item layout: four views are mapped, and pending changes are kept as bits in
 * mDirtyFlags. setBean and invalidateAll mark bits and request a rebind. Later, executeBindings
 * takes and clears the mask under one lock, reads name, icon and showNew from the bean, then
 * updates the icon, the text and the badge's visibility. Clearing the mask inside the lock means a
 * bean set during an update leaves its bit for another pass.
 */
package com.selnolix.tool.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import unnamed.BR;
import unnamed.IconBindingAdapter;
import unnamed.ItemBean;

public class ToolBoxToolItemBindingImpl extends ToolBoxToolItemBinding {

  //@formatter:off
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  //@formatter:on
  public long mDirtyFlags = -1L;
  // views
  @NonNull
  public final ConstraintLayout rootLayout;

  public ToolBoxToolItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Four slots are mapped: 0 is the root ConstraintLayout, 1 the icon, 2 the name and 3 the
    // badge.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  public ToolBoxToolItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
        , (ImageView) bindings[3]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.icon.setTag(null);
    this.name.setTag(null);
    this.newBadge.setTag(null);
    // Stores this binding on the root view so later lookups on that view return it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 requests a full refresh and overwrites the starting -1, so the first pass updates all
      // views.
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
      setBean((ItemBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setBean(@Nullable ItemBean Bean) {
    this.mBean = Bean;
    synchronized(this) {
      // 0x1 records a new bean; both this bit and 0x2 fall inside the 0x3 mask used by
      // executeBindings.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.bean);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        // No observable fields are tracked, so field changes are never handled here.
        return false;
    }
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and zeroing in one locked step keeps bits set later for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String beanName = null;
    Drawable beanIcon = null;
    boolean beanShowNew = false;
    int androidxDatabindingViewDataBindingSafeUnboxBeanShowNewViewGONEViewVISIBLE = 0;
    ItemBean bean = mBean;

    // Example: setBean on a bean with showNew true gives mask 0x1, which passes the 0x3 test, so
    // the name and icon are read and the badge becomes VISIBLE.
    if ((dirtyFlags & 0x3L) != 0) {
      if (bean != null) {
        // read bean.name
        beanName = bean.getName();
        // read bean.showNew
        beanShowNew = bean.getShowNew();
        // read bean.icon
        beanIcon = bean.getIcon();
      }
      if((dirtyFlags & 0x3L) != 0) {
        if(beanShowNew) {
            dirtyFlags |= 0x8L;
        }
        else {
            dirtyFlags |= 0x4L;
        }
      }


        // read androidx.databinding.ViewDataBinding.safeUnbox(bean.showNew)
        androidxDatabindingViewDataBindingSafeUnboxBeanShowNewViewGONEViewVISIBLE = (ViewDataBinding.safeUnbox(beanShowNew)) ? View.VISIBLE : View.GONE;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      IconBindingAdapter.setIcon(this.icon, beanIcon);
      TextViewBindingAdapter.setText(this.name, beanName);
      // GONE rather than INVISIBLE, so a hidden badge takes no layout space; a null bean leaves
      // showNew false and hides it.
      this.newBadge.setVisibility(androidxDatabindingViewDataBindingSafeUnboxBeanShowNewViewGONEViewVISIBLE);
    }
  }
}

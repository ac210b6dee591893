/*
 * Builds the surface binding by running one mapBindings pass over the root and its five identified
 * views, then casting each slot to the LinearLayout or FrameLayout the parent constructor expects.
 * The layout carries no variables or observed fields, so after the constructor queues a first
 * bind, the only state is a dirty flag that invalidateAll sets, executeBindings clears and
 * hasPendingBindings reports.
 */
package com.selnolix.konkaim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnolix.konkaim.R;

public class AvchatSurfaceLayoutBindingImpl extends AvchatSurfaceLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers start at 1 because mapBindings keeps slot 0 for the root.
    sViewsWithIds.put(R.id.large_size_preview, 1);
    sViewsWithIds.put(R.id.small_size_preview_layout, 2);
    sViewsWithIds.put(R.id.small_size_preview, 3);
    sViewsWithIds.put(R.id.smallSizePreviewCover, 4);
    sViewsWithIds.put(R.id.largeSizePreviewCover, 5);
  }

  public AvchatSurfaceLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Six slots: the root plus the five ids mapped above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private AvchatSurfaceLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 0 is the root view itself and becomes the root field; each cast must match its slot,
    // e.g. slot 5 (largeSizePreviewCover) is the second argument.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[1]
        , (FrameLayout) bindings[5]
        , (FrameLayout) bindings[0]
        , (LinearLayout) bindings[3]
        , (FrameLayout) bindings[4]
        , (FrameLayout) bindings[2]
        );
    // this.root is the field filled from slot 0, not the constructor parameter of the same name,
    // which setRootTag receives on the next line.
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only dirty bit; requestRebind then schedules executeBindings.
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
    // Accepts any id and value without storing them, so setting a variable has no visible effect.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // No expressions to evaluate, so a bind pass only marks the binding clean.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Builds the audio call binding by finding the root and its eleven identified views in one
 * mapBindings pass, then casting each array slot and handing it to the parent in that class's
 * parameter order. No variables or observed fields exist, so the dirty flag only records whether a
 * bind pass is still owed. invalidateAll sets the flag and schedules a rebind, executeBindings
 * clears it, and hasPendingBindings reports it.
 */
package com.selnolix.konkaim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnolix.konkaim.R;

public class AvchatAudioLayoutBindingImpl extends AvchatAudioLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the array mapBindings fills; slot 0 holds the root, which
    // is why the count passed below is 12 for eleven ids.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.imgAvatar, 1);
    sViewsWithIds.put(R.id.targetContact, 2);
    sViewsWithIds.put(R.id.tvInfo, 3);
    sViewsWithIds.put(R.id.tvNetState, 4);
    sViewsWithIds.put(R.id.btnFunction, 5);
    sViewsWithIds.put(R.id.tvFunInfo, 6);
    sViewsWithIds.put(R.id.btnRefuse, 7);
    sViewsWithIds.put(R.id.btnAccept, 8);
    sViewsWithIds.put(R.id.labelRefuse, 9);
    sViewsWithIds.put(R.id.labelAccept, 10);
    sViewsWithIds.put(R.id.tvChatTime, 11);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public AvchatAudioLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private AvchatAudioLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The casts must match the slots above: R.id.btnAccept maps to 8, so bindings[8] is the first
    // view argument, and a wrong type would throw ClassCastException here.
    super(bindingComponent, root, 0
        , (ImageView) bindings[8]
        , (ImageView) bindings[5]
        , (ImageView) bindings[7]
        , (ImageView) bindings[1]
        , (TextView) bindings[10]
        , (TextView) bindings[9]
        , (TextView) bindings[2]
        , (TextView) bindings[11]
        , (TextView) bindings[6]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Tags the root with this binding so later lookups on the view return it; invalidateAll then
    // queues the first bind.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any non-zero value means a bind is pending; 0x1 is the only bit this binding sets.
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
    // Returns true for any id while storing nothing, so setting a variable never changes the
    // views.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observables are registered, so no field change ever requests a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Nothing is pushed into the views; clearing the flag is all a bind pass does.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}

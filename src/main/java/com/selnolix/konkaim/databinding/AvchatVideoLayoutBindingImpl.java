/*
 * Builds the video call binding from a single mapBindings pass that fills 26 slots: the root in
 * slot 0 and 25 identified image views, text views, a FrameLayout, a Chronometer and a Guideline.
 * The constructor casts each slot and passes it to AvchatVideoLayoutBinding in that class's
 * parameter order, which differs from slot order. The root is kept privately as mboundView0 and
 * only its tag is touched. With no variables or observed fields, the remaining state is one dirty
 * flag: invalidateAll sets it and schedules a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is set.
 */
package com.selnolix.konkaim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnolix.konkaim.R;

public class AvchatVideoLayoutBindingImpl extends AvchatVideoLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // No included layouts, so mapBindings creates no nested bindings.
    sIncludes = null;
    // Each id maps to the array slot mapBindings stores that view in; changing a number here means
    // changing the matching cast below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.avchat_video_shadow, 1);
    sViewsWithIds.put(R.id.avchat_video_avatar, 2);
    sViewsWithIds.put(R.id.avchat_video_displayName, 3);
    sViewsWithIds.put(R.id.avchat_video_time, 4);
    sViewsWithIds.put(R.id.avchat_tv_wait_answer, 5);
    sViewsWithIds.put(R.id.avchat_video_caller_avatar, 6);
    sViewsWithIds.put(R.id.avchat_video_caller_displayName, 7);
    sViewsWithIds.put(R.id.avchat_video_tv_middle, 8);
    sViewsWithIds.put(R.id.avchat_video_refuse, 9);
    sViewsWithIds.put(R.id.avchat_video_hangup, 10);
    sViewsWithIds.put(R.id.hands_free, 11);
    sViewsWithIds.put(R.id.textView2, 12);
    sViewsWithIds.put(R.id.mute, 13);
    sViewsWithIds.put(R.id.close_camera, 14);
    sViewsWithIds.put(R.id.textView4, 15);
    sViewsWithIds.put(R.id.textView3, 16);
    sViewsWithIds.put(R.id.avchat_video_accept, 17);
    sViewsWithIds.put(R.id.avchat_switch_camera, 18);
    sViewsWithIds.put(R.id.avchat_cancel_call, 19);
    sViewsWithIds.put(R.id.avchat_video_tv_refuse, 20);
    sViewsWithIds.put(R.id.avchat_video_tv_hangup, 21);
    sViewsWithIds.put(R.id.avchat_video_tv_cancel, 22);
    sViewsWithIds.put(R.id.avchat_video_tv_accept, 23);
    sViewsWithIds.put(R.id.avchat_video_tv_camera, 24);
    sViewsWithIds.put(R.id.verticalGuideLine, 25);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public AvchatVideoLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 26 slots are the 25 ids above plus the root in slot 0; a smaller count would leave the
    // higher slots out of range.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
  }
  private AvchatVideoLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Argument order follows the parent constructor, not slot order: the first argument is
    // bindings[19], the avchat_cancel_call view, slot 4 (avchat_video_time) is the only
    // Chronometer and slot 25 the only Guideline. A cast that does not match the view in its slot
    // throws ClassCastException here.
    super(bindingComponent, root, 0
        , (ImageView) bindings[19]
        , (ImageView) bindings[18]
        , (TextView) bindings[5]
        , (ImageView) bindings[17]
        , (ImageView) bindings[2]
        , (ImageView) bindings[6]
        , (TextView) bindings[7]
        , (TextView) bindings[3]
        , (ImageView) bindings[10]
        , (ImageView) bindings[9]
        , (FrameLayout) bindings[1]
        , (Chronometer) bindings[4]
        , (TextView) bindings[23]
        , (TextView) bindings[24]
        , (TextView) bindings[22]
        , (TextView) bindings[21]
        , (TextView) bindings[8]
        , (TextView) bindings[20]
        , (ImageView) bindings[14]
        , (ImageView) bindings[11]
        , (ImageView) bindings[13]
        , (TextView) bindings[12]
        , (TextView) bindings[16]
        , (TextView) bindings[15]
        , (Guideline) bindings[25]
        );
    // The root has no public field; it is kept here only so its tag can be cleared.
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Tags the root with this binding so later lookups on the view return it.
    setRootTag(root);
    // Queues the first bind pass through requestRebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces whatever was pending with the single dirty bit this binding uses.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        // Reads the flag under the same lock that invalidateAll and executeBindings write it
        // under.
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Reports every variable as accepted, though nothing is stored.
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so a field change never triggers a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // A bind pass has no values to push, so it only clears the pending flag.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}

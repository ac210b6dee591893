/*
 * Concrete binding for arrow_layout that records changed properties in a dirty-flag bitmask and
 * pushes them to the text views in executeBindings. Each setter stores its value, ORs in its own
 * bit under the instance lock, notifies observers and requests a rebind. invalidateAll sets the
 * all bit instead. executeBindings copies and clears the mask atomically, then writes only the
 * views whose bit or the all bit is set. setVariable routes BR ids to the typed setters.
 */
package com.selnolix.mysetting.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selnolix.mysetting.R;

import com.selnolix.konkaim.BR;

public class ArrowLayoutBindingImpl extends ArrowLayoutBinding {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    // Puts the arrow image view into slot 3 of the array that mapBindings fills; the constructor
    // casts that slot to ImageView.
    sViewsWithIds.put(R.id.item_arrow, 3);
  }

  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  // Dirty flags: 0x1 content, 0x2 title, 0x4 invalidate all
  public  long mDirtyFlags = -1L;
  public ArrowLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      // 4 is the bindings array length: slot 0 root, 1 title, 2 content, 3 arrow image, matching
      // the casts in the next constructor.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  public ArrowLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.contentView.setTag(null);
    this.titleView.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Must come after the field assignments, since the rebind it schedules reads contentView and
    // titleView.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment is enough because 0x4 is in both masks that executeBindings tests (0x5
        // and 0x6), so one bit refreshes both views.
        mDirtyFlags = 0x4L;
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
    // Unknown ids return false, so a caller can tell the variable does not belong to this layout.
    if (BR.content == variableId) {
      setContent((java.lang.String) variable);
    }
    else if (BR.title == variableId) {
      setTitle((java.lang.String) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setContent(@Nullable java.lang.String Content) {
    this.content = Content;
    synchronized(this) {
      // Setting the bit under the lock keeps it from being lost when executeBindings clears the
      // mask at the same time.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.content);
    super.requestRebind();
  }
  @Override
  public void setTitle(@Nullable java.lang.String Title) {
    this.title = Title;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.title);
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
      // Copy-and-clear happens in one locked step. A setter that runs after this point marks a
      // fresh bit and schedules another pass instead of being wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String content = this.content;
    java.lang.String title = this.title;
    // 0x5 is the content bit 0x1 plus the all bit 0x4. For example, after only setTitle the mask
    // is 0x2, 0x2 & 0x5 is 0, and contentView is left alone.
    if ((dirtyFlags & 0x5L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentView, content);
    }
    // 0x6 is the title bit 0x2 plus the all bit 0x4.
    if ((dirtyFlags & 0x6L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
    }
  }
}

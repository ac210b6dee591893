/*
 * Concrete binding for switch_layout. It keeps a dirty-flag bitmask for title (0x1), checked (0x2)
 * and invalidate-all (0x4), and applies the changes in executeBindings. Each setter stores its
 * value, ORs in its bit under the instance lock, notifies observers and requests a rebind.
 * executeBindings copies and clears the mask atomically. It then picks the open or close drawable
 * from checked and sets the title text, touching only views whose bit or the all bit is set.
 */
package com.selnolix.mysetting.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selnolix.mysetting.R;

import com.selnolix.konkaim.BR;

public class SwitchLayoutBindingImpl extends SwitchLayoutBinding {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * No view is looked up by id here; mapBindings fills all three slots without an id map.
   */
  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds = null;
  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  // Dirty flags: 0x1 title, 0x2 checked, 0x4 invalidate all
  public  long mDirtyFlags = -1L;
  public SwitchLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      // 3 slots: root at 0, titleView at 1, switchIcon at 2, matching the casts in the next
      // constructor.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  public SwitchLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.switchIcon.setTag(null);
    this.titleView.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Must follow the field assignments, since the rebind it schedules reads switchIcon and
    // titleView.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 lies in both masks that executeBindings tests (0x6 and 0x5), so this single bit
        // refreshes both the icon and the title.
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
    // Unknown ids leave variableSet false, telling the caller this layout has no such variable.
    if (BR.title == variableId) {
      setTitle((java.lang.String) variable);
    }
    else if (BR.checked == variableId) {
      setChecked((java.lang.Boolean) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setTitle(@Nullable java.lang.String Title) {
    this.title = Title;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.title);
    super.requestRebind();
  }
  @Override
  public void setChecked(@Nullable java.lang.Boolean Checked) {
    this.checked = Checked;
    synchronized(this) {
      // Setting the bit under the lock keeps it from being lost when executeBindings clears the
      // mask at the same time.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.checked);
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
      // Copy and clear happen together under the lock, so a change made after this point schedules
      // its own pass instead of being dropped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String title = this.title;
    boolean checkedBoolean = false;
    java.lang.Boolean checked = this.checked;
    android.graphics.drawable.Drawable switchIconAndroidDrawableOpenSwitchIconAndroidDrawableClose = null;

    // 0x6 is the checked bit 0x2 plus the all bit 0x4. After only setTitle the mask is 0x1, so the
    // drawable lookup is skipped.
    if ((dirtyFlags & 0x6L) != 0) {
                    // safeUnbox turns a null checked into false, so an unset value selects the
                    // close drawable.
                    checkedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(checked);
        if((dirtyFlags & 0x6L) != 0) {
            if(checkedBoolean) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }

                // checked shows the "open" icon, unchecked the "close" icon
                if (checkedBoolean) {
                    switchIconAndroidDrawableOpenSwitchIconAndroidDrawableClose = androidx.appcompat.content.res.AppCompatResources.getDrawable(switchIcon.getContext(), R.drawable.open);
                } else {
                    switchIconAndroidDrawableOpenSwitchIconAndroidDrawableClose = androidx.appcompat.content.res.AppCompatResources.getDrawable(switchIcon.getContext(), R.drawable.close);
                }
    }
    // The drawable is applied only under the same mask that computed it; otherwise the icon keeps
    // its current image.
    if ((dirtyFlags & 0x6L) != 0) {
        androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.switchIcon, switchIconAndroidDrawableOpenSwitchIconAndroidDrawableClose);
    }
    // 0x5 is the title bit 0x1 plus the all bit 0x4. After only setChecked (mask 0x2) the title
    // text is not rewritten.
    if ((dirtyFlags & 0x5L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
    }
  }
}

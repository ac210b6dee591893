/*
 * Binds the landscape screen-control layout: a root constraint layout holding a video view, an
 * input edit text and seven included menu-button layouts, each with its own
 * ScreenControlMenuButtonBinding. The static tables tell mapBindings where each view lands in an
 * 11-slot array. The constructor hands those slots to the ScreenControlBinding superclass and
 * registers the seven child bindings. State lives in mDirtyFlags: bit 0x80 asks for a full
 * refresh, and bits 0x1 to 0x40 each stand for one child. invalidateAll and the child change
 * callbacks set bits. executeBindings clears them, assigns the fixed icons on a full refresh and
 * runs every child's pending bindings.
 */
package com.selnolix.tool.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selnolix.tool.R;

import unnamed.BR;

public class ScreenControlBindingLandImpl extends ScreenControlBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eleven slots in all: 0 is the outer root, 1 the inner constraint layout, 2 to 8 the
        // included buttons, and 9 and 10 the two views found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        // Slot 1 is the parent that contains the includes. The three arrays pair up by position,
        // so the first include fills slot 2 and the last fills slot 8, each inflated from the same
        // menu-button layout.
        sIncludes.setIncludes(1, 
            new String[] {"screen_control_menu_button", "screen_control_menu_button", "screen_control_menu_button", "screen_control_menu_button", "screen_control_menu_button", "screen_control_menu_button", "screen_control_menu_button"},
            new int[] {2, 3, 4, 5, 6, 7, 8},
            new int[] {R.layout.screen_control_menu_button,
                R.layout.screen_control_menu_button,
                R.layout.screen_control_menu_button,
                R.layout.screen_control_menu_button,
                R.layout.screen_control_menu_button,
                R.layout.screen_control_menu_button,
                R.layout.screen_control_menu_button});
        // Views with no binding expression are located by resource id instead of by tag; the
        // numbers are their slots in the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.control_videoView, 9);
        sViewsWithIds.put(R.id.screen_inputview, 10);
    }
    /**
     * Outer root taken from slot 0; the inner layout from slot 1 goes to the superclass as
     * rootLayout.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout3;

    /**
     * Lets mapBindings walk the inflated view tree once and fill the slot array, which the next
     * constructor then unpacks.
     */
    public ScreenControlBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public ScreenControlBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of local fields this binding watches, one per child button binding,
        // matching the ids 0 to 6 handled in onFieldChange. The button bindings are passed in a
        // fixed slot order, so a layout change means these indexes and the include table must
        // change together.
        super(bindingComponent, root, 7
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (tv.danmaku.ijk.media.media.IjkVideoView) bindings[9]
            , (com.selnolix.tool.databinding.ScreenControlMenuButtonBinding) bindings[3]
            , (com.selnolix.tool.databinding.ScreenControlMenuButtonBinding) bindings[2]
            , (com.selnolix.tool.databinding.ScreenControlMenuButtonBinding) bindings[7]
            , (com.selnolix.tool.databinding.ScreenControlMenuButtonBinding) bindings[5]
            , (com.selnolix.tool.databinding.ScreenControlMenuButtonBinding) bindings[4]
            , (com.selnolix.tool.databinding.ScreenControlMenuButtonBinding) bindings[8]
            , (com.selnolix.tool.databinding.ScreenControlMenuButtonBinding) bindings[6]
            , (com.selnolix.toolbox.view.InputMethodAssistEditText) bindings[10]
            );
        // Clears the marker tag mapBindings used to find this view, so the view no longer carries
        // binding bookkeeping.
        this.rootLayout.setTag(null);
        this.rootLayout3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout3.setTag(null);
        // Links each child to this binding, so a rebind that a child requests is carried out as
        // part of this binding's pass.
        setContainedBinding(this.firstMenuButton);
        setContainedBinding(this.secondMenuButton);
        setContainedBinding(this.thirdMenuButton);
        setContainedBinding(this.fourthMenuButton);
        setContainedBinding(this.fifthMenuButton);
        setContainedBinding(this.sixthMenuButton);
        setContainedBinding(this.seventhMenuButton);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags to all ones, and narrows it to 0x80
        // so that the first pass assigns the icons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing them: dropping the child bits loses
                // nothing, because the children are invalidated next and their bindings run on
                // every pass anyway.
                mDirtyFlags = 0x80L;
        }
        // Each child is marked stale too, so its icon view is refreshed even if its icon object
        // has not changed.
        secondMenuButton.invalidateAll();
        firstMenuButton.invalidateAll();
        fifthMenuButton.invalidateAll();
        fourthMenuButton.invalidateAll();
        seventhMenuButton.invalidateAll();
        thirdMenuButton.invalidateAll();
        sixthMenuButton.invalidateAll();
        // Schedules executeBindings instead of running it now, so several invalidations before the
        // next frame collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are checked first under the lock; the children are then polled without it, and
        // the first one with pending work short-circuits to true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (secondMenuButton.hasPendingBindings()) {
            return true;
        }
        if (firstMenuButton.hasPendingBindings()) {
            return true;
        }
        if (fifthMenuButton.hasPendingBindings()) {
            return true;
        }
        if (fourthMenuButton.hasPendingBindings()) {
            return true;
        }
        if (seventhMenuButton.hasPendingBindings()) {
            return true;
        }
        if (thirdMenuButton.hasPendingBindings()) {
            return true;
        }
        if (sixthMenuButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passed to every child so that each included button sees the same owner as this layout.
        super.setLifecycleOwner(lifecycleOwner);
        secondMenuButton.setLifecycleOwner(lifecycleOwner);
        firstMenuButton.setLifecycleOwner(lifecycleOwner);
        fifthMenuButton.setLifecycleOwner(lifecycleOwner);
        fourthMenuButton.setLifecycleOwner(lifecycleOwner);
        seventhMenuButton.setLifecycleOwner(lifecycleOwner);
        thirdMenuButton.setLifecycleOwner(lifecycleOwner);
        sixthMenuButton.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field ids follow the flag table: id n sets bit 1 << n. For example, id 4, the
        // fifth button, sets 0x10. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeFirstMenuButton((com.selnolix.tool.databinding.ScreenControlMenuButtonBinding) object, fieldId);
            case 1 :
                return onChangeSecondMenuButton((com.selnolix.tool.databinding.ScreenControlMenuButtonBinding) object, fieldId);
            case 2 :
                return onChangeThirdMenuButton((com.selnolix.tool.databinding.ScreenControlMenuButtonBinding) object, fieldId);
            case 3 :
                return onChangeFourthMenuButton((com.selnolix.tool.databinding.ScreenControlMenuButtonBinding) object, fieldId);
            case 4 :
                return onChangeFifthMenuButton((com.selnolix.tool.databinding.ScreenControlMenuButtonBinding) object, fieldId);
            case 5 :
                return onChangeSixthMenuButton((com.selnolix.tool.databinding.ScreenControlMenuButtonBinding) object, fieldId);
            case 6 :
                return onChangeSeventhMenuButton((com.selnolix.tool.databinding.ScreenControlMenuButtonBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Marks only a whole-object change of the child, reported as BR._all. Any other field id
     * leaves the flags alone and returns false, telling the caller nothing here changed.
     */
    public final boolean onChangeFirstMenuButton(com.selnolix.tool.databinding.ScreenControlMenuButtonBinding FirstMenuButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSecondMenuButton(com.selnolix.tool.databinding.ScreenControlMenuButtonBinding SecondMenuButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeThirdMenuButton(com.selnolix.tool.databinding.ScreenControlMenuButtonBinding ThirdMenuButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeFourthMenuButton(com.selnolix.tool.databinding.ScreenControlMenuButtonBinding FourthMenuButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeFifthMenuButton(com.selnolix.tool.databinding.ScreenControlMenuButtonBinding FifthMenuButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSixthMenuButton(com.selnolix.tool.databinding.ScreenControlMenuButtonBinding SixthMenuButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSeventhMenuButton(com.selnolix.tool.databinding.ScreenControlMenuButtonBinding SeventhMenuButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Snapshots the flags and zeroes them under the lock, so a change that arrives while
        // bindings run sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Only the full-refresh bit assigns icons. A pass started by a child bit, such as 0x2 from
        // the second button, skips this block and just runs the children. After the constructor
        // the flags are 0x80, so all seven icons are loaded.
        if (((dirtyFlags & 0x80L) != 0)) {
            // Drawables are loaded through the root view's context with AppCompatResources, so
            // vector resources also work on older platform versions.
            this.firstMenuButton.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.screen_control_icon_back));
            this.secondMenuButton.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.screen_control_icon_home));
            this.thirdMenuButton.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.screen_control_icon_menu));
            this.fourthMenuButton.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.screen_control_icon_minus_volume));
            this.fifthMenuButton.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.screen_control_icon_plus_volume));
            this.sixthMenuButton.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.screen_control_icon_down));
            this.seventhMenuButton.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), R.drawable.screen_control_icon_transmit));
        }
        // Runs after the icons are set: each setIcon above marks its child dirty, and running the
        // child here applies that icon in this same pass rather than on a later frame.
        executeBindingsOn(secondMenuButton);
        executeBindingsOn(firstMenuButton);
        executeBindingsOn(fifthMenuButton);
        executeBindingsOn(fourthMenuButton);
        executeBindingsOn(seventhMenuButton);
        executeBindingsOn(thirdMenuButton);
        executeBindingsOn(sixthMenuButton);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): firstMenuButton
        flag 1 (0x2L): secondMenuButton
        flag 2 (0x4L): thirdMenuButton
        flag 3 (0x8L): fourthMenuButton
        flag 4 (0x10L): fifthMenuButton
        flag 5 (0x20L): sixthMenuButton
        flag 6 (0x40L): seventhMenuButton
        flag 7 (0x80L): null
    flag mapping end*/
}

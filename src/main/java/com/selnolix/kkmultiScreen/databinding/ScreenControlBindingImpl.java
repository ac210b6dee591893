/*
 * Resolves the inflated screen_control tree into an 11-slot array, hands those slots to the
 * abstract parent, and then keeps the seven nested menu-button bindings in step with itself.
 * Change tracking lives in the bit set mDirtyFlags. Bit 7 (0x80) asks for a full refresh, and bits
 * 0 to 6 each mark one nested button and are set through onFieldChange. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each fan out to all seven buttons.
 * executeBindings alone consumes the flags and assigns the button icons only when the full-refresh
 * bit is set.
 */
package com.selnolix.kkmultiScreen.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.selnolix.kkmultiScreen.R;

public class ScreenControlBindingImpl extends ScreenControlBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Eleven slots: 0 is the outer root layout, 1 the container, 2 to 8 the seven included
        // menu buttons, 9 the video view and 10 the input view.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // Declares seven includes of screen_control_menu_button under slot 1, placed in slots 2 to
        // 8 in array order.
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
        // These two views are found by resource id rather than by tag: the video view goes to slot
        // 9 and the input view to slot 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.control_videoView, 9);
        sViewsWithIds.put(R.id.screen_inputview, 10);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ScreenControlBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills the 11-slot array that the next constructor reads by
        // index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public ScreenControlBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven observed local fields, ids 0 to 6 as switched on in onFieldChange. The slots do
        // not follow the parameter order: back is slot 3, home 2, menu 7, minus volume 5, plus
        // volume 4, down 8 and transmit 6. Moving an include in the layout therefore means
        // updating these indexes.
        super(bindingComponent, root, 7
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (tv.danmaku.ijk.media.player.media.IjkVideoView2) bindings[9]
            , (com.selnolix.kkmultiScreen.databinding.ScreenControlMenuButtonBinding) bindings[3]
            , (com.selnolix.kkmultiScreen.databinding.ScreenControlMenuButtonBinding) bindings[2]
            , (com.selnolix.kkmultiScreen.databinding.ScreenControlMenuButtonBinding) bindings[7]
            , (com.selnolix.kkmultiScreen.databinding.ScreenControlMenuButtonBinding) bindings[5]
            , (com.selnolix.kkmultiScreen.databinding.ScreenControlMenuButtonBinding) bindings[4]
            , (com.selnolix.kkmultiScreen.databinding.ScreenControlMenuButtonBinding) bindings[8]
            , (com.selnolix.kkmultiScreen.databinding.ScreenControlMenuButtonBinding) bindings[6]
            , (com.selnolix.kkmultiScreen.common.view.InputMethodAssistEditText) bindings[10]
            );
        // Clears the tags that mapping read on the container and the outer root, then setRootTag
        // associates root with this binding.
        this.containerLayout.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Comes last so every field above is assigned before a rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so only bit 0x80 stays set and any pending per-button
                // bits are dropped. The next executeBindings then reloads all seven icons.
                mDirtyFlags = 0x80L;
        }
        // Every nested button is invalidated too, in the same order (home, back, plus, minus,
        // transmit, menu, down) used by the other fan-out methods.
        homeButton.invalidateAll();
        backButton.invalidateAll();
        plusVolumeButton.invalidateAll();
        minusVolumeButton.invalidateAll();
        transmitButton.invalidateAll();
        menuButton.invalidateAll();
        downButton.invalidateAll();
        // requestRebind schedules executeBindings rather than running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true on the first hit, either an own dirty bit or any nested button with pending
        // work, and false only when all eight bindings are clean.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (homeButton.hasPendingBindings()) {
            return true;
        }
        if (backButton.hasPendingBindings()) {
            return true;
        }
        if (plusVolumeButton.hasPendingBindings()) {
            return true;
        }
        if (minusVolumeButton.hasPendingBindings()) {
            return true;
        }
        if (transmitButton.hasPendingBindings()) {
            return true;
        }
        if (menuButton.hasPendingBindings()) {
            return true;
        }
        if (downButton.hasPendingBindings()) {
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
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwards the same owner, null included, to all seven nested bindings so they observe
        // against it as this binding does.
        super.setLifecycleOwner(lifecycleOwner);
        homeButton.setLifecycleOwner(lifecycleOwner);
        backButton.setLifecycleOwner(lifecycleOwner);
        plusVolumeButton.setLifecycleOwner(lifecycleOwner);
        minusVolumeButton.setLifecycleOwner(lifecycleOwner);
        transmitButton.setLifecycleOwner(lifecycleOwner);
        menuButton.setLifecycleOwner(lifecycleOwner);
        downButton.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId picks the button. For example, (2, binding, 0) routes to
        // onPlusVolumeButtonChanged and sets 0x4. Ids outside 0 to 6 report no change.
        switch (localFieldId) {
            case 0 :
                return onBackButtonChanged((com.selnolix.kkmultiScreen.databinding.ScreenControlMenuButtonBinding) object, fieldId);
            case 1 :
                return onHomeButtonChanged((com.selnolix.kkmultiScreen.databinding.ScreenControlMenuButtonBinding) object, fieldId);
            case 2 :
                return onPlusVolumeButtonChanged((com.selnolix.kkmultiScreen.databinding.ScreenControlMenuButtonBinding) object, fieldId);
            case 3 :
                return onMinusVolumeButtonChanged((com.selnolix.kkmultiScreen.databinding.ScreenControlMenuButtonBinding) object, fieldId);
            case 4 :
                return onTransmitButtonChanged((com.selnolix.kkmultiScreen.databinding.ScreenControlMenuButtonBinding) object, fieldId);
            case 5 :
                return onMenuButtonChanged((com.selnolix.kkmultiScreen.databinding.ScreenControlMenuButtonBinding) object, fieldId);
            case 6 :
                return onDownButtonChanged((com.selnolix.kkmultiScreen.databinding.ScreenControlMenuButtonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onBackButtonChanged(com.selnolix.kkmultiScreen.databinding.ScreenControlMenuButtonBinding ScreenControlBack, int fieldId) {
        // Only fieldId 0, the data-binding id for all properties, counts as a change. Any other id
        // returns false, so no bit is set.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onHomeButtonChanged(com.selnolix.kkmultiScreen.databinding.ScreenControlMenuButtonBinding ScreenControlHome, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onPlusVolumeButtonChanged(com.selnolix.kkmultiScreen.databinding.ScreenControlMenuButtonBinding ScreenControlPlusVolume, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onMinusVolumeButtonChanged(com.selnolix.kkmultiScreen.databinding.ScreenControlMenuButtonBinding ScreenControlMinusVolume, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onTransmitButtonChanged(com.selnolix.kkmultiScreen.databinding.ScreenControlMenuButtonBinding ScreenControlTransmit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onMenuButtonChanged(com.selnolix.kkmultiScreen.databinding.ScreenControlMenuButtonBinding ScreenControlMenu, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onDownButtonChanged(com.selnolix.kkmultiScreen.databinding.ScreenControlMenuButtonBinding ScreenControlDown, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and resets under the lock. A change flagged while the body below runs then
        // lands in a fresh mDirtyFlags and needs another pass, instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The icons are fixed resources, so they are set only on a full refresh. Per-button bits
        // 0x1 to 0x40 alone set no icon here, though the nested passes below still run.
        if ((dirtyFlags & 0x80L) != 0) {

                    // getDrawableFromResource resolves the drawable through the root view's
                    // context. Each setIcon call marks that button dirty and requests its rebind.
                    backButton.setIcon(ViewDataBinding.getDrawableFromResource(getRoot(), R.drawable.screen_control_icon_back));
                    homeButton.setIcon(ViewDataBinding.getDrawableFromResource(getRoot(), R.drawable.screen_control_icon_home));
                    menuButton.setIcon(ViewDataBinding.getDrawableFromResource(getRoot(), R.drawable.screen_control_icon_menu));
                    minusVolumeButton.setIcon(ViewDataBinding.getDrawableFromResource(getRoot(), R.drawable.screen_control_icon_minus_volume));
                    plusVolumeButton.setIcon(ViewDataBinding.getDrawableFromResource(getRoot(), R.drawable.screen_control_icon_plus_volume));
                    downButton.setIcon(ViewDataBinding.getDrawableFromResource(getRoot(), R.drawable.screen_control_icon_down));
                    transmitButton.setIcon(ViewDataBinding.getDrawableFromResource(getRoot(), R.drawable.screen_control_icon_transmit));
        }
        // Runs each nested binding's pending work right away, after its icon was set above, so a
        // new icon shows in this same pass.
        executeBindingsOn(homeButton);
        executeBindingsOn(backButton);
        executeBindingsOn(plusVolumeButton);
        executeBindingsOn(minusVolumeButton);
        executeBindingsOn(transmitButton);
        executeBindingsOn(menuButton);
        executeBindingsOn(downButton);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): backButton
        flag 1 (0x2L): homeButton
        flag 2 (0x4L): plusVolumeButton
        flag 3 (0x8L): minusVolumeButton
        flag 4 (0x10L): transmitButton
        flag 5 (0x20L): menuButton
        flag 6 (0x40L): downButton
        flag 7 (0x80L): null
    flag mapping end*/
}

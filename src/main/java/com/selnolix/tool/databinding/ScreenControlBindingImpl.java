/*
 * Builds the concrete binding for screen_control. It maps the root, the video view and the input
 * view, and records changes from the seven menu-button bindings as bits in dirtyFlags. The
 * constructor runs mapBindings with three slots, then passes the mapped views and a local field
 * count of 7 to ScreenControlBinding. It then tags the root and calls invalidateAll. onFieldChange
 * routes each local field id from 0 to 6 to one handler, which sets that button's bit when the
 * field is BR.menuButton. invalidateAll sets bit 0x80, and executeBindings clears every bit.
 */
package com.selnolix.tool.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnolix.tool.R;
import com.selnolix.toolbox.view.InputMethodAssistEditText;

import tv.danmaku.ijk.media.media.IjkVideoView;

import unnamed.BR;

public class ScreenControlBindingImpl extends ScreenControlBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {

        // Only two ids are mapped, at slots 1 and 2. Slot 0 is the root FrameLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.control_videoView, 1);
        sViewsWithIds.put(R.id.screen_inputview, 2);
    }

    /**
     * Bits 0x1 through 0x40 belong to the seven menu buttons in order, and 0x80 marks a full
     * invalidation. The starting value of -1 is replaced with 0x80 by the constructor.
     */
    public long dirtyFlags = -1L;

    @NonNull
    public final FrameLayout rootLayout2;

    public ScreenControlBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // The array length 3 is the root plus the two ids in sViewsWithIds.
        this(component, root, mapBindings(component, root, 3, sIncludes, sViewsWithIds));
    }

    public ScreenControlBindingImpl(DataBindingComponent component, View viewGroup, Object[] objects) {

        // A local field count of 7 reserves ids 0 to 6 for the button bindings that onFieldChange
        // handles. The root layout and button arguments are passed as null, so the superclass
        // fields for them hold null. Slots 1 and 2 supply the video and input views.
        super(component, viewGroup, 7, null, (IjkVideoView) objects[1], null, null, null, null, null, null, null, (InputMethodAssistEditText) objects[2]);

        this.rootLayout2 = (FrameLayout) objects[0];
        // Clears the plain root tag that mapBindings consulted.
        this.rootLayout2.setTag(null);

        setRootTag(viewGroup);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so any button bits set earlier are dropped. For example,
            // 0x5 becomes 0x80, and hasPendingBindings still returns true.
            dirtyFlags = 128L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True for any set bit, for example 0x20 after only the sixth button changed.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true asks the library to schedule a rebind. Ids outside 0 to 6 return false
        // and leave dirtyFlags unchanged.
        switch (localFieldId) {
            case 0 :
                // The cast expects the observable under id 0 to be a
                // ScreenControlMenuButtonBinding. Anything else throws ClassCastException.
                return onFirstMenuButtonChanged((ScreenControlMenuButtonBinding) object, fieldId);
            case 1 :
                return onSecondMenuButtonChanged((ScreenControlMenuButtonBinding) object, fieldId);
            case 2 :
                return onThirdMenuButtonChanged((ScreenControlMenuButtonBinding) object, fieldId);
            case 3 :
                return onFourthMenuButtonChanged((ScreenControlMenuButtonBinding) object, fieldId);
            case 4 :
                return onFifthMenuButtonChanged((ScreenControlMenuButtonBinding) object, fieldId);
            case 5 :
                return onSixthMenuButtonChanged((ScreenControlMenuButtonBinding) object, fieldId);
            case 6 :
                return onSeventhMenuButtonChanged((ScreenControlMenuButtonBinding) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only a BR.menuButton change sets a bit and returns true; other fields are ignored. First
     * uses 0x1, and each later button doubles it, up to 0x40 for the seventh.
     */
    public final boolean onFirstMenuButtonChanged(ScreenControlMenuButtonBinding firstMenuButton, int fieldId) {
        if (fieldId == BR.menuButton) {
            synchronized(this) {
                // The OR keeps bits already pending for other buttons. For example, 0x40 | 0x1
                // gives 0x41.
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onSecondMenuButtonChanged(ScreenControlMenuButtonBinding secondMenuButton, int fieldId) {
        // If the first button's change is already pending, dirtyFlags goes from 0x1 to 0x3 here.
        if (fieldId == BR.menuButton) {
            synchronized(this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onThirdMenuButtonChanged(ScreenControlMenuButtonBinding thirdMenuButton, int fieldId) {
        if (fieldId == BR.menuButton) {
            synchronized(this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onFourthMenuButtonChanged(ScreenControlMenuButtonBinding fourthMenuButton, int fieldId) {
        // Bit 0x8 is the fourth power of two counting from 0x1 for the first button.
        if (fieldId == BR.menuButton) {
            synchronized(this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onFifthMenuButtonChanged(ScreenControlMenuButtonBinding fifthMenuButton, int fieldId) {
        if (fieldId == BR.menuButton) {
            synchronized(this) {
                this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    public final boolean onSixthMenuButtonChanged(ScreenControlMenuButtonBinding sixthMenuButton, int fieldId) {
        if (fieldId == BR.menuButton) {
            synchronized(this) {
                this.dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    public final boolean onSeventhMenuButtonChanged(ScreenControlMenuButtonBinding seventhMenuButton, int fieldId) {
        // 0x40 is the highest button bit and stays below the 0x80 used by invalidateAll, so the
        // two never collide.
        if (fieldId == BR.menuButton) {
            synchronized(this) {
                this.dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clears every bit at once, including 0x80, without checking which ones were set.
            dirtyFlags = 0L;
        }
    }

}

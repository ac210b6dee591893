/*
 * Concrete binding for activity_add_contact that builds a 21-slot view array by walking the
 * inflated tree once, then casts each slot into the field order of ActivityAddContactBinding. It
 * tags the root so the binding can be found again from the view. The layout has no variables or
 * expressions, so the dirty flag only records that a pass is due, and executeBindings just clears
 * it.
 */
package com.selnolix.konkaim.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selnolix.konkaim.R;

public class ActivityAddContactBindingImpl extends ActivityAddContactBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Values are indexes into the bindings array, with 0 kept for the root. For example,
        // R.id.etMobile maps to 5, so bindings[5] is cast to EditText and becomes etMobile. The
        // ids title_name_contact and share_btn use underscores, while their fields are
        // titleNameContact and shareBtn.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.ivBack, 2);
        sViewsWithIds.put(R.id.title_name_contact, 3);
        sViewsWithIds.put(R.id.searchContainer, 4);
        sViewsWithIds.put(R.id.etMobile, 5);
        sViewsWithIds.put(R.id.searchImg, 6);
        sViewsWithIds.put(R.id.failInfo, 7);
        sViewsWithIds.put(R.id.imageView3, 8);
        sViewsWithIds.put(R.id.textView6, 9);
        sViewsWithIds.put(R.id.textView7, 10);
        sViewsWithIds.put(R.id.share_btn, 11);
        sViewsWithIds.put(R.id.labelResult, 12);
        sViewsWithIds.put(R.id.successResult, 13);
        sViewsWithIds.put(R.id.imgAvatar, 14);
        sViewsWithIds.put(R.id.tvName, 15);
        sViewsWithIds.put(R.id.btnSendRequest, 16);
        sViewsWithIds.put(R.id.hasSend, 17);
        sViewsWithIds.put(R.id.tvMobile, 18);
        sViewsWithIds.put(R.id.labelFriendRequest, 19);
        sViewsWithIds.put(R.id.friendRequestRcy, 20);
    }

    public ActivityAddContactBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty-one slots hold the root plus the twenty views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityAddContactBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's alphabetical order, so the slot numbers jump around.
        // bindings[0], the root, is cast to SwipeRefreshLayout for refresh. If the layout changes
        // the view type behind an id, the matching cast here throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[16]
            , (android.widget.EditText) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[12]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.Button) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[15]
            );
        // refresh is the root view, so its tag is cleared here before setRootTag stores this
        // binding on it.
        this.refresh.setTag(null);
        setRootTag(root);
        // Marks the layout stale so the first pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one bit is used, so 1 means the whole layout is stale. requestRebind
                // schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock that executeBindings uses to clear the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // No variables exist, so any id returns true and nothing is kept.
            return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing to evaluate; clearing the flags ends the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

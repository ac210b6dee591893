/*
 * Holds the views of a layout with a function button, mute and hands-off images, four text views,
 * a status row, an add-contact image and a call list. The public constructor runs mapBindings over
 * the root to fill an array of views by slot, and the private constructor casts each slot and
 * passes it to the parent binding. No variables or observable fields are bound, so invalidateAll,
 * requestRebind and executeBindings only move mDirtyFlags between 1 and 0.
 */
package com.selnolix.konkaim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.konkaim.R;

public class ActivityAudioMultiChatBindingImpl extends ActivityAudioMultiChatBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each view id is tied to its slot in the array that mapBindings fills; slot 0 is kept for
        // the root layout, so the ids start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnFunction, 1);
        sViewsWithIds.put(R.id.mute, 2);
        sViewsWithIds.put(R.id.ivHandsOff, 3);
        sViewsWithIds.put(R.id.tvFunction, 4);
        sViewsWithIds.put(R.id.tvChatTime, 5);
        sViewsWithIds.put(R.id.tvInfo, 6);
        sViewsWithIds.put(R.id.status, 7);
        sViewsWithIds.put(R.id.constraintLayout, 8);
        sViewsWithIds.put(R.id.imgAddContact, 9);
        sViewsWithIds.put(R.id.callRcy, 10);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityAudioMultiChatBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 11 covers slot 0 plus the ten ids above, so slot 10 (callRcy) is the highest
        // index the private constructor may read.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityAudioMultiChatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor's order, not slot order: callRcy sits in
        // slot 10 but is the second view passed, cast to RecyclerView. The 0 means no observable
        // local fields are tracked.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (RecyclerView) bindings[10]
            , (ConstraintLayout) bindings[8]
            , (ImageView) bindings[9]
            , (ImageView) bindings[3]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the tag on the root layout; setRootTag then records this binding on the root view
        // so it can be looked up from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag right away so a first rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Nothing is stored, and true comes back for any variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

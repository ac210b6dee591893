/*
 * Binds the views of a contact detail screen whose root is a SwipeRefreshLayout: a toolbar with
 * back image and title, a contact image and nickname, mobile and remark rows with labels, a
 * divider line, a delete button and two remark text views. The public constructor has mapBindings
 * fill a fifteen-slot array, and the private constructor passes the cast views to the parent
 * class. Unlike the other Impl classes, it keeps no separate root field. The root reaches the
 * parent as one of the arguments and is tagged through refresh. No data is bound, so a rebind only
 * resets mDirtyFlags.
 */
package com.selnolix.konkaim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selnolix.konkaim.R;

public class ActivityContactDetailBindingImpl extends ActivityContactDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to a slot in the bindings array; slot 0 is not listed because it belongs to
        // the root view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contact_detail_toolbar, 1);
        sViewsWithIds.put(R.id.ivBack, 2);
        sViewsWithIds.put(R.id.title_name_contact, 3);
        sViewsWithIds.put(R.id.imgContact, 4);
        sViewsWithIds.put(R.id.tvNickName, 5);
        sViewsWithIds.put(R.id.r1, 6);
        sViewsWithIds.put(R.id.labelMobile, 7);
        sViewsWithIds.put(R.id.tvMobile, 8);
        sViewsWithIds.put(R.id.line, 9);
        sViewsWithIds.put(R.id.r2, 10);
        sViewsWithIds.put(R.id.labelRemark, 11);
        sViewsWithIds.put(R.id.tvRemark2, 12);
        sViewsWithIds.put(R.id.btnDelete, 13);
        sViewsWithIds.put(R.id.tvRemark1, 14);
    }

    public ActivityContactDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots are the fourteen mapped ids plus slot 0; tvRemark1, mapped to 14, is the
        // highest slot read.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityContactDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the parent's parameters: btnDelete (slot 13) comes first, and the root
        // SwipeRefreshLayout, slot 0, is passed tenth instead of being kept in a field here.
        super(bindingComponent, root, 0
            , (Button) bindings[13]
            , (Toolbar) bindings[1]
            , (ImageView) bindings[4]
            , (ImageView) bindings[2]
            , (TextView) bindings[7]
            , (TextView) bindings[11]
            , (View) bindings[9]
            , (RelativeLayout) bindings[6]
            , (RelativeLayout) bindings[10]
            , (SwipeRefreshLayout) bindings[0]
            , (TextView) bindings[3]
            , (TextView) bindings[8]
            , (TextView) bindings[5]
            , (TextView) bindings[14]
            , (TextView) bindings[12]
            );
        // refresh is a field of the parent class, so this line needs the super call above to have
        // run first; it clears that view's tag, and setRootTag then stores this binding on the
        // root.
        this.refresh.setTag(null);
        setRootTag(root);
        // Starts dirty so the first rebind is requested.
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
        boolean variableSet = true;
            // Any variableId is answered with true, and nothing is stored.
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

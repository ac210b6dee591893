/*
 * Typed binding for the family_message_main_activity layout, holding the views screen code uses
 * directly and the FamilyMessageViewModel set through the data variable. The static inflate and
 * bind methods create it, with the component-free overloads passing DataBindingUtil's default
 * component along. setData is abstract so the implementation can mark its bindings dirty and
 * schedule a rebind, while getData returns the stored model.
 */
package com.selnolix.family_message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.family_message.FamilyMessageViewModel;
import com.selnolix.family_message.R;

public abstract class FamilyMessageMainActivityBinding extends ViewDataBinding {

    /**
     * Hidden while the model's showBootPage value is true, shown otherwise.
     */
    @NonNull
    public final ImageView backImage;

    @NonNull
    public final ConstraintLayout toolbarLayout;

    @NonNull
    public final ConstraintLayout tvMoreLayout;
    @NonNull
    
    public final ConstraintLayout deleteLayout;
    @NonNull
    
    public final View dividerView;
    @NonNull
    
    public final ConstraintLayout selectLayout;
    @NonNull
    
    public final RecyclerView messageRecyclerView;
    @NonNull
    
    public final EditText messageSendText;
    /**
     * Visibility follows the model's showMore value.
     */
    @NonNull
    
    public final ImageView imageView2;
    @NonNull
    
    public final TextView refreshList;
    @NonNull
    
    public final ConstraintLayout surpriseLayout;
    @NonNull
    
    public final TextView surpriseName;
    /**
     * Shows the model's currentLinkTvName through BindingAdapters.showTvName.
     */
    @NonNull
    
    public final TextView titleText;
    @NonNull
    
    public final RecyclerView tvListRecyclerView;
    /**
     * Visible only while the model's showWordsNumber value is true.
     */
    @NonNull
    
    public final TextView countText;

    /**
     * Read by the implementation's executeBindings; may be null, in which case the bound views
     * fall back to hidden or empty.
     */
    @Bindable
    public FamilyMessageViewModel mData;

    /**
     * Parameters arrive in the order the implementation passes its mapped slots, and only some are
     * kept as fields; reordering them here requires changing that call to match.
     */
    public FamilyMessageMainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout constraintLayout3, ImageView backImage2, ConstraintLayout toolbarLayout2, ConstraintLayout tvMoreLayout2, ConstraintLayout familyMessageToolbar, ConstraintLayout deleteLayout2, View dividerView2, ConstraintLayout selectLayout2, ImageView surpriseImage, ImageView imageView3, ImageView imageView6, RecyclerView messageRecyclerView2, EditText messageSendText2, ImageView imageView22, TextView refreshList2, ConstraintLayout surpriseLayout2, TextView surpriseName2, TextView textView, TextView titleText2, TextView textView3, TextView textView6, RecyclerView tvListRecyclerView2, View view, TextView countText2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backImage = backImage2;
        this.toolbarLayout = toolbarLayout2;
        this.tvMoreLayout = tvMoreLayout2;
        this.deleteLayout = deleteLayout2;
        this.dividerView = dividerView2;
        this.selectLayout = selectLayout2;
        this.messageRecyclerView = messageRecyclerView2;
        this.messageSendText = messageSendText2;
        this.imageView2 = imageView22;
        this.refreshList = refreshList2;
        this.surpriseLayout = surpriseLayout2;
        this.surpriseName = surpriseName2;
        this.titleText = titleText2;
        this.tvListRecyclerView = tvListRecyclerView2;
        this.countText = countText2;
    }

    @NonNull
    public static FamilyMessageMainActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FamilyMessageMainActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal is generic in its return type, so no cast is needed here.
        return ViewDataBinding.inflateInternal(inflater, R.layout.family_message_main_activity, root, attachToRoot, component);
    }

    @NonNull
    public static FamilyMessageMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FamilyMessageMainActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.family_message_main_activity, null, false, component);
    }

    public static FamilyMessageMainActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Implementations store the model and request a rebind; null is allowed.
     */
    public abstract void setData(@Nullable FamilyMessageViewModel data);

    @Deprecated
    public static FamilyMessageMainActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must have been inflated from family_message_main_activity for this to yield a
        // binding of this type.
        return (FamilyMessageMainActivityBinding) ViewDataBinding.bind(component, view, R.layout.family_message_main_activity);
    }

    @Nullable
    public FamilyMessageViewModel getData() {
        // Returns whatever setData last stored, which may be null.
        return mData;
    }
}

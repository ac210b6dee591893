/*
 * Declares the binding type for R.layout.activity_address. It holds one public final field per
 * view of that layout, the @Bindable AddressViewModel variable, and static factories that inflate
 * or bind the layout. The view references arrive through the constructor from a subclass that
 * finds them. setViewModle is left abstract so that subclass can track its own dirty state and
 * rebind. Every factory ends in ViewDataBinding.inflateInternal or bind with the same layout id,
 * and uses DataBindingUtil's default component when none is given.
 */
package com.selnolix.konkaim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.selnolix.konkaim.R;
import com.selnolix.konkaim.ui.home.view.WaveSideBarView;
import com.selnolix.konkaim.ui.home.viewModel.AddressViewModel;

public abstract class ActivityAddressBinding extends ViewDataBinding {
    @NonNull
    public final TextView addressBtn;
    @NonNull
    public final RecyclerView addressRecycleview;
    @NonNull
    public final Toolbar addressToolbar;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout haveNoAddress;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout haveNoSearchContact;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout havenopermiss;
    @NonNull
    public final ImageView icAddressBackBtn;
    @NonNull
    public final ImageView imageView10;
    @NonNull
    public final ImageView imageView16;
    @NonNull
    public final ImageView imageView6;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout loadingIcon;
    @NonNull
    public final RelativeLayout recycleviewFather;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout search;
    @NonNull
    public final TextView searchTip;
    @NonNull
    public final WaveSideBarView slideRecycle;
    @NonNull
    public final SpinKitView spinKit;
    @NonNull
    public final TextView textView13;
    @NonNull
    public final TextView textView18;

    @Bindable
    public AddressViewModel mViewModle;

    public ActivityAddressBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView addressBtn, RecyclerView addressRecycleview, Toolbar addressToolbar, androidx.constraintlayout.widget.ConstraintLayout haveNoAddress, androidx.constraintlayout.widget.ConstraintLayout haveNoSearchContact
        , androidx.constraintlayout.widget.ConstraintLayout havenopermiss, ImageView icAddressBackBtn, ImageView imageView10, ImageView imageView16, ImageView imageView6
        , androidx.constraintlayout.widget.ConstraintLayout loadingIcon, RelativeLayout recycleviewFather, androidx.constraintlayout.widget.ConstraintLayout search, TextView searchTip
        , WaveSideBarView slideRecycle, SpinKitView spinKit, TextView textView13, TextView textView18
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addressBtn = addressBtn;
        this.addressRecycleview = addressRecycleview;
        this.addressToolbar = addressToolbar;
        this.haveNoAddress = haveNoAddress;
        this.haveNoSearchContact = haveNoSearchContact;
        this.havenopermiss = havenopermiss;
        this.icAddressBackBtn = icAddressBackBtn;
        this.imageView10 = imageView10;
        this.imageView16 = imageView16;
        this.imageView6 = imageView6;
        this.loadingIcon = loadingIcon;
        this.recycleviewFather = recycleviewFather;
        this.search = search;
        this.searchTip = searchTip;
        this.slideRecycle = slideRecycle;
        this.spinKit = spinKit;
        this.textView13 = textView13;
        this.textView18 = textView18;
    }

    public abstract void setViewModle(@Nullable AddressViewModel viewModle);

    @Nullable
    public AddressViewModel getViewModle() {
        // Returns null until a view model has been set.
        return mViewModle;
    }

    @NonNull
    public static ActivityAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root supplies layout parameters; attachToRoot decides whether the inflated tree is also
        // added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAddressBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the root view
        // itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Same as the overload with a parent, but with no root and attachToRoot false.
        return (ActivityAddressBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_address, null, false, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static ActivityAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ActivityAddressBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_address, root, attachToRoot, bindingComponent);
    }
    public static ActivityAddressBinding bind(@NonNull View view) {
        // The view is expected to be the root of an inflated activity_address layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityAddressBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Passes the layout id so the base bind can pick the matching binding class.
        return (ActivityAddressBinding)bind(bindingComponent, view, R.layout.activity_address);
    }
}

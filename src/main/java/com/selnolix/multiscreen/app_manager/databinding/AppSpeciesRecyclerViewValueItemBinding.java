package com.selnolix.multiscreen.app_manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnolix.common.databinding.ProgressButtomBinding;
import com.selnolix.multiscreen.app_manager.R;

/**
 * Binding of layout app_species_recycler_view_value_item. One app row of the category page: icon, name, size and the install/open button.
 * Written by hand (the generated class is not in the tree): the views are found by id, and the variable is shown as it is set.
 */
public class AppSpeciesRecyclerViewValueItemBinding extends ViewDataBinding {
    public final androidx.cardview.widget.CardView cardView;
    public final android.view.View textConstraint;
    public final android.widget.ImageView icon;
    public final android.widget.TextView appName;
    public final android.widget.TextView appSize;
    public final ProgressButtomBinding progressButtom;

    public AppSpeciesRecyclerViewValueItemBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        cardView = root.findViewById(R.id.cardView);
        textConstraint = root.findViewById(R.id.text_constraint);
        icon = root.findViewById(R.id.icon);
        appName = root.findViewById(R.id.app_name);
        appSize = root.findViewById(R.id.app_size);
        progressButtom = DataBindingUtil.bind(root.findViewById(com.selnolix.common.R.id.progress_bar_root_view));
        root.setTag(null);
        setRootTag(root);
    }

    public static AppSpeciesRecyclerViewValueItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AppSpeciesRecyclerViewValueItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.app_species_recycler_view_value_item, parent, attachToParent);
    }

    private com.selnolix.router.bean.APPInfo mItem;

    public com.selnolix.router.bean.APPInfo getItem() {
        return mItem;
    }

    public void setItem(com.selnolix.router.bean.APPInfo item) {
        mItem = item;
        appName.setText(item == null ? null : item.getAppName());
        appSize.setText(item == null ? null : item.getAppSize());
        unnamed.ImageBindingAdapter.setLoadImage(icon, item == null ? null : item.getIconUrl());
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}

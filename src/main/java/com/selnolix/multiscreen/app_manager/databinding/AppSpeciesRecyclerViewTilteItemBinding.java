package com.selnolix.multiscreen.app_manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnolix.multiscreen.app_manager.R;

/**
 * Binding of layout app_species_recycler_view_tilte_item. One category title of the category page.
 * Written by hand (the generated class is not in the tree): the views are found by id.
 */
public class AppSpeciesRecyclerViewTilteItemBinding extends ViewDataBinding {
    public final android.widget.TextView titleName;
    public final android.view.View selectTip;

    public AppSpeciesRecyclerViewTilteItemBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        titleName = root.findViewById(R.id.title_name);
        selectTip = root.findViewById(R.id.select_tip);
        root.setTag(null);
        setRootTag(root);
    }

    public static AppSpeciesRecyclerViewTilteItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AppSpeciesRecyclerViewTilteItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.app_species_recycler_view_tilte_item, parent, attachToParent);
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

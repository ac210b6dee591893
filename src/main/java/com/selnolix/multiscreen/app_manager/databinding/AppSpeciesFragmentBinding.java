package com.selnolix.multiscreen.app_manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnolix.multiscreen.app_manager.R;

/**
 * Binding of layout app_species_fragment. The category page: titles on the left, the apps of the chosen title on the right.
 * Written by hand (the generated class is not in the tree): the views are found by id.
 */
public class AppSpeciesFragmentBinding extends ViewDataBinding {
    public final androidx.recyclerview.widget.RecyclerView appSpeciesTitle;
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout smartRefreshLayout;
    public final androidx.recyclerview.widget.RecyclerView appSpeciesValue;
    public final android.view.View myEmptyLayout;

    public AppSpeciesFragmentBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        appSpeciesTitle = root.findViewById(R.id.app_species_title);
        smartRefreshLayout = root.findViewById(R.id.smart_refresh_layout);
        appSpeciesValue = root.findViewById(R.id.app_species_value);
        myEmptyLayout = root.findViewById(R.id.my_empty_layout);
        root.setTag(null);
        setRootTag(root);
    }

    public static AppSpeciesFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AppSpeciesFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.app_species_fragment, parent, attachToParent);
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

package com.selnolix.multiscreen.app_manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnolix.multiscreen.app_manager.R;

/**
 * Binding of layout local_app_manager_fragment. The TV's installed apps, or the hint to connect a TV (gotoTv with its connect button).
 * Written by hand (the generated class is not in the tree): the views are found by id.
 */
public class LocalAppManagerFragmentBinding extends ViewDataBinding {
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.view.View gotoTv;
    public final android.view.View connectButton;

    public LocalAppManagerFragmentBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        recyclerView = root.findViewById(R.id.recycler_view);
        gotoTv = root.findViewById(R.id.goto_tv);
        connectButton = root.findViewById(R.id.connect_tv);
        root.setTag(null);
        setRootTag(root);
    }

    public static LocalAppManagerFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LocalAppManagerFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.local_app_manager_fragment, parent, attachToParent);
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

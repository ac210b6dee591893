package com.selnolix.multiscreen.app_manager.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The class the module's mapper creates for layout local_app_manager_fragment. */
public class LocalAppManagerFragmentBindingImpl extends LocalAppManagerFragmentBinding {
    public LocalAppManagerFragmentBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}

package com.selnolix.multiscreen.app_manager.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The class the module's mapper creates for layout app_species_fragment. */
public class AppSpeciesFragmentBindingImpl extends AppSpeciesFragmentBinding {
    public AppSpeciesFragmentBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}

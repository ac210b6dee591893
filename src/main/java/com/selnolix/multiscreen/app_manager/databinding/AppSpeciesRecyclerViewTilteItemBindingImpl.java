package com.selnolix.multiscreen.app_manager.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The class the module's mapper creates for layout app_species_recycler_view_tilte_item. */
public class AppSpeciesRecyclerViewTilteItemBindingImpl extends AppSpeciesRecyclerViewTilteItemBinding {
    public AppSpeciesRecyclerViewTilteItemBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}

package com.selnolix.multiscreen.app_manager.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The class the module's mapper creates for layout image_item_show. */
public class ImageItemShowBindingImpl extends ImageItemShowBinding {
    public ImageItemShowBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}

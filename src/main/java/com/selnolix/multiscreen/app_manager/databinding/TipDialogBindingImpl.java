package com.selnolix.multiscreen.app_manager.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The class the module's mapper creates for layout tip_dialog. */
public class TipDialogBindingImpl extends TipDialogBinding {
    public TipDialogBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}

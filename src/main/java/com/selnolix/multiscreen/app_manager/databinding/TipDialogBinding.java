package com.selnolix.multiscreen.app_manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnolix.multiscreen.app_manager.R;

/**
 * Binding of layout tip_dialog. The confirm dialog: title, text, cancel and confirm.
 * Written by hand (the generated class is not in the tree): the views are found by id.
 */
public class TipDialogBinding extends ViewDataBinding {
    public final android.widget.TextView tvContent;
    public final android.widget.TextView tvContent2;
    public final android.widget.TextView tvCancel;
    public final android.widget.TextView tvDelete;

    public TipDialogBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        tvContent = root.findViewById(R.id.tvContent);
        tvContent2 = root.findViewById(R.id.tvContent2);
        tvCancel = root.findViewById(R.id.tvCancel);
        tvDelete = root.findViewById(R.id.tvDelete);
        root.setTag(null);
        setRootTag(root);
    }

    public static TipDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TipDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.tip_dialog, parent, attachToParent);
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

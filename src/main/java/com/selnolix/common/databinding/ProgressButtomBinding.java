package com.selnolix.common.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnolix.common.R;

/**
 * Binding of the common install/open button (layout progress_buttom), which the app-store
 * rows and screens include. The screens read the bar as progressBar or progressView and the clickable
 * button as progressLayout, progressButton or root: the layout has one view for each.
 */
public class ProgressButtomBinding extends ViewDataBinding {
    public final View progressLayout;
    public final View progressButton;
    public final ProgressBar progressView;
    public final ProgressBar progressBar;
    public final TextView progressStatus;

    public ProgressButtomBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        progressLayout = root;
        progressButton = root;
        progressView = root.findViewById(R.id.progress_view);
        progressBar = progressView;
        progressStatus = root.findViewById(R.id.progress_status);
        root.setTag(null);
        setRootTag(root);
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

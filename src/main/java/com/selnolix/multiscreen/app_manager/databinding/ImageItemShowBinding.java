package com.selnolix.multiscreen.app_manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnolix.multiscreen.app_manager.R;

/**
 * Binding of layout image_item_show. One screenshot of the app details page.
 * Written by hand (the generated class is not in the tree): the views are found by id, and the variable is shown as it is set.
 */
public class ImageItemShowBinding extends ViewDataBinding {
    public final android.widget.ImageView image;

    public ImageItemShowBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        image = root.findViewById(R.id.image);
        root.setTag(null);
        setRootTag(root);
    }

    public static ImageItemShowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ImageItemShowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.image_item_show, parent, attachToParent);
    }

    private String mUrl;

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
        unnamed.ImageBindingAdapter.setLoadImage(image, url);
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

package com.selnolix.common;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnolix.common.databinding.ProgressButtomBinding;
import com.selnolix.common.databinding.ProgressButtomSmallBinding;

/** The common module's mapper: its data-bound layouts are the install/open buttons that app-store rows include. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.progress_buttom) {
            return new ProgressButtomBinding(component, view);
        }
        if (layoutId == R.layout.progress_buttom_small) {
            return new ProgressButtomSmallBinding(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/progress_buttom_0".equals(tag)) {
            return R.layout.progress_buttom;
        }
        if ("layout/progress_buttom_small_0".equals(tag)) {
            return R.layout.progress_buttom_small;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}

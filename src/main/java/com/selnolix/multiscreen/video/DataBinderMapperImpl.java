package com.selnolix.multiscreen.video;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnolix.multiscreen.video.databinding.ActivityVideoCategoryBindingImpl;

/** The video module's data-binding mapper: its one data-bound layout, activity_video_category. */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final String CATEGORY_TAG = "layout/activity_video_category_0";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId != R.layout.activity_video_category) {
            return null;
        }
        if (!CATEGORY_TAG.equals(view.getTag())) {
            throw new IllegalArgumentException("The tag for activity_video_category is invalid. Received: " + view.getTag());
        }
        return new ActivityVideoCategoryBindingImpl(component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return CATEGORY_TAG.equals(tag) ? R.layout.activity_video_category : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}

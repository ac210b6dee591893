package com.selnolix.multiscreen.video;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

/** The view binding of layout activity_video_detail_yx (its root; the page looks its views up by id). */
public final class ActivityVideoDetailYxBinding implements ViewBinding {
    private final View rootView;

    private ActivityVideoDetailYxBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityVideoDetailYxBinding inflate(LayoutInflater inflater) {
        return new ActivityVideoDetailYxBinding(inflater.inflate(R.layout.activity_video_detail_yx, null, false));
    }
}

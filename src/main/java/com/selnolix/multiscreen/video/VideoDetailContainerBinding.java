package com.selnolix.multiscreen.video;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

/** The view binding of layout video_detail_container (its root; the page looks its views up by id). */
public final class VideoDetailContainerBinding implements ViewBinding {
    private final View rootView;

    private VideoDetailContainerBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static VideoDetailContainerBinding inflate(LayoutInflater inflater) {
        return new VideoDetailContainerBinding(inflater.inflate(R.layout.video_detail_container, null, false));
    }
}

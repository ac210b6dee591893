/*
 * Binding for the full_exoplayer_control_view layout. It exposes the like button, the control
 * ConstraintLayout and the marquee title, and holds a VideoBean as the bindable videoModel
 * variable. The subclass implements setVideoModel: it stores the model and schedules a rebind that
 * pushes the model's name and favourite state into the title and like button. The static bind and
 * inflate forms work as in the other bindings here: the short forms add
 * DataBindingUtil.getDefaultComponent(), and the long ones delegate to ViewDataBinding with
 * R.layout.full_exoplayer_control_view.
 */
package com.selnolix.shortvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.selnolix.shortvideo.view.MarqueeTextView;
import com.selnolix.shortvideo.R;
import com.selnolix.shortvideo.models.VideoBean;

public abstract class FullExoplayerControlViewBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton likeButton;

    @Bindable
    public VideoBean mVideoModel;

    @NonNull
    public final ConstraintLayout controlLayout;

    @NonNull
    public final MarqueeTextView titleText;

    /**
     * The parameter order follows the casts in the subclass: exoLikeButton1 (slot 1) becomes
     * likeButton, controlLayout (slot 0) is the root, and titleText is slot 2.
     */
    public FullExoplayerControlViewBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView exoDuration, ConstraintLayout exoLikeButton, ImageButton exoLikeButton1, ImageButton exoPause, ImageButton exoPlay, TextView exoPosition, DefaultTimeBar exoProgress, ImageView exoplayerBack, ImageView imageView3, ConstraintLayout controlLayout, ConstraintLayout playOnTvBtn, TextView textView2, MarqueeTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.likeButton = exoLikeButton1;
        this.controlLayout = controlLayout;
        this.titleText = titleText;
    }

    public static FullExoplayerControlViewBinding bind(@NonNull View view) {
        // Qualified call to the two-argument overload, which uses the default component.
        return com.selnolix.shortvideo.databinding.FullExoplayerControlViewBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FullExoplayerControlViewBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root,
                                                          boolean attachToRoot) {
        return com.selnolix.shortvideo.databinding.FullExoplayerControlViewBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public VideoBean getVideoModel() {
        // Returns whatever was last stored, including null before any model has been set.
        return mVideoModel;
    }

    @Deprecated
    public static FullExoplayerControlViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from R.layout.full_exoplayer_control_view.
        return (FullExoplayerControlViewBinding) ViewDataBinding.bind(component, view, R.layout.full_exoplayer_control_view);
    }

    @Deprecated
    @NonNull
    public static FullExoplayerControlViewBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root supplies layout parameters; it becomes the parent only when attachToRoot is true.
        return ViewDataBinding.<FullExoplayerControlViewBinding>inflateInternal(inflater, R.layout.full_exoplayer_control_view, root, attachToRoot, component);
    }

    @NonNull
    public static FullExoplayerControlViewBinding inflate(@NonNull LayoutInflater inflater) {
        return com.selnolix.shortvideo.databinding.FullExoplayerControlViewBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FullExoplayerControlViewBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable Object component) {
        // A null parent and false leave the inflated control view detached.
        return ViewDataBinding.<FullExoplayerControlViewBinding>inflateInternal(inflater, R.layout.full_exoplayer_control_view, null, false, component);
    }

    /**
     * null is accepted; the next rebind then passes null to both the title text and the
     * like-button adapter.
     */
    public abstract void setVideoModel(@Nullable VideoBean videoModel);
}

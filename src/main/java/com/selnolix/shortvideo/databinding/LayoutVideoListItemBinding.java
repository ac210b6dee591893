/*
 * Typed access to the views of the layout_video_list_item card (cover image, title, time, like
 * button, play, replay and network-tip panels, progress bar and media container), plus a bindable
 * VideoBean. Several constructor arguments are stored under different names: continueBtn as
 * continueText, likeBtnHot as likeButton, netTip as netTipLayout, preplayBtn as prePlayButton,
 * replayBtn as replayLayout, coverImage as videoCover and videoTime as timeText. The subclass
 * fills these from its slot array and implements setVideoModel. The static bind and inflate forms
 * add the default component when none is given, and delegate to ViewDataBinding with
 * R.layout.layout_video_list_item.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnolix.shortvideo.view.MarqueeTextView;
import com.selnolix.shortvideo.R;
import com.selnolix.shortvideo.models.VideoBean;

public abstract class LayoutVideoListItemBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView continueText;

    /**
     * Receives videoModel.isFavorite() through VideoBindingAdapters.setIsFavorite on each rebind.
     */
    @NonNull
    public final ImageView likeButton;

    @Bindable
    public VideoBean mVideoModel;

    @NonNull
    public final ConstraintLayout likeHotLayout;

    @NonNull
    public final CardView mediaContainer;

    @NonNull
    public final ConstraintLayout netTipLayout;

    @NonNull
    public final ImageButton prePlayButton;

    /**
     * Typed as a plain View, so ProgressBar-specific calls need a cast.
     */
    @NonNull
    public final View progressBar;

    @NonNull
    public final ConstraintLayout replayLayout;

    /**
     * Receives videoModel.getVideoCover() through VideoBindingAdapters.setLoadImage.
     */
    @NonNull
    public final ImageView videoCover;

    /**
     * Shows the model name; the subclass writes the same name into a second, unexposed TextView as
     * well.
     */
    @NonNull
    public final MarqueeTextView titleText;

    /**
     * Shows videoModel.getTime() after each rebind.
     */
    @NonNull
    public final TextView timeText;

    /**
     * The argument order follows the subclass's casts; for example, likeBtnHot is the ImageView
     * from slot 6 and becomes likeButton.
     */
    public LayoutVideoListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout contentLayout, ConstraintLayout constraintLayout2, TextView continueBtn, ImageView imageView, ImageView likeBtnHot, ConstraintLayout likeHotLayout, CardView mediaContainer, ConstraintLayout netTip, ImageButton preplayBtn, ConstraintLayout previewVideo, View progressBar, ConstraintLayout replayBtn, TextView textView4, ImageView coverImage, MarqueeTextView titleText, ConstraintLayout videoNameBottom, TextView videoTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.continueText = continueBtn;
        this.likeButton = likeBtnHot;
        this.likeHotLayout = likeHotLayout;
        this.mediaContainer = mediaContainer;
        this.netTipLayout = netTip;
        this.prePlayButton = preplayBtn;
        this.progressBar = progressBar;
        this.replayLayout = replayBtn;
        this.videoCover = coverImage;
        this.titleText = titleText;
        this.timeText = videoTime;
    }

    public static LayoutVideoListItemBinding bind(@NonNull View view) {
        // Goes to the two-argument overload with the default component.
        return com.selnolix.shortvideo.databinding.LayoutVideoListItemBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutVideoListItemBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root, boolean attachToRoot) {
        return com.selnolix.shortvideo.databinding.LayoutVideoListItemBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public VideoBean getVideoModel() {
        // Returns the last stored model, which is null until one is set.
        return mVideoModel;
    }

    @Deprecated
    public static LayoutVideoListItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from R.layout.layout_video_list_item.
        return (LayoutVideoListItemBinding) ViewDataBinding.bind(component, view, R.layout.layout_video_list_item);
    }

    @Deprecated
    @NonNull
    public static LayoutVideoListItemBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root only supplies layout parameters unless attachToRoot is true, in which case it also
        // becomes the parent.
        return ViewDataBinding.<LayoutVideoListItemBinding>inflateInternal(inflater, R.layout.layout_video_list_item, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutVideoListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return com.selnolix.shortvideo.databinding.LayoutVideoListItemBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutVideoListItemBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable Object component) {
        // A null parent and false leave the inflated item detached, the usual starting state for a
        // list item.
        return ViewDataBinding.<LayoutVideoListItemBinding>inflateInternal(inflater, R.layout.layout_video_list_item, null, false, component);
    }

    /**
     * The implementation stores the model, sets dirty bit 0 and requests a rebind; null is
     * accepted and blanks the bound values on the next pass.
     */
    public abstract void setVideoModel(@Nullable VideoBean videoModel);
}

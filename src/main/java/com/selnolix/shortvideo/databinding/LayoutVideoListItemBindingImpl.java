/*
 * Concrete list-item binding that writes a VideoBean into the card. The name goes into both
 * titleText and a second TextView, mboundView5; the time goes into timeText; the cover goes
 * through VideoBindingAdapters.setLoadImage and the favourite flag through
 * VideoBindingAdapters.setIsFavorite. mapBindings fills nineteen slots: slots 0 to 6 hold the root
 * and six tag-marked views, and slots 7 to 18 come from sViewsWithIds. invalidateAll sets bit 1
 * and setVideoModel sets bit 0. executeBindings copies and clears the flags under the lock, then
 * rewrites all five views when either bit is set.
 */
package com.selnolix.shortvideo.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selnolix.shortvideo.R;
import com.selnolix.shortvideo.models.VideoBean;

import unnamed.DataBindingIds;
import unnamed.VideoBindingAdapters;

public class LayoutVideoListItemBindingImpl extends LayoutVideoListItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slots 7 to 18 are for views without expressions; slots 0 to 6 are left out and hold the
        // root and the views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progressBar, 7);
        sViewsWithIds.put(R.id.media_container, 8);
        sViewsWithIds.put(R.id.preview_video, 9);
        sViewsWithIds.put(R.id.constraintLayout2, 10);
        sViewsWithIds.put(R.id.pre_play_btn, 11);
        sViewsWithIds.put(R.id.replay_btn, 12);
        sViewsWithIds.put(R.id.imageView, 13);
        sViewsWithIds.put(R.id.net_tip, 14);
        sViewsWithIds.put(R.id.textView4, 15);
        sViewsWithIds.put(R.id.continue_btn, 16);
        sViewsWithIds.put(R.id.video_name_bottom, 17);
        sViewsWithIds.put(R.id.like_btn_hot, 18);
    }

    // bit 0: videoModel changed, bit 1: everything invalidated
    public long mDirtyFlags = -1L;

    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Slot 5 TextView with no public field; each rebind gives it the same name string as
     * titleText.
     */
    @NonNull
    public final android.widget.TextView mboundView5;

    public LayoutVideoListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the array size, covering slots 0 to 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root,
                19,
                sIncludes, sViewsWithIds));
    }

    public LayoutVideoListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts must match the slot numbers. For example, slot 6 (an ImageView) becomes
        // likeButton, while slot 18, the view with id like_btn_hot, is a ConstraintLayout and
        // becomes likeHotLayout.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
                , (android.widget.TextView) bindings[16]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.ImageView) bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
                , (androidx.cardview.widget.CardView) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
                , (android.widget.ImageButton) bindings[11]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
                , (android.view.View) bindings[7]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
                , (android.widget.TextView) bindings[15]
                , (android.widget.ImageView) bindings[1]
                , (com.selnolix.shortvideo.view.MarqueeTextView) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
                , (android.widget.TextView) bindings[3]
        );
        // The root and the six views in slots 1 to 6 have their tags cleared before setRootTag
        // attaches this binding to the root.
        this.contentLayout.setTag(null);
        this.likeButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.videoCover.setTag(null);
        this.titleText.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        // Schedules the first rebind so the card shows null-model values until a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x2, dropping a pending bit 0; both bits are tested together through mask
            // 0x3, so nothing changes in the result.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for any other id, so callers can tell the variable is not part of this
        // layout.
        if (DataBindingIds.videoModel == variableId) {
            setVideoModel((VideoBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVideoModel(@Nullable VideoBean videoModel) {
        this.mVideoModel = videoModel;
        synchronized (this) {
            // The OR keeps a pending full invalidation. notifyPropertyChanged then reports the
            // videoModel change to listeners, and requestRebind schedules executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(DataBindingIds.videoModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        java.lang.Integer videoModelFavorite = null;
        java.lang.String videoModelName = null;
        java.lang.String videoModelTime = null;
        java.lang.String videoModelVideoCover = null;
        // Copying and clearing in one locked step means a model set during this pass raises a
        // fresh bit and triggers another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so all four values come from the same model even if the field changes
        // mid-pass.
        com.selnolix.shortvideo.models.VideoBean videoModel = mVideoModel;

        // 0x3 joins bit 0 (model set) and bit 1 (invalidateAll). After construction the flags are
        // 0x2, and 0x2 & 0x3 = 2, so all five views are written even with no model.
        if ((dirtyFlags & 0x3L) != 0) {


                // With a null model all four locals stay null, and those nulls are still written
                // below.
                if (videoModel != null) {
                    // read videoModel.getTime
                    videoModelTime = videoModel.getTime();
                    // read videoModel.isFavorite
                    videoModelFavorite = videoModel.isFavorite();
                    // read videoModel.videoCover
                    videoModelVideoCover = videoModel.getVideoCover();
                    // read videoModel.name
                    videoModelName = videoModel.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both name views get the same string; setIsFavorite and setLoadImage decide how their
            // values, including null, are shown.
            VideoBindingAdapters.setIsFavorite(this.likeButton, videoModelFavorite);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, videoModelName);
            VideoBindingAdapters.setLoadImage(this.videoCover, videoModelVideoCover);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, videoModelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, videoModelTime);
        }
    }
}

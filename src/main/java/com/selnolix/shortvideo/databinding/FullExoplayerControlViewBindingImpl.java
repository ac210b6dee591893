/*
 * Concrete control-view binding that writes a VideoBean's favourite flag and name into the like
 * button and the marquee title. Construction maps thirteen views into an array: slots 0 to 2 hold
 * the root, the like button and the title, and slots 3 to 12 come from sViewsWithIds.
 * invalidateAll then sets bit 1 and requests a rebind. setVideoModel, or setVariable with
 * DataBindingIds.videoModel, sets bit 0 and requests a rebind too. executeBindings copies and
 * clears the flags under the lock, reads the model once and, when either bit was set, applies both
 * values through VideoBindingAdapters and TextViewBindingAdapter.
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

public class FullExoplayerControlViewBindingImpl extends FullExoplayerControlViewBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Only views without expressions are listed, in slots 3 to 12; slots 0 to 2 are the three
        // views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.exo_play, 3);
        sViewsWithIds.put(R.id.exo_pause, 4);
        sViewsWithIds.put(R.id.exo_like_button, 5);
        sViewsWithIds.put(R.id.exo_position, 6);
        sViewsWithIds.put(R.id.exo_progress, 7);
        sViewsWithIds.put(R.id.exo_duration, 8);
        sViewsWithIds.put(R.id.exoplayer_back, 9);
        sViewsWithIds.put(R.id.play_on_tv_btn, 10);
        sViewsWithIds.put(R.id.textView2, 11);
        sViewsWithIds.put(R.id.imageView3, 12);
    }

    // bit 0: videoModel changed, bit 1: everything invalidated
    public long mDirtyFlags = -1L;

    /**
     * 13 is the array size, covering slots 0 to 12.
     */
    public FullExoplayerControlViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root,
                13,
                sIncludes, sViewsWithIds));
    }

    public FullExoplayerControlViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view placed in that slot: 0 is the root control layout, 1 the
        // like button, 2 the title, and 3 to 12 follow sViewsWithIds.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (android.widget.ImageButton) bindings[1]
                , (android.widget.ImageButton) bindings[4]
                , (android.widget.ImageButton) bindings[3]
                , (android.widget.TextView) bindings[6]
                , (com.google.android.exoplayer2.ui.DefaultTimeBar) bindings[7]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.ImageView) bindings[12]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (com.selnolix.shortvideo.view.MarqueeTextView) bindings[2]
        );
        // Clears the tags of the expression-bound views and the root before setRootTag attaches
        // this binding to the root.
        this.likeButton.setTag(null);
        this.controlLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending bit 0 is dropped; executeBindings tests both
            // bits together through mask 0x3, so the outcome is the same.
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
        // Any other id returns false, telling the caller this layout has no such variable.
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
            // ORing keeps a pending full invalidation; notifyPropertyChanged then reports the
            // videoModel change to listeners of this binding, and requestRebind schedules
            // executeBindings.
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
        // The flags are copied and cleared in one locked step, so a setVideoModel arriving during
        // this pass sets a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer videoModelFavorite = null;
        // Read once, so both values come from the same model even if the field is replaced during
        // the pass.
        com.selnolix.shortvideo.models.VideoBean videoModel = mVideoModel;
        java.lang.String videoModelName = null;

        // 0x3 covers bit 0 (model set) and bit 1 (invalidateAll). Right after construction the
        // flags are 0x2, and 0x2 & 0x3 = 2, so the views are written even before any model is set.
        if ((dirtyFlags & 0x3L) != 0) {


                // With a null model both locals stay null, and those nulls are still written to
                // the views below.
                if (videoModel != null) {
                    // read videoModel.isFavorite
                    videoModelFavorite = videoModel.isFavorite();
                    // read videoModel.name
                    videoModelName = videoModel.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // isFavorite yields an Integer that is passed unchanged; setIsFavorite decides how
            // each value, including null, appears on the button.
            VideoBindingAdapters.setIsFavorite(this.likeButton, videoModelFavorite);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, videoModelName);
        }
    }
}

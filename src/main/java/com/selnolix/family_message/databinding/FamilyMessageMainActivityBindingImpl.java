/*
 * Concrete binding for the main activity layout: it maps the layout's views, watches four LiveData
 * values of the view model, and turns them into a title text and four visibility changes. Changes
 * arrive through setData or through onFieldChange when an observed LiveData emits; both set bits
 * in mDirtyFlags and request a rebind. executeBindings then takes and clears the flags, reads only
 * the values whose bits are set, re-registers observers for those values and updates only the
 * matching views.
 */
package com.selnolix.family_message.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.family_message.FamilyMessageViewModel;
import com.selnolix.family_message.R;

import com.selnolix.konkaim.BR;
import unnamed.BindingAdapters;

public class FamilyMessageMainActivityBindingImpl extends FamilyMessageMainActivityBinding {
    public static final IncludedLayouts sIncludes = null;
    /**
     * Slots 6 to 25 hold id'd views; slots 0 to 5 are the views bound to expressions, which are
     * found through their tags instead.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // Dirty bits: 1 showWordsNumber, 2 currentLinkTvName, 4 showMore, 8 showBootPage, 16 data
    public long mDirtyFlags;
    /**
     * Root of the layout, slot 0.
     */
    public final ConstraintLayout rootLayout2;
    /**
     * Slot 5; visible while showBootPage is true.
     */
    public final ConstraintLayout bootPageLayout;

    static {
        sViewsWithIds.put(R.id.family_message_toolbar, 6);
        sViewsWithIds.put(R.id.family_message_back, 7);
        sViewsWithIds.put(R.id.imageView3, 8);
        sViewsWithIds.put(R.id.family_message_tv_more, 9);
        sViewsWithIds.put(R.id.family_message_delete, 10);
        sViewsWithIds.put(R.id.message_recycler_view, 11);
        sViewsWithIds.put(R.id.constraintLayout3, 12);
        sViewsWithIds.put(R.id.surprise_message, 13);
        sViewsWithIds.put(R.id.imageView2, 14);
        sViewsWithIds.put(R.id.surprise_name, 15);
        sViewsWithIds.put(R.id.view, 16);
        sViewsWithIds.put(R.id.message_send_text, 17);
        sViewsWithIds.put(R.id.family_select_tv, 18);
        sViewsWithIds.put(R.id.family_select_bg, 19);
        sViewsWithIds.put(R.id.tv_list_recycler_view, 20);
        sViewsWithIds.put(R.id.imageView6, 21);
        sViewsWithIds.put(R.id.textView3, 22);
        sViewsWithIds.put(R.id.refresh_list, 23);
        sViewsWithIds.put(R.id.textView6, 24);
        sViewsWithIds.put(R.id.textView, 25);
    }

    public FamilyMessageMainActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 26 slots, indices 0 to 25, matching the highest index registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    public FamilyMessageMainActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot reaches a field by its position in this call, e.g. slot 11, the view with id
        // message_recycler_view, becomes messageRecyclerView; the 4 is the number of LiveData
        // slots later used with updateLiveDataRegistration.
        super(bindingComponent, root, 4, (ConstraintLayout) bindings[12], (ImageView) bindings[3], (ConstraintLayout) bindings[7], (ConstraintLayout) bindings[10], (ConstraintLayout) bindings[6], (ConstraintLayout) bindings[9], (View) bindings[19], (ConstraintLayout) bindings[18], (ImageView) bindings[14], (ImageView) bindings[8], (ImageView) bindings[21], (RecyclerView) bindings[11], (EditText) bindings[17], (ImageView) bindings[2], (TextView) bindings[23], (ConstraintLayout) bindings[13], (TextView) bindings[15], (TextView) bindings[25], (TextView) bindings[1], (TextView) bindings[22], (TextView) bindings[24], (RecyclerView) bindings[20], (View) bindings[16], (TextView) bindings[4]);
        // Replaced at once by invalidateAll below.
        this.mDirtyFlags = -1;
        // Each setTag(null) clears the tag used to find that view during mapping.
        this.backImage.setTag(null);
        this.rootLayout2 = (ConstraintLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.bootPageLayout = (ConstraintLayout) bindings[5];
        this.bootPageLayout.setTag(null);
        this.imageView2.setTag(null);
        this.titleText.setTag(null);
        this.countText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 32 stands for everything: it is part of every mask tested in executeBindings
            // (49, 50, 52 and 56), so the next pass refreshes all views.
            this.mDirtyFlags = 32;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // Only the data variable is accepted; any other id returns false so the caller can treat
        // it as unknown.
        if (BR.data != variableId) {
            return false;
        }
        setData((FamilyMessageViewModel) variable);
        return true;
    }

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration, 0 to 3, so each LiveData
        // change marks only its own bit.
        switch (localFieldId) {
            case 0:
                return onShowWordsNumberChanged((MutableLiveData) object, fieldId);
            case 1:
                return onCurrentLinkTvNameChanged((MutableLiveData) object, fieldId);
            case 2:
                return onShowMoreChanged((MutableLiveData) object, fieldId);
            case 3:
                return onShowBootPageChanged((MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    public final boolean onShowWordsNumberChanged(MutableLiveData<Boolean> liveData, int fieldId) {
        // BR._all is the id sent when the LiveData value changes; any other id leaves the flags
        // untouched and returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    public final boolean onCurrentLinkTvNameChanged(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    public final boolean onShowMoreChanged(MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    public final boolean onShowBootPageChanged(MutableLiveData<Boolean> liveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 16 is part of every mask, so a new model refreshes all four values and moves each
     * observer to the new model's LiveData.
     */
    public void setData(FamilyMessageViewModel Data) {
        this.mData = Data;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(BR.data);
        // requestRebind schedules executeBindings rather than running it now.
        super.requestRebind();
    }

    public void executeBindings() {
        long dirtyFlags;
        int countVisibility;
        String currentTvName;
        int dialogShowV;
        int bootPageVisibility;
        int iconShow;
        // Flags are copied and cleared under the lock, so a change arriving during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        FamilyMessageViewModel Data = this.mData;
        // 63 covers bits 1 to 32; if none is set, nothing below touches a view.
        if ((63 & dirtyFlags) != 0) {
            // 49 is 32|16|1: recompute when everything, the model or showWordsNumber is dirty.
            if ((dirtyFlags & 49) != 0) {
                LiveData<Boolean> showWordsNumber;
                if (Data != null) {
                    showWordsNumber = Data.getShowWordsNumber();
                } else {
                    showWordsNumber = null;
                }
                // Moves the slot 0 observer to the current LiveData, or drops it when there is no
                // model.
                updateLiveDataRegistration(0, showWordsNumber);
                // safeUnbox turns a null value into false, so with no model the count text is
                // hidden (8 is View.GONE, 0 is View.VISIBLE).
                boolean countShow = ViewDataBinding.safeUnbox(showWordsNumber != null ? showWordsNumber.getValue() : null);
                if ((dirtyFlags & 49) != 0) {
                    if (countShow) {
                        // These high bits lie outside the masks tested below, so they do not
                        // change which views are updated.
                        dirtyFlags |= 2048;
                    } else {
                        dirtyFlags |= 1024;
                    }
                }
                if (countShow) {
                    countVisibility = 0;
                } else {
                    countVisibility = 8;
                }
            } else {
                countVisibility = 0;
            }
            // 50 is 32|16|2.
            if ((dirtyFlags & 50) != 0) {
                LiveData<String> currentLinkTvName;
                if (Data != null) {
                    currentLinkTvName = Data.getCurrentLinkTvName();
                } else {
                    currentLinkTvName = null;
                }
                updateLiveDataRegistration(1, currentLinkTvName);
                if (currentLinkTvName != null) {
                    currentTvName = currentLinkTvName.getValue();
                } else {
                    currentTvName = null;
                }
            } else {
                currentTvName = null;
            }
            // 52 is 32|16|4; e.g. a showMore change alone sets 4, so this branch and the
            // imageView2 update run while the other three groups are skipped.
            if ((dirtyFlags & 52) != 0) {
                LiveData<Boolean> showMore2;
                if (Data != null) {
                    showMore2 = Data.getShowMore();
                } else {
                    showMore2 = null;
                }
                updateLiveDataRegistration(2, showMore2);
                boolean showMore = ViewDataBinding.safeUnbox(showMore2 != null ? showMore2.getValue() : null);
                if ((dirtyFlags & 52) != 0) {
                    if (showMore) {
                        dirtyFlags |= 128;
                    } else {
                        dirtyFlags |= 64;
                    }
                }
                if (showMore) {
                    dialogShowV = 0;
                } else {
                    dialogShowV = 8;
                }
            } else {
                dialogShowV = 0;
            }
            // 56 is 32|16|8.
            if ((dirtyFlags & 56) != 0) {
                LiveData<Boolean> showBootPage;
                if (Data != null) {
                    showBootPage = Data.getShowBootPage();
                } else {
                    showBootPage = null;
                }
                updateLiveDataRegistration(3, showBootPage);
                boolean bootPageShow = ViewDataBinding.safeUnbox(showBootPage != null ? showBootPage.getValue() : null);
                if ((dirtyFlags & 56) != 0) {
                    if (bootPageShow) {
                        dirtyFlags |= 512;
                        dirtyFlags |= 8192;
                    } else {
                        dirtyFlags |= 256;
                        dirtyFlags |= 4096;
                    }
                }
                // The boot page and back image are opposites: true gives the page 0 and the icon
                // 8, false the reverse.
                bootPageVisibility = bootPageShow ? 0 : 8;
                iconShow = bootPageShow ? 8 : 0;
            } else {
                bootPageVisibility = 0;
                iconShow = 0;
            }
        } else {
            currentTvName = null;
            bootPageVisibility = 0;
            countVisibility = 0;
            dialogShowV = 0;
            iconShow = 0;
        }
        // Views are written only for groups recomputed above, so the placeholder 0 and null values
        // from skipped branches never reach a view.
        if ((dirtyFlags & 56) != 0) {
            this.backImage.setVisibility(iconShow);
            this.bootPageLayout.setVisibility(bootPageVisibility);
        }
        if ((dirtyFlags & 52) != 0) {
            this.imageView2.setVisibility(dialogShowV);
        }
        if ((dirtyFlags & 50) != 0) {
            // showTvName receives null when the model or its value is null.
            BindingAdapters.showTvName(this.titleText, currentTvName);
        }
        if ((dirtyFlags & 49) != 0) {
            this.countText.setVisibility(countVisibility);
        }
    }
}

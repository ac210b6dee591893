/*
 * Binds search_main_activity to a SearchMainViewModel. The view model's queryDefault LiveData
 * becomes the search box hint, and the size of its historyItem list decides whether the history
 * block is shown. setViewModel and the two LiveData observers each set a bit in mDirtyFlags under
 * the object's lock and request a rebind. executeBindings then takes and clears those bits and
 * recomputes only the views whose masks they hit. LiveData registrations are refreshed during each
 * pass, so local field slots 0 and 1 always track whatever LiveData the current model returns.
 */
package com.selnolix.search.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selnolix.search.R;

import unnamed.BR;

public class SearchMainActivityBindingImpl extends SearchMainActivityBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each id'd view a fixed slot. Slots 0 to 2 are absent: they hold the root, the search
     * history container and the search input, the three views whose tags the constructor clears.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.search_pre, 3);
        sViewsWithIds.put(R.id.search_history_delete, 4);
        sViewsWithIds.put(R.id.search_history_more, 5);
        sViewsWithIds.put(R.id.textView, 6);
        sViewsWithIds.put(R.id.search_history_more_icon, 7);
        sViewsWithIds.put(R.id.search_history_flow_layout, 8);
        sViewsWithIds.put(R.id.popular_recommendation, 9);
        sViewsWithIds.put(R.id.constraintLayout, 10);
        sViewsWithIds.put(R.id.textView2, 11);
        sViewsWithIds.put(R.id.search_hot_horizontal_scroll_view, 12);
        sViewsWithIds.put(R.id.search_hot_linearLayout, 13);
        sViewsWithIds.put(R.id.search_toolbar, 14);
        sViewsWithIds.put(R.id.back, 15);
        sViewsWithIds.put(R.id.search_icon, 16);
        sViewsWithIds.put(R.id.search_clear, 17);
        sViewsWithIds.put(R.id.search_aft, 18);
        sViewsWithIds.put(R.id.search_aft_tab, 19);
        sViewsWithIds.put(R.id.search_aft_viewpager, 20);
        sViewsWithIds.put(R.id.search_tip, 21);
        sViewsWithIds.put(R.id.search_tip_recycler_view, 22);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public SearchMainActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests 23 slots, 0 through 22, the highest listed slot plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    public SearchMainActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields, one for queryDefault (slot 0) and one for
        // historyItem (slot 1). The casts follow the parent's parameter order. For example,
        // bindings[18], search_aft, lands in the preLayout parameter and becomes searchAft.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (com.google.android.material.tabs.TabLayout) bindings[19]
            , (androidx.viewpager.widget.ViewPager) bindings[20]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.EditText) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (com.selnolix.search.view.FlowLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.HorizontalScrollView) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (androidx.appcompat.widget.Toolbar) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.searchContactString.setTag(null);
        this.searchHistory.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings writes both the hint and the history
        // visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls inside both masks 0xd and 0xe, so a full invalidation runs both the
                // hint branch and the visibility branch.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted. Any other id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((com.selnolix.search.viewModel.SearchMainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.selnolix.search.viewModel.SearchMainViewModel ViewModel) {
        // The field is assigned before the lock so that the rebind reads the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in both 0xd and 0xe, so a new model refreshes the hint and the history
            // visibility and re-registers both LiveData observers.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The localFieldId values match the slot numbers given to updateLiveDataRegistration in
        // executeBindings. An unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onQueryChange((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onHistoryChange((androidx.lifecycle.MutableLiveData<java.util.ArrayList<java.lang.String>>) object, fieldId);
        }
        return false;
    }
    public final boolean onQueryChange(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelQueryDefault, int fieldId) {
        // Only a BR.all notification marks the query dirty (bit 0x1, hint only). Any other fieldId
        // returns false and sets no bit.
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onHistoryChange(androidx.lifecycle.MutableLiveData<java.util.ArrayList<java.lang.String>> ViewModelHistoryItem, int fieldId) {
        // A BR.all notification sets 0x2, which is only in mask 0xe, so just the history
        // visibility is recomputed.
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change that arrives during this pass
        // sets fresh bits for the next rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.ArrayList<java.lang.String> viewModelHistoryItemValue = null;
        java.lang.String viewModelQueryDefault = null;
        // Zero equals View.VISIBLE, so the history block stays shown unless the list below proves
        // empty.
        int historyContainerVisibility = 0;
        com.selnolix.search.viewModel.SearchMainViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {
            // Mask 0xd covers queryDefault changes, a new view model or a full invalidation.
            if ((dirtyFlags & 0xdL) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelQueryDefault1 = null;
                if (viewModel != null) {
                    // read ViewModel.queryDefault
                    viewModelQueryDefault1 = viewModel.getQueryDefault();
                }
                // Points observer slot 0 at the current model's LiveData. Later changes to it
                // reach onQueryChange.
                updateLiveDataRegistration(0, viewModelQueryDefault1);

                if (viewModelQueryDefault1 != null) {
                    // read ViewModel.queryDefault.getValue()
                    viewModelQueryDefault = viewModelQueryDefault1.getValue();
                }
            }
            // Mask 0xe covers historyItem changes, a new view model or a full invalidation.
            if ((dirtyFlags & 0xeL) != 0) {
                androidx.lifecycle.LiveData<java.util.ArrayList<java.lang.String>> viewModelHistoryItem = null;
                if (viewModel != null) {
                    // read ViewModel.historyItem
                    viewModelHistoryItem = viewModel.getHistoryItem();
                }
                // Points observer slot 1 at the current history LiveData, which routes its changes
                // to onHistoryChange.
                updateLiveDataRegistration(1, viewModelHistoryItem);

                if (viewModelHistoryItem != null) {
                    // read ViewModel.historyItem.getValue()
                    viewModelHistoryItemValue = viewModelHistoryItem.getValue();
                }

                // read ViewModel.historyItem.getValue()?.size() == 0
                boolean historyEmpty = (viewModelHistoryItemValue != null ? viewModelHistoryItemValue.size() : 0) == 0;
                if ((dirtyFlags & 0xeL) != 0) {
                    if (historyEmpty) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                // read ViewModel.historyItem.getValue()?.size() == 0 ? View.GONE : View.VISIBLE
                if (historyEmpty) {
                    historyContainerVisibility = View.GONE;
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // A null query value sets a null hint, which clears any earlier hint.
            this.searchContactString.setHint(viewModelQueryDefault);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Uses the local from this pass: VISIBLE by default, GONE when the history is empty.
            this.searchHistory.setVisibility(historyContainerVisibility);
        }
    }
    // dirty flag: 0x1 queryDefault, 0x2 historyItem, 0x4 viewModel, 0x8 invalidateAll
    public long mDirtyFlags = -1L;
}

/*
 * Maps the search module's layout resource ids and view tags to their data-binding classes, and
 * gives names for its binding variable ids. getDataBinder first turns an R.layout id into a local
 * code from 1 to 7 through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag before it
 * builds the matching BindingImpl. getLayoutId and convertBrIdToString do reverse lookups through
 * the two nested tables. collectDependencies lists the mappers of the other modules, which the
 * data-binding library consults for layouts that this one returns null for.
 */
package com.selnolix.search;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selnolix.search.databinding.DeleteHistoryDialogBindingImpl;
import com.selnolix.search.databinding.HotListRecyclerViewItemBindingImpl;
import com.selnolix.search.databinding.ItemSearchRecyclerview2BindingImpl;
import com.selnolix.search.databinding.ItemSearchRecyclerviewBindingImpl;
import com.selnolix.search.databinding.SearchFragmentBindingImpl;
import com.selnolix.search.databinding.SearchMainActivityBindingImpl;
import com.selnolix.search.databinding.SearchTipRecyclerViewItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
     * the layout does not belong to this module.
     */
    private static final int LAYOUT_DELETEHISTORYDIALOG = 1;

    private static final int LAYOUT_HOTLISTRECYCLERVIEWITEM = 2;

    private static final int LAYOUT_ITEMSEARCHRECYCLERVIEW = 3;

    private static final int LAYOUT_ITEMSEARCHRECYCLERVIEW2 = 4;

    private static final int LAYOUT_SEARCHFRAGMENT = 5;

    private static final int LAYOUT_SEARCHMAINACTIVITY = 6;

    private static final int LAYOUT_SEARCHTIPRECYCLERVIEWITEM = 7;

    /**
     * This table is filled once in the static block below, and its capacity of 7 matches the seven
     * layouts.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.selnolix.search.R.layout.delete_history_dialog, LAYOUT_DELETEHISTORYDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.selnolix.search.R.layout.hot_list_recycler_view_item, LAYOUT_HOTLISTRECYCLERVIEWITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.selnolix.search.R.layout.item_search_recyclerview, LAYOUT_ITEMSEARCHRECYCLERVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.selnolix.search.R.layout.item_search_recyclerview2, LAYOUT_ITEMSEARCHRECYCLERVIEW2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.selnolix.search.R.layout.search_fragment, LAYOUT_SEARCHFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.selnolix.search.R.layout.search_main_activity, LAYOUT_SEARCHMAINACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.selnolix.search.R.layout.search_tip_recycler_view_item, LAYOUT_SEARCHTIPRECYCLERVIEWITEM);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, search_fragment's resource id maps to 5, while an id from another module
        // gives the default 0 and falls through to the null return.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A root view inflated without its binding tag cannot be matched, so this throws an
            // exception instead of returning null.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only the _0 tag of its own layout. For code 5,
            // "layout/search_fragment_0" gives a SearchFragmentBindingImpl, while any other tag,
            // such as "layout/search_fragment_1", throws IllegalArgumentException.
            switch(localizedLayoutId) {
                case  LAYOUT_DELETEHISTORYDIALOG: {
                    if("layout/delete_history_dialog_0".equals(tag)) {
                        return new DeleteHistoryDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for delete_history_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_HOTLISTRECYCLERVIEWITEM: {
                    if("layout/hot_list_recycler_view_item_0".equals(tag)) {
                        return new HotListRecyclerViewItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for hot_list_recycler_view_item is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSEARCHRECYCLERVIEW: {
                    if("layout/item_search_recyclerview_0".equals(tag)) {
                        return new ItemSearchRecyclerviewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_search_recyclerview is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSEARCHRECYCLERVIEW2: {
                    if("layout/item_search_recyclerview2_0".equals(tag)) {
                        return new ItemSearchRecyclerview2BindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_search_recyclerview2 is invalid. Received: " + tag);
                }
                case  LAYOUT_SEARCHFRAGMENT: {
                    if("layout/search_fragment_0".equals(tag)) {
                        return new SearchFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for search_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_SEARCHMAINACTIVITY: {
                    if("layout/search_main_activity_0".equals(tag)) {
                        return new SearchMainActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for search_main_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_SEARCHTIPRECYCLERVIEWITEM: {
                    if("layout/search_tip_recycler_view_item_0".equals(tag)) {
                        return new SearchTipRecyclerViewItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for search_tip_recycler_view_item is invalid. Received: " + tag);
                }
            }
        }
        // This is reached only when the layout id is not in the table, because this mapper has no
        // binding for it.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked, and a null tag throws. A non-null tag still
            // reaches the null return below, because this method builds no binding for any layout.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0, the same value as an unknown tag.
        if (tag == null) {
            return 0;
        }
        // This is the reverse of the tag check in getDataBinder: "layout/search_fragment_0" yields
        // R.layout.search_fragment, and a missing tag gives null, which is turned into 0.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an id outside 0 to 7, and that null is passed on to the
        // caller.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Each call builds a new list and new mapper instances, one for each module this one
        // depends on.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.selnolix.common.DataBinderMapperImpl());
        result.add(new com.selnolix.multiscreen.app_manager.DataBinderMapperImpl());
        return result;
    }

    /**
     * Binding variable ids are listed in order, with 0 reserved for "_all"; for example, id 7
     * names viewModel.
     */
    public static class InnerBrLookup {
        public static final SparseArray<String> sKeys = new SparseArray<String>(8);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "appInfo");
            sKeys.put(2, "bean");
            sKeys.put(3, "data");
            sKeys.put(4, "item");
            sKeys.put(5, "tips");
            sKeys.put(6, "url");
            sKeys.put(7, "viewModel");
        }
    }

    /**
     * The keys are the exact tag strings that root views carry, so they must stay the same as the
     * tags tested in getDataBinder.
     */
    public static class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

        static {
            sKeys.put("layout/delete_history_dialog_0", com.selnolix.search.R.layout.delete_history_dialog);
            sKeys.put("layout/hot_list_recycler_view_item_0", com.selnolix.search.R.layout.hot_list_recycler_view_item);
            sKeys.put("layout/item_search_recyclerview_0", com.selnolix.search.R.layout.item_search_recyclerview);
            sKeys.put("layout/item_search_recyclerview2_0", com.selnolix.search.R.layout.item_search_recyclerview2);
            sKeys.put("layout/search_fragment_0", com.selnolix.search.R.layout.search_fragment);
            sKeys.put("layout/search_main_activity_0", com.selnolix.search.R.layout.search_main_activity);
            sKeys.put("layout/search_tip_recycler_view_item_0", com.selnolix.search.R.layout.search_tip_recycler_view_item);
        }
    }
}

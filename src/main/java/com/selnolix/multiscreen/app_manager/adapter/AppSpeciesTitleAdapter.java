/*
 * Renders a list of title strings as tappable rows, with one index marked as selected. A tap,
 * choseTitle or setSelectedIndex updates selectedIndex and rebinds every row through
 * notifyDataSetChanged. bindData then shows the tip view and the darker text only on the row whose
 * position matches. A tap also passes the row position to the caller's callback after the
 * selection has changed.
 */
package com.selnolix.multiscreen.app_manager.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.selnolix.multiscreen.app_manager.R;
import com.selnolix.multiscreen.app_manager.databinding.AppSpeciesRecyclerViewTilteItemBinding;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.Metadata;

@Metadata
public final class AppSpeciesTitleAdapter extends BaseRecyclerAdapter<String, AppSpeciesRecyclerViewTilteItemBinding> {
    public final ArrayList<String> list;
    public final Function1<Integer, Unit> callback;
    /**
     * Starts at 0, so the first row shows as selected before any tap or choseTitle call; it is
     * never checked against the list size.
     */
    public int selectedIndex;
    /**
     * Same list object as list, so changes made through either are seen by both.
     */
    public final ArrayList<String> baseList;

    public final ArrayList<String> getList() {
        return this.list;
    }

    @Override
    public void bindData(final AppSpeciesRecyclerViewTilteItemBinding binding, final int position) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        binding.titleName.setText(this.list.get(position));
        boolean isSelected = false;
        if (this.selectedIndex == position) {
            isSelected = true;
        }

        View selectTip = binding.selectTip;
        Intrinsics.checkNotNullExpressionValue(selectTip, "binding.selectTip");
        int visibility;
        if (isSelected) {
            visibility = 0;
        } else {
            visibility = 8;
        }

        selectTip.setVisibility(visibility);
        TextView titleName = binding.titleName;
        String color;
        // Both colors are the same gray in #AARRGGBB form; the unselected one has a lower alpha,
        // so it looks faded.
        if (isSelected) {
            color = "#FF4A4A4A";
        } else {
            color = "#504A4A4A";
        }

        titleName.setTextColor(Color.parseColor(color));
        // The position is captured at bind time. Every selection change calls
        // notifyDataSetChanged, so rows are rebound and their listeners are replaced.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                AppSpeciesTitleAdapter.this.setSelectedIndex(position);
                AppSpeciesTitleAdapter.this.getCallback().invoke(position);
            }
        });
    }

    public final Function1<Integer, Unit> getCallback() {
        return this.callback;
    }

    public final void choseTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        // indexOf matches the first equal string. A title not in the list gives -1 and leaves both
        // the selection and the rows untouched.
        int index = this.list.indexOf(title);
        if (index != -1) {
            this.selectedIndex = index;
            this.notifyDataSetChanged();
        }
    }

    public final void setSelectedIndex(int index) {
        this.selectedIndex = index;
        this.notifyDataSetChanged();
    }

    @Override
    public ArrayList<String> getBaseList() {
        return this.baseList;
    }

    public AppSpeciesTitleAdapter(ArrayList<String> list, Function1<? super Integer, Unit> callback) {
        super(R.layout.app_species_recycler_view_tilte_item);
        Intrinsics.checkNotNullParameter(list, "list");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.list = list;
        this.callback = (Function1<Integer, Unit>) callback;
        this.baseList = this.list;
    }
}

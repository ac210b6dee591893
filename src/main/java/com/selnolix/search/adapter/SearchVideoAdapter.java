/*
 * Binds each VideoBean in a list to an item_search_recyclerview row, and reports a tap on a row to
 * the onCellClick callback with that row's index.
 */
package com.selnolix.search.adapter;

import android.view.View;

import androidx.annotation.RequiresApi;

import com.selnolix.search.R;
import com.selnolix.search.bean.VideoBean;
import com.selnolix.search.databinding.ItemSearchRecyclerviewBinding;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import kotlin.Unit;

@Metadata
public final class SearchVideoAdapter extends BaseRecyclerAdapter<VideoBean, ItemSearchRecyclerviewBinding>
{

    public final Function1<Integer, Unit> onCellClick;
    public final ArrayList<VideoBean> videoList;
    public final ArrayList<VideoBean> baseList;

    @Override
    @RequiresApi(
        api = 24
    )
    public void bindData(ItemSearchRecyclerviewBinding binding, final int position)
    {
        Intrinsics.checkNotNullParameter(binding, "binding");
        // Items come from baseList, which is the same object as the list passed to the
        // constructor.
        binding.setBean(this.getBaseList().get(position));
        binding.getRoot().setOnClickListener((View.OnClickListener)(new View.OnClickListener()
        {
            @Override
            public final void onClick(View view)
            {
                // This passes the position captured when the row was bound, boxed as an Integer.
                SearchVideoAdapter.this.onCellClick.invoke(Integer.valueOf(position));
            }
        }));
    }

    @Override
    public ArrayList<VideoBean> getBaseList()
    {
        return this.baseList;
    }

    public final void resetAdapter()
    {
        // Clearing baseList also empties the caller's list, because both names refer to one
        // object; notifyDataSetChanged then redraws an empty list.
        this.getBaseList().clear();
        this.notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    public SearchVideoAdapter(ArrayList<VideoBean> list, Function1<? super Integer, Unit> onCellClick)
    {
        super(R.layout.item_search_recyclerview);
        Intrinsics.checkNotNullParameter(list, "list");
        Intrinsics.checkNotNullParameter(onCellClick, "onCellClick");
        this.videoList = list;
        // The cast narrows the accepted Function1<? super Integer, Unit> to the stored type; the
        // click handler only ever passes an Integer.
        this.onCellClick = (Function1<Integer, Unit>) onCellClick;
        this.baseList = this.videoList;
    }
}

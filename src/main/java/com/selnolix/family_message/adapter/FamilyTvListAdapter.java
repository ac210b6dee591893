/*
 * Lists TV devices by name, marks the device held in selectedTv in blue, and reports a tapped
 * row's device to callBack. selectTv stores the choice in a static field and forces a full rebind,
 * and bindData compares each row's cid and sn with that choice. Because the field is static, the
 * selection is shared by every instance of this adapter.
 */
package com.selnolix.family_message.adapter;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.DiffUtil;

import com.selnolix.family_message.R;
import com.selnolix.family_message.databinding.FamilyMessageTvListItemBinding;
import com.selnolix.repository.entity.QueryDeviceListResponse;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import unnamed.JsonHelper;
import com.pelvara.util.LogUtils;
import kotlin.Metadata;
import kotlin.Unit;

@Metadata
public final class FamilyTvListAdapter extends BaseRecyclerAdapter<QueryDeviceListResponse.Data, FamilyMessageTvListItemBinding> {
    /**
     * Null means no row is highlighted.
     */
    public static QueryDeviceListResponse.Data selectedTv;
    public final Function1<QueryDeviceListResponse.Data, Unit> callBack;

    static {
        new Companion(null);
    }

    /**
     * notifyDataSetChanged rebinds every row, so the old highlight is cleared and the new one
     * drawn in the same pass.
     */
    public final void selectTv(QueryDeviceListResponse.Data tv) {
        selectedTv = tv;
        notifyDataSetChanged();
    }

    public void bindData(FamilyMessageTvListItemBinding binding, int position) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        binding.setName(getCurrentList().get(position).getTvName());
        // Gray is set first because rows are recycled; without this reset a row that once showed
        // the selection would keep its blue text.
        binding.nameText.setTextColor(Color.parseColor("#FF4A4A4A"));
        QueryDeviceListResponse.Data bean = selectedTv;
        // A row matches only when both cid and sn equal the selection's; areEqual counts two nulls
        // as equal, so entries lacking both ids would all match a selection lacking them too.
        if (bean != null && Intrinsics.areEqual(bean.getCid(), getCurrentList().get(position).getCid()) && Intrinsics.areEqual(bean.getSn(), getCurrentList().get(position).getSn())) {
            binding.nameText.setTextColor(Color.parseColor("#ff499AFF"));
        }
        LogUtils.d("jdoe selectTv = " + JsonHelper.gson.toJson(selectedTv));
        final QueryDeviceListResponse.Data boundItem = getCurrentList().get(position);
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The entry reported is the one this row was bound to.
                callBack.invoke(boundItem);
            }
        });
    }

    public FamilyTvListAdapter(ArrayList<QueryDeviceListResponse.Data> list, Function1<? super QueryDeviceListResponse.Data, Unit> callBack2) {
        super(R.layout.family_message_tv_list_item, new MyDiff());
        Intrinsics.checkNotNullParameter(list, "list");
        Intrinsics.checkNotNullParameter(callBack2, "callBack");
        this.callBack = (Function1<QueryDeviceListResponse.Data, Unit>) callBack2;
    }

    @Metadata
    public static final class MyDiff extends DiffUtil.ItemCallback<QueryDeviceListResponse.Data> {
        /**
         * Returning false here makes the diff treat every entry of a new list as removed and
         * inserted again, so all rows are rebound on each submission.
         */
        public boolean areItemsTheSame(QueryDeviceListResponse.Data oldItem, QueryDeviceListResponse.Data newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return false;
        }

        public boolean areContentsTheSame(QueryDeviceListResponse.Data oldItem, QueryDeviceListResponse.Data newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return false;
        }
    }

    @Metadata
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

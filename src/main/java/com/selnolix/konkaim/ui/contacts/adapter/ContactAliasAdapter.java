/*
 * Shows alias strings in a RecyclerView, one text row each, and reports row taps to a listener.
 * Rows are inflated with data binding, and onBindViewHolder gets the binding back from the item
 * view to set the text. When a listener is registered, it also attaches a click handler that
 * carries the alias and its position.
 */
package com.selnolix.konkaim.ui.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.konkaim.R;
import com.selnolix.konkaim.common.CommonViewHolder;
import com.selnolix.konkaim.databinding.ItemRecommendNickBinding;

import java.util.List;

public class ContactAliasAdapter extends RecyclerView.Adapter<CommonViewHolder> {
    private List<String> mData;

    public interface onItemClick {
        void onClick(String alias, int position);
    }
    public ContactAliasAdapter(Context context, List<String> data) {
        this.mData = data;
        this.context = context;
    }

    private Context context;

    private onItemClick onItemClick;

    private void dispatchItemClick(String info, int position, View v) {
        onItemClick.onClick(info, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows no rows.
        return mData != null ? mData.size() : 0;
    }

    /**
     * Register before rows bind, because onBindViewHolder only attaches click handlers when a
     * listener is already set; rows bound earlier gain one only when rebound.
     */
    public void setOnItemClick(ContactAliasAdapter.onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        String itemObj = mData.get(position);
        ItemRecommendNickBinding mBinding = DataBindingUtil.getBinding(holder.itemView);
        mBinding.tvRecommendNick.setText(itemObj);
        if (onItemClick != null) {
            // The position is captured when the row binds and is not read again when the tap
            // happens.
            mBinding.getRoot().setOnClickListener(v-> dispatchItemClick(itemObj, position, v));
        }
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        ItemRecommendNickBinding mBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_recommend_nick, parent, false);
        return new CommonViewHolder(mBinding.getRoot());
    }
}

/*
 * Backs the contact picker list: keeps one boolean flag per contact at the same index, puts online
 * contacts first, and draws each row with name, avatar and check icon. Tapping a row toggles its
 * flag, with at most five selected, and calls onItemSelected on the context, which must therefore
 * implement OnItemClickListener.
 */
package com.selnolix.konkaim.ui.p2m.select;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.konkaim.R;
import com.selnolix.konkaim.common.CommonViewHolder;
import com.selnolix.konkaim.common.OnItemClickListener;
import com.selnolix.konkaim.databinding.ItemSelectContactsBinding;
import com.selnolix.konkaim.manager.OnlineStateManager;
import com.selnolix.konkaim.util.GlideLoadUtils;
import com.selnolix.konkaim.util.NimUtil;
import com.selnolix.konkaim.util.ToastUtil;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TeamChatSelectAdapter extends RecyclerView.Adapter<CommonViewHolder> {


    private List<NimUserInfo> contactsList;
    /**
     * Same length and order as contactsList; the host activity reads it by index to find the
     * selected contacts.
     */
    private List<Boolean> selectedList;
    private Context mContext;
    private static final int MAX_SELECTED_COUNT = 5;


    public TeamChatSelectAdapter(Context context, List<NimUserInfo> contactsList) {
        mContext = context;
        // With a null list both lists stay null, getItemCount returns 0 and getSelectedList
        // returns null.
        if (contactsList == null) {
            return;
        }
        this.contactsList = contactsList;
        selectedList = new ArrayList<>();
        // Online counts as 1 and offline as 0, so online2 - online1 puts online contacts first,
        // e.g. offline A against online B returns 1 and A sorts after B. Collections.sort is
        // stable, so order inside each group is kept, and the flags added next all start false.
        Collections.sort(this.contactsList, (o1, o2) -> {
            int online1 = OnlineStateManager.getInstance().getState(o1.getAccount()) ? 1 : 0;
            int online2 = OnlineStateManager.getInstance().getState(o2.getAccount()) ? 1 : 0;
            return (online2 - online1);
        });

        for (int i = 0; i < this.contactsList.size(); i++) {
            selectedList.add(false);
        }
    }


    public List<Boolean> getSelectedList() {
        return selectedList;
    }

    @Override
    public int getItemCount() {
        return contactsList == null ? 0 : contactsList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        ItemSelectContactsBinding binding = DataBindingUtil.getBinding(holder.itemView);

        NimUserInfo data = contactsList.get(position);
        String avatarUrl = data.getAvatar();
        String account = data.getAccount();
        OnlineStateManager.getInstance().getState(account);

        // Rows are recycled, so the alpha is reset on every bind.
        binding.ivAvatar.setAlpha(1.0f);

        binding.tvName.setText(NimUtil.getResultName(data));
        // The icon is set from the flag on every bind so a recycled row shows its own contact's
        // state.
        binding.imgSelect.setImageDrawable(mContext.getResources().getDrawable(
                hasSelect(position) ? R.drawable.icon_check : R.drawable.icon_uncheck));

        if (!TextUtils.isEmpty(avatarUrl)) {
            GlideLoadUtils.getInstance().loadCircle(mContext, avatarUrl,
                    binding.ivAvatar, R.drawable.avatar_default);
        } else {
            binding.ivAvatar.setImageResource(R.drawable.avatar_default);
        }

        // The listener captures this bind's position and binding and is replaced on each bind.
        holder.itemView.setOnClickListener(v -> onContactItemClick(position, binding, v));

    }

    /**
     * Deselecting is always allowed; selecting is refused with a toast once the limit is reached,
     * and onItemSelected runs only when a flag actually changes.
     */
    private void onContactItemClick(int position, ItemSelectContactsBinding binding, View v) {
        if (hasSelect(position)) {
            // 已经选择，点击后取消
            selectedList.set(position, false);
            binding.imgSelect.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_uncheck));
            ((OnItemClickListener) mContext).onItemSelected();

        } else {
            // 选择

            // 超过最大数量
            if (reachMaxChatCountLimit()) {
                ToastUtil.showShortToast(mContext, R.string.maxInvite3);
            } else {
                // 成功选择
                selectedList.set(position, true);
                binding.imgSelect.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_check));
                ((OnItemClickListener) mContext).onItemSelected();

            }

        }
    }

    private int currentSelectedCount() {
        int count = 0;
        for (Boolean aBoolean : selectedList) {
            if (aBoolean) {
                count++;
            }
        }
        return count;
    }

    private boolean hasSelect(int position) {
        return selectedList.get(position);
    }

    /**
     * True when one more pick would exceed the cap, e.g. 5 selected gives 5 + 1 > 5 and blocks,
     * while 4 selected still allows a fifth.
     */
    private boolean reachMaxChatCountLimit() {
        return currentSelectedCount() + 1 > MAX_SELECTED_COUNT;
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_select_contacts, parent, false);
        return new CommonViewHolder(binding.getRoot());
    }

    private boolean userOffline(String account) {
        return !OnlineStateManager.getInstance().getState(account);
    }
}

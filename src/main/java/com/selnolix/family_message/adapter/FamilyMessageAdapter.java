/*
 * Binds FamilyMessage entries into rows of the family_message_message_item layout and reports row
 * gestures to one callback supplied at construction. For each position, bindData reads the entry
 * from getCurrentList(), pushes it and the shared head URL into the row binding, and installs
 * listeners that call callBack with a view, the entry and an action code. MessageDiffCallback
 * decides which entries of a new list match old ones by their create time.
 */
package com.selnolix.family_message.adapter;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.family_message.R;
import com.selnolix.family_message.databinding.FamilyMessageMessageItemBinding;

import java.util.ArrayList;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import unnamed.FamilyMessage;
import kotlin.Metadata;
import kotlin.Unit;

@Metadata
public final class FamilyMessageAdapter extends BaseRecyclerAdapter<FamilyMessage, FamilyMessageMessageItemBinding> {
    /**
     * Receives (view, entry, action code); the codes used in this adapter are 1 for the fail icon
     * and 0 for a long press on the content.
     */
    public final Function3<View, FamilyMessage, Integer, Unit> callBack;
    /**
     * The same URL is bound to every row.
     */
    public final String headUrl;

    /**
     * Ids follow position, so an entry that moves within the list gets a different id.
     */
    public long getItemId(int pos) {
        return (long) pos;
    }

    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Listeners are installed anew on every bind, so a recycled row reports the entry at its
     * current position rather than one it showed earlier.
     */
    @SuppressLint({"ClickableViewAccessibility"})
    public void bindData(final FamilyMessageMessageItemBinding binding, int pos) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        final FamilyMessage bean = getCurrentList().get(pos);
        binding.setMessage(bean);
        binding.setHeadUrl(this.headUrl);
        // A click on the fail icon reports action 1 with the loading view
        binding.failIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                callBack.invoke(binding.loadingIcon, bean, 1);
            }
        });
        // A long click on the content reports action 0
        binding.contentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View view) {
                callBack.invoke(binding.contentLayout, bean, 0);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    public FamilyMessageAdapter(ArrayList<FamilyMessage> list, String headUrl2, Function3<? super View, ? super FamilyMessage, ? super Integer, Unit> callBack2) {
        super(R.layout.family_message_message_item, new MessageDiffCallback());
        Intrinsics.checkNotNullParameter(list, "list");
        Intrinsics.checkNotNullParameter(headUrl2, "headUrl");
        Intrinsics.checkNotNullParameter(callBack2, "callBack");
        this.headUrl = headUrl2;
        this.callBack = (Function3<View, FamilyMessage, Integer, Unit>) callBack2;
    }

    @Metadata
    public static final class MessageDiffCallback extends DiffUtil.ItemCallback<FamilyMessage> {
        /**
         * Two messages with equal create time are matched as one item, whatever their other fields
         * hold.
         */
        public boolean areItemsTheSame(FamilyMessage oldItem, FamilyMessage newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return oldItem.getCreate_time() == newItem.getCreate_time();
        }

        /**
         * Always false, so each matched item is rebound whenever a new list is submitted.
         */
        public boolean areContentsTheSame(FamilyMessage oldItem, FamilyMessage newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return false;
        }
    }
}

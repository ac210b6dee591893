/*
 * Wraps DragAdapter to show its tabs followed by placeholder footer rows, so the list shows at
 * least five slots. It registers itself as DragAdapter's outer adapter and follows DragAdapter's
 * full refreshes. It forwards each tab add or remove to DragAdapter before sending its own change
 * notifications, and it scrolls to the end after an add.
 */
package com.selnolix.MultiScreen.dynamic.adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.MultiScreen.dynamic.R;
import com.selnolix.MultiScreen.dynamic.data.bean.TabHead;

import unnamed.ScrollCallback;

public class FootAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements AllTabAdapter.TabEditListener {

  private DragAdapter dragAdapter;
  private ScrollCallback scrollCallback;

  public enum ITEM_TYPE {
    NOMAL, FOOTER;
  }

  public FootAdapter(@NonNull DragAdapter dragAdapter) {
    this.dragAdapter = dragAdapter;
    dragAdapter.setOutterAdapter(this);

    // When DragAdapter does a full refresh, as setUpData does, this adapter refreshes too, which
    // keeps both row counts in step.
    dragAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
      @Override public void onChanged() {
        super.onChanged();
        FootAdapter.this.notifyDataSetChanged();
        Log.d("chj", "itemcount:" + getItemCount() + ",foot:" + getFootSize());
      }
    });
  }

  private void scrollToEnd() {
    if (scrollCallback != null) {
      scrollCallback.scrollToPosition(this.getItemCount() - 1, true);
    }
  }

  public int getFootSize() {
    // Placeholders fill the list up to five slots: 2 tabs give 3 footers and 5 rows, while 7 tabs
    // give none.
    return Math.max(0, 5 - dragAdapter.getItemCount());
  }

  @Override public int getItemCount() {
    return dragAdapter.getItemCount() + getFootSize();
  }

  @Override public int getItemViewType(int position) {
    if (position < getItemCount() - getFootSize()) {
      return ITEM_TYPE.NOMAL.ordinal();
    }
    return ITEM_TYPE.FOOTER.ordinal();
  }

  @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // Only tab rows are bound; footer rows keep their inflated layout.
    if (position < getItemCount() - getFootSize()) {
      if (holder instanceof DragAdapter.DragViewHolder) {
        DragAdapter.DragViewHolder dragViewHolder = (DragAdapter.DragViewHolder) holder;
        dragAdapter.onBindViewHolder(dragViewHolder, position);
      } else {
        Log.d("chj", "not a " + "dragHolder");
      }
    }
  }

  @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
      int viewType) {
    if (viewType == ITEM_TYPE.FOOTER.ordinal()) {
      View itemRoot = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.foot_edit_tab, parent, false);
      return new FooterViewHolder(itemRoot);
    }
    // Normal rows use DragAdapter's holders, so DragAdapter's binding code works at the same
    // positions.
    return dragAdapter.onCreateViewHolder(parent, viewType);
  }

  @Override public void onTabAdd(TabHead head) {
    dragAdapter.onTabAdd(head);
    // Up to six rows a full refresh is sent, because an add at five or fewer tabs also removes a
    // placeholder; for example, 4 tabs plus 1 footer becomes 5 tabs and no footer. With 7 tabs,
    // the new row is inserted at index 6.
    if (getItemCount() <= 6) {
      this.notifyDataSetChanged();
    } else {
      this.notifyItemInserted(dragAdapter.getItemCount() - 1);
    }
    this.scrollToEnd();

  }

  @Override public int onTabRemoved(TabHead head) {
    int postion = dragAdapter.onTabRemoved(head);
    // While placeholders remain, one takes the removed tab's place, so the whole list is
    // refreshed.
    if (getFootSize() > 0) {
      this.notifyDataSetChanged();
    } else {
      this.notifyItemRemoved(postion);
    }
    return postion;
  }

  public void setScrollCallback(ScrollCallback scrollCallback1) {
    this.scrollCallback = scrollCallback1;
  }

  public static class FooterViewHolder extends RecyclerView.ViewHolder {
    public FooterViewHolder(View itemView) {
      super(itemView);
    }
  }
}

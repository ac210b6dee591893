/*
 * Shows all available tabs and marks with a check icon each one already present in the DragAdapter
 * given at construction. A click asks the DragAdapter whether the tab is present, tells the
 * registered TabEditListener to remove or add it, and then flips the icon in place, so the item is
 * not rebound. Tabs are matched by tab id, not by object identity, both here and in DragAdapter.
 */
package com.selnolix.MultiScreen.dynamic.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.MultiScreen.dynamic.R;
import com.selnolix.MultiScreen.dynamic.data.bean.TabHead;

import java.util.ArrayList;
import java.util.List;

import unnamed.FocusCornerDrawable;

public class AllTabAdapter extends RecyclerView.Adapter<AllTabAdapter.AllTabViewHolder> {

  /**
   * The adapter's own list; setupData replaces its contents rather than the reference, so later
   * changes to the caller's list do not reach the adapter.
   */
  @NonNull private List<TabHead> tabs;
  @NonNull private Context context;
  @Nullable private TabEditListener tabEditListener;
  @NonNull private DragAdapter dragAdapter;

  public AllTabAdapter(@NonNull Context context, @NonNull DragAdapter dragAdapter) {
    tabs = new ArrayList<>();
    this.context = context;
    this.dragAdapter = dragAdapter;
  }

  @Override public int getItemCount() {
    return tabs == null ? 0 : tabs.size();
  }

  public void setOnTabEditListener(TabEditListener tabEditListener) {
    this.tabEditListener = tabEditListener;
  }

  public void setupData(@NonNull List<TabHead> head) {
    tabs.clear();
    tabs.addAll(head);
    notifyDataSetChanged();
  }

  @Override public void onBindViewHolder(@NonNull AllTabViewHolder holder, int position) {
    holder.bindData(tabs.get(position));
  }

  @NonNull @Override public AllTabViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
      int viewType) {
    View itemRoot =
        LayoutInflater.from(context).inflate(R.layout.tabedit_item_all, parent, false);
    return new AllTabViewHolder(itemRoot);
  }

  /**
   * Linear search by tab id that returns the first matching index, or -1 when no tab has that id.
   */
  public int findPosition(TabHead tab) {
    int headid = tab.getTabId();
    for (int i = 0; i < tabs.size(); i++) {
      if (headid == tabs.get(i).getTabId()) {
        return i;
      }
    }
    return -1;
  }

  /**
   * 判断所选Tab是否已经存在
   */
  private boolean isTabSelected(TabHead tabHead) {
    return dragAdapter.checkExist(tabHead);
  }

  public class AllTabViewHolder extends RecyclerView.ViewHolder {
    @NonNull private ImageView checkIcon;
    @NonNull public View faceView;
    @NonNull private ImageView tag;
    @NonNull private TextView title;

    public AllTabViewHolder(View itemView) {
      super(itemView);
      checkIcon = itemView.findViewById(R.id.iv_tab_edit_check);
      tag = itemView.findViewById(R.id.tag);
      title = itemView.findViewById(R.id.title);
      faceView = itemView.findViewById(R.id.rl_all_tab_face);
    }

    /**
     * A new focus drawable is built on each bind and serves both as the face background and as the
     * item's focus listener, so it can follow the item's focus changes.
     */
    public void bindData(@NonNull TabHead tabHead) {
      FocusCornerDrawable focusDrawable =
          new FocusCornerDrawable(getContext(), tabHead.getTabId());
      faceView.setBackground(focusDrawable);

      // The check state is read from the DragAdapter at bind time, so a rebind after the selection
      // changes shows the current state.
      if (isTabSelected(tabHead)) {
        checkIcon.setVisibility(View.VISIBLE);
      } else {
        checkIcon.setVisibility(View.GONE);
      }

      itemView.setOnFocusChangeListener(focusDrawable);
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // Presence is checked again at click time rather than captured at bind time, because the
          // selection may have changed since the bind.
          if (isTabSelected(tabHead)) {
            if (getTabEditListener() != null) {
              getTabEditListener().onTabRemoved(tabHead);
              // Without a listener nothing is removed, so the icon is left as it was.
              getCheckIcon().setVisibility(View.GONE);
            }
          } else {
            // checkLocked returns false, so adding depends only on a listener being set.
            if (!isLocked() && getTabEditListener() != null) {
              getTabEditListener().onTabAdd(tabHead);
              getCheckIcon().setVisibility(View.VISIBLE);
            }
          }
        }
      });
    }

    private ImageView getCheckIcon() {
      return checkIcon;
    }
  }

  private boolean checkLocked() {
    return false;
  }

  private boolean isLocked() {
    return checkLocked();
  }

  private Context getContext() {
    return context;
  }

  private TabEditListener getTabEditListener() {
    return tabEditListener;
  }

  /**
   * Implemented by DragAdapter and FootAdapter; in DragAdapter, onTabRemoved returns the index the
   * tab had in the selected list, or -1 when it was not there.
   */
  public interface TabEditListener {
    /**
     * Tab添加图标发生的事件
     */
    void onTabAdd(TabHead tabHead);

    /**
     * Tab移除图标发生的事件
     */
    int onTabRemoved(TabHead tabHead);
  }
}

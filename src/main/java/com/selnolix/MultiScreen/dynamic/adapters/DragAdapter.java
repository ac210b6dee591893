/*
 * Holds the ordered list of tabs chosen for the desktop and, as a TabEditListener, adds or removes
 * a tab when it is clicked in AllTabAdapter. Tabs are identified by tab id through findPosition.
 * FootAdapter registers itself as the outer adapter and reuses this class's onCreateViewHolder and
 * onBindViewHolder, so moves are reported to that outer adapter. Key events on each row go to an
 * OnItemKeyListener together with the row's holder.
 */
package com.selnolix.MultiScreen.dynamic.adapters;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.MultiScreen.dynamic.R;
import com.selnolix.MultiScreen.dynamic.data.bean.TabHead;
import com.selnolix.MultiScreen.dynamic.views.EditTabIcon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.FocusCornerDrawable;
import unnamed.OnItemKeyListener;
import unnamed.TabEditRecord;

public class DragAdapter extends RecyclerView.Adapter<DragAdapter.DragViewHolder> implements
    AllTabAdapter.TabEditListener {

  private Context context;
  /**
   * The adapter that actually displays these rows; notifyItemMoved is sent to it rather than to
   * this adapter.
   */
  private RecyclerView.Adapter outerAdapter;
  private OnItemKeyListener itemKeyListener;
  private List<TabHead> data;
  private HashMap<String, TabEditRecord> adds;
  private HashMap<String, TabEditRecord> removeds;

  public DragAdapter(@NonNull Context context) {
    this.data = new ArrayList<>();
    this.adds = new HashMap<>();
    this.removeds = new HashMap<>();
    this.context = context;
  }

  /**
   * 追加Tab
   *
   * @param tabHead 即将追加的Tab
   */
  public void appendData(TabHead tabHead) {
    // Appends without checking for a tab with the same id; AllTabAdapter calls checkExist before
    // asking for an add.
    data.add(tabHead);
    recordAdd(tabHead);
  }

  /**
   * 检查一个tab是否存在
   *
   * @param tabHead 检查的tab
   * @return 检查结果
   */
  public boolean checkExist(TabHead tabHead) {
    int position = findPosition(tabHead);
    return position != -1;
  }

  private void refreshOrder() {
    for (TabHead head : data) {
    }
  }

  /**
   * 查找tab在数组中的位置
   *
   * @param tabHead 带查找的tab
   * @return int 查找结果
   */
  public final int findPosition(TabHead tabHead) {
    // Returns the first index whose tab id matches, or -1; checkExist and removeData both build on
    // it.
    int headid = tabHead.getTabId();
    for (int i = 0; i < data.size(); i++) {
      if (headid == data.get(i).getTabId()) {
        return i;
      }
    }
    return -1;
  }

  public Map<String, TabEditRecord> getAdds() {
    return adds;
  }

  public List<TabHead> getData() {
    return data;
  }

  @Override public int getItemCount() {
    return data == null ? 0 : data.size();
  }

  public Map<String, TabEditRecord> getRemoveds() {
    return removeds;
  }

  /**
   * item的位置变换
   */
  public void onDataExchange(int id, int from, int to) {
    // Removing and then inserting shifts the tabs in between; for example, moving from 1 to 3 in
    // [A, B, C, D] gives [A, C, D, B].
    TabHead tab = data.remove(from);
    data.add(to, tab);
    refreshOrder();
    if (outerAdapter != null) {
      outerAdapter.notifyItemMoved(from, to);
    }
  }

  @Override public void onTabAdd(TabHead head) {
    appendData(head);
  }

  @Override public int onTabRemoved(TabHead head) {
    return removeData(head);
  }

  /**
   * 移除一个tab
   *
   * @param tabHead 带移除的tab
   * @return int 该Tab在数组中的位置
   */
  public int removeData(TabHead tabHead) {
    int position = findPosition(tabHead);
    // Only an index found by findPosition is removed, and the returned value is -1 when the tab
    // was absent.
    if (position >= 0 && position < data.size()) {
      TabHead current = data.get(position);
      data.remove(current);
      recordRemove(current, position);
    }
    return position;
  }

  public void setItemKeyListener(OnItemKeyListener itemKeyListener) {
    this.itemKeyListener = itemKeyListener;
  }

  public void setOutterAdapter(RecyclerView.Adapter outterAdapter) {
    this.outerAdapter = outterAdapter;
  }

  public void setUpData(@NonNull List<TabHead> list) {
    data.clear();
    data.addAll(list);
    notifyDataSetChanged();
  }

  @Override public void onBindViewHolder(@NonNull DragAdapter.DragViewHolder holder,
      int position) {
    TabHead tabHead = data.get(position);

    // The holder carries its tab and is handed to the key listener below.
    holder.tabHead = tabHead;
    // The root of the item layout must be an EditTabIcon, which renders the tab.
    EditTabIcon touchLayout = (EditTabIcon) holder.itemView;
    touchLayout.updateView(tabHead);

    FocusCornerDrawable focusDrawable =
        new FocusCornerDrawable(context, tabHead.getTabId());
    touchLayout.setOnFocusChangeListener(focusDrawable);
    touchLayout.getView(R.id.rl_drag_face).setBackground(focusDrawable);
    // Without a listener the method returns false, so the key goes on to default handling.
    touchLayout.setOnKeyListener(new View.OnKeyListener() {
      @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (getItemKeyListener() != null) {
          return getItemKeyListener().onItemKey(v, keyCode, event, holder);
        }
        return false;
      }
    });
  }

  @Override public DragViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

    View itemRoot =
        LayoutInflater.from(context).inflate(R.layout.tabedit_item_indesktop, parent, false);
    return new DragAdapter.DragViewHolder(itemRoot);
  }

  private OnItemKeyListener getItemKeyListener() {
    return itemKeyListener;
  }

  public static class DragViewHolder extends RecyclerView.ViewHolder {

    public TabHead tabHead;

    public DragViewHolder(View itemView) {
      super(itemView);
    }
  }

  private void recordAdd(TabHead tabHead) {
  }

  private void recordRemove(TabHead tabHead, int position) {
  }
}

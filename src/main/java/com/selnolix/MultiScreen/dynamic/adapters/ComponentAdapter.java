/*
 * Feeds a RecyclerView of tab components whose item views are built from templates by
 * TemplateUtils, with an optional footer entity kept as the last element. Each position gets its
 * own view type that carries the position, so onCreateViewHolder can find the entity it must build
 * a view for. setDataList must be called first, because it creates the list the other methods
 * read. The footer is recognized by reference to bottomEntity, and both showBottom and
 * addComponentDataList keep it at the end.
 */
package com.selnolix.MultiScreen.dynamic.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.MultiScreen.dynamic.data.bean.TabComponent.SimpleTabComponentEntity;
import com.selnolix.MultiScreen.dynamic.views.AutoScrollRecyclerView;
import com.selnolix.MultiScreen.dynamic.views.BaseViewHolder;
import com.selnolix.MultiScreen.dynamic.views.BottomViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.BottomBtnClickListener;
import unnamed.AppLogUtil;
import unnamed.TabSelectionChecker;
import unnamed.TemplateUtils;

public class ComponentAdapter extends RecyclerView.Adapter<BaseViewHolder> {

  /**
   * A random value in bits 12 and above, combined with the position in the low 12 bits to form a
   * view type; for example, a mask of 0x5000 and position 7 give 0x5007, and 0x5007 & 0xFFF
   * recovers 7.
   */
  private final int typeMask = new Random().nextInt(0x10000) << 12;

  private Context context;

  private List<SimpleTabComponentEntity> entities;

  private AutoScrollRecyclerView recyclerView;
  private TabSelectionChecker checkTabSelectedListener;
  private String tabName;
  private String tabPos;
  private String tabId;

  /**
   * Footer marker; the footer checks compare against it by reference.
   */
  private SimpleTabComponentEntity bottomEntity = new SimpleTabComponentEntity();

  private BottomBtnClickListener bottomBtnClickListener;

  private boolean isDefaultLayout = false;

  /**
   * Scratch list reused by addComponentDataList and emptied at the end of each call.
   */
  private ArrayList<SimpleTabComponentEntity> pendingEntities = new ArrayList<>(5);

  public ComponentAdapter(Context context) {
    this.context = context;
  }

  /**
   * 添加一组组件(已存在的组件会被忽略)
   *
   * @param list 组件数据实体类
   */
  public void addComponentDataList(List<SimpleTabComponentEntity> list) {
    boolean flag;
    // An incoming entity is skipped when any current entity has the same component id; entities
    // within the same incoming list are not compared with one another.
    for (int i = 0; i < list.size(); i++) {
      flag = false;
      SimpleTabComponentEntity componentEntity = list.get(i);
      for (int j = 0; j < entities.size(); j++) {
        if (componentEntity.getComponentId() == entities.get(j).getComponentId()) {
          flag = true;
          break;
        }
      }
      if (!flag) {
        pendingEntities.add(componentEntity);
      }
    }
    if (!pendingEntities.isEmpty()) {
      // The footer is taken off, the new items are appended, and then the footer is put back. With
      // 3 items, a footer and 2 new items, the start is 3 and the reported range is 2 items,
      // footer excluded.
      boolean hasBottom = !entities.isEmpty() && (entities.get(entities.size() - 1) == bottomEntity);
      if (hasBottom) {
        entities.remove(entities.size() - 1);
      }
      int startPosition = entities.size();
      //如果有Footview,添加到最后
      if (hasBottom) {
        // The footer is appended after the pending items, so a single addAll places it last again.
        pendingEntities.add(bottomEntity);
      }
      entities.addAll(pendingEntities);
      notifyItemRangeInserted(startPosition, hasBottom ? pendingEntities.size() - 1 : pendingEntities.size());
    }

    if (!pendingEntities.isEmpty()) {
      pendingEntities.clear();
    }
  }

  /**
   * 根据位置获取当前的数据
   */
  public SimpleTabComponentEntity getComponentData(int layoutPosition) {
    // Only positions out of range return null.
    if (layoutPosition >= 0 && layoutPosition < entities.size()) {
      return entities.get(layoutPosition);
    }
    return null;
  }

  @Override public int getItemCount() {
    return entities != null ? entities.size() : 0;
  }

  /**
   * The footer gets Integer.MAX_VALUE, which onCreateViewHolder checks before decoding. Every
   * other position gets typeMask | position, so distinct positions below 4096 get distinct types.
   */
  @Override public int getItemViewType(int position) {
    return (entities.get(position) == bottomEntity) ? Integer.MAX_VALUE : (typeMask | position);
  }

  /**
   * 获取最后一个有效组件的数据
   *
   * @return 末尾数据
   */
  @Nullable public SimpleTabComponentEntity getLastValidComponentData() {
    // Walks back from the end and returns the last entity that is not the footer; it returns null
    // when the list is empty or holds only the footer.
    if (entities != null && !entities.isEmpty()) {
      for (int i = entities.size() - 1; i >= 0; i--) {
        SimpleTabComponentEntity simpleTabComponentEntity = entities.get(i);
        if (simpleTabComponentEntity != bottomEntity) {
          return simpleTabComponentEntity;
        }
      }
    }
    return null;
  }

  public String getTabId() {
    return tabId;
  }

  /**
   * 获取当前的Tab名称
   */
  public String getmTabName() {
    return this.tabName;
  }

  /**
   * 获取当前的Tab位置
   */
  public String getmTabPos() {
    return this.tabPos;
  }

  /**
   * 判断当前的位置是否在footerview位置
   *
   * @param position 判断的位置
   */
  public boolean isBottomLayoutPosition(int position) {
    if (position >= 0 && position < entities.size()) {
      SimpleTabComponentEntity currentData = entities.get(position);
      return currentData != null && (currentData == bottomEntity);
    }
    return false;
  }

  /**
   * 当前是否是默认布局
   */
  public boolean isDefaultLayout() {
    return isDefaultLayout;
  }

  /**
   * 判断返回false,表示不为空
   */
  public boolean isEmpty() {
    return entities.isEmpty();
  }

  /**
   * 移除一个组件
   *
   * @param simpleTabComponentEntity 要访问的组件数据实体类
   */
  public void removeComponentData(SimpleTabComponentEntity simpleTabComponentEntity) {
    // The entity is looked up with indexOf, which uses equals, so the first equal entity in the
    // list is the one removed.
    int indexOf = entities.indexOf(simpleTabComponentEntity);
    notifyItemRemoved(indexOf);
    entities.remove(indexOf);
  }

  /**
   * 设置bottomView的点击监听器
   *
   * @param listener 设置监听器
   */
  public void setBottomBtnClickListener(BottomBtnClickListener listener) {
    bottomBtnClickListener = listener;
  }

  /**
   * 设置Tab选中状态的监听器
   *
   * @param listener 设置监听器
   */
  public void setCheckTabSelectedListener(TabSelectionChecker listener) {
    checkTabSelectedListener = listener;
  }

  /**
   * 设置当前数据集合
   *
   * @param dataList 数据源
   */
  public void setDataList(List<SimpleTabComponentEntity> dataList) {
    entities = dataList;
    if (entities == null) {
      entities = new ArrayList<>(50);
    }
    notifyDataSetChanged();
  }

  public void setDefaultLayout(boolean defaultLayout) {
    isDefaultLayout = defaultLayout;
  }

  public void setRecyclerView(AutoScrollRecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

  public void setTabId(String tabId) {
    this.tabId = tabId;
  }

  /**
   * 设置当前的Tab名称
   */
  public void setmTabName(String mTabName) {
    this.tabName = mTabName;
  }

  /**
   * 设置当前的Tab位置
   */
  public void setmTabPos(String mTabPos) {
    this.tabPos = mTabPos;
  }

  /**
   * 在最后一个组件后显示底部布局
   */
  public void showBottom() {
    // Adds the footer unless it is already last, so repeated calls leave a single footer at the
    // end.
    if (!entities.isEmpty()) {
      if (!entities.isEmpty()) {
        if (entities.get(entities.size() - 1) == bottomEntity) {
          return;
        }
      }
    }
    entities.add(bottomEntity);
    notifyItemInserted(entities.size() - 1);
  }

  @Override public long getItemId(int position) {
    return (long) position;
  }

  @Override public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
    // Every holder gets its entity, its position, this adapter and the selection checker. The
    // footer holder also gets its message for the default-layout flag and the click listener.
    holder.onBind(entities.get(position), position, this, checkTabSelectedListener);
    if (holder instanceof BottomViewHolder) {
      BottomViewHolder bottomViewHolder = (BottomViewHolder) holder;
      bottomViewHolder.updateMessageText(isDefaultLayout());
      bottomViewHolder.setBottomBtnClickListener(bottomBtnClickListener);
    }
  }

  @Override public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

    int componentType = viewType; // bottom footerview
    // For normal types, the low 12 bits give the position, and that entity's template id and
    // refresh date decide the component type; for example, type 0x5007 reads the entity at index
    // 7.
    if (viewType != Integer.MAX_VALUE) {
      componentType = TemplateUtils.getComponentType(context, "" + entities.get(
          viewType & 0xFFF).getTemplateId(), "" + entities.get(viewType & 0xFFF).getTemplateFreshDate());
    }

    // The footer is created with no entity, because its component type stays Integer.MAX_VALUE.
    View itemView =
        TemplateUtils.createComponentView(this, parent, componentType, recyclerView, tabName, tabPos, tabId,
            (componentType == Integer.MAX_VALUE) ? null : entities.get(viewType & 0xFFF));
    AppLogUtil.d("create component layout index = " + (viewType & 0xFFF));
    return TemplateUtils.createViewHolder(componentType, itemView);
  }
}

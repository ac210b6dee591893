/*
 * Builds the ordered list of tabs a user sees, either from a server fetch or from the native list,
 * and delivers it through TabResultCallback. Server results go through dispatchTabResponse. It
 * merges against the user's saved order when the user is flagged manual; otherwise it sorts locked
 * tabs, then shown tabs, by weight. It then stores both the raw server list (tab_all_key) and the
 * displayed order (tab_order_key). A later mergeManualTabs diffs a fresh server list against that
 * raw snapshot to drop removed tabs and insert new ones. Every callback call is posted to the
 * main-looper handler.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.selnolix.MultiScreen.dynamic.data.bean.DeskTopTabListResponse;
import com.selnolix.MultiScreen.dynamic.data.bean.TabHead;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The type Tab manager.
 */
public class TabManager {

  /**
   * Holds the per-user tab_all_key and tab_order_key lists and the manual flag that every ordering
   * decision reads.
   */
  public TabStorage storage;

  /**
   * Bound to the main looper, so posted callbacks run on the UI thread whatever thread DataManager
   * reports on.
   */
  public Handler handler = new Handler(Looper.getMainLooper());

  /**
   * Instantiates a new Tab manager.
   *
   * @param context the context
   */
  public TabManager(Context context) {
    storage = new TabStorage(context);
  }

  /**
   * Gets dest tab data.
   *
   * @param uuid the uuid
   * @param userId the user id
   * @param channel the channel
   * @param context the context
   * @param callback the callback
   * @param hasNet the has net
   */
  public void getDestTabData(String uuid, String userId, String channel, Context context,
                             TabResultCallback callback, boolean hasNet) {
    // With a network the server list is fetched and the stored snapshots are rewritten; without
    // one the native list is only reordered by the saved order and nothing is stored.
    if (hasNet) {
      DataManager.getInstance(context).getDeskTopTabList(uuid, userId, channel,
          new TabApiCallback<DeskTopTabListResponse.Data>() {
            @Override
            public void onSuccess(DeskTopTabListResponse.Data data, String msg) {
              // Unlike getDestTabDataTabEdit, this success path also persists the snapshots.
              dispatchTabResponse(userId, data, callback);
            }

            @Override
            public void onFailure(String msg) {
              if (callback != null) {
                handler.post(new Runnable() {
                  @Override
                  public void run() {
                    callback.onFailed(msg);
                  }
                });
              }
            }
          });
    } else {
      loadNativeTabs(context, userId, callback);
    }
  }

  /**
   * 处理服务端返回的tab信息，进行排列组合
   */
  public final void dispatchTabResponse(String userId, DeskTopTabListResponse.Data data,
                                        TabResultCallback callback) {
    // Captured before replacement, because saveAllTab must store the full server list rather than
    // the filtered display list; sortAutoTabs may have reordered it in place by then.
    List<TabHead> originTabList = data.getDesktopTabList();
    if (isManual(userId)) {
      data.setDesktopTabList(mergeManualTabs(userId, originTabList));
    } else {
      data.setDesktopTabList(sortAutoTabs(originTabList));
    }
    // Saved only after the display list is computed, so the merge above compared against the
    // previous snapshot, and the next merge compares against this one.
    saveAllTab(userId, originTabList);
    // Records the displayed order with positions 0..n-1, which orderTabsByUserList later restores.
    saveTabOrder(userId, data.getDesktopTabList());
    if (callback != null) {
      handler.post(new Runnable() {
        @Override
        public void run() {
          callback.onTabResult(data);
        }
      });
    }
  }

  /**
   * Gets dest tab data tab edit.
   *
   * @param uuid the uuid
   * @param userId the user id
   * @param channel the channel
   * @param context the context
   * @param callback the callback
   */
  public void getDestTabDataTabEdit(String uuid, String userId, String channel, Context context,
                                    TabResultCallback callback) {
    // Same ordering as dispatchTabResponse, but nothing is saved, so the stored snapshots and
    // order stay as they were.
    DataManager.getInstance(context).getDeskTopTabList(uuid, userId, channel,
        new TabApiCallback<DeskTopTabListResponse.Data>() {
          @Override
          public void onSuccess(DeskTopTabListResponse.Data data, String msg) {
            List<TabHead> originTabList = data.getDesktopTabList();
            if (isManual(userId)) {
              data.setDesktopTabList(mergeManualTabs(userId, originTabList));
            } else {
              data.setDesktopTabList(sortAutoTabs(originTabList));
            }

            if (callback != null) {
              handler.post(new Runnable() {
                @Override
                public void run() {
                  callback.onTabResult(data);
                }
              });
            }
          }

          @Override
          public void onFailure(String msg) {
            if (callback != null) {
              handler.post(new Runnable() {
                @Override
                public void run() {
                  callback.onFailed(msg);
                }
              });
            }
          }
        });
  }

  /**
   * 从本地自定义列表生成对于的Tab
   *
   * @param origins tab集合
   * @param items 本地存储集合
   * @return 需要展示的tab集合
   */
  public final List<TabHead> orderTabsByUserList(List<TabHead> origins, List<TabOrderItem> items) {
    //没有手动排序过
    if (items.size() == 0) {
      Log.d("dev", "本地没有用户列表");
      // No saved order means the user never arranged tabs here, so weight ordering applies.
      return sortAutoTabs(origins);
    }
    List<TabHead> tabListStore = new ArrayList<>();
    // Sorts the caller's list in place by ascending saved position.
    Collections.sort(items, new TabPositionComparator());
    for (TabOrderItem item : items) {
      // Saved ids absent from origins are skipped, and origins tabs absent from items are left
      // out; e.g. items {id 7 at 0, id 3 at 1} with origins [3, 5] gives [3].
      TabHead head = findTabHead(origins, item.getId());
      if (head != null) {
        tabListStore.add(head);
      }
    }
    return tabListStore;
  }

  /**
   * 服务器通道，按照权重排列，然后将要展示的tab靠前
   *
   * @param origins 服务器的原始tab集合
   * @return 排序后的集合
   */
  public final List<TabHead> sortAutoTabs(List<TabHead> origins) {
    Log.d("dev", "初始化排序");
    //按权重排序
    Collections.sort(origins, new TabWeightComparator());
    // Locked tabs come first whatever their showStatus; unlocked tabs with showStatus other than 1
    // are dropped. Both groups keep the weight order from the sort.
    List<TabHead> lockTabList = new ArrayList<>();
    List<TabHead> showTabList = new ArrayList<>();
    for (TabHead head : origins) {
      if (head.getLockedStatus() == 1) {
        lockTabList.add(head);
      } else if (head.getShowStatus() == 1) {
        showTabList.add(head);
      }
    }
    List<TabHead> tabListStore = new ArrayList<>(lockTabList);
    tabListStore.addAll(showTabList);
    return tabListStore;
  }

  /**
   * @return 本地设置的tab数据与默认tab的合并，并返回需要展示的tab
   * 如果本地存储的tab列表是空的，返回{@link #sortAutoTabs(List)}
   * 1、合并列表
   * 2、重新拟定排列
   */
  public final List<TabHead> mergeManualTabs(String userId, List<TabHead> origins) {
    //check local all tab value to merge
    List<TabOrderItem> localAllTab =
        storage.getDataList("tab_all_key", userId, new mu0<ArrayList<TabOrderItem>>() {
        });
    // An empty snapshot (first run or after clearing) means there is nothing to diff, so auto
    // ordering applies.
    if (localAllTab.size() <= 0) {
      return sortAutoTabs(origins);
    } else {
      List<TabHead> addTab = new ArrayList<>();
      List<TabOrderItem> delTab = new ArrayList<>();
      //查找需要删除的
      for (TabOrderItem item : localAllTab) {
        // A snapshot id missing from the new server list is treated as deleted by the server.
        TabHead tabHead = findTabHead(origins, item.getId());
        //为空代表，服务器删除
        if (tabHead == null) {
          Log.d("dev", "服务器删除：" + item.getId());
          delTab.add(item);
        }
      }
      //查找需要增加的
      for (TabHead head : origins) {
        //不包含该tab就需要添加
        boolean contain = containsTabId(head, localAllTab);
        // A server tab whose id is not in the snapshot is treated as newly added.
        if (!contain) {
          Log.d("dev", "服务器新增：" + head.getName());
          addTab.add(head);
        }
      }
      //查找需要展示的
      List<TabOrderItem> localTabList =
          storage.getDataList("tab_order_key", userId, new mu0<ArrayList<TabOrderItem>>(
          ) {
          });
      //删除不展示的tab
      for (TabOrderItem item : delTab) {
        // Removing deleted ids matters beyond display: if every saved id is gone, localTabList
        // becomes empty, orderTabsByUserList falls back to sortAutoTabs, and the insertion block
        // below is skipped.
        int position = indexOfTabId(item, localTabList);
        if (position >= 0) {
          localTabList.remove(position);
        }
      }
      Log.d("dev", "用户列表size:" + localTabList.size());
      // Positions here may have gaps after deletions; only their relative order matters.
      List<TabHead> tabListStore = orderTabsByUserList(origins, localTabList);
      //添加增加的tab
      Log.d("dev", "新增size:" + addTab.size());
      //展示了新增的tab，需要重新排列顺序
      if (addTab.size() > 0 && localTabList.size() > 0) {
        //按权重排序
        Collections.sort(addTab, new TabWeightComparator());
        //将新增tab分别放到两个列表
        List<TabHead> topTabs = new ArrayList<>();
        List<TabHead> deskTabs = new ArrayList<>();
        // Locked additions go to topTabs and the rest to deskTabs, each still in descending weight
        // order.
        splitLockedTabs(addTab, topTabs, deskTabs);
        if (topTabs.size() > 0) {
          //新增锁定tab的插入位置
          int lockedTopCount = 0;
          // Holds the index just after the last locked tab; stays 0 when none matches, putting
          // locked additions first.
          for (int i = 0; i < tabListStore.size(); i++) {
            // e.g. locked flags [1, 1, 0, 1, 0] give lockedTopCount 4, so insertion follows the
            // last locked tab even when an unlocked one sits before it.
            TabHead head = tabListStore.get(i);
            if (head.getLockedStatus() == 1) {
              lockedTopCount = i + 1;
            }
          }
          // Locked additions are inserted as a block at that index, keeping their weight order.
          tabListStore.addAll(lockedTopCount, topTabs);
        }
        // Unlocked additions are appended after the existing tabs.
        tabListStore.addAll(deskTabs);
      } else {
        //不需要重新排列，直接展示
        Log.d("dev", "没有新增");
      }
      // New tabs are added regardless of showStatus; when the saved order was empty they already
      // appear through sortAutoTabs, filtered by status.
      return tabListStore;
    }
  }

  /**
   * 查找tab在集合中的位置，如果没找到，就返回-1
   *
   * @param tabHead 需要查找的tab
   * @param dataList 用户手动列表
   * @return 位置
   */
  public final int indexOfTabId(TabOrderItem tabHead, List<TabOrderItem> dataList) {
    // Linear scan returning the first match, so the deletion loop is quadratic in the list sizes.
    int id = tabHead.getId();
    for (int i = 0; i < dataList.size(); i++) {
      if (id == dataList.get(i).getId()) {
        return i;
      }
    }
    return -1;
  }

  /**
   * 包含元素tab的id
   *
   * @param tab 要查找的tab
   * @param localAllTab 本地所有tab的集合
   * @return 是否包含
   */
  public final boolean containsTabId(TabHead tab, List<TabOrderItem> localAllTab) {
    boolean contain = false;
    // TabHead ids are compared against TabOrderItem.getId, the id saved by saveTabOrder and
    // saveAllTab.
    int tabId = tab.getTabId();
    for (TabOrderItem orderItem : localAllTab) {
      if (orderItem.getId() == tabId) {
        contain = true;
        break;
      }
    }
    return contain;
  }

  /**
   * 按锁定状态拆分新增的tab
   *
   * @param addTab 添加的tab
   * @param showTab 锁定的tab
   * @param hideTab 非锁定的tab
   */
  public final void splitLockedTabs(List<TabHead> addTab, List<TabHead> showTab,
                                    List<TabHead> hideTab) {
    // Returns without clearing the output lists when there is nothing to split; callers here pass
    // fresh lists, so this has no effect.
    if (addTab.size() == 0) return;
    showTab.clear();
    hideTab.clear();
    for (TabHead head : addTab) {
      if (head.getLockedStatus() == 1) {
        showTab.add(head);
      } else {
        hideTab.add(head);
      }
    }
  }

  /**
   * 从本地获取tab位置数据,如果找不到就重新排列
   * 再处理相应的tab列表数据
   */
  public final void loadNativeTabs(Context context, String userId, TabResultCallback callback) {
    // Offline path: the list is reordered by the saved order only, with no merge against the
    // snapshot and no storage writes.
    DataManager.getInstance(context).getNativeTabList(userId,
        new TabApiCallback<DeskTopTabListResponse.Data>() {
          @Override
          public void onSuccess(DeskTopTabListResponse.Data data, String msg) {
            List<TabHead> originTabList = data.getDesktopTabList();
            // For a null or empty list the callback is never invoked, so callers receive neither a
            // result nor a failure.
            if (originTabList != null && originTabList.size() != 0) {
              List<TabOrderItem> dataList =
                  storage.getDataList("tab_order_key", userId,
                      new mu0<ArrayList<TabOrderItem>>() {
                      });
              List<TabHead> orderedTabList = orderTabsByUserList(originTabList, dataList);
              data.setDesktopTabList(orderedTabList);
              if (callback != null) {
                handler.post(new Runnable() {
                  @Override
                  public void run() {
                    callback.onTabResult(data);
                  }
                });
              }
            } else {
              Logger4.d("dev", "tabList == null || tabList.size() == 0");
            }
          }

          @Override
          public void onFailure(String msg) {
            if (callback != null) {
              handler.post(new Runnable() {
                @Override
                public void run() {
                  callback.onFailed(msg);
                }
              });
            }
          }
        });
  }

  /**
   * 全量加载原生tab列表
   */
  public void loadAllTabNative(Context context, String userId, TabResultCallback callback) {
    // Delivers the native list exactly as received, with no saved-order or weight sorting.
    DataManager.getInstance(context).getNativeTabList(userId,
        new TabApiCallback<DeskTopTabListResponse.Data>() {
          @Override
          public void onSuccess(DeskTopTabListResponse.Data data, String msg) {
            List<TabHead> tabList = data.getDesktopTabList();
            // As in loadNativeTabs, an empty list leaves the callback uncalled.
            if (tabList != null && tabList.size() != 0) {
              if (callback != null) {
                handler.post(new Runnable() {
                  @Override
                  public void run() {
                    callback.onTabResult(data);
                  }
                });
              }
            } else {
              Logger4.d("dev", "tabList == null || tabList.size() == 0");
            }
          }

          @Override
          public void onFailure(String msg) {
            if (callback != null) {
              handler.post(new Runnable() {
                @Override
                public void run() {
                  callback.onFailed(msg);
                }
              });
            }
            // Logged on the reporting thread, possibly before the posted onFailed runs.
            Logger4.d("dev", msg);
          }
        });
  }

  /**
   * Returns the first tab with the id, or null; callers treat null as "not in this list".
   */
  public final TabHead findTabHead(List<TabHead> tabHeads, int id) {
    for (TabHead head : tabHeads) {
      if (head.getTabId() == id) {
        return head;
      }
    }
    return null;
  }

  /**
   * 保存用户自定义的列表
   *
   * @param userId 用户id
   * @param list 列表
   */
  public void saveTabOrder(String userId, List<TabHead> list) {
    List<TabOrderItem> dataList = new ArrayList<>();
    for (int i = 0; i < list.size(); i++) {
      // Position is the index in display order, so a stored list restores the same sequence.
      dataList.add(new TabOrderItem(list.get(i).getTabId(), i));
    }
    storage.saveDataList("tab_order_key", userId, dataList);
  }

  /**
   * 保存所有的tab列表
   *
   * @param userId 用户id
   * @param list 列表
   */
  public void saveAllTab(String userId, List<TabHead> list) {
    List<TabOrderItem> dataList = new ArrayList<>();
    for (int i = 0; i < list.size(); i++) {
      // Stores server order rather than display order; only the ids are used later, for the add
      // and delete diff.
      dataList.add(new TabOrderItem(list.get(i).getTabId(), i));
    }
    storage.saveDataList("tab_all_key", userId, dataList);
  }

  public void saveIsManual(String userId, boolean isManual) {
    storage.saveIsManual(userId, isManual);
  }

  public boolean isManual(String userId) {
    return storage.isManual(userId);
  }

  /**
   * Clear local tab order.
   */
  public void clearLocalTabOrder() {
    storage.clear();
  }

  /**
   * 权重值比较，大的放前面
   */
  public static class TabWeightComparator implements Comparator<TabHead> {

    @Override
    public int compare(TabHead a, TabHead b) {
      // Sorts by descending weight: a weight 3 and b weight 5 give 2, positive, so b sorts first.
      long aWeight = a.getWeight();
      long bWeight = b.getWeight();
      return (int) (bWeight - aWeight);
    }
  }

  public static class TabPositionComparator implements Comparator<TabOrderItem> {

    @Override
    public int compare(TabOrderItem a, TabOrderItem b) {
      // Ascending position: positions 2 and 0 give 2, so the item at position 0 comes first.
      return a.getPosition() - b.getPosition();
    }
  }

  /**
   * The interface Tab result callback.
   */
  public interface TabResultCallback {
    /**
     * On tab result.
     * 下发tab列表，顺序已经处理完毕
     *
     * @param head the head
     */
    void onTabResult(DeskTopTabListResponse.Data head);

    /**
     * On failed.
     *
     * @param msg the msg
     */
    void onFailed(String msg);
  }
}

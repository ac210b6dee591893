/*
 * Builds a two-row tool box list: row 0 is a grid of three share entries, and row 1 is a list of
 * device tools whose entries depend on ConfigManager flags, the business code, the Android level
 * and the TV platform. initView must run before initEvent, which uses refreshLayout and creates
 * the adapter, and initEvent must run before initData, which fills that adapter. EventBus events
 * arrive only between onStart and onStop. Platform events, refresh events and onResume all end in
 * refreshList, which rebuilds row 1 in place, while memory reports change one entry's message and
 * colour.
 */
package com.selnolix.kkmultiScreen.model.box;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseFragment;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.kkmultiScreen.data.entity.BusinessCode;
import com.selnolix.kkmultiScreen.data.entity.video.ItemInfo;
import com.selnolix.kkmultiScreen.data.entity.video.ItemType;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import unnamed.BoxListAdapter;
import unnamed.BoxItem;
import unnamed.BoxRefreshEvent;
import unnamed.ConfigManager;
import unnamed.Logger;
import unnamed.MemInfoEvent;
import unnamed.RemoteCommandSender;
import unnamed.TvPlatformEvent;

public class BoxFragment extends BaseFragment {
    public final String TAG = BoxFragment.class.getSimpleName();
    public ListView listView;
    public BoxListAdapter adapter;
    public List<ItemInfo> itemList;
    public View fragmentView;
    public ItemInfo systemItem;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Set to true once the live TV entry is in row 1, by createLiveItem or onResume, and never
     * reset to false in this class, so onResume appends that entry at most once.
     */
    public boolean liveAdded = false;

    @Override
    public View instanceLayout2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the view inflated earlier and detaches it from its old parent first, because a
        // view that still has a parent cannot be added to the new container.
        if (fragmentView != null) {
            ViewGroup vg = (ViewGroup) fragmentView.getParent();
            if (vg != null) {
                vg.removeView(fragmentView);
            }
            return fragmentView;
        }
        fragmentView = inflater.inflate(R.layout.box_fragment, container, false);
        return fragmentView;
    }

    @Override
    public void initData() {
        // The order matters: index 0 is the share grid and index 1 is systemItem, and refreshList
        // relies on exactly two rows with the tools row at index 1.
        ItemInfo shareItem = createShareItem();
        systemItem = createLiveItem();
        itemList = new ArrayList<>();
        itemList.add(shareItem);
        itemList.add(systemItem);
        adapter.setList(itemList);
    }

    @Override
    public void initEvent() {
        // Pull-to-refresh is switched off, so the layout only wraps the list.
        refreshLayout.setEnabled(false);
        // Starts with no data; initData supplies the rows, so this must run before initData.
        adapter = new BoxListAdapter(getActivity(), null);
        listView.setAdapter(adapter);
    }

    @Override
    public void initView(View view) {
        listView = view.findViewById(R.id.box_list_view);
        refreshLayout = view.findViewById(R.id.box_pull_view);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light);
    }

    private ItemInfo createShareItem() {
        List<BoxItem> list = new ArrayList<>();
        BoxItem picShare = new BoxItem(getResources().getString(R.string.box_image_share), R.drawable.picshow, "", R.drawable.picbg);
        BoxItem vedshare = new BoxItem(getResources().getString(R.string.box_video_share), R.drawable.videoshow, "", R.drawable.vidbg);
        BoxItem musisShare = new BoxItem(getResources().getString(R.string.box_music_share), R.drawable.musicshouw, "", R.drawable.musbg);
        list.add(picShare);
        list.add(vedshare);
        list.add(musisShare);
        ItemInfo itemInfo = new ItemInfo();
        itemInfo.setValue(list);
        itemInfo.setType(ItemType.BOX_GRID_VIEW);
        itemInfo.getType().setLayoutId(R.layout.box_gridview_layout);
        return itemInfo;
    }

    private ItemInfo createLiveItem() {
        List<BoxItem> list = new ArrayList<>();

        BusinessCode businessCode = MyApplication.instance.businessCode;
        // The TV screen entry is added only when a business code is loaded and isExistBusiness
        // reports a count above zero for SCREEN.
        if (businessCode != null && businessCode.isExistBusiness(BusinessCode.BusinessType.SCREEN) > 0) {
            BoxItem item = new BoxItem(getResources().getString(R.string.box_tv_screen), R.drawable.box_tv_screen_transfer, "");
            list.add(item);
        }
        BoxItem shot = new BoxItem(getResources().getString(R.string.box_screen_shot_share), R.drawable.box_screen_shot, "");
        BoxItem rocket = new BoxItem(getResources().getString(R.string.commontools_system_accelerate_button_oneKeyAccelerate), R.drawable.box_onekey_accelerate, "");
        BoxItem live = new BoxItem(getResources().getString(R.string.live_tv), R.drawable.live_icon, "");

        BoxItem throwscreen = new BoxItem(getResources().getString(R.string.throw_screen), R.drawable.box_throw_screen, "");

        // Resulting order: the optional TV screen entry, then screenshot, then accelerate, then
        // the optional live TV entry, then the optional throw screen entry.
        list.add(shot);
        list.add(rocket);


        if (ConfigManager.getInstance().isLiveShow()) {
            list.add(live);
            liveAdded = true;
        }
        // Throw screen needs four things: the config flag on, API 21 or higher, a device that is
        // not YunOS, and a current platform that is not in the hidden list.
        if (ConfigManager.getInstance().isThrowScreenShow() && Build.VERSION.SDK_INT >= 21) {
            if (!isYunos() && !ConfigManager.getInstance().getmThrowScreenHiddenPlatforms().contains(MyApplication.getmPlatform())) {
                list.add(throwscreen);
            }
        }

        ItemInfo itemInfo = new ItemInfo();
        itemInfo.setValue(list);
        itemInfo.setType(ItemType.LIVE_LAYOUT);
        itemInfo.getType().setLayoutId(R.layout.box_listview_layout);
        return itemInfo;
    }

    private boolean isYunos() {
        String vmName = null;
        String ysName = null;
        try {
            // SystemProperties is not in the public SDK, so its get(String) is looked up by
            // reflection.
            Class c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            ysName = (String) (get.invoke(c, "ro.yunos.version"));
            // The VM name is read only after the reflective call succeeds, so any exception leaves
            // both values null and the method returns false.
            vmName = System.getProperty("java.vm.name");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // True when the VM name contains "lemur" in any case, or when the yunos version property
        // is non-blank; a property holding only spaces counts as absent.
        return (vmName != null && vmName.toLowerCase().contains("lemur")) || (ysName != null && ysName.trim().length() > 0);
    }

    /**
     * Being sticky, the most recent event is delivered again whenever the fragment registers in
     * onStart, until it is removed below.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void onGetTVPlatformEvent(TvPlatformEvent event) {
        String platform = event.getPlatform();
        Logger.i("Box:  receive platform = " + platform);
        BoxItem throwscreen = new BoxItem(getResources().getString(R.string.throw_screen), R.drawable.box_throw_screen, "");
        // The rebuilt row checks MyApplication.getmPlatform(), not this event's platform. The
        // sticky event is cleared only on this branch, so events for other platforms keep being
        // redelivered.
        if (ConfigManager.getInstance().getmThrowScreenHiddenPlatforms().contains(platform)) {
            refreshList();
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onGetTVSystemInfoEvent(MemInfoEvent event) {
        // Turns the reported figure into the remaining percentage. For example, 85 gives 15, shown
        // as "15%" with the bad colour.
        int value = 100 - event.getMemInfo();
        int color = getMemColor(value);
        String percent = value + "%";

        // Only the first entry whose title matches the accelerate string gets the new message and
        // colour, and the adapter is refreshed only then. If no entry matches, nothing changes.
        if (null != systemItem && null != adapter) {
            List<BoxItem> data = (List<BoxItem>) systemItem.getValue();
            for (BoxItem item : data) {
                if (getResources().getString(R.string.box_oneKeyAccelerate).equals(item.getTitle())) {
                    item.setMessage(percent);
                    item.setBg(color);
                    adapter.setList(itemList);
                    return;
                }
            }
        }
    }

    private int getMemColor(int percent) {
        // Bands: 0–20 is bad, 21–40 is medium, and anything above 40 is normal. Values of 100 or
        // more, and negative ones, fall into the normal and bad bands as the comparisons dictate.
        if (percent <= 20) {
            return getResources().getColor(R.color.mem_percent_bad);
        } else if (percent <= 40) {
            return getResources().getColor(R.color.mem_percent_medium);
        } else {
            return getResources().getColor(R.color.mem_percent_normal);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Handles the live flag turning on after row 1 was built. refreshList then rebuilds row 1
        // from scratch, and because createLiveItem sees the same flag, the live entry appears
        // once.
        if (!liveAdded && ConfigManager.getInstance().isLiveShow()) {
            Object info = systemItem.getValue();
            if (info instanceof List) {
                List<BoxItem> value = (List<BoxItem>) info;
                BoxItem live = new BoxItem(getResources().getString(R.string.live_tv), R.drawable.live_icon, "");
                value.add(live);
                liveAdded = true;
            }
            refreshList();
        }
        RemoteCommandSender.getSysCccelerate();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, so events are received only while
        // the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshBoxUI(BoxRefreshEvent event) {
        refreshList();
    }

    public void refreshList() {
        // Does nothing before initData has built the two rows, or if the list has any other size.
        if (itemList != null && itemList.size() == 2) {
            systemItem = createLiveItem();
            itemList.set(1, systemItem);
            adapter.setList(itemList);
        }
    }
}

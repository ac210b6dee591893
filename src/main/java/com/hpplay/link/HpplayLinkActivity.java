/*
 * Lets the user pick a cast target from two tabs, video and mirror, shown as pages 0 and 1 of a
 * ViewPager. onCreate reads the intent extras and the screen size, then runs initViews,
 * initFragments and initDiscovery in that order; later steps rely on the views and fragments
 * created by earlier ones. Discovery either reuses DeviceManager's current list or starts a search
 * through the HpplayLinkControl singleton. Results come back through updateDeviceList, which posts
 * SHOW_SCREEN to a main-thread handler. Helper classes of the package read and write the
 * activity's state through the static accessors, and onDestroy tears down the handler, the
 * discovery and the popup.
 */
package com.hpplay.link;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.hpplay.bean.CastDeviceInfo;
import com.hpplay.callback.HpplayListDeviceCallBack;
import com.hpplay.callback.HpplayWindowPlayCallBack;
import com.hpplay.statistics.StatisticsUtil;
import com.hpplay.util.DeviceManager;
import com.hpplay.util.LogUtil;
import com.hpplay.util.NetUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.R;

public class HpplayLinkActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Set to this activity in onCreate. showPopup and showToast use it for the finishing check,
     * the window manager and the application context.
     */
    public Activity hostActivity;
    /**
     * After initFragments it holds the video fragment, then the mirror fragment, so page 0 is
     * video and page 1 is mirror, as onClick expects.
     */
    public List<Fragment> fragments = new ArrayList<Fragment>();
    // 视频tab
    public HpplayVideoFragment videoFragment;
    // 镜像tab
    public HpplayMirrorFragment mirrorFragment;
    /**
     * Refreshed by both initViews and initDiscovery.
     */
    public boolean isWifiConnected;
    public View dialogView;
    public PopupWindow popupWindow;
    public TextView videoText;
    public ImageView videoImage;
    public TextView mirrorText;
    public ImageView mirrorImage;
    /**
     * The same list object is cleared and refilled rather than replaced, so anyone holding it
     * through getDeviceList sees current contents.
     */
    public List<CastDeviceInfo> deviceList = new ArrayList<>();
    public HpplayListDeviceCallBack deviceCallBack;
    public View searchingLayout;
    public View searcherLayout;
    public View notSearchLayout;
    public LinearLayout windowDeviceLayout;
    public TextView notSearchText;
    public boolean isSearching;
    public HpplayVideoFragmentAdapter pagerAdapter;
    public SharedPreferences preferences;
    /**
     * Static so it outlives any one instance. It wraps this activity, so onDestroy nulls it to
     * stop the destroyed activity from staying reachable.
     */
    public static DeviceChangeListener discoveryListener;
    /**
     * Stays null unless initDiscovery takes its WiFi-available branch. Every sender checks for
     * null first.
     */
    public Handler handler = null;
    private static final String URL = "playurl";
    private static final String VIDEO_TYPE = "mediaType";
    private static final String PUSH_TYPE = "pushType";

    /**
     * Message codes posted to handler; what each one triggers is decided by ActivityHandler.
     */
    private static final int WINDOW_PLAY = 7;
    private static final int NOTSEACH = 8;
    private static final int SHOW_SCREEN = 9;
    public String playUrl;
    public String currentWifi = null;
    public String cachedWifi = null;

    public int mediaType;
    public int pageIndex;

    private static final String HPPLAY_LINK_SP = "hpplay_link";
    /**
     * Starts at 0 and is only read, through getMode, in this class.
     */
    public int mode = 0;

    public ViewPager viewPager;
    public HpplayLinkControl control;
    public HpplayWindowPlayCallBack windowPlayCallBack;
    public CastDeviceInfo selectedDevice;
    public int pushType;
    public int screenHeight;
    public int screenWidth;
    /**
     * Starts equal to screenHeight. showPopup refreshes it and uses it for the popup's vertical
     * offset.
     */
    public int displayHeight;

    public interface DeviceChangeListener {
        void onDeviceChanged();
    }

    // Accessors used by the helper classes of this package.
    public static int setPageIndex(HpplayLinkActivity activity, int pageIndex) {
        // Like the other setters below, returns the stored value so a caller can set and use it in
        // one expression.
        activity.pageIndex = pageIndex;
        return pageIndex;
    }

    public static PopupWindow getPopupWindow(HpplayLinkActivity activity) {
        return activity.popupWindow;
    }

    public static View getSearcherLayout(HpplayLinkActivity activity) {
        return activity.searcherLayout;
    }

    public static View getNotSearchLayout(HpplayLinkActivity activity) {
        return activity.notSearchLayout;
    }

    public static void invokeShowPopup(HpplayLinkActivity activity) {
        activity.showPopup();
    }

    public static HpplayMirrorFragment getMirrorFragment(HpplayLinkActivity activity) {
        return activity.mirrorFragment;
    }

    public static int getPageIndex(HpplayLinkActivity activity) {
        return activity.pageIndex;
    }

    public static CastDeviceInfo getSelectedDevice(HpplayLinkActivity activity) {
        return activity.selectedDevice;
    }

    public static HpplayWindowPlayCallBack getWindowPlayCallBack(HpplayLinkActivity activity) {
        return activity.windowPlayCallBack;
    }

    public static int getMode(HpplayLinkActivity activity) {
        return activity.mode;
    }

    public static HpplayVideoFragment getVideoFragment(HpplayLinkActivity activity) {
        return activity.videoFragment;
    }

    public static String getPlayUrl(HpplayLinkActivity activity) {
        return activity.playUrl;
    }

    public static int getMediaType(HpplayLinkActivity activity) {
        return activity.mediaType;
    }

    public static HpplayLinkControl getControl(HpplayLinkActivity activity) {
        return activity.control;
    }

    public static View getSearchingLayout(HpplayLinkActivity activity) {
        return activity.searchingLayout;
    }

    public static LinearLayout getWindowDeviceLayout(HpplayLinkActivity activity) {
        return activity.windowDeviceLayout;
    }

    /**
     * Returns the live list itself as a raw List, not a copy.
     */
    public static List getDeviceList(HpplayLinkActivity activity) {
        return activity.deviceList;
    }

    public static HpplayVideoFragmentAdapter getPagerAdapter(HpplayLinkActivity activity) {
        return activity.pagerAdapter;
    }

    public static boolean isSearching(HpplayLinkActivity activity) {
        return activity.isSearching;
    }

    public static void invokeSetPushResource(HpplayLinkActivity activity) {
        activity.setPushResource();
    }

    public static Handler getHandler(HpplayLinkActivity activity) {
        return activity.handler;
    }

    public static String getCurrentWifi(HpplayLinkActivity activity) {
        return activity.currentWifi;
    }

    public static String getCachedWifi(HpplayLinkActivity activity) {
        return activity.cachedWifi;
    }

    public static Activity getHostActivity(HpplayLinkActivity activity) {
        return activity.hostActivity;
    }

    public static View setDialogView(HpplayLinkActivity activity, View dialogView) {
        activity.dialogView = dialogView;
        return dialogView;
    }

    public static String setCurrentWifi(HpplayLinkActivity activity, String currentWifi) {
        activity.currentWifi = currentWifi;
        return currentWifi;
    }

    public static String setCachedWifi(HpplayLinkActivity activity, String cachedWifi) {
        activity.cachedWifi = cachedWifi;
        return cachedWifi;
    }

    public static PopupWindow setPopupWindow(HpplayLinkActivity activity, PopupWindow popupWindow) {
        activity.popupWindow = popupWindow;
        return popupWindow;
    }

    public static CastDeviceInfo setSelectedDevice(HpplayLinkActivity activity, CastDeviceInfo device) {
        activity.selectedDevice = device;
        return device;
    }

    public static void invokeStartWorker(HpplayLinkActivity activity) {
        activity.startWorker();
    }

    public static void invokeShowToast(HpplayLinkActivity activity, String msg) {
        activity.showToast(msg);
    }

    public static void invokeUpdateDeviceList(HpplayLinkActivity activity, List list) {
        activity.updateDeviceList(list);
    }

    public static boolean setSearching(HpplayLinkActivity activity, boolean searching) {
        activity.isSearching = searching;
        return searching;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hpplay_link_main_layout);

        control = HpplayLinkControl.getInstance();
        // May be null; onDestroy checks it before notifying the host that the window closed.
        windowPlayCallBack = control.getHpplayWindowPlayCallBack();
        hostActivity = this;

        // Clears any selection left in the shared DeviceManager static from an earlier screen.
        // onDestroy clears it again.
        DeviceManager.selectedIndex = -1;
        preferences = getSharedPreferences(HPPLAY_LINK_SP, Activity.MODE_PRIVATE);
        try {
            // A missing extra gives null, and setPushResource then sends NOTSEACH instead of
            // WINDOW_PLAY.
            playUrl = getIntent().getStringExtra(URL);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Missing extras default to media type 4 and push type -1. A push type of -1 makes
        // setupTitleAndPush show the tab bar and defer to the push type held by HpplayLinkControl.
        mediaType = getIntent().getIntExtra(VIDEO_TYPE, 4);
        pushType = getIntent().getIntExtra(PUSH_TYPE, -1);
        DisplayMetrics metrics = new DisplayMetrics();
        hostActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        displayHeight = screenHeight;

        // Order matters: initFragments needs viewPager from initViews, and initDiscovery updates
        // the fragments and layouts created by both.
        initViews();
        initFragments();
        initDiscovery();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i("HpplayLinkActivity", "-----onDestroy-------");
        if (windowPlayCallBack != null) {
            windowPlayCallBack.onHpplayWindowDismiss();
        }
        DeviceManager.selectedIndex = -1;
        discoveryListener = null;
        fragments = null;
        mirrorFragment = null;
        videoFragment = null;
        // Each teardown step is wrapped on its own, so a failure in one does not skip the rest.
        try {
            if (handler != null) {
                // Drops pending messages so none of them is handled after destruction.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            HpplayLinkControl.getInstance().castServiceStopDiscovery();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its request code, goes to HpplayLinkControl's mirror-start
        // handling before the default handling.
        HpplayLinkControl.getInstance().castStartMirrorResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The device layout starts hidden and the searching layout shown, until discovery results
     * change them. Any exception is logged and skips the remaining lookups, which leaves the later
     * view fields null.
     */
    private synchronized void initViews() {
        try {
            StatisticsUtil.onEvent("打开自带界面搜索", (Map) null);
            isWifiConnected = NetUtil.isWifiConnected();
            windowDeviceLayout = (LinearLayout) findViewById(R.id.hpplay_window_device_layout);
            findViewById(R.id.content_layout).setOnClickListener(this);
            viewPager = (ViewPager) findViewById(R.id.hpplay_listview_viewpager);
            searchingLayout = findViewById(R.id.seaching_device_layout);
            searcherLayout = findViewById(R.id.seacher_device_layout);
            notSearchLayout = findViewById(R.id.not_seach_device_layout);
            notSearchText = ((TextView) findViewById(R.id.not_seach_device_tx));
            windowDeviceLayout.setVisibility(View.GONE);
            searchingLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.hpplay_push_cusre_bt).setOnClickListener(this);
            mirrorImage = (ImageView) findViewById(R.id.hpplay_mirror_img);
            videoImage = (ImageView) findViewById(R.id.hpplay_video_img);
            videoText = (TextView) findViewById(R.id.hpplay_video_tx);
            mirrorText = (TextView) findViewById(R.id.hpplay_mirror_tx);
            findViewById(R.id.hpplay_positivebutton).setOnClickListener(this);
            findViewById(R.id.hpplay_back_view).setOnClickListener(this);
            LogUtil.i("HpplayLinkActivity", pushType + "---PushType--" + HpplayLinkControl.getInstance().getPushType());
            // Must come after the tab image and text lookups, because switchTab uses them.
            setupTitleAndPush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.hpplay_video_layout) {
            // Tapping the tab already shown does nothing. Tab 1 (video) maps to page 0, and tab 2
            // (mirror) maps to page 1.
            if (viewPager != null && viewPager.getCurrentItem() == 0) {
                return;
            }
            switchTab(1);
            viewPager.setCurrentItem(0);
            if (videoFragment != null) {
                // The boolean is true only for the fragment of the newly chosen tab.
                videoFragment.updateDevices(deviceList, true);
                mirrorFragment.updateDevices(deviceList, false);
            }
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
        } else if (viewId == R.id.hpplay_mirror_layout) {
            if (viewPager != null && viewPager.getCurrentItem() == 1) {
                return;
            }
            switchTab(2);
            viewPager.setCurrentItem(1);
            if (videoFragment != null) {
                videoFragment.updateDevices(deviceList, false);
                mirrorFragment.updateDevices(deviceList, true);
            }
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
        } else if (viewId == R.id.hpplay_positivebutton || viewId == R.id.hpplay_back_view) {
            finish();
        } else if (viewId == R.id.hpplay_push_cusre_bt) {
            // Opens HpplayCusreActivty and closes this screen, so the back stack does not return
            // here.
            Intent intent = new Intent();
            intent.setClass(HpplayLinkActivity.this, HpplayCusreActivty.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 弹出框
     */
    private void showPopup() {
        try {
            // The same check is repeated just before showing, since the activity can start
            // finishing while the popup is being built.
            if (hostActivity.isFinishing()) {
                return;
            }
            // While a popup is already showing, it is only made untouchable and the method
            // returns. A new popup is built only when none exists or the old one is no longer
            // showing.
            if (dialogView != null && popupWindow != null) {
                if (popupWindow.isShowing()) {
                    popupWindow.setTouchable(false);
                    popupWindow.setOutsideTouchable(false);
                    return;
                }
            }
            DisplayMetrics metrics = new DisplayMetrics();
            hostActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int densityDpi = metrics.densityDpi;
            int width = metrics.widthPixels;
            // Width example: 2160 gives 1760, 1080 gives 880, and 720 gives 620.
            if (width > 1920) {
                width = width - 400;
            } else if (width > 1000) {
                width = width - 200;
            } else {
                width = width - 100;
            }

            LogUtil.i("---------------", "----------------" + densityDpi);
            dialogView = View.inflate(hostActivity, R.layout.hpplay_dialog_full_layout, null);
            View installLayout = dialogView.findViewById(R.id.hpplay_install_layuot);
            TextView okBt = (TextView) dialogView.findViewById(R.id.hpplay_dialog_bt_tx);
            // selectedDevice must be set by a helper before this runs; otherwise the exception is
            // caught and no popup appears.
            int version = selectedDevice.getVersion();
            // Below version 30 only an acknowledge button is shown. From 30 to 49 an install entry
            // is also shown and the button becomes cancel. At 50 and above neither branch runs, so
            // the layout's own defaults remain.
            if (selectedDevice.getVersion() < 30) {
                okBt.setText("知道了");
                installLayout.setVisibility(View.GONE);
            } else if (version >= 30 && version < 50) {
                okBt.setText("取消");
                installLayout.setVisibility(View.VISIBLE);
                installLayout.setOnClickListener(new InstallClickListener(this));
            }
            okBt.setOnClickListener(new DialogOkListener(this));

            // Division happens before multiplication. For a width of 880, 880/54 is 16, so the
            // height is 16*32 = 512.
            popupWindow = new PopupWindow(dialogView, width, width / 54 * 32);

            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            displayHeight = metrics.heightPixels;
            int viewHeight = HpplayLinkActivity.this.getWindow().getDecorView().getHeight();
            if (!hostActivity.isFinishing()) {
                // Shifts the popup up by half the gap between the display height and the window
                // height. For example, 1920 and 1800 give an offset of -60.
                popupWindow.showAtLocation(windowDeviceLayout, Gravity.CENTER, 0, -(displayHeight - viewHeight) / 2);
            }
            popupWindow.setOnDismissListener(new DialogDismissListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initFragments() {
        LogUtil.i("HpplayLinkActivity", "---initFragment-----");

        try {
            fragments.clear();
            boolean isChangeNet = false;
            deviceCallBack = new DeviceListCallback(HpplayLinkActivity.this);
            String wifiName = NetUtil.getWifiName(HpplayLinkActivity.this);
            // When the current WiFi name differs from the saved one, it is saved synchronously
            // with commit, and both fragments are told the network changed.
            if (!preferences.getString("wifiname", "").equals(wifiName)) {
                preferences.edit().putString("wifiname", wifiName).commit();
                isChangeNet = true;
            }
            videoFragment = new HpplayVideoFragment();
            mirrorFragment = new HpplayMirrorFragment();


            fragments.add(videoFragment);
            fragments.add(mirrorFragment);
            videoFragment.setDeviceCallBack(deviceCallBack, isChangeNet);
            mirrorFragment.setDeviceCallBack(deviceCallBack, isChangeNet);

            pagerAdapter = new HpplayVideoFragmentAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
            // Push type 2 opens on the mirror page, and any other value opens on the video page.
            if (HpplayLinkControl.getInstance().getPushType() == 2) {
                viewPager.setCurrentItem(1);
            } else {
                viewPager.setCurrentItem(0);
            }
            pagerAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 初始化搜索
    private void initDiscovery() {
        try {
            isWifiConnected = NetUtil.isWifiConnected();
            discoveryListener = new DiscoveryListener(this);
            WifiManager manager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // The no-WiFi message is shown only when WiFi is both disconnected and disabled. A
            // WiFi that is enabled but not yet connected still goes on to search.
            if (!isWifiConnected && notSearchText != null && !NetUtil.isWifiEnabled(manager)) {
                if (searcherLayout != null && notSearchLayout != null) {
                    searcherLayout.setVisibility(View.GONE);
                    notSearchLayout.setVisibility(View.VISIBLE);
                }
                notSearchText.setText("手机需与电视连接同一WiFi");
            } else {
                LogUtil.i("HpplayLinkActivity", screenHeight + "----------------" + screenWidth);
                if (Looper.getMainLooper() != null) {
                    // Binding to the main looper means messages sent from discovery callbacks on
                    // other threads are handled on the UI thread.
                    handler = new ActivityHandler(HpplayLinkActivity.this, Looper.getMainLooper()); // 绑定handler到主线程
                }
                LogUtil.i("HpplayLinkActivity", "----mBrowsing----" + DeviceManager.isBrowsing);
                // When a browse is already running, its current results are reused instead of
                // starting another. An empty result shows the not-found layout.
                if (DeviceManager.isBrowsing) {
                    deviceList.clear();
                    deviceList.addAll(DeviceManager.getInstance().getDeviceList());
                    if (deviceList.size() > 0) {
                        LogUtil.d("HpplayLinkActivity", "----initshowDeviceView-----" + deviceList.size());
                        windowDeviceLayout.setVisibility(View.VISIBLE);
                        searchingLayout.setVisibility(View.GONE);
                        if (videoFragment != null) {
                            // No tab is marked as selected on this first fill.
                            videoFragment.updateDevices(deviceList, false);
                            mirrorFragment.updateDevices(deviceList, false);
                        }
                        if (pagerAdapter != null) {
                            pagerAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (searcherLayout != null && notSearchLayout != null) {
                            searcherLayout.setVisibility(View.GONE);
                            notSearchLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Results reach this activity through DiscoveryCallback, which wraps it.
                    HpplayLinkControl.getInstance().castServiceDiscovery(this, new DiscoveryCallback(HpplayLinkActivity.this));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private synchronized void startWorker() {
        // The worker is created but not kept, so any work it does must be started from its
        // constructor.
        new DeviceSearchWorker(this, null, 0);
    }


    /**
     * Synchronized with the other worker-facing methods. It copies the results into the activity's
     * list; without a handler, as before discovery or after onDestroy, the copy is stored but
     * nothing is redrawn.
     */
    private synchronized void updateDeviceList(List<CastDeviceInfo> deviceList) {
        try {
            LogUtil.d("HpplayLinkActivity", (handler != null) + "----showDeviceView-----" + deviceList.size());
            this.deviceList.clear();
            this.deviceList.addAll(deviceList);
            if (handler != null) {
                handler.sendEmptyMessage(SHOW_SCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without a push type extra, it shows the tab bar and highlights a tab from
     * HpplayLinkControl's push type: 1 or -1 chooses video, 2 chooses mirror, and other values
     * change nothing. With an extra, it stores the value in HpplayLinkControl and hides the tab
     * bar.
     */
    public void setupTitleAndPush() {
        try {
            if (pushType == -1) {
                findViewById(R.id.hpplay_window_title_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.hpplay_window_title_line).setVisibility(View.VISIBLE);
                if (HpplayLinkControl.getInstance().getPushType() == 1 ||
                        HpplayLinkControl.getInstance().getPushType() == -1) {
                    switchTab(1);
                } else {
                    if (HpplayLinkControl.getInstance().getPushType() == 2) {
                        switchTab(2);
                    }
                }
                findViewById(R.id.hpplay_video_layout).setOnClickListener(this);
                findViewById(R.id.hpplay_mirror_layout).setOnClickListener(this);
            } else {
                HpplayLinkControl.getInstance().setPushType(pushType);
                findViewById(R.id.hpplay_window_title_layout).setVisibility(View.GONE);
                findViewById(R.id.hpplay_window_title_line).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showToast(String msg) {
        try {
            if (hostActivity == null) {
                return;
            }
            // Uses the application context and shows the message centered for the long duration.
            Toast toastText = Toast.makeText(hostActivity.getApplicationContext(), msg, Toast.LENGTH_LONG);
            toastText.setGravity(Gravity.CENTER, 0, 0);
            toastText.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 触发投屏
     */
    private void setPushResource() {
        try {
            LogUtil.i("HpplayLinkActivity", "-----setPushResource--------" + HpplayLinkControl.getInstance().getPushType());
            // Discovery is stopped before casting in every case.
            HpplayLinkControl.getInstance().castServiceStopDiscovery();
            if (HpplayLinkControl.getInstance().getPushType() == 1 ||
                    HpplayLinkControl.getInstance().getPushType() == -1) {
                // Without a handler there is no way to deliver the message, so the method returns
                // silently.
                if (handler == null) {
                    return;
                }
                // A URL present and not empty leads to WINDOW_PLAY; otherwise NOTSEACH is sent.
                if (playUrl != null && !TextUtils.isEmpty(playUrl)) {
                    handler.sendEmptyMessage(WINDOW_PLAY);
                } else {
                    handler.sendEmptyMessage(NOTSEACH);
                }
            } else {
                // Any push type other than 1 or -1 starts mirroring, with the outcome reported to
                // StartMirrorCallback.
                HpplayLinkControl.getInstance().castStartMirror(this, new StartMirrorCallback(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void switchTab(final int type) {
        try {
            // Type 1 highlights video; any other value highlights mirror and dims video.
            if (type == 1) {
                videoImage.setSelected(true);
                videoText.setTextColor(getResources().getColor(R.color.hpplay_tx_title));
                mirrorImage.setSelected(false);
                mirrorText.setTextColor(getResources().getColor(R.color.aplha_back_50));
            } else {
                mirrorImage.setSelected(true);
                mirrorText.setTextColor(getResources().getColor(R.color.hpplay_tx_title));
                videoImage.setSelected(false);
                videoText.setTextColor(getResources().getColor(R.color.aplha_back_50));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

/*
 * Shows the devices found on the local network and lets the user pick one to connect to, with QR
 * scan, help and ping screens as other ways in. onCreate builds the views, creates a
 * DevicePresenter that hands itself back through setPresenter, and registers on EventBus. Every
 * onResume runs startDeviceSearch, which asks the presenter to search. The presenter answers
 * through showDeviceInfo, showWifiInfo, stopSearchUI and showConnectState; results are merged into
 * DeviceAdapter by IP. Wi-Fi and connection events from the bus restart the search or redraw rows,
 * and onDestroy undoes both the presenter subscription and the bus registration.
 */
package com.selnolix.kkmultiScreen.model.intelligentControl;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.kkmultiScreen.base.StartActivity;
import com.selnolix.kkmultiScreen.common.view.RadarView;
import com.elvatro.servicejar.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.zxing.activity.CaptureActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.AboutTracker;
import unnamed.AnalyticsHelper;
import unnamed.ConnMessageEvent;
import unnamed.DeviceContract;
import unnamed.DevicePresenter;
import unnamed.Logger;
import unnamed.ToastUtil;
import unnamed.WifiHelper;
import unnamed.WifiStateEvent;

/**
 * 设备列表界面
 */

public class DeviceActivity extends BaseActivity implements DeviceContract.View, View.OnClickListener {

    public static final boolean DEBUG = false;
    public ListView deviceListView;
    public TextView scanRemindView;
    public TextView scanRemindView2;
    public TextView wifiInfoView;
    public DeviceAdapter deviceAdapter;
    public LinearLayout rescanLayout;
    public TextView rescanTextView;
    public RadarView radarView;
    public WifiManager wifiManager;
    public DeviceContract.Presenter presenter;
    public String fromPage;
    /**
     * Set true by stopSearchUI and reset to false when onClick starts a rescan, so a refresh tap
     * during a running search does not start a second one; it starts false, so taps before the
     * first search ends only show the toast.
     */
    public boolean scanFinished;
    /**
     * Request code used when opening the system Wi-Fi settings screen from onClick.
     */
    public static final int REQUEST_CODE_WIFI = 3;

    /**
     * Connected flag from the last WifiStateEvent; startDeviceSearch ORs it with the live
     * ConnectivityManager check, so a true event starts a search even if that check still reports
     * no Wi-Fi.
     */
    public boolean wifiStateChanged = false;

    /**
     * Page name given to the analytics page start and end calls in onResume and onPause.
     */
    public static String pageName = "DeviceActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dev_layout);
        initView();

        // Taken from the application context and passed to the presenter on every search call.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // presenter 通过 setPresenter 回传
        new DevicePresenter(this, this);

        // 注册广播添加的监听器
        EventBus.getDefault().register(this);
        //获取从哪个页面跳转，来这个页面
        Intent intent = getIntent();
        // Used here only to log the current Wi-Fi details.
        WifiHelper netInfo = new WifiHelper(this);
        Logger.d("devlog >> "+netInfo.getWifiInfo());
        // The "from" extra decides which entry source onResume reports; it stays null when the
        // extra is absent, which onResume treats as the floating-control source.
        if (intent != null) {
            //判断来源
            fromPage = intent.getStringExtra("from");
        }

    }

    /**
     * 开始扫描设备
     */
    private void startDeviceSearch() {
        // Visibility is reset first so both branches below start from the same state whatever the
        // previous search left on screen.
        scanRemindView2.setVisibility(View.INVISIBLE);
        radarView.setVisibility(View.VISIBLE);
        wifiInfoView.setVisibility(View.VISIBLE);
        scanRemindView.setVisibility(View.INVISIBLE);
        deviceListView.setVisibility(View.VISIBLE);
        Logger.d("devlog >> "+isWifiConnected());
        // Searches when a Wi-Fi event said connected or the Wi-Fi network is currently CONNECTED;
        // otherwise the screen switches to the no-Wi-Fi state.
        if (wifiStateChanged || isWifiConnected()) {
            scanRemindView.setVisibility(View.VISIBLE);
            // With Wi-Fi the refresh button shows its icon and a refresh label; onClick re-checks
            // Wi-Fi itself, so the label is only a hint.
            rescanLayout.findViewById(R.id.dev_setnet_rescan_img).setVisibility(View.VISIBLE);
            rescanTextView = ((TextView) rescanLayout.findViewById(R.id.dev_setnet_rescan_text));
            rescanTextView.setText("点击刷新");
            // Old results are cleared before searching, so the first showDeviceInfo of this search
            // takes the plain addAll path in setDeviceList.
            if (deviceAdapter != null) {
                deviceAdapter.clearDeviceList();
            }
            radarView.setSearching(true);
            // Results arrive later through showDeviceInfo, and the end of the search through
            // stopSearchUI.
            presenter.getSearchDevice(wifiManager);
        } else {
            // Without Wi-Fi the icon is removed and the label asks the user to set up the network;
            // tapping it opens the system Wi-Fi settings.
            scanRemindView.setVisibility(View.INVISIBLE);
            rescanLayout.findViewById(R.id.dev_setnet_rescan_img).setVisibility(View.GONE);
            rescanTextView = ((TextView) rescanLayout.findViewById(R.id.dev_setnet_rescan_text));
            rescanTextView.setText("点击设置网络");
            radarView.setSearching(false);
            wifiInfoView.setText("未开启Wi-Fi");

            // 友盟统计深度用户(迭代)主逻辑Devices_Search  搜索结果
            AnalyticsHelper.onEvent(this, "Devices_Search", "Search_Result", getResources().getString(R.string.umeng_device_nowifi));
        }
        // Runs in both branches, so the reminder always goes back to the loading text, even though
        // the no-Wi-Fi branch keeps it hidden.
        scanRemindView.setText(getResources().getString(R.string.scan_load_remind));
    }

    /**
     * 设置设备列表适配器
     */
    public void setListAdapter(DeviceActivity context, ArrayList<DeviceInfo> arrayList) {
        // The adapter is created lazily on the first batch of results; later calls merge into the
        // same adapter through setDeviceList, so earlier devices stay in the list.
        if (context.deviceAdapter == null) {
            context.deviceAdapter = new DeviceAdapter(context);
        }
        context.deviceAdapter.setDeviceList(arrayList);
        int devCount = deviceAdapter.getCount();
        final String deviceCount;
        deviceCount = String.format(getResources().getString(R.string.scan_device_count), devCount);
        if (context.deviceListView != null) {
            // The adapter is attached on every call, which also covers the first batch when the
            // adapter has just been created.
            context.deviceListView.setAdapter(context.deviceAdapter);
        }
    }

    /**
     * Finds and wires every view the other methods use, so it must run before startDeviceSearch or
     * any presenter callback touches those fields.
     */
    private void initView() {
        // 设置标题
        final Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getString(R.string.connect_device_title));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        radarView = (RadarView) findViewById(R.id.radar_view);
        rescanLayout = (LinearLayout) findViewById(R.id.dev_setnet_rescan);
        rescanLayout.setOnClickListener(this);
        //列表动画
        Animation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(500);
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(fadeInAnimation);
        LayoutAnimationController controller = new LayoutAnimationController(set, 1f);
        deviceListView = (ListView) findViewById(R.id.dev_list);
        // Row taps go to DeviceClickListener, which asks the presenter to connect.
        deviceListView.setOnItemClickListener(new DeviceClickListener());
        deviceListView.setLayoutAnimation(controller);

        wifiInfoView = (TextView) findViewById(R.id.phone_wifi_info);
        wifiInfoView.setOnClickListener(this);
        scanRemindView = (TextView) findViewById(R.id.txt_scan_load_remind);
        scanRemindView2 = (TextView) findViewById(R.id.txt_scan_load_remind_2);

        // The QR and help buttons go to onClick, which branches on the view id.
        findViewById(R.id.scan_qr).setOnClickListener(this);
        findViewById(R.id.help).setOnClickListener(this);
    }

    private void startQrScan() {
        //友盟统计曝光率Devices_Connect_With_QRCode 进入
        AnalyticsHelper.onEvent(this, "Devices_Connect_With_QRCode", "into", getResources().getString(R.string.umeng_into));
        startActivity(new Intent(DeviceActivity.this, CaptureActivity.class));
        //友盟深度统计电视链接数据事件
        AboutTracker.connectTV(DeviceActivity.this, getResources().getString(R.string.search_by_erweima),"");
    }

    /**
     * Only the CONNECTED state counts; CONNECTING or DISCONNECTING Wi-Fi is reported as not
     * connected.
     */
    private boolean isWifiConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // NetworkInfo.State.CONNECTING,disconnecting, connected, disconnected, unknown
        boolean mIsWiFiConnected = netInfo.getState() == NetworkInfo.State.CONNECTED;
        return mIsWiFiConnected;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume restarts the search, including returns from the Wi-Fi settings, the QR
        // scanner or the help page, so the list is rebuilt each time.
        startDeviceSearch();
        MobclickAgent.onPageStart(pageName);

        // 友盟统计深度用户(迭代)主逻辑Rmote_Enter_Devices_List  来源区分
        if(!TextUtils.isEmpty(fromPage) && fromPage.equals("intelligentControl")) {
            AnalyticsHelper.onEvent(this, "Rmote_Enter_Devices_List", "Way_Type", getResources().getString(R.string.umeng_control_page));
            // 友盟深度统计，根据点击的按钮下表显示
            AboutTracker.remoteEnterDevices(getResources().getString(R.string.umeng_control_page), this);
        } else if(!TextUtils.isEmpty(fromPage) && fromPage.equals("mainActivity")) {
            AnalyticsHelper.onEvent(this, "Rmote_Enter_Devices_List", "Way_Type", getResources().getString(R.string.umeng_main_page));
            AboutTracker.remoteEnterDevices(getResources().getString(R.string.umeng_main_page), this);
        } else {
            AnalyticsHelper.onEvent(this, "Rmote_Enter_Devices_List", "Way_Type", getResources().getString(R.string.umeng_float_control));
            AboutTracker.remoteEnterDevices(getResources().getString(R.string.umeng_float_control), this);
        }

        // 友盟统计深度用户(迭代)主逻辑Devices_Search 进入
        AnalyticsHelper.onEvent(this, "Devices_Search", "into", getResources().getString(R.string.umeng_into));
    }

    @Override
    public void onPause() {
        // The page end is recorded before the superclass call, pairing with the page start in
        // onResume.
        MobclickAgent.onPageEnd(pageName);
        super.onPause();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back only adds a GC request; the superclass call still handles the key as usual.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                System.gc();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    //***********************MVP模式代码***************************

    @Override
    public void setPresenter(DeviceContract.Presenter presenter) {
        // Called from the DevicePresenter constructor during onCreate, so presenter is set before
        // onResume first uses it.
        this.presenter = presenter;

    }

    /**
     * A null or empty list leaves the reminder visible; stopSearchUI decides later whether to show
     * the failure text.
     */
    @Override
    public void showDeviceInfo(ArrayList<DeviceInfo> deviceInfos) {
        // 1. 有设备UI更新，多个设备情况1
        setListAdapter(this, deviceInfos);
        // 2. 有设备UI更新，单个设备情况1
        if (deviceInfos != null && deviceInfos.size() != 0) {
            scanRemindView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showConnectState(boolean connectState) {
        // Any connect result, success or failure, closes the screen.
        finish(); //直接退出设备连接界面
    }

    @Override
    public void showWifiInfo(String wifiinfo) {
        // wifi名称
        String wifiinfoStr = String.format(getString(R.string.phone_connect_info), wifiinfo);
        this.wifiInfoView.setText(wifiinfoStr);
    }
    @Override
    public void stopSearchUI() {
        // Stops the radar and marks the search finished; if no results were ever delivered the
        // adapter is still null, so no list update and no result analytics happen.
        Logger.d("devlog >> mDevAdapter = "+deviceAdapter + "; count = "+(deviceAdapter == null ? 0 : deviceAdapter.getCount()) + "; isWifiConnect = "+isWifiConnected());
        Logger.i("----stopSearchUI------");
        radarView.setSearching(false);
        scanFinished = true;
        if (deviceAdapter != null) {
            int devCount = deviceAdapter.getCount();
            final String deviceCount;
            // The formatted count string is what both analytics calls below receive.
            deviceCount = String.format(getResources().getString(R.string.scan_device_count), devCount);
            // With at least one device the list is shown; with zero the radar, Wi-Fi info and both
            // reminders stay visible and the reminder switches to the failure text.
            if (devCount > 0) {
                deviceListView.setVisibility(View.VISIBLE);
                scanRemindView.setVisibility(View.GONE);
            } else {
                radarView.setVisibility(View.VISIBLE);
                wifiInfoView.setVisibility(View.VISIBLE);
                scanRemindView2.setVisibility(View.VISIBLE);
                scanRemindView.setVisibility(View.VISIBLE);
                scanRemindView.setText(R.string.scan_failed_info);
            }

            // 友盟统计深度用户(迭代)主逻辑Devices_Search 搜索结果个数
            AnalyticsHelper.onEvent(this, "Devices_Search", "search_result", deviceCount);

            //友盟深度统计 自行扫描手机连接 链接成功个数
            AboutTracker.connectTV(DeviceActivity.this, getResources().getString(R.string.search_by_yourself), deviceCount);

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the presenter subscription and the bus registration made in onCreate, so no
        // callbacks reach this finished activity.
        presenter.unsubscribe();
        // 注销注册广播监听器
        EventBus.getDefault().unregister(this);
    }

    //***********************MVP模式代码结束***************************

    // 设备连接状态处理
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onConnMessageEvent(ConnMessageEvent event) {
        // Events whose connection info is empty are ignored.
        if (event.getmConnInfo().isEmpty()) {
            return;
        }
        // 设备在线时刷新列表
        if (MyApplication.networkManager != null && MyApplication.networkManager.getDevOnlineState()) {
            if (null != deviceAdapter) {
                deviceAdapter.notifyDataSetChanged();
            }
        }
    }

    // wifi状态变化
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onWifiMessageEvent(WifiStateEvent event) {
        // A Wi-Fi change drops the current results, stores the new connected flag and searches
        // again, or shows the no-Wi-Fi state.
        if (null != deviceAdapter) {
            deviceAdapter.clearDeviceList();
        }
        wifiStateChanged = event.connected;
        startDeviceSearch();
    }

    //***********************内部类***************************

    public static class DeviceAdapter extends BaseAdapter {

        /**
         * Rows follow this list's order, so a row position is an index into it.
         */
        public ArrayList<DeviceInfo> deviceList;
        /**
         * Cleared together with the device list.
         */
        public Map<Integer, Boolean> selectionStates;
        public DeviceActivity activity;
        public LayoutInflater inflater;
        public Animation slideAnimation;

        //*******构造方法**********
        public DeviceAdapter(DeviceActivity context) {
            this.deviceList = new ArrayList<>();
            this.selectionStates = new HashMap<>();
            this.activity = context;
            this.inflater = context.getLayoutInflater();
            this.slideAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_left);
        }

        /**
         * Notifies even when the list is null, so the ListView redraws as empty right away.
         */
        public void clearDeviceList() {
            if (null != deviceList) {
                deviceList.clear();
                selectionStates.clear();
            }
            notifyDataSetChanged();
        }

        public void setDeviceList(ArrayList<DeviceInfo> deviceInfoList) {
            if (deviceInfoList != null) {
                if (!deviceList.isEmpty()) {
                    // 去重复数据的设备
                    for (DeviceInfo deviceInfo : deviceInfoList) {
                        boolean isEqual = false;
                        for (DeviceInfo info : deviceList) {
                            if (deviceInfo.getIp().equals(info.getIp())) {
                                isEqual = true;
                                break;
                            }
                        }
                        if (!isEqual) {
                            deviceList.add(deviceInfo);
                        }
                    }
                } else {
                    // An empty list takes the batch as is, so repeats inside a first batch stay
                    // and are then flagged by isDuplicateIp.
                    deviceList.addAll(deviceInfoList);
                }
                notifyDataSetChanged();
            }
        }

        /**
         * The row's own entry counts once, so a conflict needs at least two matches: for [.5, .5,
         * .8], IP .5 counts 2 and returns true, .8 counts 1 and returns false.
         */
        private boolean isDuplicateIp(String ip, ArrayList<DeviceInfo> infoList) {
            if (TextUtils.isEmpty(ip) || infoList == null || infoList.isEmpty()) {
                return false;
            }
            int count = 0;
            for(DeviceInfo deviceInfo: infoList) {
                if (ip.equals(deviceInfo.getIp())) {
                    count ++;
                }
            }
            return count > 1;
        }

        @Override
        public int getCount() {
            return deviceList == null ? 0 : deviceList.size();
        }

        @Override
        public Object getItem(int position) {
            return deviceList != null ? deviceList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, matching the index lookup in DeviceClickListener.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused; a new row is inflated without a parent.
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.device_list_item, null);
            }

            // 判断使用哪一个图标
            ImageView imageView = (ImageView) convertView.findViewById(R.id.device_icon);
            ImageView imageView1 = (ImageView) convertView.findViewById(R.id.device_icon1);
            // Even positions (0, 2, 4) show device_icon and odd positions show device_icon1, so
            // the two icons alternate down the list.
            if (position % 2 == 0) {
                imageView.setVisibility(View.VISIBLE);
                imageView1.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.GONE);
                imageView1.setVisibility(View.VISIBLE);
            }

            TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tvIp = (TextView) convertView.findViewById(R.id.tv_ip);
            TextView tvConnectState = (TextView) convertView.findViewById(R.id.connect_view);
            // Text is cleared first because a recycled row may still hold another device's values,
            // and rows that fail the checks below stay blank.
            tvName.setText("");
            tvIp.setText("");
            tvConnectState.setText("");

            // Rows are filled only when the position is in range and the network manager exists.
            if (deviceList == null || deviceList.size() <= position || deviceList.get(position) == null
                    ||  MyApplication.networkManager == null)
                return convertView;

            DeviceInfo deviceInfo = deviceList.get(position);
            String ip = deviceInfo.getIp();
            String macAddr = deviceInfo.getModel();
            short iType = deviceInfo.getType();
            short iVersion = deviceInfo.getVersion();
            // Only entries with a nonzero version and type and a nonempty IP and model get text;
            // others keep the blank row.
            if (iVersion != 0 && iType != 0
                    && !TextUtils.isEmpty(ip) && !TextUtils.isEmpty(macAddr)) {
                // 更新
                DeviceInfo lastDeviceInfo = MyApplication.networkManager.getConnectDevInfo();
                if (null != lastDeviceInfo) {
                    String lastIp = lastDeviceInfo.getIp();
                    String lastMacAddr = lastDeviceInfo.getModel();
                    short lastiType = lastDeviceInfo.getType();
                    // connect state
                    if (ip.equals(lastIp) && (macAddr.equals(lastMacAddr) || lastMacAddr.equals("Selnolix-TV")) && iType == lastiType) {
                        tvConnectState.setText(activity.getResources().getString(R.string.notify_connecting));
                    } else {
                        tvConnectState.setText(activity.getResources().getString(R.string.notify_not_connecting));
                    }
                }
                // ip, macaddr
                tvName.setText(macAddr);
                tvIp.setText(ip);

                // An IP held by more than one entry gets the conflict suffix appended.
                if (isDuplicateIp(ip, deviceList)) {
                    tvIp.setText(ip  + activity.getString(R.string.ip_conflict));
                }
            }
            // Logged for every row that reaches this point, including rows left blank by the check
            // above.
            Logger.v("info:" + ip + "&" + iVersion + "&" + iType + "&" + macAddr + "&"
                    + deviceInfo.getTcpPort());

            return convertView;
        }
    }

    /**
     * item点击事件
     */
    public class DeviceClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (deviceAdapter != null) {
                // The clicked position indexes deviceList directly; the connect result comes back
                // through showConnectState, which closes the screen.
                DeviceInfo deviceInfo = deviceAdapter.deviceList.get(position);

                if (deviceInfo != null) {
                    presenter.connectSearchDevice(deviceInfo, MyApplication.networkManager);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.dev_setnet_rescan:
            case R.id.txt_reset_scan://扫描主页面刷新
                // With Wi-Fi, a tap shows the toast and restarts the search only once the last
                // search has finished.
                if (isWifiConnected()) {
                    // 刷新
                    ToastUtil.showToast(DeviceActivity.this, "正在为您扫描",0);
                    if (scanFinished) {
                        startDeviceSearch();
                        if (deviceAdapter != null) {
                            deviceAdapter.clearDeviceList();
                        }
                        radarView.setSearching(true);
                        presenter.getSearchDevice(wifiManager);
                        // Cleared so further taps are ignored until stopSearchUI sets it again.
                        scanFinished = false;
                    }
                } else {
                    // Without Wi-Fi the system settings open; returning triggers onResume, which
                    // searches again.
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_WIFI_SETTINGS);
                    startActivityForResult(intent, REQUEST_CODE_WIFI);
                }
                break;

            case R.id.scan_qr:
                startQrScan();
                break;

            case R.id.txt_link_direction://帮助
            case R.id.help://帮助
                //帮助，html页面的方式实现
                Intent it = new Intent(DeviceActivity.this, StartActivity.class);
                it.putExtra("title", getResources().getString(R.string.help));
                it.putExtra("loading_url", "http://tv.vendor.example/help/android/app/10001/mshtml/index.html");//loading_url
                startActivity(it);
                // 友盟统计深度用户(迭代)主逻辑Devices_Connect_Guide 进入
                AnalyticsHelper.onEvent(this, "Devices_Connect_Guide", "into", getResources().getString(R.string.umeng_into));
                //友盟深度统计链接指导进入
                AboutTracker.loolupConnectGuide(DeviceActivity.this);
                System.gc();
                break;

            case R.id.txt_net_detection://ping测试
                //友盟统计深度用户(迭代)主逻辑Devices_Net_Ping 进入
                AnalyticsHelper.onEvent(this, "Devices_Net_Ping", "Ping_Result", getResources().getString(R.string.umeng_into));
                // Opens the ping screen after reporting the entry.
                Intent intent = new Intent(this, PingActivity.class);
                startActivity(intent);
                System.gc();
                break;
        }
    }


    //二维码扫描
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The menu's QR item starts a scan and the home button closes the screen; the superclass
        // result is returned in every case.
        if (itemId == R.id.qr_scan) {
            startQrScan();
        } else if (itemId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing before inflating keeps repeated prepare calls from adding duplicate items;
        // returning true lets the menu be shown.
        menu.clear();
        getMenuInflater().inflate(R.menu.qrcode_menu, menu);
        return true;
    }
}

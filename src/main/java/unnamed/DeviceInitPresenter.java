/*
 * Sets up the SDK's device identity on an Android device and exposes it to the rest of the SDK.
 * initDeviceInfo stores the caller's context, token, custom id and callback, and prepares the
 * statistics database. On a pool thread it then either reloads the identity fields saved in the
 * database or derives new ones from the serial number and the network MAC addresses; after that it
 * resets send status and queues the config load task. saveIds persists the derived deviceId and
 * installMd5, and later starts read them back. They therefore stay the same until nothing is
 * stored under device_id, or until the serial becomes readable while the stored serial_num is
 * empty. The remaining methods render the same fields as a log block, as key-sorted JSON or as a
 * pipe-separated line.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.selnolix.android.tv.KKFactoryManager;
import com.selnolix.bigdata.db.SendBufferState;
import com.selnolix.bigdata.init.InitPresenter;
import com.selnolix.sdk.InitCallBack;
import com.selnolix.sdk.bean.DeviceType;
import com.selnolix.sdk.bean.SdkMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

public final class DeviceInitPresenter extends InitPresenter {

    /**
     * The log tag is the superclass's Class.toString() value, so it reads as "class " plus the
     * parent's full name, not this class's name.
     */
    public final static String TAG = InitPresenter.class.toString();
    /**
     * Every identity field except deviceId and token starts as "", so the isEmpty checks below
     * never see null. deviceId and token have no initializer and stay null until initDeviceInfo or
     * loadOrGenerate assigns them.
     */
    public String serialNum = "",// 设备序列号
            wlanMac = "",// wlan0 mac地址
            ethMac = "",// eth0 mac地址
            imei1 = "",// 插卡1 的IMEI
            imei2 = "",// 插卡2 的IMEI
            meid = "",// MEID
            allImei = "",// 所有IMEI
            customDeviceId = "",// 第三方自定义设备唯一号
            deviceId, token;// SDK生成的设备唯一号
    /**
     * MD5 of deviceId joined with the install-time string. It is created only when ids are
     * generated and is otherwise reloaded from the database.
     */
    public String installMd5 = "";
    public String appName = "";
    public Context context;
    /**
     * Receives failure reports from hasRequiredAddress and is handed to the config load task. It
     * may be null, and those checks allow for that.
     */
    public InitCallBack initCallBack;

    @Override
    public void initDeviceInfo(Context context, DeviceType deviceType, String Token, String customDeviceId,
                               final InitCallBack initCallBack) {
        this.token = Token;
        this.context = context;
        // A literal "null" string is ignored just like an empty id, so customDeviceId keeps its ""
        // default.
        if (!StringUtils.isEmpty(customDeviceId) && !"null".equals(customDeviceId)) {
            this.customDeviceId = customDeviceId;
        }
        ErrorReportSwitch.appVersionName = VersionUtils.getVersionName(context);
        this.initCallBack = initCallBack;
        Logger.setAppPackageName(VersionUtils.getPackageName(context));
        StatisticsDatabase.instance().initDatabase(context);
        appName = VersionUtils.getAppName(context);
        // Everything below runs asynchronously, so deviceId() can still be null when
        // initDeviceInfo returns.
        ThreadPoolHolder.getThread().execute(new Runnable() {
            @Override
            public void run() {
                // Ids are resolved first in the same runnable, so they are settled before the
                // send-status reset runs and before the config task is queued.
                loadOrGenerate(deviceType);
                restoreSendBufferStatus();
                addLoadConfigTask();
                Logger.d(TAG, "SDK info\n" +
                        "     Version: V2.1.141\n" +
                        deviceInfo());
            }
        });
    }

    /**
     * Sets the stored send state to UN_SEND through the database on every initialization.
     */
    @Override
    public void restoreSendBufferStatus() {
        StatisticsDatabase.instance().updateAllSendStatus(SendBufferState.UN_SEND);
    }

    @Override
    public void addLoadConfigTask() {
        TaskDispatcher.commitTask(new ConfigLoadTask(initCallBack));
    }

    /**
     * Unlike the other add methods, this one commits through TaskExecutor rather than
     * TaskDispatcher.
     */
    @Override
    public void addPackRebootTask() {
        TaskExecutor.commitTask(new PackRebootTask());
    }

    @Override
    public void addCheckTask() {
        TaskDispatcher.commitTask(new CheckTask());
    }

    @Override
    public void addUploadDeviceInfoTask() {
        TaskDispatcher.commitTask(new UploadDeviceInfoTask());
    }

    /**
     * Returns DEBUG only when the vendor properties file exists, is readable and has a
     * DEFAULT_LOGIN_SERVER value containing the test server host. A missing file, a missing key or
     * any read failure leaves RELEASE.
     */
    @Override
    public SdkMode getSdkMode() {
        SdkMode sdkMode = SdkMode.RELEASE;
        File file = new File("/data/misc/vendor/DefaultLoginServer.txt");

        if (file.exists() && file.canRead()) {
            FileInputStream inputStream = null;
            try {
                Properties pros = new Properties();
                inputStream = new FileInputStream("/data/misc/vendor/DefaultLoginServer.txt");
                pros.load(inputStream);
                String defaultLoginServer = pros.getProperty("DEFAULT_LOGIN_SERVER");
                if (defaultLoginServer != null && defaultLoginServer.contains("test.appserver.example")) {
                    sdkMode = SdkMode.DEBUG;
                }
            } catch (Throwable e) {
                Logger.d(TAG, Logger.getStackTrace(e));
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return sdkMode;
    }

    /**
     * Regenerates when nothing is stored under device_id, or when the serial number has become
     * readable but none was stored. Otherwise it restores the saved fields, except customDeviceId
     * and token, which come only from initDeviceInfo.
     */
    public final void loadOrGenerate(DeviceType deviceType) {
        deviceId = StatisticsDatabase.instance().getValue("device_id", "");
        if (deviceId.isEmpty() || needsSnFix()) {
            generateIds(deviceType);
        } else {
            serialNum = StatisticsDatabase.instance().getValue("serial_num", "");
            wlanMac = StatisticsDatabase.instance().getValue("wlan_mac", "");
            ethMac = StatisticsDatabase.instance().getValue("eth_mac", "");
            imei1 = StatisticsDatabase.instance().getValue("imei1", "");
            imei2 = StatisticsDatabase.instance().getValue("imei2", "");
            meid = StatisticsDatabase.instance().getValue("meid", "");
            allImei = StatisticsDatabase.instance().getValue("all_imei", "");
            installMd5 = StatisticsDatabase.instance().getValue("install_md5", "");
        }
    }

    /**
     * Reads the hardware ids, then derives deviceId in this priority: MD5 of the serial number,
     * else MD5 of the custom id, else MD5 of all fields joined. For example, serialNum "SN100"
     * gives MD5("SN100") whatever the MACs are. If hasRequiredAddress fails, nothing is hashed or
     * saved, and deviceId keeps the value loadOrGenerate read.
     */
    public final void generateIds(DeviceType deviceType) {
        readSerialNumber();
        readWlanMac();
        readEthMac();
        boolean ready = hasRequiredAddress(deviceType);
        if (ready) {
            if (!StringUtils.isEmpty(serialNum)) {
                deviceId = Md5Utils.toMD5(serialNum);
            } else if (!StringUtils.isEmpty(customDeviceId) && !"null".endsWith(customDeviceId)) {
                deviceId = Md5Utils.toMD5(customDeviceId);
            } else {
                // When this branch runs with empty serial, custom id, IMEI and MEID fields, the
                // hash input is just the MACs. For example, wlanMac "AA:BB:CC:DD:EE:FF" with
                // ethMac "" hashes "AA:BB:CC:DD:EE:FF".
                deviceId = Md5Utils.toMD5(serialNum + wlanMac + ethMac + imei1 + imei2 + meid + customDeviceId);
            }
            String installTime = DateUtils.formatNow();
            // Mixing in the current time means a regeneration at a different moment yields a new
            // installMd5, even when deviceId is unchanged.
            installMd5 = Md5Utils.toMD5(deviceId + installTime);
            saveIds();
        }
    }

    /**
     * TV_BOX devices need at least one of the wlan or eth MACs, and every other type needs imei1
     * or imei2. On failure it calls onInitSDK(false, reason) when a callback is set, and it
     * returns false either way.
     */
    public final boolean hasRequiredAddress(DeviceType deviceType) {
        if (deviceType.equals(DeviceType.TV_BOX)) {
            if (wlanMac.isEmpty() && ethMac.isEmpty()) {
                if (null != initCallBack) {
                    initCallBack.onInitSDK(false, "This device can not get any mac address!");
                    Logger.d(TAG, "lose device mac address info \n" + deviceInfo());
                }
                return false;
            }
        } else {
            if (imei1.isEmpty() && imei2.isEmpty()) {
                if (null != initCallBack) {
                    initCallBack.onInitSDK(false, "This device can not get any imei info !");
                    Logger.d(TAG, "lose device imei info \n" + deviceInfo());
                }
                return false;
            }
        }
        return true;
    }

    /**
     * True only when the serial can be read now but the stored serial_num is empty. That forces
     * loadOrGenerate to regenerate and overwrite the saved device_id.
     */
    public final boolean needsSnFix() {
        boolean readSn = canReadSerial();
        if (readSn) {
            String fetchedSn = StatisticsDatabase.instance().getValue("serial_num", "");
            if (fetchedSn.isEmpty()) {
                Logger.d(TAG, "needFixSn");
                return true;
            }
        }
        return false;
    }

    /**
     * Probes the factory serial call. Catching NoClassDefFoundError lets devices without that
     * class report false instead of crashing.
     */
    public final boolean canReadSerial() {
        try {
            KKFactoryManager.getInstance(context.getApplicationContext()).getSerialNumber();
            return true;
        } catch (NoClassDefFoundError | Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public final void saveIds() {
        StatisticsDatabase.instance().setting("serial_num", serialNum);
        StatisticsDatabase.instance().setting("wlan_mac", wlanMac);
        StatisticsDatabase.instance().setting("eth_mac", ethMac);
        StatisticsDatabase.instance().setting("imei1", imei1);
        StatisticsDatabase.instance().setting("imei2", imei2);
        StatisticsDatabase.instance().setting("meid", meid);
        StatisticsDatabase.instance().setting("all_imei", allImei);
        StatisticsDatabase.instance().setting("device_id", deviceId);
        StatisticsDatabase.instance().setting("install_md5", installMd5);
    }

    public final void readSerialNumber() {
        byte[] sn = null;
        byte[] nums = new byte[20];
        try {
            sn = KKFactoryManager.getInstance(context.getApplicationContext()).getSerialNumber();
        } catch (NoClassDefFoundError | Exception e) {
            e.printStackTrace();
        }
        // A null result from a failed or unavailable factory call leaves serialNum at its current
        // value.
        if (sn != null) {
            try {
                String strSn = new String(sn, "UTF-8");
                // Keeps only the text before the first underscore, so "SN100_A2" becomes "SN100".
                if (strSn.contains("_")) {
                    serialNum = strSn.substring(0, strSn.indexOf("_"));
                    Logger.d(TAG, "Serial Number : " + serialNum);
                } else {
                    // Copies exactly the first 20 bytes. An array shorter than 20 makes arraycopy
                    // throw, which is caught and logged below, and serialNum stays unchanged.
                    System.arraycopy(sn, 0, nums, 0, 20);
                    // Decoded with the platform default charset, and all 20 bytes go into the
                    // string, including any zero bytes.
                    serialNum = new String(nums);
                    Logger.d(TAG, "Serial Number : " + serialNum);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.d(TAG, "init serial number error: " + Logger.getStackTrace(e));
            }
        }

    }

    /**
     * Template for an interface's sysfs address file, where %s is the interface name.
     */
    private static final String FILE_NET_ADDRESS =
            "/sys/class/net/%s/address ";

    /**
     * Below API 23 (M) it uses the sysfs file with a WifiManager fallback; from API 23 on it reads
     * the NetworkInterface hardware address.
     */
    public final void readWlanMac() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            readWlanMacFromWifi();
        } else {
            wlanMac = readMacFromInterface("wlan0");
        }
    }

    public final void readWlanMacFromWifi() {
        wlanMac = readMacFromSysfs("wlan0");

        // Falls back to the current Wi-Fi connection info only when sysfs gave nothing, and
        // upper-cases the result to match the other sources.
        if (wlanMac.isEmpty()) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null && wifiInfo.getMacAddress() != null) {
                    this.wlanMac = wifiInfo.getMacAddress().toUpperCase();
                }
            }
        }
    }

    /**
     * Same API split as readWlanMac, but without a WifiManager fallback, so ethMac can end up "".
     */
    public final void readEthMac() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ethMac = readMacFromSysfs("eth0");
        } else {
            ethMac = readMacFromInterface("eth0");
        }
    }

    /**
     * Multi-line summary for logs. Fields are printed raw, so empty ids show as blank and an unset
     * deviceId or token prints as "null".
     */
    @Override
    public String deviceInfo() {
        return "    wlan MAC: " + wlanMac + "\n" +
                "     lan MAC: " + ethMac + "\n" +
                "          sn: " + serialNum + "\n" +
                "       imei1: " + imei1 + "\n" +
                "       imei2: " + imei2 + "\n" +
                "        meid: " + meid + "\n" +
                "customDeviceId: " + customDeviceId + "\n" +
                "SDK device ID: " + deviceId + "\n\n" +
                "IMEI info: " + allImei +
                "token: " + token +
                "\nSDK Mode: " + ErrorReportSwitch.sdkMode.toString();
    }

    /**
     * TreeMap sorts the keys, so the JSON lists fields alphabetically. Empty values become the
     * string "null", while deviceId is put in as it is.
     */
    @Override
    public String deviceInfoFormat() {
        Map<String, String> deviceInfoMap = new TreeMap<>();
        deviceInfoMap.put("deviceId", deviceId());
        deviceInfoMap.put("serialNum", serialNum.isEmpty() ? "null" : serialNum);
        deviceInfoMap.put("wlanMac", wlanMac.isEmpty() ? "null" : wlanMac);
        deviceInfoMap.put("ethMac", ethMac.isEmpty() ? "null" : ethMac);
        deviceInfoMap.put("imei1", imei1.isEmpty() ? "null" : imei1);
        deviceInfoMap.put("imei2", imei2.isEmpty() ? "null" : imei2);
        deviceInfoMap.put("meid", meid.isEmpty() ? "null" : meid);
        deviceInfoMap.put("customDeviceId", customDeviceId.isEmpty() ? "null" : customDeviceId);
        return JSON.toJSONString(deviceInfoMap);
    }

    /**
     * Joins seven identity fields with "|" in a fixed order, writing empties as "null", then
     * appends the current local time. For example:
     * "SN100|AA:BB:CC:DD:EE:FF|null|null|null|null|null|<time>".
     */
    @Override
    public String deviceInfoFormatForRpc() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.CHINA);
        String now = dateFormat.format(new Date());
        return (serialNum.isEmpty() ? "null" : serialNum) + "|" +
                (wlanMac.isEmpty() ? "null" : wlanMac) + "|" +
                (ethMac.isEmpty() ? "null" : ethMac) + "|" +
                (imei1.isEmpty() ? "null" : imei1) + "|" +
                (imei2.isEmpty() ? "null" : imei2) + "|" +
                (meid.isEmpty() ? "null" : meid) + "|" +
                (customDeviceId.isEmpty() ? "null" : customDeviceId) + "|" +
                now;
    }

    /**
     * Runs cat on the interface's sysfs address file and returns the first usable line, trimmed
     * and upper-cased. Returns "" when there is no such line or when reading fails.
     */
    public final String readMacFromSysfs(String ni) {
        LineNumberReader lnr = null;
        String mac = "";
        try {
            Process process = Runtime.getRuntime().exec("cat " + String.format(FILE_NET_ADDRESS, ni));
            InputStreamReader ir = new InputStreamReader(process.getInputStream(), "utf-8");
            lnr = new LineNumberReader(ir);
            String line = "";
            // readLine returns null at end of stream; continue then re-tests this condition, which
            // ends the loop.
            while (line != null) {
                line = lnr.readLine();
                // 跳过默认占位 MAC，取第一条有效行
                if (line == null || "02:00:00:00:00:00".equals(line)) {
                    continue;
                } else {
                    mac = line.trim().toUpperCase();
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (lnr != null) {
                try {
                    lnr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return mac;
    }

    /**
     * Scans all interfaces for a case-insensitive name match; if several match, the last one wins.
     * Returns "" when none match, when the hardware address is null or when enumeration throws.
     */
    public final String readMacFromInterface(String interfaceName) {
        String hardWareAddress = "";
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                if (networkInterface.getName().equalsIgnoreCase(interfaceName)) {
                    byte[] addrs = networkInterface.getHardwareAddress();
                    if (addrs != null) {
                        StringBuilder sb = new StringBuilder();
                        for (byte b : addrs) {
                            // Each byte becomes two uppercase hex digits and a colon, with
                            // negative bytes printed unsigned. For example, 0x0A and -1 give
                            // "0A:FF:", and the trailing colon is removed below.
                            sb.append(String.format("%02X:", b));
                        }
                        if (sb.length() > 0) {
                            sb.deleteCharAt(sb.length() - 1);
                        }
                        hardWareAddress = sb.toString().toUpperCase();
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return hardWareAddress;
    }

    @Override
    public String installMd5() {
        return installMd5;
    }

    @Override
    public Context context() {
        return context;
    }

    @Override
    public String appName() {
        return appName;
    }

    /**
     * Null until loadOrGenerate runs on the pool thread.
     */
    @Override
    public String deviceId() {
        return deviceId;
    }

    @Override
    public String token() {
        return token;
    }

}

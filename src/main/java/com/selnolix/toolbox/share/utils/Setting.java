/*
 * Holds the app's share-screen settings in one process-wide object that is saved as a single Gson
 * JSON string under one key in the default SharedPreferences. init(Context) replaces the lazily
 * created singleton with the stored copy, then forces system audio capture and saves. Many setters
 * call commit(), which re-serializes the whole shared instance, while others only change memory
 * and are written out by the next committing call. The name, hwaddr and castCode values are
 * generated on first read and saved at once.
 */
package com.selnolix.toolbox.share.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.selnolix.toolbox.ToolBoxApplication;

import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public class Setting {
    /**
     * Default for encodeBitrate; setEncodeBitrate falls back to 5, not to this value, for
     * out-of-range input.
     */
    public static final int DEF_ENCODE_BITRATE = 3;
    private final String TAG = "Setting";
    private final String KEY_SHARE_SCREEN = "share_screen_settings";
    /**
     * volatile so the double-checked locking in get() hands out a fully built object; init() also
     * overwrites this reference with a deserialized copy.
     */
    private static volatile Setting instance = null;
    private static final Object MUTEX = new Object();
    private boolean userAccept = false;
    private String name = null;
    /**
     * Hardware-address sets created by the add methods on first use; null means nobody was added
     * yet, and the is-methods answer false for it.
     */
    private Set<String> acceptSender;
    private Set<String> acceptReceiver;

    // Store settings
    private boolean notDisturb; // do not disturb
    private boolean discoverable = true; // Make yourself visible
    private boolean dmr = true; // dmr enable
    private String mode = "auto";
    private int res = 1080; // resolution
    private int fps = 25; // frames per second
    private boolean hwdecode = true; // hardware decode, 硬解
    private boolean enableBackground; // Enable background service

    private String aliAppid;
    private String wxAppid;

    private String productInfo;
    private String userToken;

    private boolean rotate = false;
    private String castCode = null;
    private String hwaddr = null;
    private String airplayPwd = "";
    private int encodeBitrate = DEF_ENCODE_BITRATE;
    private EncodeResolution encodeResolution = EncodeResolution.S1280x720;
    private EncodeAudio encodeAudio = EncodeAudio.OFF;

    private Setting() {
        // to do nothing.
    }

    /**
     * Builds a default name on first call from brandName(), a space and Build.MODEL, then persists
     * it through setName so later calls and restarts reuse it.
     */
    public String getName() {
        if (name == null)
            setName(brandName() + " " + android.os.Build.MODEL);
        return name;
    }

    public void setName(String name) {
        this.name = name;
        commit();
    }

    /**
     * The unlocked check skips the monitor once the instance exists; the locked re-check stops two
     * threads from both constructing one.
     */
    public static Setting get(){
        if (instance == null){
            synchronized (MUTEX){
                if (instance == null){
                    instance = new Setting();
                }
            }
        }
        return instance;
    }

    public String getProductInfo() {
        return productInfo;
    }

    public void setProductInfo(String productInfo) {
        this.productInfo = productInfo;
    }

    public String getWxAppid() {
        return wxAppid;
    }

    public void setWxAppid(String wxAppid) {
        this.wxAppid = wxAppid;
    }

    public void setAliAppid(String appid) {
        this.aliAppid = appid;
    }

    public String getAliAppid() {
        return aliAppid;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
        commit();
    }

    public void setUserAccept(boolean x) {
        userAccept = x;
        commit();
    }

    public boolean isUserAccept() {
        return userAccept;
    }

    public void setAcceptSender(Set<String> acceptSender) {
        this.acceptSender = acceptSender;
        commit();
    }

    public void setAcceptReceiver(Set<String> acceptReceiver) {
        this.acceptReceiver = acceptReceiver;
        commit();
    }

    /**
     * HashSet ignores a repeated address, yet the whole settings JSON is still rewritten on every
     * call.
     */
    public void addAcceptSender(final String hwaddr) {
        if (acceptSender == null)
            acceptSender = new HashSet<String>();
        acceptSender.add(hwaddr);
        commit();
    }

    public void addAcceptReceiver(final String hwaddr) {
        if (acceptReceiver == null)
            acceptReceiver = new HashSet<String>();
        acceptReceiver.add(hwaddr);
        commit();
    }

    public boolean isAcceptSender(final String hwaddr) {
        if (acceptSender == null)
            return false;
        return acceptSender.contains(hwaddr);
    }

    /**
     * Returns the stored set itself, possibly null; changes made through it are saved only by a
     * later commit().
     */
    public Set<String> getAcceptSender() {
        return acceptSender;
    }

    public boolean isAcceptReceiver(final String hwaddr) {
        if (acceptReceiver == null)
            return false;
        return acceptReceiver.contains(hwaddr);
    }

    public Set<String> getAcceptReceiver() {
        return acceptReceiver;
    }

    /**
     * Does not call commit(), like the setters for mode, discoverable, dmr, res, fps, rotate,
     * hwdecode, airplayPwd, productInfo and the two app ids, so these values reach storage only
     * with the next committing call.
     */
    public void setNotDisturb(boolean notDisturb) {
        this.notDisturb = notDisturb;
    }

    public boolean isNotDisturb() {
        return notDisturb;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getMode() {
        return mode;
    }

    public void setHwaddr(String hwaddr) {
        this.hwaddr = hwaddr;
        commit();
    }

    /**
     * Generates a random unicast address once and persists it, so the same value survives restarts
     * until setHwaddr replaces it.
     */
    public String getHwaddr() {
        if (hwaddr == null) {
            setHwaddr(randomMACAddress());
        }
        return hwaddr;
    }

    public void setCastCode(String castCode) {
        this.castCode = castCode;
        commit();
    }

    /**
     * nextInt(900000) yields 0..899999, so the code is always six digits in 100000..999999; a draw
     * of 42 gives "100042". It is generated once and persisted.
     */
    public String getCastCode() {
        if (castCode == null) {
            setCastCode(String.valueOf(100000 + new SecureRandom().nextInt(900000)));
        }
        return castCode;
    }

    public void setDiscoverable(boolean discoverable) {
        this.discoverable = discoverable;
    }

    public boolean isDiscoverable() {
        return discoverable;
    }

    public void setDmr(boolean dmr) {
        this.dmr = dmr;
    }

    public boolean isDmr() {
        return dmr;
    }

    public void setEnableBackground(boolean enableBackground) {
        this.enableBackground = enableBackground;
        commit();
    }

    public boolean isEnableBackground() {
        return enableBackground;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public int getRes() {
        return res;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public int getFps() {
        return fps;
    }

    public void setRotate(boolean x) {
        rotate = x;
    }

    public boolean isRotate() {
        return rotate;
    }

    public void setHwdecode(boolean hwdecode) {
        this.hwdecode = hwdecode;
    }

    public boolean isHwdecode() {
        return hwdecode;
    }

    public void setAirplayPwd(String pwd) {
        this.airplayPwd = pwd;
    }

    public String getAirplayPwd() {
        return this.airplayPwd;
    }

    /**
     * Values outside 1..20 are replaced by 5 before saving: 0 or 25 store 5, while 12 stores 12.
     */
    public void setEncodeBitrate(int bitrate) {
        if (bitrate < 1 || bitrate > 20) {
            this.encodeBitrate = 5;
        } else {
            this.encodeBitrate = bitrate;
        }
        commit();
    }

    public int getEncodeBitrate() {
        return encodeBitrate;
    }

    public void setEncodeResolution(EncodeResolution encodeResolution) {
        this.encodeResolution = encodeResolution;
        commit();
    }

    public EncodeResolution getEncodeResolution() {
        return encodeResolution;
    }

    public void setEncodeAudio(EncodeAudio encodeAudio) {
        this.encodeAudio = encodeAudio;
        commit();
    }

    public EncodeAudio getEncodeAudio() {
        return encodeAudio;
    }

    /**
     * Gson builds the new object through the private no-arg constructor, so fields missing from
     * the stored JSON keep their declared defaults. The contains("{") check skips an absent key,
     * for which getString returns the "" default.
     */
    public void init(Context context) {
        final Gson gson = new Gson();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String sharePrefJson = preferences.getString(KEY_SHARE_SCREEN, "");
        if (sharePrefJson.contains("{")) {
            instance = gson.fromJson(sharePrefJson, Setting.class);
        }

        // Runs on whichever instance get() now returns, so encodeAudio is SYSTEM after every init
        // whatever was stored, and the result is written back.
        Setting.get().setEncodeAudio(Setting.EncodeAudio.SYSTEM);
    }


    @Override
    public String toString() {
        // Includes only part of the state; the accept sets, token, hwaddr, castCode and encode
        // settings are not printed.
        return "Setting" +
                "{" +
                ", name='" + name + '\'' +
                ", notDisturb=" + notDisturb +
                ", discoverable=" + discoverable +
                ", dmr=" + dmr +
                ", mode='" + mode + '\'' +
                ", res='" + res + '\'' +
                ", fps='" + fps + '\'' +
                ", rotate='" + rotate + '\'' +
                '}';
    }

    /**
     * Draws six bytes from SecureRandom and prints each as two lowercase hex digits joined by
     * colons, 17 characters in all.
     */
    private String randomMACAddress() {
        Random rand = new SecureRandom();
        byte[] macAddr = new byte[6];
        rand.nextBytes(macAddr);

        // A first byte of 0x9b becomes 0x9a; only bit 0 changes.
        macAddr[0] = (byte) (macAddr[0] & (byte) 254);  //clear the multicast bit so the address is unicast

        StringBuilder sb = new StringBuilder(18);
        for (byte b : macAddr) {

            if (sb.length() > 0)
                sb.append(":");
            // %02x on a negative byte prints its unsigned value, so a 0xff byte gives "ff", never
            // a sign or more than two digits.
            sb.append(String.format("%02x", b));


        }
        Log.d(TAG, "hwaddr is: " + sb.toString());
        return sb.toString();
    }

    /**
     * Compares the lowercased Build.BRAND against fixed keys and returns a Chinese display name on
     * a match; any other brand comes back exactly as Build.BRAND reports it, case unchanged.
     */
    private String brandName() {
        String brand = android.os.Build.BRAND;
        switch (brand.toLowerCase()) {
            case "huawei":
                return "华为";
            case "samsung":
                return "三星";
            case "honor":
                return "荣耀";
            case "changhong":
                return "长虹";
            case "xiaomi":
                return "小米";
            case "letv":
                return "乐视";
            case "meizu":
                return "魅族";
            case "smartisan":
                return "锤子";
            case "coocaa":
                return "酷开";
            case "realme":
                return "真我";
            case "skyworth":
                return "创维";
            case "hisense":
                return "海信";
            case "selnolix":
                return "示例";
            case "haier":
                return "海尔";
        }
        return brand;
    }

    /**
     * Serializes the static instance, not necessarily this object, and stores it under
     * KEY_SHARE_SCREEN; apply() writes to disk asynchronously. Every committing setter ends here,
     * so ToolBoxApplication's context must be available before any of them runs.
     */
    public void commit() {
        SharedPreferences.Editor prefsPrivateEditor = PreferenceManager.getDefaultSharedPreferences(
                ToolBoxApplication.Companion.getMContext()).edit();
        Gson gson = new Gson();
        String genderJson = gson.toJson(instance);
        Log.d(TAG, "commit()  " + genderJson);
        prefsPrivateEditor.putString(KEY_SHARE_SCREEN, genderJson);
        prefsPrivateEditor.apply();
    }

    /**
     * Gson stores enum values by constant name, so renaming a constant leaves previously saved
     * JSON without a match for it.
     */
    public enum EncodeResolution {
        S1280x720,
        S1920x1080,
        S2340x1080,
        S2560x1440,
    }

    public enum EncodeAudio {
        OFF,
        SYSTEM,
        MIC,
    }
}

/*
 * Holds one shared casting session for the process. It keeps the application context, the
 * connected device and helpers for discovery, mirroring and photos, and forwards playback, volume,
 * seek and web-push commands to CastLinkManager. Nearly every public method first checks
 * isKeyNotOpen, which only initHpplayLink can clear, and returns null, false or nothing while it
 * is set; so initHpplayLink must succeed before the rest does any work. Connecting, mirroring,
 * media push and photo push share mCastDeviceInfo, the static CastHelper.isMirroring flag and
 * isStartImage, so starting one kind of cast first stops a conflicting one. Photo commands are
 * handed to task objects built with this instance.
 */
package com.hpplay.link;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.hpplay.bean.CastDeviceInfo;
import com.hpplay.bean.WebPushInfo;
import com.hpplay.callback.CastDeviceCallback;
import com.hpplay.callback.CastDeviceServiceCallback;
import com.hpplay.callback.ConnectStateCallback;
import com.hpplay.callback.ExecuteResultCallBack;
import com.hpplay.callback.HpplayWindowPlayCallBack;
import com.hpplay.callback.MirrorStateCallback;
import com.hpplay.callback.TransportCallBack;
import com.hpplay.mirr.MirrorCast;

import java.util.List;

public class HpplayLinkControl {

    /**
     * Created lazily by getInstance; it is public and not final, so any code can replace or clear
     * it.
     */
    public static HpplayLinkControl mHpplayLink;

    /**
     * Fetched once when the instance is built. The null checks below cover it being cleared, and
     * castConnectDevice fetches it again when it is null.
     */
    public CastLinkManager mHpplayLinkControl = CastLinkManager.getInstance();

    /**
     * 应用上下文
     */
    public Context mContext;

    /**
     * 当前连接的设备信息
     */
    public CastDeviceInfo mCastDeviceInfo;

    /**
     * Mirror session helper. castStartMirror creates it only when it is null and castStopMirror
     * nulls it after stop(), so dimensions chosen at creation stay until a stop clears it.
     */
    public MirrorCast mHpplayCast;

    public com.hpplay.airplay.PhotoCast mPhotoCast;

    /**
     * Push-type values used with mTypePush through setPushType and getPushType; castStartMediaPlay
     * compares its position argument with the literal 5, which equals PUSH_MUSIC.
     */
    public static final int ONY_PUSH_VIDEO = 1;

    // 只做镜像
    public static final int ONLY_MIRROR = 2;
    public static final int PUSH_PHOTO = 3;
    public static final int PUSH_VIDEO = 4;

    public static final int PUSH_MUSIC = 5;
    // 两个都推
    public static final int ALL_PUSH = -1;

    /**
     * Only stored and returned here, with no range check; it starts as ALL_PUSH (-1).
     */
    public int mTypePush = ALL_PUSH;
    /**
     * true:表示key没有验证过 , false:表示key验证过
     */
    public boolean isKeyNotOpen = true;

    /**
     * Discovery helper bound to the callback given when castServiceDiscovery first creates it;
     * later calls reuse it with that callback until castServiceStopDiscovery sets it to null.
     */
    public com.hpplay.discovery.DeviceDiscovery mHpplayCastDevice;

    /**
     * When true, castStartMediaPlay and the castStartMirror overloads call stopPhotoPlay first,
     * and castDisconnectDevice calls quitPhotoPlay.
     */
    public boolean isStartImage = false;


    /**
     * Synchronized so two threads calling at the same moment cannot each build and publish a
     * separate instance.
     */
    public static synchronized HpplayLinkControl getInstance() {
        if (mHpplayLink == null) {
            mHpplayLink = new HpplayLinkControl();
        }
        return mHpplayLink;
    }


    /**
     * Keeps only the application context, so a passed Activity is not held. The key counts as
     * valid only when it is non-empty, context is non-null and the key equals
     * CastHelper.generateKey of the package name; any exception during that check counts as
     * invalid. Calling again re-evaluates the key, so a later bad key shuts every gated method off
     * again.
     */
    public void initHpplayLink(Context context, String key) {
        if (context != null) {
            mContext = context.getApplicationContext();
        }
        // TextUtils.isEmpty already covers null. A null context fails here even when mContext was
        // set earlier by castServiceDiscovery.
        if (key == null || TextUtils.isEmpty(key) || context == null) {
            isKeyNotOpen = true;
        } else {
            try {
                if (key.equals(com.hpplay.util.CastHelper.generateKey(context.getPackageName()))) {
                    isKeyNotOpen = false;
                } else {
                    isKeyNotOpen = true;
                }
            } catch (Exception e) {
                isKeyNotOpen = true;
            }
        }
        if (!isKeyNotOpen) {
            // mContext is non-null here, because a valid key requires a non-null context, and
            // line-level assignment above has just run.
            com.hpplay.auth.AuthReporter.report(mContext, key);
        }
    }

    /**
     * 功能：获取正在使用的投屏设备
     * 参数：无
     * 返回值：CastDeviceInfo——当前连接的设备对象
     * 注：返回null为未连接设备或key未验证
     */
    public CastDeviceInfo getCastDeviceInfo() {
        if (isKeyNotOpen) {
            return null;
        }

        return mCastDeviceInfo;
    }

    /**
     * 功能：获取应用上下文
     * 参数：无
     * 返回值：Context——上下文对象
     * 注：key未验证时返回null
     */
    public Context getContext() {
        if (isKeyNotOpen) {
            return null;
        }
        return mContext;
    }

    /**
     * 功能：获取当前浏览的所有设备
     * 参数：无
     * 返回值：List<CastDeviceInfo>——当前浏览到的所有设备
     */
    public List<CastDeviceInfo> getBrowseDeviceList() {
        if (isKeyNotOpen) {
            return null;
        }
        return com.hpplay.util.DeviceRegistry.getInstance().getDeviceList();
    }

    /**
     * Reads the static CastHelper flag with no key check, so it reports mirroring state even
     * before a key is validated.
     */
    public boolean getMirrorState() {
        return com.hpplay.util.CastHelper.isMirroring;
    }


    /**
     * The boolean overload goes to adjustVolume and the int overload to setVolume. Both silently
     * do nothing, with no callback, when the key is invalid or the manager is null.
     */
    public void castDeviceVolume(ExecuteResultCallBack back, int what, boolean b) {
        if (isKeyNotOpen) {
            return;
        }
        if (mHpplayLinkControl == null) {
            return;
        }
        mHpplayLinkControl.adjustVolume(back, what, b);
    }

    public void castDeviceVolume(ExecuteResultCallBack back, int what, int volume) {
        if (isKeyNotOpen) {
            return;
        }
        if (mHpplayLinkControl == null) {
            return;
        }
        mHpplayLinkControl.setVolume(back, what, volume);
    }

    /**
     * 功能：连接投屏设备
     * 参数：
     * CastDeviceInfo mCastDeviceInfo——投屏对象
     * ConnectStateCallback connectStateCallback——连接回调类
     * 返回值：void
     */
    public synchronized void castConnectDevice(CastDeviceInfo mCastDeviceInfo, ConnectStateCallback connectStateCallback) {
        // Synchronized with the mirror and discovery methods, so a connect cannot interleave with
        // them while mCastDeviceInfo is being replaced.
        if (isKeyNotOpen) {
            return;
        }
        if (mCastDeviceInfo == null) {
            return;
        }
        // A target matching the current device on both IP and link name counts as already
        // connected, and connectStateCallback is not invoked. For example, the same IP with a
        // different link name falls through and reconnects.
        if (this.mCastDeviceInfo != null) {
            // 同一个设备不重连
            if (this.mCastDeviceInfo.getDeviceIp().equals(mCastDeviceInfo.getDeviceIp()) &&
                    this.mCastDeviceInfo.getHpplayLinkName().equals(mCastDeviceInfo.getHpplayLinkName())) {
                return;
            }
        }

        // Discovery is stopped before connecting; castServiceStopDiscovery acts only while
        // DeviceRegistry.isDiscovering is true.
        if (mHpplayCastDevice != null) {
            castServiceStopDiscovery();
        }

        // Mirroring is stopped here only when moving to a different IP. A switch to the same IP
        // with a different name relies on castDisconnectDevice below, which also stops mirroring.
        if (this.mCastDeviceInfo != null && !this.mCastDeviceInfo.getDeviceIp().equals(mCastDeviceInfo.getDeviceIp())) {
            if (com.hpplay.util.CastHelper.isMirroring) {
                castStopMirror();
            }
        }

        if (mHpplayLinkControl == null) {
            mHpplayLinkControl = CastLinkManager.getInstance();
        }
        // The disconnect runs before mCastDeviceInfo is replaced, so its mirror and photo teardown
        // still sees the old device.
        castDisconnectDevice();
        this.mCastDeviceInfo = mCastDeviceInfo;

        mHpplayLinkControl.connectDevice(mContext, mCastDeviceInfo, connectStateCallback);
    }

    /**
     * 功能：断开设备
     * 参数：无
     * 返回值：void
     */
    public void castDisconnectDevice() {
        // Tears down in this order: mirroring (only when a device is set and
        // CastHelper.isMirroring is true), then photo casting through quitPhotoPlay with no
        // callback, then the manager connection. mCastDeviceInfo is left as it was, so
        // getCastDeviceInfo still returns the last device after a disconnect.
        if (isKeyNotOpen) {
            return;
        }
        if (mCastDeviceInfo != null) {
            if (com.hpplay.util.CastHelper.isMirroring) {
                castStopMirror();
            }
        }
        if (mPhotoCast != null || isStartImage) {
            quitPhotoPlay(null, 0);
        }
        if (mHpplayLinkControl == null) {
            return;
        }
        mHpplayLinkControl.disconnect();
    }

    /**
     * 功能：通过SDK实现的播放控制
     * 参数：
     * ExecuteResultCallBack executeResultCallBack——结果回调接口
     * int tag——控制类型
     * boolean isAll——是否同时操作TV端和SDK
     * 返回值：void——结果回调在参数1接口里
     */
    public void castPlayControl(ExecuteResultCallBack executeResultCallBack, int tag, boolean isAll) {
        if (isKeyNotOpen) {
            return;
        }
        if (mHpplayLinkControl == null) {
            return;
        }
        // isAll is passed through unchanged; the result arrives only through
        // executeResultCallBack.
        mHpplayLinkControl.playControl(executeResultCallBack, tag, isAll);
    }

    /**
     * 功能：停止媒体推送
     * 参数：
     * ExecuteResultCallBack executeResultCallBack——结果回调接口
     * int what——结果回调识别值
     * 返回值：void——结果回调在参数1接口里
     */
    public void stopPlay(ExecuteResultCallBack executeResultCallBack, int what) {
        if (isKeyNotOpen) {
            return;
        }
        if (mHpplayLinkControl == null) {
            return;
        }
        // Unlike castStartMediaPlay, this does not touch mirroring or photo state.
        mHpplayLinkControl.stopPlay(executeResultCallBack, what);
    }

    /**
     * 功能：媒体拖动提交
     * 参数：
     * ExecuteResultCallBack executeResultCallBack——结果回调接口
     * int what——结果回调识别值
     * int progress——拖动进度
     * 返回值：void
     */
    public void castSeek(ExecuteResultCallBack executeResultCallBack, int what, int progress) {
        if (isKeyNotOpen) {
            return;
        }
        if (mHpplayLinkControl == null) {
            return;
        }
        // progress goes to the manager as given, with no bounds check here.
        mHpplayLinkControl.seek(executeResultCallBack, what, progress);
    }

    public void castStartMediaPlay(ExecuteResultCallBack executeResultCallBack, int what, String photoUrl, int type) {
        // Passes position 0, which never equals 5, so this overload always takes the
        // startMediaPlay path.
        castStartMediaPlay(executeResultCallBack, what, photoUrl, type, 0);
    }

    /**
     * 功能：推送媒体url
     * 参数：
     * ExecuteResultCallBack executeResultCallBack——结果回调接口
     * int what——结果回调识别值
     * String url——媒体url
     * int type——媒体类型
     * int position——为PUSH_MUSIC且支持时走音乐推送
     * 返回值：void
     */
    public void castStartMediaPlay(ExecuteResultCallBack executeResultCallBack, int what, String url, int type, int position) {
        if (isKeyNotOpen) {
            return;
        }
        if (mHpplayLinkControl == null) {
            return;
        }
        // 正在镜像则先停止镜像
        if (com.hpplay.util.CastHelper.isMirroring) {
            castStopMirror();
        }

        // 停止投图
        if (isStartImage) {
            // The stop is issued with no callback and what 0, so its result is not reported to the
            // caller.
            stopPhotoPlay(null, 0);
        }

        // The music path needs both position 5 and canPushMusic(). For example, position 5 on a
        // receiver where canPushMusic() is false falls back to startMediaPlay with the same url
        // and type.
        if (position == 5 && mHpplayLinkControl.canPushMusic()) {
            mHpplayLinkControl.startMusicPlay(executeResultCallBack, what, url, type);
        } else {
            mHpplayLinkControl.startMediaPlay(executeResultCallBack, what, url, type);
        }
    }

    /**
     * 功能：开始镜像	此方法在Activity回调onActivityResult(requestCode, resultCode, data)里调用
     * 参数：
     * int requestCode——request编码，开启镜像时为1
     * int resultCode——处理结果值，需为Activity.RESULT_OK
     * Intent data——直接传入onActivityResult中的值
     * 返回值：void
     */
    public synchronized void castStartMirrorResult(int requestCode, int resultCode, Intent data) {
        // Does nothing unless castStartMirror has already created mHpplayCast and a device is set.
        // A result with another requestCode, a non-OK resultCode or null data is dropped without
        // notifying the mirror callback.
        if (isKeyNotOpen) {
            return;
        }

        // Together with the check below, every device needs API 21 or higher. For example, a
        // HUAWEI model on API 20 passes this test but stops at the next one.
        if (Build.MODEL.contains("HUAWEI")) {
            // 华为SDK 20以下不支持镜像功能
            if (Build.VERSION.SDK_INT < 20) {
                return;
            }
        }

        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        if (this.mCastDeviceInfo == null) {
            return;
        }

        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (mHpplayCast != null && data != null) {
                mHpplayCast.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * 功能：开始镜像，需要5.0及以上系统
     * 参数：
     * Activity activity——上下文对象
     * MirrorStateCallback mirrorStateCallback——结果回调接口
     * 返回值：void——结果回调在参数2接口里
     */
    public synchronized void castStartMirror(Activity activity, MirrorStateCallback mirrorStateCallback) {
        // Returns early while mirroring is already running, so a second call neither restarts the
        // session nor replaces its callback. A device must already be set, normally by
        // castConnectDevice.
        if (isKeyNotOpen) {
            return;
        }

        if (Build.MODEL.contains("HUAWEI")) {
            // 华为SDK 20以下不支持镜像功能
            if (Build.VERSION.SDK_INT < 20) {
                return;
            }
        }

        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        // 已经在建立镜像不往下执行
        if (com.hpplay.util.CastHelper.isMirroring) {
            return;
        }
        if (this.mCastDeviceInfo == null) {
            return;
        }
        // 先停止投图
        if (isStartImage) {
            stopPhotoPlay(null, 0);
        }

        // Reuses any existing MirrorCast, including one built with custom dimensions by the sized
        // overload.
        if (mHpplayCast == null) {
            mHpplayCast = new MirrorCast();
        }
        mHpplayCast.start(activity, mCastDeviceInfo, mirrorStateCallback);
    }

    /**
     * 功能：开始镜像，需要5.0及以上系统
     * 参数：
     * Activity activity——Activity对象
     * MirrorStateCallback mirrorStateCallback——镜像回调接口
     * int width——镜像宽
     * int height——镜像高
     * int densityDpi——镜像密度
     * 返回值：void——结果回调在参数2接口里
     */
    public synchronized void castStartMirror(Activity activity, MirrorStateCallback mirrorStateCallback, int width, int height, int densityDpi) {
        if (isKeyNotOpen) {
            return;
        }

        if (Build.MODEL.contains("HUAWEI")) {
            // 华为SDK 20以下不支持镜像功能
            if (Build.VERSION.SDK_INT < 20) {
                return;
            }
        }

        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        // 已经在建立镜像不往下执行
        if (com.hpplay.util.CastHelper.isMirroring) {
            return;
        }
        if (this.mCastDeviceInfo == null) {
            return;
        }
        if (isStartImage) {
            stopPhotoPlay(null, 0);
        }
        // The dimensions apply only when a new MirrorCast is built. If an instance is still held,
        // because castStopMirror returns before clearing it when not mirroring, the width, height
        // and densityDpi given here are ignored.
        if (mHpplayCast == null) {
            mHpplayCast = new MirrorCast(width, height, densityDpi);
        }
        mHpplayCast.start(activity, mCastDeviceInfo, mirrorStateCallback);
    }

    /**
     * 功能：连接指定设备并开始镜像，需要5.0及以上系统
     * 参数：
     * Activity activity——Activity对象
     * MirrorStateCallback mirrorStateCallback——镜像回调接口
     * CastDeviceInfo mCastDeviceInfo——要连接的设备
     * ConnectStateCallback connectStateCallback——连接回调接口
     * 返回值：void
     */
    public synchronized void castStartMirror(Activity activity, MirrorStateCallback mirrorStateCallback,
            CastDeviceInfo mCastDeviceInfo, ConnectStateCallback connectStateCallback) {
        // Unlike the other overloads, this one does not check isMirroring. It connects without
        // first stopping discovery or disconnecting the previous device, and then replaces
        // mCastDeviceInfo with the given device.
        if (isKeyNotOpen) {
            return;
        }

        if (Build.MODEL.contains("HUAWEI")) {
            // 华为SDK 20以下不支持镜像功能
            if (Build.VERSION.SDK_INT < 20) {
                return;
            }
        }

        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        if (mCastDeviceInfo == null) {
            return;
        }
        if (isStartImage) {
            stopPhotoPlay(null, 0);
        }
        if (mHpplayCast == null) {
            mHpplayCast = new MirrorCast();
        }
        if (this.mCastDeviceInfo == null) {
            this.mCastDeviceInfo = mCastDeviceInfo;
            // The connection is skipped when mContext is null, but mirroring is still started on
            // the given device.
            if (mHpplayLinkControl != null && mContext != null) {
                mHpplayLinkControl.connectDevice(mContext, mCastDeviceInfo, connectStateCallback);
            }
            mHpplayCast.start(activity, mCastDeviceInfo, mirrorStateCallback);
            return;
        }
        this.mCastDeviceInfo = mCastDeviceInfo;
        if (mHpplayLinkControl != null && mContext != null) {
            mHpplayLinkControl.connectDevice(mContext, mCastDeviceInfo, connectStateCallback);
        }
        mHpplayCast.start(activity, mCastDeviceInfo, mirrorStateCallback);
    }

    /**
     * 功能：停止镜像
     */
    public synchronized void castStopMirror() {
        // No-op unless the key is valid, the API level is 21 or higher, a device is set and
        // CastHelper.isMirroring is true. After stop(), the instance is dropped so the next start
        // builds a new one.
        if (isKeyNotOpen) {
            return;
        }

        if (Build.MODEL.contains("HUAWEI")) {
            // 华为SDK 20以下不支持镜像功能
            if (Build.VERSION.SDK_INT < 20) {
                return;
            }
        }

        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        if (mCastDeviceInfo == null) {
            return;
        }

        if (!com.hpplay.util.CastHelper.isMirroring) {
            return;
        }
        if (mHpplayCast == null) {
            mHpplayCast = new MirrorCast();
        }
        mHpplayCast.stop();
        mHpplayCast = null;
    }


    /**
     * The context check and mContext capture happen before the key check, so the application
     * context is recorded even while the key is invalid.
     */
    public synchronized void castServiceDiscovery(Context context, CastDeviceServiceCallback castDeviceServiceCallback) {
        // context=null,无法使用
        if (context == null) {
            return;
        }
        if (mContext == null) {
            mContext = context.getApplicationContext();
        }
        if (isKeyNotOpen) {
            return;
        }

        // When CastHelper.isApEnabled() is false, Wi-Fi must be connected; otherwise the search is
        // skipped and the callback is never called.
        if (!com.hpplay.util.CastHelper.isApEnabled()) {
            WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (!com.hpplay.util.CastHelper.isWifiConnected(mWifiManager)) {
                return;
            }
        }
        // 已在搜索时直接返回当前设备列表
        if (com.hpplay.util.DeviceRegistry.isDiscovering) {
            if (castDeviceServiceCallback != null) {
                if (com.hpplay.util.DeviceRegistry.getInstance().getDeviceList().size() > 0) {
                    castDeviceServiceCallback.onCastDeviceServiceAvailable(com.hpplay.util.DeviceRegistry.getInstance().getDeviceList());
                } else {
                    castDeviceServiceCallback.onNoneCastDeviceService();
                }
            } else {
                if (com.hpplay.util.DeviceRegistry.getInstance().getDeviceList().size() > 0) {
                    com.hpplay.util.CastHelper.sendBroadcast("com.hpplaysdk.happycast.UPDATE_DEVICE");
                } else {
                    com.hpplay.util.CastHelper.sendBroadcast("com.hpplaysdk.happycast.notedevice");
                }
            }
            return;
        }

        if (mHpplayCastDevice == null) {
            mHpplayCastDevice = new com.hpplay.discovery.DeviceDiscovery(context, castDeviceServiceCallback);
        }
        // start() is also called on a reused helper, which still reports to the callback it was
        // built with.
        mHpplayCastDevice.start();
    }

    public synchronized void castServiceStopDiscovery() {
        if (isKeyNotOpen) {
            return;
        }

        // Stops only while a search is in progress; otherwise mHpplayCastDevice is kept and
        // reused, with its first callback, by the next castServiceDiscovery.
        if (mHpplayCastDevice != null && com.hpplay.util.DeviceRegistry.isDiscovering) {
            mHpplayCastDevice.stop();
            mHpplayCastDevice = null;
        }
    }

    public synchronized void castDeviceCallback(CastDeviceCallback castDeviceCallback) {
        if (isKeyNotOpen) {
            return;
        }
        if (mHpplayLinkControl == null) {
            return;
        }
        // Replaces the manager's device callback; with an invalid key the old one stays in place.
        mHpplayLinkControl.setCastDeviceCallback(castDeviceCallback);
    }

    /**
     * Returns false, not an error, when the key is invalid or the manager is null, so callers
     * cannot tell those cases from a real disconnected state.
     */
    public boolean isConnect() {
        if (isKeyNotOpen) {
            return false;
        }
        if (mHpplayLinkControl == null) {
            return false;
        }
        return mHpplayLinkControl.isConnected();
    }

    public boolean isHasWebPush() {
        if (isKeyNotOpen) {
            return false;
        }
        if (mHpplayLinkControl == null) {
            return false;
        }
        return mHpplayLinkControl.hasWebPush();
    }

    /**
     * Stores the callback for getHpplayWindowPlayCallBack and launches an implicit Intent with the
     * action hpplay.intent.action.link. This overload sends pushType 2, mediaType -1 and no URL.
     * startActivity throws ActivityNotFoundException when nothing handles the action, and it is
     * not caught here.
     */
    public synchronized void showHpplayWindow(Activity activity, HpplayWindowPlayCallBack mHpplayWindowPlayCallBack) {
        if (isKeyNotOpen) {
            return;
        }
        if (activity == null) {
            return;
        }
        this.mHpplayWindowPlayCallBack = mHpplayWindowPlayCallBack;
        Intent i = new Intent();
        i.putExtra("pushType", 2);
        i.putExtra("mediaType", -1);
        i.setAction("hpplay.intent.action.link");
        activity.startActivity(i);
    }

    /**
     * Sends pushType 1 with the URL; the mediaType extra carries the typePush argument.
     */
    public synchronized void showHpplayWindow(Activity activity, String url ,int mediaType, HpplayWindowPlayCallBack mHpplayWindowPlayCallBack, int typePush) {
        if (isKeyNotOpen) {
            return;
        }
        if (activity == null) {
            return;
        }
        this.mHpplayWindowPlayCallBack = mHpplayWindowPlayCallBack;
        Intent i = new Intent();
        i.putExtra("playurl",url);
        i.putExtra("pushType", 1);
        i.putExtra("mediaType", typePush);

        i.setAction("hpplay.intent.action.link");
        activity.startActivity(i);
    }

    /**
     * Sends pushType -1 with the caller's URL and mediaType.
     */
    public synchronized void showHpplayWindow(Activity activity, String url ,HpplayWindowPlayCallBack mHpplayWindowPlayCallBack,int mediaType) {
        if (isKeyNotOpen) {
            return;
        }
        if (activity == null) {
            return;
        }
        this.mHpplayWindowPlayCallBack = mHpplayWindowPlayCallBack;
        Intent i = new Intent();
        i.putExtra("playurl",url);
        i.putExtra("mediaType", mediaType);
        i.putExtra("pushType", -1);
        i.setAction("hpplay.intent.action.link");
        activity.startActivity(i);
    }

    /**
     * Written by each showHpplayWindow overload and read through getHpplayWindowPlayCallBack;
     * nothing here clears it, so it stays until the next show call replaces it.
     */
    public HpplayWindowPlayCallBack mHpplayWindowPlayCallBack;

    public HpplayWindowPlayCallBack getHpplayWindowPlayCallBack() {
        return mHpplayWindowPlayCallBack;
    }

    public synchronized void dismissHpplayWindow() {
        if (isKeyNotOpen && HpplayLinkActivity.discoveryListener == null) {
            return;
        }
        // Any exception from onDeviceChanged, including a null listener, is printed and swallowed,
        // so the call never throws to the caller.
        try {
            HpplayLinkActivity.discoveryListener.onDeviceChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getPushType() {
        return mTypePush;
    }

    /**
     * The four send methods forward WebPushInfo data to CastLinkManager unchanged. The list
     * variants pass the caller's length and the single variants their int argument as given.
     */
    public void sendUserBeantoJSon(ExecuteResultCallBack executeResultCallBack, int what, List<WebPushInfo> listInfo, int length) {
        if (isKeyNotOpen) {
            return;
        }
        if (mHpplayLinkControl == null) {
            return;
        }
        mHpplayLinkControl.sendUserBeans(executeResultCallBack, what, listInfo, length);

    }

    public void sendUserSingleBeantoJSon(ExecuteResultCallBack executeResultCallBack, int what, WebPushInfo singleInfo, int url_type) {
        if (isKeyNotOpen) {
            return;
        }
        if (mHpplayLinkControl == null) {
            return;
        }
        mHpplayLinkControl.sendUserSingleBean(executeResultCallBack, what, singleInfo, url_type);

    }

    public void sendOtherBeantoJSon(ExecuteResultCallBack executeResultCallBack, int what, List<WebPushInfo> listInfo, int length) {
        if (isKeyNotOpen) {
            return;
        }
        if (mHpplayLinkControl == null) {
            return;
        }
        mHpplayLinkControl.sendOtherBeans(executeResultCallBack, what, listInfo, length);
    }

    public void sendOtherSingleBeantoJSon(ExecuteResultCallBack executeResultCallBack, int what, WebPushInfo singleInfo, int length) {
        if (isKeyNotOpen) {
            return;
        }
        if (mHpplayLinkControl == null) {
            return;
        }
        mHpplayLinkControl.sendOtherSingleBean(executeResultCallBack, what, singleInfo, length);
    }

    /**
     * Not gated by the key, so logging can be toggled before initHpplayLink runs.
     */
    public void setDebug(boolean debug) {
        com.hpplay.util.LogUtil.setDebug(debug);

    }

    /**
     * Any int is accepted; none of the push-type constants is enforced.
     */
    public void setPushType(int type) {
        this.mTypePush = type;
    }

    /**
     * 功能：推送照片地址
     * 参数：
     * ExecuteResultCallBack executeResultCallBack——结果回调接口
     * int what——结果回调识别值
     * String photoUrl——照片url
     * 返回值：void
     */
    public synchronized void startPhotoPlay(ExecuteResultCallBack executeResultCallBack, int what, String photoUrl) {
        // Unlike most commands, the photo methods do no key or null checks here. The work is done
        // by constructing a StartPhotoTask with this instance, and the task object is not kept.
        new StartPhotoTask(this, executeResultCallBack, what, photoUrl);

    }

    /**
     * 功能：停止图片投放
     * 参数：
     * ExecuteResultCallBack executeResultCallBack——结果回调接口
     * int what——结果回调识别值
     * 返回值：void
     */
    public synchronized void stopPhotoPlay(ExecuteResultCallBack executeResultCallBack, int what) {
        // castStartMediaPlay and the castStartMirror overloads call this with a null callback and
        // what 0 before they start.
        new StopPhotoTask(this, executeResultCallBack, what);
    }

    /**
     * 功能：退出图片投放
     * 参数：
     * ExecuteResultCallBack executeResultCallBack——结果回调接口
     * int what——结果回调识别值
     * 返回值：void
     */
    public synchronized void quitPhotoPlay(ExecuteResultCallBack executeResultCallBack, int what) {
        // castDisconnectDevice calls this with a null callback when a photo cast helper exists or
        // isStartImage is set.
        new QuitPhotoTask(this, executeResultCallBack, what);
    }


    /**
     * 功能：设置是否后台播放
     * 参数：
     * ExecuteResultCallBack executeResultCallBack——结果回调接口
     * int what——结果回调识别值
     * boolean isBackgroundPlay——是否后台播放
     * 返回值：void
     */
    public void setIsBackgroundPlay(ExecuteResultCallBack executeResultCallBack, int what, boolean isBackgroundPlay) {
        if (isKeyNotOpen) {
            return;
        }
        if (mHpplayLinkControl == null) {
            return;
        }
        // Like the other setters below, this one silently does nothing, with no callback, when the
        // key is invalid or the manager is null.
        mHpplayLinkControl.setBackgroundPlay(executeResultCallBack, what, isBackgroundPlay);
    }

    /**
     * Each setWebPush method forwards one display setting to CastLinkManager with the caller's
     * callback and what value, with no range check here. For example, alpha and size are passed
     * exactly as given.
     */
    public void setWebPushAlpha(ExecuteResultCallBack executeResultCallBack, int what, int alpha) {
        if (isKeyNotOpen) {
            return;
        }
        if (mHpplayLinkControl == null) {
            return;
        }
        mHpplayLinkControl.setWebPushAlpha(executeResultCallBack, what, alpha);
    }

    public void setWebPushIsBottom(ExecuteResultCallBack executeResultCallBack, int what, boolean isBottom) {
        if (isKeyNotOpen) {
            return;
        }
        if (mHpplayLinkControl == null) {
            return;
        }
        mHpplayLinkControl.setWebPushIsBottom(executeResultCallBack, what, isBottom);
    }

    public void setWebPushMaxLine(ExecuteResultCallBack executeResultCallBack, int what, int maxLine) {
        if (isKeyNotOpen) {
            return;
        }
        if (mHpplayLinkControl == null) {
            return;
        }
        mHpplayLinkControl.setWebPushMaxLine(executeResultCallBack, what, maxLine);
    }

    public void setWebPushOverlap(ExecuteResultCallBack executeResultCallBack, int what, boolean isOverlap) {
        if (isKeyNotOpen) {
            return;
        }
        if (mHpplayLinkControl == null) {
            return;
        }
        mHpplayLinkControl.setWebPushOverlap(executeResultCallBack, what, isOverlap);
    }

    public void setWebPushPlay(ExecuteResultCallBack executeResultCallBack, int what, boolean isPlay) {
        if (isKeyNotOpen) {
            return;
        }
        if (mHpplayLinkControl == null) {
            return;
        }
        mHpplayLinkControl.setWebPushPlay(executeResultCallBack, what, isPlay);
    }

    public void setWebPushSize(ExecuteResultCallBack executeResultCallBack, int what, int size) {
        if (isKeyNotOpen) {
            return;
        }
        if (mHpplayLinkControl == null) {
            return;
        }
        mHpplayLinkControl.setWebPushSize(executeResultCallBack, what, size);
    }

    public void setWebPushSpeed(ExecuteResultCallBack executeResultCallBack, int what, float speed) {
        if (isKeyNotOpen) {
            return;
        }
        if (mHpplayLinkControl == null) {
            return;
        }
        mHpplayLinkControl.setWebPushSpeed(executeResultCallBack, what, speed);
    }

    public void setWebPushVisibility(ExecuteResultCallBack executeResultCallBack, int what, boolean isVisible) {
        if (isKeyNotOpen) {
            return;
        }
        if (mHpplayLinkControl == null) {
            return;
        }
        mHpplayLinkControl.setWebPushVisibility(executeResultCallBack, what, isVisible);
    }

    public void setRemoteControl(ExecuteResultCallBack executeResultCallBack, int what, String s) {
        if (isKeyNotOpen) {
            return;
        }
        if (mHpplayLinkControl == null) {
            return;
        }
        // The string is passed through unchanged; its format is left to CastLinkManager.
        mHpplayLinkControl.setRemoteControl(executeResultCallBack, what, s);
    }

    /**
     * Replaces the manager's transport callback; with an invalid key the previous one stays
     * registered.
     */
    public synchronized void setTransportCallBack(TransportCallBack mTransportCallBack) {
        if (isKeyNotOpen) {
            return;
        }
        if (mHpplayLinkControl == null) {
            return;
        }
        mHpplayLinkControl.setTransportCallBack(mTransportCallBack);
    }
}

/*
 * Abstract contract for SDK startup: it exposes the context, app name, installMd5, device id,
 * token and device info in several formats, and lets callers queue check, reboot-log pack,
 * device-info upload and config-load tasks. instance() hands out the object held by the nested
 * Holder, a DeviceInitPresenter, so every caller gets that one object unless the public, non-final
 * INSTANCE field is reassigned.
 */
package com.selnolix.bigdata.init;

import android.content.Context;

import com.selnolix.sdk.InitCallBack;
import com.selnolix.sdk.bean.DeviceType;
import com.selnolix.sdk.bean.SdkMode;

import unnamed.DeviceInitPresenter;

public abstract class InitPresenter {

    public static InitPresenter instance() {
        return Holder.INSTANCE;
    }

    public abstract Context context();

    public abstract String appName();

    public abstract String installMd5();

    public abstract void restoreSendBufferStatus();

    /**
     * 初始化设备信息
     */
    public abstract void initDeviceInfo(Context context, DeviceType deviceType, String deviceId, String token, InitCallBack callBack);

    /**
     * 设备唯一标识
     */
    public abstract String deviceId();

    /**
     * 鉴权 token
     */
    public abstract String token();

    /**
     * 获取 设备信息
     */
    public abstract String deviceInfo();

    /**
     * 获取格式化后的设备信息
     */
    public abstract String deviceInfoFormat();

    /**
     * 获取用于 rpc 接口的格式化后的设备信息
     */
    public abstract String deviceInfoFormatForRpc();

    /**
     * 添加检查任务
     */
    public abstract void addCheckTask();

    /**
     * 添加打包重启日志任务
     */
    public abstract void addPackRebootTask();

    /**
     * 添加上传设备信息任务
     */
    public abstract void addUploadDeviceInfoTask();

    /**
     * 添加加载配置任务
     */
    public abstract void addLoadConfigTask();

    /**
     * 获取 sdk 模式
     */
    public abstract SdkMode getSdkMode();

    public static class Holder {
        /**
         * Built when Holder is first initialized, which happens on the first instance() call
         * rather than when InitPresenter itself loads.
         */
        public static InitPresenter INSTANCE = new DeviceInitPresenter();

        private Holder() {
        }
    }
}

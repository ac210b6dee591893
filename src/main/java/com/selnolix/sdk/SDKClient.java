/*
 * Public static entry point for the data-reporting SDK. init sets the debug flag and starts device
 * setup through InitPresenter, sent hands named key-value logs to LogCollector, and onExit queues
 * an ExitTask and increments a stored exit counter. The debug flag, read from BigDataLogUtil,
 * decides whether exceptions from init and sent reach the caller or are caught and logged. onExit
 * does nothing until InitPresenter has a context, so init must run first.
 */
package com.selnolix.sdk;

import android.content.Context;
import android.util.Log;

import com.selnolix.bigdata.init.InitPresenter;
import com.selnolix.sdk.bean.DeviceType;
import com.selnolix.sdk.bean.SdkMode;

import java.util.Map;

import unnamed.DomainResolver;
import unnamed.ErrorReportSwitch;
import unnamed.ExitTask;
import unnamed.LogCollector;
import unnamed.BigDataLogUtil;
import unnamed.StatisticsDatabase;
import unnamed.TaskExecutor;
import unnamed.ThreadPoolHolder;

/**
 * SDK 入口类
 */
public final class SDKClient {
    /**
     * Class.toString adds a "class " prefix, so log lines read "BigData - class
     * com.selnolix.sdk.SDKClient".
     */
    private static final String TAG = SDKClient.class.toString();

    private SDKClient() {
    }

    //获取当前sdk的运行模式，debug or release
    public static SdkMode currentSdkMode() {
        if (BigDataLogUtil.isDebug()) {
            return SdkMode.DEBUG;
        } else {
            return SdkMode.RELEASE;
        }
    }

    /**
     * 初始化SDK
     *
     * @param context   上下文
     * @param projectId 设备类型
     * @param callback  初始化回调
     */
    public static void init(Context context, DeviceType projectId, String user, final String appName, final InitCallBack callback) {
        // This must run before the isDebug check below, which reads the flag set here.
        BigDataLogUtil.setIsDebug(InitPresenter.instance().getSdkMode());
        if (BigDataLogUtil.isDebug()) {
            // The domain lookup runs on a pool thread with no ordering against initDeviceInfo, and
            // its result replaces the shared ErrorReportSwitch.domain.
            ThreadPoolHolder.getThread().submit(new Runnable() {
                @Override
                public void run() {
                    ErrorReportSwitch.domain = DomainResolver.domainToIp(ErrorReportSwitch.domain);
                }
            });
            // In debug mode, any exception from device setup reaches the caller instead of being
            // logged.
            InitPresenter.instance().initDeviceInfo(context, projectId, user, appName, callback);
        } else {
            try {
                //获取设备信息
                InitPresenter.instance().initDeviceInfo(context, projectId, user, appName, callback);
            } catch (Exception exception) {
                exception.printStackTrace();
                Log.e("BigData - " + TAG, String.valueOf(exception.getMessage()));
                Log.e("BigData - " + TAG, BigDataLogUtil.getStackTrace(exception));
            }
        }

    }

    /**
     * 退出时调用：提交退出任务，处理 exit 次数
     */
    public static void onExit() {
        if (InitPresenter.instance().context() == null) { //防止未初始化就调用该方法
            return;
        }
        TaskExecutor.commitTask(new ExitTask());

        // The counter reads as 0 when the key is absent, so the first exit stores 1 and the second
        // stores 2.
        long exit_times = StatisticsDatabase.instance().getValue("call_exit_times", 0L);
        StatisticsDatabase.instance().setting("call_exit_times", ++exit_times);
    }

    /**
     * 上报数据
     *
     * @param logName 日志名称
     * @param logData 日志数据
     * @return 是否成功
     */
    public static boolean sent(String logName, Map<String, String> logData) {
        boolean retValue = false;
        // A null name, a null map or an empty map fails here, before the name is logged.
        if (logName == null || logData == null || logData.size() == 0) {
            BigDataLogUtil.d(TAG, "sent fail: logData is empty !!!!");
            return false;
        }
        BigDataLogUtil.d(TAG, "sent logName: " + logName);
        if (BigDataLogUtil.isDebug()) {
            retValue = LogCollector.instance().collectLog(logName, logData);
        } else {
            // In release mode a thrown exception leaves retValue false, so the caller sees a
            // failed send instead of the exception.
            try {
                retValue = LogCollector.instance().collectLog(logName, logData);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("BigData - " + TAG, String.valueOf(e.getMessage()));
                Log.e("BigData - " + TAG, BigDataLogUtil.getStackTrace(e));
            }
        }
        return retValue;
    }

    /**
     * 输出日志
     *
     * @param isShow 是否输出日志
     */
    public static void setShowLog(boolean isShow) {
        BigDataLogUtil.setShowLog(isShow);
    }
}

/*
 * Static entry point that holds a single Client: initInsClient builds and starts it once under a
 * lock, and the other calls forward to it or log an error when it is absent. gStatus gates sentLog
 * and can be cleared from outside, as MapParse does when table creation fails.
 */
package com.pelvara.SDK;

import android.content.Context;

import com.pelvara.util.LogUtils;

import java.util.Map;

public class SDKClient {
  public static Client sdkClient;
  public static Object lock = new Object();
  public static volatile boolean gStatus = false;

  public static void initInsClient(Context context, boolean isDebug, String token, String appName, String env,
                                   String position) {
    LogUtils.i("main CT start initialize");

    if(token == null || token.isEmpty()) {
      LogUtils.e("token Is null Or empty");
      return;
    }

      // A second call after a successful init returns early, while a failed init clears sdkClient
      // so that a later call can retry.
      synchronized (lock) {
        if (sdkClient != null) {
          LogUtils.d("main CT had been initialized");
          return;
        } else {
            sdkClient = new Client(context, isDebug, token,
                    appName, env, position);

            if (sdkClient.init()) {
              gStatus = true;
              LogUtils.i("sdkClient Init Success");
              sdkClient.start();
            } else {
              gStatus = false;
              sdkClient = null;
              LogUtils.e("stdClient Init Faild");
            }
        }
      }
    }

  public synchronized static Boolean sentLog(String name, Map<String, String> map) {
    // Both an existing client and a set status flag are required; otherwise false is returned.
    if (sdkClient != null && gStatus) {
      return sdkClient.sentLog(name, map);
    } else {
      LogUtils.e("main CT uninitialized");
      return false;
    }
  }

  public synchronized static void setOpenId(String openId) {
    if (sdkClient != null) {
      sdkClient.setOpenID(openId);
    } else {
      LogUtils.e("main CT uninitialized cannot set");
    }
  }

  public synchronized static void setCheckTime(long time) {
    if (sdkClient != null) {
      sdkClient.setCheckTime(time);
    } else{
      LogUtils.e("main CT uninitialized");
    }
  }

  public static void setStatus(boolean status) {
    gStatus = status;
  }
}

/*
 * Describes how to start another app, as read from JSON through the SerializedName keys, and turns
 * that description into an Intent. getIntent targets a component or a package, sets action, data
 * URI and flags, and hands the JSON params string to getIntentParamsBundle for extras. That
 * conversion is all-or-nothing: any failure yields null, and the Intent is then built without
 * extras.
 */
package com.selnolix.MultiScreen.dynamic.data.bean;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Type;
import java.util.List;

import com.pelvara.util.LogUtils;
import com.google.gson.annotations.SerializedName;
import unnamed.JsonParser;
import com.google.gson.reflect.TypeToken;

public class ApkStartInfo {

    @SerializedName("apkStartInfoId")
    private Long mApkStartInfoId;

    @SerializedName("appName")
    private String mAppName;

    @SerializedName("packageName")
    private String mPackageName;

    @SerializedName("action")
    private String mAction;

    @SerializedName("uri")
    private String mUri;

    @SerializedName("startType")
    private int mStartType;

    @SerializedName("startParamType")
    private int mStartParamType;

    //Intent Flag
    @SerializedName("flag")
    private int mFlag;

    @SerializedName("versionCode")
    private int mVersionCode;

    @SerializedName("isVersionIgnored")
    private int mIsVersionIgnored;

    @SerializedName("downloadUrl")
    private String mDownloadUrl;

    @SerializedName("className")
    private String mClassName;

    @SerializedName("params") // JSON 格式的 Param 列表
    private String mParams;

    /**
     * Returns null for a null or empty string, for JSON that fails to parse, for an empty list,
     * and when any single value fails to convert; unknown type codes are skipped silently.
     * Example: a type 2 param with value "5" becomes putInt(key, 5), but value "x" makes
     * Integer.valueOf throw and the whole bundle is dropped.
     */
    public static Bundle getIntentParamsBundle(String paramsStr) {
        LogUtils.i("ApkStartInfo: ","getIntentParamsBundle  paramsStr = " + paramsStr);
        List<Param> params = null;

        if (!TextUtils.isEmpty(paramsStr)) {
            Type type = new TypeToken<List<Param>>() {
            }.getType();
            // A string that fromJson cannot parse returns null.
            try {
                params = JsonParser.getGson().fromJson(paramsStr, type);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        if (params != null && params.size() != 0) {
            try {
                Bundle bundle = new Bundle();
                for (Param param : params) {
                    switch (param.getType()) {
                        case PARAMS_TYPE_STRING:
                            bundle.putString(param.getKey(), param.getValue());
                            Log.i("ApkStartInfo :", " bundle.putString key = " + param.getKey() + "  value = " + param.getValue());
                            break;
                        case PARAMS_TYPE_INT:
                            bundle.putInt(param.getKey(), Integer.valueOf(param.getValue()));
                            break;
                        case PARAMS_TYPE_BOOLEAN:
                            // Boolean.valueOf never throws: only "true", ignoring case, gives
                            // true, and every other value stores false.
                            bundle.putBoolean(param.getKey(), Boolean.valueOf(param.getValue()));
                            break;
                    }
                }
                return bundle;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public String getAction() {
        return mAction;
    }

    public Long getApkStartInfoId() {
        return mApkStartInfoId;
    }

    public String getAppName() {
        return mAppName;
    }

    public String getClassName() {
        return mClassName;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public int getFlag() {
        return mFlag;
    }

    public Intent getIntent() {
        Intent intent = new Intent();

        getStartParamType();

        // 如果classname存在且包名存在，就用显示的
        if (!TextUtils.isEmpty(getClassName()) && !TextUtils.isEmpty(getPackageName())) {
            intent.setClassName(getPackageName(), getClassName());
        } else {
            // With only a package name the Intent is limited to that package and resolved by
            // action and data; e.g. package "a.b" with an empty class name takes this path.
            if (!TextUtils.isEmpty(getPackageName())) {
                intent.setPackage(getPackageName());
            }
        }

        if (!TextUtils.isEmpty(getAction())) {
            intent.setAction(getAction());
        }

        if (!TextUtils.isEmpty(getUri())) {
            intent.setData(Uri.parse(getUri()));
        }


        // A flag of 0 adds nothing; any other value is OR-ed into the Intent's existing flags as a
        // bit set.
        if (getFlag() != 0) {
            intent.addFlags(getFlag());
        }

        // A non-null but empty params string still reaches the converter, which returns null, so
        // no extras are added.
        if (getParams() != null) {
            Bundle extras = ApkStartInfo.getIntentParamsBundle(getParams());
            if(extras != null) {
                intent.putExtras(extras);
                Log.i("ApkStartInfo :","  has extras =  " + extras.toString());
            }
        }
        // Added on every path, so a package in the stopped state can still be matched by this
        // Intent.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        Log.i("ApkStartInfo :"," getIntent = " + intent.toString());

        return intent;
    }

    public int getIsVersionIgnored() {
        return mIsVersionIgnored;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getParams() {
        return mParams;
    }

    public int getStartParamType() {
        return mStartParamType;
    }

    public int getStartType() {
        return mStartType;
    }

    public String getUri() {
        return mUri;
    }

    public int getVersionCode() {
        return mVersionCode;
    }

    /**
     * Only 1 means the version is ignored; getIsVersionIgnored returns the raw number.
     */
    public boolean isVersionIgnored() {
        return 1 == mIsVersionIgnored;
    }

    public void setAction(String action) {
        mAction = action;
    }

    public void setApkStartInfoId(Long apkStartInfoId) {
        mApkStartInfoId = apkStartInfoId;
    }

    public void setAppName(String appName) {
        mAppName = appName;
    }

    public void setClassName(String className) {
        mClassName = className;
    }

    public void setDownloadUrl(String downloadUrl) {
        mDownloadUrl = downloadUrl;
    }

    public void setFlag(int flag) {
        mFlag = flag;
    }

    public void setIsVersionIgnored(int isVersionIgnored) {
        mIsVersionIgnored = isVersionIgnored;
    }

    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    public void setParams(String params) {
        mParams = params;
    }

    public void setStartParamType(int startParamType) {
        mStartParamType = startParamType;
    }

    public void setStartType(int startType) {
        mStartType = startType;
    }

    public void setUri(String uri) {
        mUri = uri;
    }

    public void setVersionCode(int versionCode) {
        mVersionCode = versionCode;
    }

    /**
     * These are the type codes getIntentParamsBundle matches: 0 string, 1 boolean, 2 int; being
     * compile-time constants lets them serve as switch labels.
     */
    private static final int PARAMS_TYPE_STRING = 0;
    private static final int PARAMS_TYPE_BOOLEAN = 1;
    private static final int PARAMS_TYPE_INT = 2;
}

/*
 * Models one poster's content as Gson reads it from JSON, and turns its nested launch description
 * into an Android Intent. The outer class is mostly plain fields with getters and setters. The
 * inner ApkStartInfoRequestParam holds a package, class, action, uri, flag and a JSON params
 * string. Its getIntent builds the Intent from those fields and calls getIntentParamsBundle, which
 * parses params into Param objects and copies them into a Bundle of extras. Primitive fields read
 * as 0 when their JSON key is absent, while boxed Long and Double fields stay null.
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

public class PosterContent {

    @SerializedName(value = "id")
    private Long mId;
    @SerializedName(value = "componentId")
    private Long mComponentId;
    @SerializedName(value = "posterSign")
    private Long mPosterSign;
    /**
     * This is a primitive long, unlike the boxed mId, so a missing mediaId reads as 0 rather than
     * null.
     */
    @SerializedName(value = "mediaId")
    private long mMediaId;
    @SerializedName(value = "titleLocation")
    private int mTitleLocation;
    @SerializedName(value = "titleDisplay")
    private int mTitleDisplay;
    @SerializedName(value = "contentImage")
    private String mContentImage;
    @SerializedName(value = "firstTitle")
    private String mFirstTitle;
    @SerializedName(value = "secondTitle")
    private String mSecondTitle;
    @SerializedName(value = "floatText")
    private String mFloatText;
    @SerializedName(value = "bgImage")
    private String mBgImage;
    @SerializedName(value = "icon")
    private String mIcon;
    @SerializedName(value = "badge")
    private String mBadge;
    /**
     * This nested launch data is null when the JSON omits apkStartInfoRequestParam, so check it
     * before calling getIntent on it.
     */
    @SerializedName(value = "apkStartInfoRequestParam")
    private ApkStartInfoRequestParam mApkStartInfoRequestParam;
    @SerializedName(value = "creator")
    private String mCreator;
    @SerializedName(value = "updater")
    private String mUpdater;
    @SerializedName(value = "createTime")
    private Long mCreateTime;
    /**
     * This is a primitive long, so an absent updateTime reads as 0, while an absent createTime
     * leaves mCreateTime null.
     */
    @SerializedName(value = "updateTime")
    private long mUpdateTime;
    /**
     * As a boxed Double, the score is null rather than 0.0 when the key is absent.
     */
    @SerializedName(value = "score")
    private Double mScore;
    @SerializedName(value = "tagMsg")
    private String mTagMsg;
    @SerializedName(value = "tag")
    private String mTag;
    @SerializedName(value = "isShowDefaultTrack")
    private Long mIsShowDefaultTrack;

    @SerializedName(value = "openContentType")
    private int mOpenContentType;

    @SerializedName(value = "openContent")
    private String mOpenContent;

    @SerializedName(value = "posterSiteId")
    private int mPosterSiteId;

    public PosterContent() {
    }

    public ApkStartInfoRequestParam getApkStartInfoRequestParam() {
        return mApkStartInfoRequestParam;
    }

    public String getBadge() {
        return mBadge;
    }

    public String getBgImage() {
        return mBgImage;
    }

    public Long getComponentId() {
        return mComponentId;
    }

    public String getContentImage() {
        return mContentImage;
    }

    public Long getCreateTime() {
        return mCreateTime;
    }

    public String getCreator() {
        return mCreator;
    }

    public String getFirstTitle() {
        return mFirstTitle;
    }

    public String getFloatText() {
        return mFloatText;
    }

    public String getIcon() {
        return mIcon;
    }

    public Long getId() {
        return mId;
    }

    public Long getIsShowDefaultTrack() {
        return mIsShowDefaultTrack;
    }

    public long getMediaId() {
        return mMediaId;
    }

    public void setMediaId(long mediaId) {
        mMediaId = mediaId;
    }

    public String getOpenContent() {
        return mOpenContent;
    }

    public int getOpenContentType() {
        return mOpenContentType;
    }

    public Long getPosterSign() {
        return mPosterSign;
    }

    public int getPosterSiteId() {
        return mPosterSiteId;
    }

    public Double getScore() {
        return mScore;
    }

    public String getSecondTitle() {
        return mSecondTitle;
    }

    public String getTag() {
        return mTag;
    }

    public String getTagMsg() {
        return mTagMsg;
    }

    public int getTitleDisplay() {
        return mTitleDisplay;
    }

    public int getTitleLocation() {
        return mTitleLocation;
    }

    public long getUpdateTime() {
        return mUpdateTime;
    }

    public String getUpdater() {
        return mUpdater;
    }

    public void setApkStartInfoRequestParam(ApkStartInfoRequestParam apkStartInfoRequestParam) {
        mApkStartInfoRequestParam = apkStartInfoRequestParam;
    }

    public void setBadge(String badge) {
        mBadge = badge;
    }

    public void setBgImage(String bgImage) {
        mBgImage = bgImage;
    }

    public void setComponentId(Long componentId) {
        mComponentId = componentId;
    }

    public void setContentImage(String contentImage) {
        mContentImage = contentImage;
    }

    public void setCreateTime(Long createTime) {
        mCreateTime = createTime;
    }

    public void setCreator(String creator) {
        mCreator = creator;
    }

    public void setFirstTitle(String firstTitle) {
        mFirstTitle = firstTitle;
    }

    public void setFloatText(String floatText) {
        mFloatText = floatText;
    }

    public void setIcon(String icon) {
        mIcon = icon;
    }

    public void setId(Long id) {
        mId = id;
    }

    public void setIsShowDefaultTrack(Long isShowDefaultTrack) {
        mIsShowDefaultTrack = isShowDefaultTrack;
    }

    public void setOpenContent(String openContent) {
        mOpenContent = openContent;
    }

    public void setOpenContentType(int openContentType) {
        mOpenContentType = openContentType;
    }

    public void setPosterSign(Long posterSign) {
        mPosterSign = posterSign;
    }

    public void setPosterSiteId(int posterSiteId) {
        mPosterSiteId = posterSiteId;
    }

    public void setScore(Double score) {
        mScore = score;
    }

    public void setSecondTitle(String secondTitle) {
        mSecondTitle = secondTitle;
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    public void setTagMsg(String tagMsg) {
        mTagMsg = tagMsg;
    }

    public void setTitleDisplay(int titleDisplay) {
        mTitleDisplay = titleDisplay;
    }

    public void setTitleLocation(int titleLocation) {
        mTitleLocation = titleLocation;
    }

    public void setUpdateTime(long updateTime) {
        mUpdateTime = updateTime;
    }

    public void setUpdater(String updater) {
        mUpdater = updater;
    }

    /**
     * Launch description for another app. As a non-static inner class, each instance is bound to
     * an enclosing PosterContent. getIntent reads most of the launch fields. The other fields only
     * pass through getters and setters, except that getAppSize supplies a default and
     * isVersionIgnored turns the version sign into a boolean.
     */
    public class ApkStartInfoRequestParam {
        /**
         * These are the Param.getType values that getIntentParamsBundle understands. A Param whose
         * type is missing in the JSON reads as 0 and is therefore stored as a string.
         */
        private static final int PARAMS_TYPE_STRING = 0;
        private static final int PARAMS_TYPE_BOOLEAN = 1;
        private static final int PARAMS_TYPE_INT = 2;
        @SerializedName(value = "action")
        private String mAction;
        @SerializedName(value = "appIcon")
        private String mAppIcon;
        @SerializedName(value = "appName")
        private String mAppName;
        @SerializedName(value = "appSize")
        private String mAppSize;
        @SerializedName(value = "className")
        private String mClassName;
        @SerializedName(value = "creator")
        private String mCreator;
        @SerializedName(value = "downloadUrl")
        private String mDownloadUrl;
        @SerializedName(value = "fileMd5")
        private String mFileMd5;
        /**
         * getIntent adds these intent flag bits only when the value is non-zero, and it passes the
         * value to addFlags unchanged.
         */
        @SerializedName(value = "flag")
        private int mFlag;
        @SerializedName(value = "id")
        private int mId;
        @SerializedName(value = "packageName")
        private String mPackageName;
        /**
         * This holds a JSON array of Param objects in string form, not a nested object;
         * getIntentParamsBundle parses it each time getIntent runs.
         */
        @SerializedName(value = "params")
        private String mParams;
        @SerializedName(value = "posterContentId")
        private Long mPosterContentId;
        @SerializedName(value = "startContentType")
        private Long mStartContentType;
        @SerializedName(value = "startParamType")
        private int mStartParamType;
        @SerializedName(value = "startType")
        private Long mStartType;
        @SerializedName(value = "supplierId")
        private Long mSupplierId;
        @SerializedName(value = "thirdId")
        private long mThirdId;
        @SerializedName(value = "updater")
        private String mUpdater;
        @SerializedName(value = "uri")
        private String mUri;
        @SerializedName(value = "versionCode")
        private String mVersionCode;
        @SerializedName(value = "versionCodeBo")
        private int mVersionCodeBo;
        /**
         * Only the value 1 makes isVersionIgnored return true.
         */
        @SerializedName(value = "versionIgnoredSign")
        private int mVersionIgnoredSign;
        @SerializedName(value = "versionName")
        private String mVersionName;

        public ApkStartInfoRequestParam() {
        }

        public String getAction() {
            return mAction;
        }

        public String getAppIcon() {
            return mAppIcon;
        }

        public String getAppName() {
            return mAppName;
        }

        public String getAppSize() {
            // A null or empty size is replaced by the fixed string "10000", so callers never get
            // null or empty from this getter.
            if (TextUtils.isEmpty(mAppSize)) {
                return "10000";
            }
            return mAppSize;
        }

        public String getClassName() {
            return mClassName;
        }

        public String getCreator() {
            return mCreator;
        }

        public String getDownloadUrl() {
            return mDownloadUrl;
        }

        public String getFileMd5() {
            return mFileMd5;
        }

        public int getFlag() {
            return mFlag;
        }

        public int getId() {
            return mId;
        }

        /**
         * Builds a new Intent on every call. A class name is used only together with a package
         * name, which gives an explicit component. With only a package, the intent is limited to
         * that package, and a class name alone is ignored. The action, data uri, flags and extras
         * are each set only when present, so an empty record yields an Intent that carries just
         * FLAG_INCLUDE_STOPPED_PACKAGES.
         */
        public Intent getIntent() {
            Intent intent = new Intent();

            getStartParamType();

            if (!TextUtils.isEmpty(getClassName()) && !TextUtils.isEmpty(getPackageName())) {
                intent.setClassName(getPackageName(), getClassName());
            } else if (!TextUtils.isEmpty(getPackageName())) {
                intent.setPackage(getPackageName());
            }

            // An empty action is treated the same as null and leaves the intent's action unset.
            if (!TextUtils.isEmpty(getAction())) {
                intent.setAction(getAction());
            }
            if (!TextUtils.isEmpty(getUri())) {
                intent.setData(Uri.parse(getUri()));
            }
            if (getFlag() != 0) {
                intent.addFlags(getFlag());
            }
            // The extras come from the params JSON; if parsing fails or yields nothing, the bundle
            // is null and the intent gets no extras.
            if (getParams() != null) {
                Bundle bundle = getIntentParamsBundle(getParams());
                if (bundle != null) {
                    intent.putExtras(bundle);
                    Log.i("ApkStartInfo :", "  has extras =  " + bundle.toString());
                }
            }
            // This flag is added on every call, after the optional flags, so stopped packages are
            // included among the possible targets whatever mFlag holds.
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

            Log.i("ApkStartInfo :", " getIntent = " + intent.toString());
            return intent;
        }

        /**
         * 获取Intent中的Extras的Key/Value值。
         *
         * @param paramsStr Extras的Key/Value值
         * @return 由paramsStr转化来的Bundle
         */
        public Bundle getIntentParamsBundle(String paramsStr) {
            // Returns null for a null or empty string, for a string whose parse throws, and for an
            // empty list; otherwise it returns one Bundle entry per Param of a known type. For
            // example, [{"key":"a","type":2,"value":"5"},{"key":"b","type":1,"value":"yes"}] gives
            // the int a=5 and the boolean b=false.
            List<Param> list;
            LogUtils.i("ApkStartInfo: ", "getIntentParamsBundle  paramsStr = " + paramsStr);
            if (!TextUtils.isEmpty(paramsStr)) {
                // The anonymous subclass keeps the generic List<Param> type for Gson. A string
                // that fromJson cannot parse returns null.
                Type type = new TypeToken<List<Param>>() {
                }.getType();
                try {
                    list = JsonParser.getGson().fromJson(paramsStr, type);
                } catch (Exception e) {
                    // A parse error is only printed; the caller gets null and builds the intent
                    // without extras.
                    e.printStackTrace();
                    return null;
                }
            } else {
                list = null;
            }
            // The list can still be null here when fromJson yields null, so both checks guard the
            // loop.
            if (list != null && list.size() != 0) {
                try {
                    // The bundle is created only after the list is known to be non-empty, and it
                    // is returned only if every entry converts without throwing.
                    Bundle bundle = new Bundle();
                    for (Param param : list) {
                        // A Param with an unknown type is skipped. When the same key appears
                        // twice, the later value is kept, because each put replaces the earlier
                        // entry.
                        switch (param.getType()) {
                            case PARAMS_TYPE_STRING:
                                // Only string entries are logged; boolean and int entries are
                                // added without a log line.
                                bundle.putString(param.getKey(), param.getValue());
                                Log.i("ApkStartInfo :", " bundle.putString key = " + param.getKey() + "  value = " + param.getValue());
                                break;
                            case PARAMS_TYPE_BOOLEAN:
                                // Boolean.valueOf gives true only for "true" in any letter case;
                                // any other text, null included, gives false, so "yes" or "1"
                                // become false.
                                bundle.putBoolean(param.getKey(), Boolean.valueOf(param.getValue()));
                                break;
                            case PARAMS_TYPE_INT:
                                // Integer.valueOf throws on null or on non-integer text such as
                                // "5.0", and the catch below then drops the whole bundle, not just
                                // this entry.
                                bundle.putInt(param.getKey(), Integer.valueOf(param.getValue()));
                                break;
                            default:
                                break;
                        }
                    }
                    return bundle;
                } catch (Exception e) {
                    // One bad entry discards every extra, so the intent is built with none.
                    e.printStackTrace();
                    return null;
                }
            }
            return null;
        }

        public String getPackageName() {
            return mPackageName;
        }

        public String getParams() {
            return mParams;
        }

        public Long getPosterContentId() {
            return mPosterContentId;
        }

        public Long getStartContentType() {
            return mStartContentType;
        }

        public int getStartParamType() {
            return mStartParamType;
        }

        public Long getStartType() {
            return mStartType;
        }

        public Long getSupplierId() {
            return mSupplierId;
        }

        public long getThirdId() {
            return mThirdId;
        }

        public String getUpdater() {
            return mUpdater;
        }

        public String getUri() {
            return mUri;
        }

        public String getVersionCode() {
            return mVersionCode;
        }

        public int getVersionCodeBo() {
            return mVersionCodeBo;
        }

        public int getVersionIgnoredSign() {
            return mVersionIgnoredSign;
        }

        public String getVersionName() {
            return mVersionName;
        }

        public boolean isVersionIgnored() {
            // Only a sign of exactly 1 counts as ignored; 0, which is the default for a missing
            // key, and any other value give false.
            return mVersionIgnoredSign == 1 ? true : false;
        }

        public void setAction(String action) {
            mAction = action;
        }

        public void setAppIcon(String appIcon) {
            mAppIcon = appIcon;
        }

        public void setAppName(String appName) {
            mAppName = appName;
        }

        public void setAppSize(String appSize) {
            mAppSize = appSize;
        }

        public void setClassName(String className) {
            mClassName = className;
        }

        public void setCreator(String creator) {
            mCreator = creator;
        }

        public void setDownloadUrl(String downloadUrl) {
            mDownloadUrl = downloadUrl;
        }

        public void setFileMd5(String fileMd5) {
            mFileMd5 = fileMd5;
        }

        public void setFlag(int flag) {
            mFlag = flag;
        }

        public void setId(int id) {
            mId = id;
        }

        public void setPackageName(String packageName) {
            mPackageName = packageName;
        }

        public void setParams(String params) {
            mParams = params;
        }

        public void setPosterContentId(Long posterContentId) {
            mPosterContentId = posterContentId;
        }

        public void setStartContentType(Long startContentType) {
            mStartContentType = startContentType;
        }

        public void setStartParamType(int startParamType) {
            mStartParamType = startParamType;
        }

        public void setStartType(Long startType) {
            mStartType = startType;
        }

        public void setSupplierId(Long supplierId) {
            mSupplierId = supplierId;
        }

        public void setThirdId(long thirdId) {
            mThirdId = thirdId;
        }

        public void setUpdater(String updater) {
            mUpdater = updater;
        }

        public void setUri(String uri) {
            mUri = uri;
        }

        public void setVersionCode(String versionCode) {
            mVersionCode = versionCode;
        }

        public void setVersionCodeBo(int versionCodeBo) {
            mVersionCodeBo = versionCodeBo;
        }

        public void setVersionIgnoredSign(int versionIgnoredSign) {
            mVersionIgnoredSign = versionIgnoredSign;
        }

        public void setVersionName(String versionName) {
            mVersionName = versionName;
        }
    }
}

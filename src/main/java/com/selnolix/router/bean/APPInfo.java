/*
 * Holds one app's catalog entry, filled by Gson from JSON keys named in @SerializedName, such as
 * appid, apptitle and downurl; unannotated fields use their own names under Gson's default naming.
 * Apart from the size, every member is a plain getter or setter over a field. The size is stored
 * as text such as "1.5M": setAppSize(int) turns a byte count into that form and getAppSizeInt
 * parses it back, so the two private helpers must agree on the M, K and B suffixes and on 1024 as
 * the step between units.
 */
package com.selnolix.router.bean;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import com.google.gson.annotations.SerializedName;

public class APPInfo {
    // app id
    @SerializedName("appid")
    private String appID;
    // app name
    @SerializedName("apptitle")
    private String appName;
    // app icon地址
    @SerializedName("appico")
    private String iconUrl;
    // app 下载地址
    @SerializedName("downurl")
    private String downloadUrl;
    // app 大小
    @SerializedName("appsize")
    private String appSize;
    // app 版本
    @SerializedName("appver")
    private String version;
    // app 版本code
    @SerializedName("appcode")
    private String versionCode;
    // app 提供服务器地址
    private String serverAddress;
    // app 发布渠道
    private String channel;
    // app 下载次数
    @SerializedName("downnum")
    private String downloadCount;
    // app 简介
    @SerializedName("summary")
    private String description;
    // app md5
    private String md5Value;
    // app category
    private String category;
    // app 打开方式
    private String openType;
    // app 开发公司
    @SerializedName("zzhe")
    private String author;
    // app 创建时间
    private String createTime;
    // app 更新时间
    @SerializedName("lastapp")
    private String updateTime;
    // app 状态
    private int installStatus;
    // app 权重
    private int weight;
    // app 评论数
    private int discussCount;
    // app 评分
    private float point;
    // app 售价
    private float price;
    // app 截屏
    private List<String> cutPics;
    // app 适合的设备信息
    private List<DeviceInfo> devices;

    /**
     * Raw picture-list text from the JSON key piclist; nothing in this class splits it into
     * cutPics, which is set on its own.
     */
    @SerializedName("piclist")
    private String picListStr;
    /**
     * Gson reads either packname or baoming into this field but writes only packname.
     */
    @SerializedName(value = "packname", alternate = "baoming")
    private String packageName; // app 包名

    /**
     * Formats a byte count with at most two decimals in the largest unit it reaches: 1572864 /
     * 1048576 = 1.5 gives "1.5M", 2048 gives "2K", 500 gives "500B", and a negative count falls
     * through to B. Locale.ROOT keeps the decimal separator a dot on any device locale, which
     * matters because stringSizetoInt parses the text back with Double.parseDouble.
     */
    private String intSizeToString(int size) {
        String appSize;
        DecimalFormat decF;
        // The thresholds are inclusive: exactly 1048576 prints "1M" and exactly 1024 prints "1K".
        if(size >= 1024 * 1024){
            decF = new DecimalFormat("###.##", new DecimalFormatSymbols(Locale.ROOT));
            appSize = decF.format(size/(1024f * 1024f)) + "M";
        }else if(size >= 1024){
            decF = new DecimalFormat("###.##", new DecimalFormatSymbols(Locale.ROOT));
            appSize = decF.format(size/(1024f)) + "K";
        }else{
            decF = new DecimalFormat("###.##", new DecimalFormatSymbols(Locale.ROOT));
            appSize = decF.format(size/(1f)) + "B";
        }
        return appSize;
    }

    /**
     * An all-digit string is read as plain bytes. Otherwise the first unit letter found, checking
     * M, then K, then B in either case, picks the multiplier, and the text before that letter's
     * first occurrence (case ignored) is trimmed and parsed as a double: "1.5M" gives 1.5 ×
     * 1048576 = 1572864, and " 20 k" gives 20 × 1024 = 20480. Text with none of those letters
     * returns 0, and text before the letter that is not a number throws NumberFormatException.
     */
    private int stringSizetoInt(String appSize) {
        int size = 0;
        if (!TextUtils.isDigitsOnly(appSize)) {
            double sizeTemp = 0;
            int end = 0;

            if (appSize.contains("M") || appSize.contains("m")) {
                if (appSize.contains("M")) {
                    end = appSize.toLowerCase().indexOf("m");
                } else if (appSize.contains("m")) {
                    end = appSize.toLowerCase().indexOf("m");
                }
                sizeTemp = Double.parseDouble(appSize.substring(0, end).trim());
                // The int cast truncates the fraction and clamps anything above Integer.MAX_VALUE,
                // so roughly 2048M or more comes back as Integer.MAX_VALUE.
                size = (int) (sizeTemp * 1024 * 1024);
            } else if (appSize.contains("K") || appSize.contains("k")) {
                if (appSize.contains("K")) {
                    end = appSize.toLowerCase().indexOf("k");
                } else if (appSize.contains("k")) {
                    end = appSize.toLowerCase().indexOf("k");
                }
                sizeTemp = Double.parseDouble(appSize.substring(0, end).trim());
                size = (int) (sizeTemp * 1024);
            } else if (appSize.contains("B") || appSize.contains("b")) {
                if (appSize.contains("B")) {
                    end = appSize.toLowerCase().indexOf("b");
                } else if (appSize.contains("b")) {
                    end = appSize.toLowerCase().indexOf("b");
                }
                sizeTemp = Double.parseDouble(appSize.substring(0, end).trim());
                size = (int) sizeTemp;
            }
        } else {
            // Digits past the int range make Integer.parseInt throw NumberFormatException.
            size = Integer.parseInt(appSize);
        }
        return size;
    }


    public String getAppID() {
        return appID;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getAppSize() {
        return appSize;
    }

    /**
     * Parses appSize on every call rather than caching it, so it reflects whichever setAppSize ran
     * last.
     */
    public int getAppSizeInt() {
        return stringSizetoInt(appSize);
    }

    public String getVersion() {
        return version;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public String getChannel() {
        return channel;
    }

    public String getDownloadCount() {
        return downloadCount;
    }

    public String getDescription() {
        return description;
    }

    public String getMd5Value() {
        return md5Value;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getCategory() {
        return category;
    }

    public String getOpenType() {
        return openType;
    }

    public String getAuthor() {
        return author;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getInstallStatus() {
        return installStatus;
    }

    public int getWeight() {
        return weight;
    }

    public int getDiscussCount() {
        return discussCount;
    }

    public float getPoint() {
        return point;
    }

    public float getPrice() {
        return price;
    }

    /**
     * Returns the stored list itself, so changes made through it change this object.
     */
    public List<String> getCutPic() {
        return cutPics;
    }

    public List<DeviceInfo> getDevices() {
        return devices;
    }

    public String getPicListStr() {
        return picListStr;
    }


    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setAppSize(String appSize) {
        this.appSize = appSize;
    }

    /**
     * Stores the formatted text, so getAppSizeInt can differ from size by rounding: 1500 becomes
     * "1.46K", which reads back as 1.46 × 1024 = 1495.
     */
    public void setAppSize(int size) {
        this.appSize = intSizeToString(size);
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * The parameter is named version but only versionCode changes; the version field keeps its
     * value.
     */
    public void setVersionCode(String version) {
        this.versionCode = version;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDownloadCount(String downloadCount) {
        this.downloadCount = downloadCount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMd5Value(String md5Value) {
        this.md5Value = md5Value;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setInstallStatus(int installStatus) {
        this.installStatus = installStatus;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setDiscussCount(int discussCount) {
        this.discussCount = discussCount;
    }

    public void setPoint(float point) {
        this.point = point;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    /**
     * Keeps the caller's list reference without copying it.
     */
    public void setCutPic(List<String> cutPic) {
        this.cutPics = cutPic;
    }

    public void setDevices(List<DeviceInfo> devices) {
        this.devices = devices;
    }

    public void setPicListStr(String picListStr) {
        this.picListStr = picListStr;
    }

    /**
     * Prints every field except picListStr; the two lists print through their elements' toString.
     */
    @Override
    public String toString() {
        return "APPInfo{" +
                "appID='" + appID + '\'' +
                ", appName='" + appName + '\'' +
                ", packageName='" + packageName + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", appSize='" + appSize + '\'' +
                ", version='" + version + '\'' +
                ", versionCode='" + versionCode + '\'' +
                ", serverAddress='" + serverAddress + '\'' +
                ", channel='" + channel + '\'' +
                ", downloadCount='" + downloadCount + '\'' +
                ", description='" + description + '\'' +
                ", md5Value='" + md5Value + '\'' +
                ", category='" + category + '\'' +
                ", openType='" + openType + '\'' +
                ", author='" + author + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", installStatus=" + installStatus +
                ", weight=" + weight +
                ", discussCount=" + discussCount +
                ", point=" + point +
                ", price=" + price +
                ", cutPics=" + cutPics +
                ", devices=" + devices +
                '}';
    }
}

package com.selnolix.MultiScreen.entity;

import android.graphics.drawable.Drawable;

import com.selnolix.MultiScreen.app.entity.Device;

import java.util.List;

/**
 * An app of the app store as its XML lists it (AppInfoParce carries it between screens). size holds
 * the byte count as the server sends it.
 */
public class APPInfo {

    private String id;
    private String name;
    private String packageName;
    private String versionName;
    private Drawable icon;
    private String iconUrl;
    private String size;
    private String downLoadCount;
    private String version;
    private String versionCode;
    private List<String> cutPic;
    private String description;
    private String downLoadUrl;
    private String md5Value;
    private String createTime;
    private String updateTime;
    private int type;
    private float point;
    private int count;
    private String shortDesc;
    private String author;
    private float price;
    private int orderid;
    private List<Device> devicelist;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getDownLoadCount() {
        return downLoadCount;
    }

    public void setDownLoadCount(String downLoadCount) {
        this.downLoadCount = downLoadCount;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public List<String> getCutPic() {
        return cutPic;
    }

    public void setCutPic(List<String> cutPic) {
        this.cutPic = cutPic;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public String getMd5Value() {
        return md5Value;
    }

    public void setMd5Value(String md5Value) {
        this.md5Value = md5Value;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getPoint() {
        return point;
    }

    public void setPoint(float point) {
        this.point = point;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getOrderid() {
        return orderid;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

    public List<Device> getDevicelist() {
        return devicelist;
    }

    public void setDevicelist(List<Device> devicelist) {
        this.devicelist = devicelist;
    }

    /** The size as a number of bytes; 0 when the server gave none or not a number. */
    public long getByteSize() {
        try {
            return Long.parseLong(size.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}

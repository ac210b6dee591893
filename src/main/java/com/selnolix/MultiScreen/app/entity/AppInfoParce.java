/*
 * Carries the fields of an APPInfo across a Parcel. One constructor copies from an APPInfo, while
 * writeToParcel and the Parcel constructor move the fields through a Parcel in one fixed sequence.
 * toAPPInfo builds a fresh APPInfo from what is held. The Drawable icon is copied from APPInfo and
 * back to it but is never written to a Parcel, so an instance read from a Parcel has a null icon.
 * CREATOR comes from AppInfoParceCreator.
 */
package com.selnolix.MultiScreen.app.entity;

import com.selnolix.MultiScreen.entity.APPInfo;
import common.AppInfoParceCreator;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable form of APPInfo; toAPPInfo converts back. Field order in writeToParcel and in the
 * Parcel constructor must stay identical.
 */
public class AppInfoParce implements Parcelable {

    private String id;

    private String name;

    private String packageName;

    private String versionName;

    /**
     * Kept only in memory; it is null after a Parcel round trip.
     */
    private Drawable icon;

    private String iconUrl;

    /**
     * Display size text; it is parcelled and readable through getSize, but toAPPInfo ignores it.
     */
    private String size;

    private String downLoadCount;

    private String version;

    private String versionCode;

    /**
     * May be null in memory, but never after a Parcel round trip: the Parcel constructor always
     * reads into a new list, and a null list written by writeStringList reads back as an empty
     * one.
     */
    private List<String> cutPic;

    private String description;

    private String downLoadUrl;

    private String md5Value;

    private String createTime;

    private String updateTime;

    /**
     * Byte size. toAPPInfo puts this value, not the size string, into APPInfo's size, e.g. 2048
     * becomes "2048".
     */
    private long sizeLong;

    private int type;

    private float point;

    private int count;

    private String shortDesc;

    private String author;

    private float price;

    private int orderid;

    /**
     * Parcelled with Device.CREATOR; as with cutPic, a null list comes back from a Parcel as an
     * empty one.
     */
    private List<Device> devicelist;

    /**
     * Expects a non-null info; every field is copied from it, with sizeLong taken from
     * getByteSize.
     */
    public AppInfoParce(final APPInfo info) {
        this.id = info.getId();
        this.name = info.getName();
        this.packageName = info.getPackageName();
        this.versionName = info.getVersionName();
        this.icon = info.getIcon();
        this.iconUrl = info.getIconUrl();
        this.size = info.getSize();
        this.downLoadCount = info.getDownLoadCount();
        this.version = info.getVersion();
        this.versionCode = info.getVersionCode();
        // cutPic gets a new list of new String objects, so later changes to the source list do not
        // show here; a null source list leaves cutPic null.
        if (info.getCutPic() != null) {
            this.cutPic = new ArrayList<String>();
            for (int i = 0; i < info.getCutPic().size(); i++) {
                this.cutPic.add(new String(info.getCutPic().get(i)));
            }
        }
        this.description = info.getDescription();
        this.downLoadUrl = info.getDownLoadUrl();
        this.md5Value = info.getMd5Value();
        this.createTime = info.getCreateTime();
        this.updateTime = info.getUpdateTime();
        this.sizeLong = info.getByteSize();
        this.type = info.getType();
        this.point = info.getPoint();
        this.count = info.getCount();
        this.shortDesc = info.getShortDesc();
        this.author = info.getAuthor();
        this.price = info.getPrice();
        this.orderid = info.getOrderid();
        // Stored as returned by getDevicelist, without building a new list as is done for cutPic.
        this.devicelist = info.getDevicelist();
    }

    /**
     * Reads in the same sequence writeToParcel writes: nine strings, the string list, five
     * strings, then a long, an int, a float and an int, then two strings, a float, an int and the
     * typed Device list. A mismatch anywhere shifts every later read.
     */
    public AppInfoParce(final Parcel source) {
        this.id = source.readString();
        this.name = source.readString();
        this.packageName = source.readString();
        this.versionName = source.readString();
        this.iconUrl = source.readString();
        this.size = source.readString();
        this.downLoadCount = source.readString();
        this.version = source.readString();
        this.versionCode = source.readString();
        // The field is always null at this point in the constructor, so a fresh list is always
        // made; readStringList then fills it, adding nothing for a null or empty written list.
        if (this.cutPic == null) {
            this.cutPic = new ArrayList<String>();
        }
        source.readStringList(this.cutPic);
        this.description = source.readString();
        this.downLoadUrl = source.readString();
        this.md5Value = source.readString();
        this.createTime = source.readString();
        this.updateTime = source.readString();
        this.sizeLong = source.readLong();
        this.type = source.readInt();
        this.point = source.readFloat();
        this.count = source.readInt();
        this.shortDesc = source.readString();
        this.author = source.readString();
        this.price = source.readFloat();
        this.orderid = source.readInt();
        // As for cutPic, a new list is always made and filled by readTypedList with
        // Device.CREATOR, which must match the writeTypedList call in writeToParcel.
        if (this.devicelist == null) {
            this.devicelist = new ArrayList<Device>();
        }
        source.readTypedList(this.devicelist, Device.CREATOR);
    }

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

    /**
     * Returns the display string, which survives a Parcel round trip but is not used by toAPPInfo.
     */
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

    /**
     * Returns the held list itself, not a copy.
     */
    public List<String> getCutPic() {
        return cutPic;
    }

    /**
     * Stores the given list as is; writeToParcel writes whatever it contains at that time.
     */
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

    public long getSizeLong() {
        return sizeLong;
    }

    public void setSizeLong(long sizeLong) {
        this.sizeLong = sizeLong;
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

    /**
     * Builds a new APPInfo from these fields. The size string held here is not carried over; size
     * comes from sizeLong instead.
     */
    public APPInfo toAPPInfo() {
        // Each call makes a new APPInfo; the icon and both lists are passed as the references held
        // here.
        APPInfo tempApp = new APPInfo();
        tempApp.setId(this.id);
        tempApp.setName(this.name);
        tempApp.setPackageName(this.packageName);
        tempApp.setVersionName(this.versionName);
        tempApp.setIcon(this.icon);
        tempApp.setIconUrl(this.iconUrl);
        tempApp.setSize(this.sizeLong + "");
        tempApp.setDownLoadCount(downLoadCount);
        tempApp.setVersion(this.version);
        tempApp.setVersionCode(this.versionCode);
        tempApp.setCutPic(this.cutPic);
        tempApp.setDescription(this.description);
        tempApp.setDownLoadUrl(this.downLoadUrl);
        tempApp.setMd5Value(this.md5Value);
        tempApp.setCreateTime(this.createTime);
        tempApp.setUpdateTime(this.updateTime);
        tempApp.setType(this.type);
        tempApp.setPoint(this.point);
        tempApp.setCount(this.count);
        tempApp.setShortDesc(this.shortDesc);
        tempApp.setAuthor(this.author);
        tempApp.setPrice(this.price);
        tempApp.setOrderid(this.orderid);
        tempApp.setDevicelist(devicelist);

        return tempApp;
    }

    /**
     * Returning 0 declares no special contents, such as file descriptors, among the written
     * values.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used; every field except icon is written unconditionally, including the size
     * string that toAPPInfo later ignores.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.packageName);
        dest.writeString(this.versionName);
        dest.writeString(this.iconUrl);
        dest.writeString(this.size);
        dest.writeString(this.downLoadCount);
        dest.writeString(this.version);
        dest.writeString(this.versionCode);
        // writeStringList and writeTypedList accept a null list and write a marker that the Parcel
        // constructor reads back as an empty list.
        dest.writeStringList(this.cutPic);
        dest.writeString(this.description);
        dest.writeString(this.downLoadUrl);
        dest.writeString(this.md5Value);
        dest.writeString(this.createTime);
        dest.writeString(this.updateTime);
        dest.writeLong(this.sizeLong);
        dest.writeInt(this.type);
        dest.writeFloat(this.point);
        dest.writeInt(this.count);
        dest.writeString(this.shortDesc);
        dest.writeString(this.author);
        dest.writeFloat(this.price);
        dest.writeInt(this.orderid);
        dest.writeTypedList(this.devicelist);

    }

    /**
     * Parcel readers look up this static CREATOR field; the creation logic lives in
     * AppInfoParceCreator.
     */
    public static final Parcelable.Creator<AppInfoParce> CREATOR = new AppInfoParceCreator();

}

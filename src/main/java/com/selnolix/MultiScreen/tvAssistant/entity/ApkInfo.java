/*
 * Package metadata record for one APK, mostly plain properties. setSize takes either a bare byte
 * count or a number with an M, K or B unit, optionally followed by B. It fills both the display
 * string size and the byte count pkgsize. byteSizeToString turns a byte count into a short display
 * string, and setIconLink drops one leading slash so the link can be appended after a separator.
 */
package com.selnolix.MultiScreen.tvAssistant.entity;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

public class ApkInfo {

    private String id; // apk的id

    private String pkgname; // 应用包名

    private String displayname;// 显示的名称

    private String size;// 安装包大小的显示字符串

    private long pkgsize;// 安装包的大小

    private long versioncode; // 安装包版本号

    private String upgradeType; // 应用升级方式

    private String versionname; // 安装包版本名

    private String apkpath; // 安装包路径

    private String link; // 当操作为远程安装时的路径

    private String iconLink;

    private boolean installStatus; // 安装状态。true:已安装，false：未安装

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPkgname() {
        return pkgname;
    }

    public void setPkgname(String pkgname) {
        this.pkgname = pkgname;
    }

    public String getDisplayname() {
        return displayname;
    }

    public void setDisplayname(String displayname) {
        this.displayname = displayname;
    }

    /**
     * Null input leaves both size fields unchanged.
     */
    public void setSize(String size) {
        if (size == null) {
            return;
        }

        size = size.trim();

        // An empty string also passes isNumeric, so it is excluded here: Long.valueOf("")
        // would throw NumberFormatException.
        if (size.length() > 0 && isNumeric(size)) {
            // Digit-only input is a byte count, so 12345 gives size "12.06K" and pkgsize 12345.
            // Digits too large for a long make Long.valueOf throw NumberFormatException after size
            // was already set.
            this.size = byteSizeToString(size);
            this.pkgsize = Long.valueOf(size);
            return;
        }

        String lower = size.toLowerCase();
        if (lower.endsWith("mb") || lower.endsWith("kb")) {
            // Dropping the trailing B turns "3.5MB" into "3.5M", so the checks below find the unit
            // letter last.
            size = size.substring(0, size.length() - 1);
        }

        // The number before the unit is parsed as a double, scaled by 1024 per step and truncated.
        // For example, "3.5M" gives pkgsize 3670016 and leaves size as "3.5" without its unit, and
        // non-numeric text makes Double.parseDouble throw NumberFormatException.
        if (size.endsWith("M") || size.endsWith("m")) {
            int index = size.toLowerCase().indexOf("m");
            size = size.substring(0, index).trim();
            pkgsize = (long) (Double.parseDouble(size) * 1024 * 1024);
        } else if (size.endsWith("K") || size.endsWith("k")) {
            int index = size.toLowerCase().indexOf("k");
            size = size.substring(0, index).trim();
            pkgsize = (long) (Double.parseDouble(size) * 1024);
        } else if (size.endsWith("B") || size.endsWith("b")) {
            int index = size.toLowerCase().indexOf("b");
            size = size.substring(0, index).trim();
            pkgsize = (long) (Double.parseDouble(size));
        }
        // Input with no recognised unit, such as "3.5", is stored as is, and pkgsize keeps its
        // previous value.
        this.size = size;
    }

    /**
     * Uses 1024-based steps and up to two decimals, dropping trailing zeros: 1048576 gives "1M",
     * 1536 gives "1.5K" and 500 gives "500B". Null or empty gives "0B", and non-numeric text makes
     * Float.parseFloat throw NumberFormatException.
     */
    public static String byteSizeToString(String byteSize) {
        String sizeString = "0B";
        if (byteSize == null || byteSize.equals("")) {
            return sizeString;
        }

        Float byteSize_f = Float.parseFloat(byteSize);

        if (byteSize_f >= 1024 * 1024) {
            byteSize_f = byteSize_f / (1024 * 1024);
            sizeString = new DecimalFormat("###.##").format(byteSize_f) + "M";
        } else if (byteSize_f >= 1024) {
            byteSize_f = byteSize_f / (1024);
            sizeString = new DecimalFormat("###.##").format(byteSize_f) + "K";
        } else {
            sizeString = new DecimalFormat("###.##").format(byteSize_f) + "B";
        }
        return sizeString;
    }

    public long getPkgsize() {
        return pkgsize;
    }

    public void setPkgsize(long pkgsize) {
        this.pkgsize = pkgsize;
    }

    public String getSize() {
        return size;
    }

    public String getUpgradeType() {
        return upgradeType;
    }

    public void setUpgradeType(String upgradeType) {
        this.upgradeType = upgradeType;
    }

    public long getVersioncode() {
        return versioncode;
    }

    public void setVersioncode(long versioncode) {
        this.versioncode = versioncode;
    }

    public String getVersionname() {
        return versionname;
    }

    public void setVersionname(String versionname) {
        this.versionname = versionname;
    }

    public String getApkpath() {
        return apkpath;
    }

    public void setApkpath(String apkpath) {
        this.apkpath = apkpath;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getIconLink() {
        return iconLink;
    }

    public void setIconLink(String iconLink) {
        // Removes only one slash, so "/img/a.png" becomes "img/a.png" but "//x" becomes "/x"; null
        // and empty are stored unchanged.
        if(!TextUtils.isEmpty(iconLink) && iconLink.startsWith("/"))
        {
            iconLink = iconLink.substring(1);
        }

        this.iconLink = iconLink;
    }

    public boolean isInstallStatus() {
        return installStatus;
    }

    public void setInstallStatus(boolean installStatus) {
        this.installStatus = installStatus;
    }

    /**
     * 判断字符串是否只由数字组成
     */
    public static boolean isNumeric(String str) {
        // The pattern allows no sign or decimal point, so "1.5" and "-3" are rejected.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    @Override
    public String toString()
    {
        // Leaves out size, upgradeType, link, iconLink and installStatus.
        return "data from tv is ... id=" + this.id + ", pkgname="
                + this.pkgname + ", displayname=" + this.displayname
                + ", pkgsize=" + this.pkgsize + ", versioncode="
                + this.versioncode + ", versionname=" + this.versionname
                + ", apkpath=" + this.apkpath;
    }
}

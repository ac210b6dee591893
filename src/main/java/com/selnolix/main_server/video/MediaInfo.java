/*
 * Holds one media file's metadata and builds paths and HTTP share URLs from it. The absolute path
 * joins the directory and the file name. The thumbnail path and the share URLs are built from that
 * absolute path. Every share URL ends with a media-type suffix from typeSuffix. For audio,
 * getShareUrl can wrap the URL and the duration in JSON, depending on the connected receiver's
 * version.
 */
package com.selnolix.main_server.video;

import com.selnolix.main_server.MsgBroadcastReceiver;
import com.selnolix.main_server.MyApplication;

import java.io.File;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppLogUtil;
import unnamed.RemoteDeviceManager;

public class MediaInfo implements Serializable {
    /**
     * Fixed so serialized instances stay readable while the field layout is unchanged.
     */
    private static final long serialVersionUID = 3373431944458266799L;

    public String id;
    public String name;
    public String path;
    public String albumId;
    public MediaType type;
    public String thumbPath;
    public String thumbMagic;
    public int duration;
    /**
     * Being an int, this can hold lengths up to 2147483647 only.
     */
    public int length;//文件长度
    public int orientation;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public MediaType getType() {
        return type;
    }

    public void setType(MediaType mediaType) {
        this.type = mediaType;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public String getThumbMagic() {
        return thumbMagic;
    }

    public void setThumbMagic(String thumbMagic) {
        this.thumbMagic = thumbMagic;
    }

    /**
     * Each constant maps to its own share URL suffix in typeSuffix.
     */
    public enum MediaType {
        IMAGE,
        AUDIO,
        VIDEO,
        FILE, //其他文件类型
    }

    /**
     * 获取路径
     *
     * @return 路径
     */
    public String getAbsolutePath() {
        // Example: path "/sdcard/DCIM" and name "a.jpg" give "/sdcard/DCIM/a.jpg".
        return this.path + File.separator + this.name;
    }

    /**
     * 获取缩略图路径
     *
     * @return 缩略图路径
     */
    public String getThumbAbsolutePath() {
        // Keyed by a hash of the full path plus the file name, so files with the same name in
        // different directories get separate thumbnail paths.
        return MyApplication.Companion.getMContext().getPicsTempCacheDir() + File.separator
                + Integer.toHexString(getAbsolutePath().hashCode()) + "_" + this.name;
    }

    /**
     * 获取所在目录的分享url
     *
     * @param ip   服务器的ip
     * @param port 服务器的端口
     * @return 分享url
     */
    public String getFileShareUrl(String ip, String port) {
        return "http://" + ip + File.pathSeparator + port + path + typeSuffix();
    }

    /**
     * 获取分享时使用的url（旧格式）
     *
     * @param ip   服务器的ip
     * @param port 服务器的端口
     * @return 分享url
     */
    public String getOldShareUrl(String ip, String port) {
        // Same form as getFileShareUrl, but with the file name included in the path.
        return "http://" + ip + File.pathSeparator + port + getAbsolutePath() + typeSuffix();
    }

    /**
     * 获取分享时使用的url
     *
     * @param ip   服务器的ip
     * @param port 服务器的端口
     * @return 分享url
     */
    public String getShareUrl(String ip, String port) {
        String url = "http://" + ip + File.pathSeparator + port + getAbsolutePath();
        // Only audio URLs are ever wrapped, and only when the receiver's version passes one of the
        // two checks below.
        if (type == MediaType.AUDIO) {
            // 接收端版本足够新时，以JSON形式附带时长
            if ((RemoteDeviceManager.getInstance().getConnectDevInfo() != null && RemoteDeviceManager
                    .getInstance().getConnectDevInfo().getVersion() >= 7) || MsgBroadcastReceiver.getTVMulVersionCode() >= 78026) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("url", url);
                    obj.put("duration", duration);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                url = obj.toString();
            }
        }
        // Appended in every case, so a JSON-wrapped URL ends with "}&MA".
        url += typeSuffix();
        AppLogUtil.i("share url = " + url);
        return url;
    }

    public String getDecodedShareUrl(String ip, String port) {
        return "";
    }

    /**
     * 生成分享缩略图URL
     *
     * @param ip   服务器的IP
     * @param port 服务的侦听端口
     * @return 分享缩略图URL串
     */

    public String getThumbShareUrl(String ip, String port) {
        // Uses the hashed cache path from getThumbAbsolutePath, so the URL points into the
        // thumbnail cache, not the media directory.
        return "http://" + ip + File.pathSeparator + port + getThumbAbsolutePath() + typeSuffix();
    }

    public String getDecodedThumbShareUrl(String ip, String port) {
        return "";
    }

    // 根据媒体类型返回url后缀
    public final String typeSuffix() {
        // Every enum constant has a case, so any non-null type gives a non-null suffix. A null
        // type makes the switch throw NullPointerException, which also reaches every URL builder
        // that calls this.
        String type = null;
        switch (this.type) {
            case IMAGE:
                type = "&MP";
                break;
            case AUDIO:
                type = "&MA";
                break;
            case VIDEO:
                type = "&MV";
                break;
            case FILE:
                type = "&MF";
                break;
            default:
                break;
        }
        return type;
    }

    @Override
    public boolean equals(Object obj) {
        // Delegates to Object, so two instances with identical fields are equal only if they are
        // the same object.
        return super.equals(obj);
    }
}

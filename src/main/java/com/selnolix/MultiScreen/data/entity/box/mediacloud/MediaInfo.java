/*
 * Describes one image, audio or video item by directory, file name, id, size, duration and
 * thumbnail data, and builds the http addresses under which the item and its thumbnail are shared.
 * Each address is the http prefix, then the two caller arguments joined by File.pathSeparator,
 * then an absolute path, then a suffix chosen by media type. Depending on a version check, an
 * audio address may instead be wrapped in JSON together with the duration.
 */
package com.selnolix.MultiScreen.data.entity.box.mediacloud;

import com.selnolix.MultiScreen.base.MyApplication;
import com.selnolix.MultiScreen.data.reveiver.MsgBroadcastReceiver;

import java.io.File;
import java.io.Serializable;

import org.json.JSONException;

import unnamed.JsonWrapper;
import unnamed.Logger;

public class MediaInfo implements Serializable {

  public static final long serialVersionUID = 3373431944458266799L;

  public enum MediaType {
    IMAGE, AUDIO, VIDEO,
  }

  public static final String URL_PREFIX = "http://";

  public MediaType type;
  public String mediaId;
  public String name; // name
  public String path; // 所在目录
  public int length;
  public String albumId;
  public int duration;
  public int orientation;
  public String thumbPath; // 缩略图绝对路径
  public String thumbMagic; // 缩略图magic值

  /**
   * Appended to every share address: &MP for images, &MA for audio, &MV for video.
   */
  private String getTypeSuffix() {
    switch (type) {
      case IMAGE:
        return "&MP";
      case AUDIO:
        return "&MA";
      case VIDEO:
        return "&MV";
      default:
        return null;
    }
  }

  /**
   * Delegates to Object.equals, so two instances are equal only when they are the same object.
   */
  public boolean equals(Object obj) {
    return super.equals(obj);
  }

  public String getAbsolutePath() {
    // For example, path /sdcard/DCIM and name a.jpg give /sdcard/DCIM/a.jpg.
    return path + File.separator + name;
  }

  public String getAlbumId() {
    return albumId;
  }

  public int getDuration() {
    return duration;
  }

  public String getId() {
    return mediaId;
  }

  public int getLength() {
    return length;
  }

  public String getName() {
    return name;
  }

  // 获取媒体源分享地址。
  public String getOldShareUrl(String paramString1, String paramString2) {
    return URL_PREFIX + paramString1 + File.pathSeparator + paramString2 + getAbsolutePath()
        + getTypeSuffix();
  }

  public int getOrientation() {
    return orientation;
  }

  public String getPath() {
    return path;
  }

  // 获取媒体源分享地址。
  public String getShareUrl(String paramString1, String paramString2) {
    String url = URL_PREFIX + paramString1 + File.pathSeparator + paramString2 + getAbsolutePath();
    if (type == MediaType.AUDIO) { // 音频附带时长
      // Audio is wrapped only when the connected device info reports version 7 or more, or the
      // receiver's TV version code is at least 78026; otherwise it keeps the plain address.
      if ((MyApplication.n != null && MyApplication.n.getConnectDevInfo() != null
          && MyApplication.n.getConnectDevInfo().getVersion() >= 7)
          || MsgBroadcastReceiver.getTVMulVersionCode() >= 78026) {
        // 按对应版本采用新的分享方式
        JsonWrapper json = new JsonWrapper();
        try {
          json.put("url", url);
          json.put("duration", duration);
        } catch (JSONException e) {
          e.printStackTrace();
        }
        url = json.toString();
      }
    }

    // Added after any wrapping, so an audio result can be JSON text followed by &MA.
    url += getTypeSuffix();
    Logger.i("share url = " + url);
    return url;
  }

  // 获取缩略图的绝对路径。
  public String getThumbAbsolutePath() {
    // Built from the file name, not from thumbPath, under the directory that getPicsTempCacheDir
    // returns.
    return MyApplication.m.getPicsTempCacheDir() + File.separator + name;
  }

  public String getThumbMagic() {
    return thumbMagic;
  }

  public String getThumbPath() {
    return thumbPath;
  }

  // 获取缩略图的分享地址。
  public String getThumbShareUrl(String paramString1, String paramString2) {
    return URL_PREFIX + paramString1 + File.pathSeparator + paramString2 + getThumbAbsolutePath()
        + getTypeSuffix();
  }

  public MediaType getType() {
    return type;
  }

  public void setAlbumId(String paramString) {
    albumId = paramString;
  }

  public void setDuration(int paramInt) {
    duration = paramInt;
  }

  public void setId(String paramString) {
    mediaId = paramString;
  }

  public void setLength(int paramInt) {
    length = paramInt;
  }

  public void setName(String paramString) {
    name = paramString;
  }

  public void setOrientation(int paramInt) {
    orientation = paramInt;
  }

  public void setPath(String paramString) {
    path = paramString;
  }

  public void setThumbMagic(String paramString) {
    thumbMagic = paramString;
  }

  public void setThumbPath(String paramString) {
    thumbPath = paramString;
  }

  public void setType(MediaType paramMediaType) {
    type = paramMediaType;
  }

  public String getDecodedShareUrl(String paramString1, String paramString2) {
    return "";
  }

  public String getDecodedThumbShareUrl(String paramString1, String paramString2) {
    return "";
  }
}

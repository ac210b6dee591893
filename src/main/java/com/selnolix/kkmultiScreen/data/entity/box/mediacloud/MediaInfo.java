package com.selnolix.kkmultiScreen.data.entity.box.mediacloud;

import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.kkmultiScreen.data.reveiver.MsgBroadcastReceiver;

import java.io.File;
import java.io.Serializable;

import org.json.JSONException;

import unnamed.ConnectSession;
import unnamed.FeedbackJson;
import unnamed.Logger;

public class MediaInfo implements Serializable {

	/**
	 * Fixed so that serialized instances stay readable as long as this value is kept.
	 */
	public static final long serialVersionUID = 3373431944458266799L;
	public static final String HTTP_PREFIX = "http://";


	public enum MediaType {
		IMAGE, AUDIO, VIDEO, FILE;
	}

	public String id;
	public String name;
	public String path;
	public MediaType type;
	public String thumbPath;
	public String thumbMagic;
	public String albumId;
	public int length;
	public int orientation;
	public int duration;// 音频文件时长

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

	public MediaType getType() {
		return type;
	}

	public void setType(MediaType type) {
		this.type = type;
	}

	public String getThumbPath() {
		return thumbPath;
	}

	public void setThumbPath(String thumbPath) {
		this.thumbPath = thumbPath;
	}

	public String getThumbMagic() {
		return thumbMagic;
	}

	public void setThumbMagic(String thumbMagic) {
		this.thumbMagic = thumbMagic;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public String getAlbumId() {
		return albumId;
	}

	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}

	public int getOrientation() {
		return orientation;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	/**
	 * Maps IMAGE, AUDIO, VIDEO and FILE to "&MP", "&MA", "&MV" and "&MF". A null type throws
	 * NullPointerException at the switch.
	 */
	private String typeSuffix() {
		switch (type) {
		case IMAGE:
			return "&MP";
		case AUDIO:
			return "&MA";
		case VIDEO:
			return "&MV";
		case FILE:
			return "&MF";
		default:
			break;
		}
		return null;
	}
	/**
	 * For example, path "/sdcard/DCIM" and name "a.jpg" give "/sdcard/DCIM/a.jpg".
	 */
	public String getAbsolutePath(){
		return path + File.separator + name;
	}
	/**
	 * Uses path alone without name. A VIDEO item at path "/x/a.mp4" therefore yields the prefix,
	 * ip, ':', port, "/x/a.mp4" and "&MV".
	 */
	public String getFileShareUrl(String ip, String port){
		return HTTP_PREFIX + ip + File.pathSeparator + port + path + typeSuffix();
	}
	public String getOldShareUrl(String ip, String port) {
		return HTTP_PREFIX + ip + File.pathSeparator + port + getAbsolutePath() + typeSuffix();
	}

	public String getDecodedShareUrl(String ip, String port) {
		return "";
	}

	/**
	 * Non-audio items get the plain URL plus the suffix. Audio items that meet the version check
	 * get a JSON text such as {"url":...,"duration":180} followed by "&MA".
	 */
	public String getShareUrl(String ip, String port) {
        String retUrl = HTTP_PREFIX + ip + File.pathSeparator + port + getAbsolutePath();
        if (type == MediaType.AUDIO) {
            // 已连接设备版本>=7 或电视端版本>=78026 时以JSON携带时长
            ConnectSession session = MyApplication.connectSession;
            // The null checks guard only the device-version test. Because || short-circuits, the
            // TV version is read only when that test fails.
            if ((session != null && session.getConnectDevInfo() != null
                    && MyApplication.connectSession.getConnectDevInfo().getVersion() >= 7)
                    || MsgBroadcastReceiver.getTVMulVersionCode() >= 78026) {
                FeedbackJson fbJson = new FeedbackJson();
                try {
                    fbJson.put("url", retUrl);
                    fbJson.put("duration",duration);
                } catch (JSONException e) {
                    // On a JSONException the trace is printed and whatever the JSON already holds
                    // is still used as the URL.
                    e.printStackTrace();
                }
                retUrl = fbJson.toString();
            }
        }
		retUrl = retUrl + typeSuffix();
		Logger.i("share url = " + retUrl);
		return retUrl;
	}
	/**
	 * Depends on MyApplication.instance being set, and uses the cache directory plus name rather
	 * than thumbPath.
	 */
	public String getThumbAbsolutePath(){
		return MyApplication.instance.getPicsTempCacheDir() + File.separator + name;
	}
	public String getThumbShareUrl(String ip, String port) {
		return HTTP_PREFIX + ip + File.pathSeparator + port + getThumbAbsolutePath() + typeSuffix();
	}

	public String getDecodedThumbShareUrl(String ip, String port) {
		return "";
	}

	/**
	 * Delegates to Object, so equality is reference identity, and two items with identical fields
	 * are not equal.
	 */
	@Override
	public boolean equals(Object o) {
		return super.equals(o);
	}
}

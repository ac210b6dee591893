/*
 * Describes one local image, audio or video file. From the folder path and file name it derives
 * the full path, a thumbnail path in the app's picture cache, and HTTP share URLs for a given host
 * and port. Each URL is the scheme, host, port and path, followed by a marker chosen from the
 * media type. type must be set before any URL builder is called, because switching on a null enum
 * throws NullPointerException.
 */
package com.selnolix.MultiScreen.entity;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.util.HttpUtil;

import java.io.File;
import java.io.Serializable;

public class MediaInfo implements Serializable {
	private static final long serialVersionUID = 3373431944458266799L;
	private String id;
	private String name;
	private String path;
	private int length;
	private MediaType type;
	private String thumbMagic;
	private String albumId;
	private int duration;
	/**
	 * Stored separately; getThumbAbsolutePath computes its own path and never reads this field.
	 */
	private String thumbPath;// 缩略图路径
	private int orientation;

	private static final String HTTP_HEAD = "http://";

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

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public MediaType getType() {
		return type;
	}

	public void setType(MediaType type) {
		this.type = type;
	}

	public String getThumbMagic() {
		return thumbMagic;
	}

	public void setThumbMagic(String thumbMagic) {
		this.thumbMagic = thumbMagic;
	}

	public String getAlbumId() {
		return albumId;
	}

	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public String getThumbPath() {
		return thumbPath;
	}

	public void setThumbPath(String thumbPath) {
		this.thumbPath = thumbPath;
	}

	public int getOrientation() {
		return orientation;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	/**
	 * Joins folder and name; for example, path /sdcard/DCIM and name a.jpg give
	 * /sdcard/DCIM/a.jpg.
	 */
	public String getAbsolutePath() {
		return path + File.separator + name;
	}

	/**
	 * A hash of the full path goes before the name, so same-named files in different folders get
	 * separate thumbnail paths.
	 */
	public String getThumbAbsolutePath() {
		return MyApplication.instance.getPicsTempCacheDir() + File.separator
				+ Integer.toHexString(getAbsolutePath().hashCode()) + "_" + name;
	}

	/**
	 * File.pathSeparator is ':' on Android and supplies the colon between host and port. The
	 * thumbnail path follows without encoding.
	 */
	public String getThumbShareUrl(String hostIp, String hostPort) {
		return HTTP_HEAD + hostIp + File.pathSeparator + hostPort
				+ getThumbAbsolutePath() + getSuffix();
	}

	/**
	 * Same as getThumbShareUrl, except the thumbnail path first goes through HttpUtil.encodeUrl.
	 */
	public String getDecodedThumbShareUrl(String hostIp, String hostPort) {
		String thumbPath = HttpUtil.encodeUrl(getThumbAbsolutePath());
		return HTTP_HEAD + hostIp + File.pathSeparator + hostPort + thumbPath
				+ getSuffix();
	}

	public String getShareUrl(String hostIp, String hostPort) {
		return HTTP_HEAD + hostIp + File.pathSeparator + hostPort
				+ getAbsolutePath() + getSuffix();
	}

	/**
	 * Same as getShareUrl, except the file path first goes through HttpUtil.encodeUrl.
	 */
	public String getDecodedShareUrl(String hostIp, String hostPort) {
		String thumbPath = HttpUtil.encodeUrl(getAbsolutePath());
		return HTTP_HEAD + hostIp + File.pathSeparator + hostPort + thumbPath
				+ getSuffix();
	}

	/**
	 * The marker is appended straight after the path, with no separator added here.
	 */
	private String getSuffix() {
		String suffix = null;
		switch (type) {
		case IMAGE:
			suffix = "&MP";
			break;
		case AUDIO:
			suffix = "&MA";
			break;
		case VIDEO:
			suffix = "&MV";
			break;
		default:
			break;
		}

		return suffix;
	}

	public static enum MediaType {
		IMAGE, AUDIO, VIDEO
	}

}

/*
 * Loads a bitmap for a task's key, first from a 10 MB DiskLruCache in the app's picture cache
 * directory and otherwise by an HTTP download from serveraddr + "/" + key. A downloaded image is
 * written to a plain file and decoded from that path. It is then re-encoded as PNG into the cache
 * entry named by the MD5 hex of the key, after which the plain file is deleted. Every cache get
 * and edit is serialised on mHttpDiskCacheLock, while a cached entry is decoded outside the lock
 * through its file descriptor.
 */
package com.selnolix.MultiScreen.util;

import com.elvatro.servicejar.video.DebugUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jakewharton.disklrucache.DiskLruCache;
import com.selnolix.MultiScreen.MyApplication;
import unnamed.BitmapUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 异步网络资源加载Bitmap
 *
 */
public class AsyncNetImageLoader implements ILoader {

	public static final String TAG = "AsyncNetImageLoader";
	private static final int DEFAULT_DISK_CACHE_SIZE = 10 * 1024 * 1024;
	private static final int DISK_CACHE_INDEX = 0;
	private DiskLruCache diskLruCache;
	private final Object mHttpDiskCacheLock = new Object();

	/**
	 * 定义并实例化网络资源加载器
	 */
	public AsyncNetImageLoader() {
		// 文件缓存Core
		if (diskLruCache == null) {
			try {
				// App version 1 and one value per entry, so each entry's image lives at
				// DISK_CACHE_INDEX 0.
				diskLruCache = DiskLruCache.open(
						MyApplication.instance.getPicsCacheDir(), 1, 1,
						DEFAULT_DISK_CACHE_SIZE);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public Bitmap loader(AsyncImageLoader.Task task) {
		Bitmap bitmap = null;
		InputStream inBuf = null;
		OutputStream outBuf = null;
		try {
			bitmap = getFromDisk(task);
			if (bitmap != null)
				DebugUtil.debug(TAG, "loaded from disk cache : task "
						+ task.key);
			else {
				String imageUrl = task.serveraddr + "/" + task.key;
				DebugUtil.debug(TAG, "imageUrl:" + imageUrl);
				inBuf = HttpUtil.httpGetDownload(imageUrl);
				if (inBuf != null) {
					// The download goes to a plain file first so it can be decoded from a path;
					// that file is deleted once the PNG copy is committed or the edit aborted.
					File file = saveFile(inBuf, task);
					bitmap = BitmapUtils.decodeBitmap(file
							.getAbsolutePath());
					synchronized (mHttpDiskCacheLock) {
						DiskLruCache.Editor editor = diskLruCache
								.edit(hashKeyForDisk(task.key));
						outBuf = editor.newOutputStream(DISK_CACHE_INDEX);
						// PNG ignores the quality value 70. The entry is committed only when
						// decoding produced a bitmap and compress reported success; otherwise it
						// is aborted so no partial entry remains.
						if (bitmap != null && bitmap
								.compress(Bitmap.CompressFormat.PNG, 70, outBuf)) {
							editor.commit();
							file.delete();
						} else {
							editor.abort();
							file.delete();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (inBuf != null)
					inBuf.close();
				if (outBuf != null)
					outBuf.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	/**
	 * 从文件缓存中读取图片
	 */
	private Bitmap getFromDisk(AsyncImageLoader.Task task) {
		// Load from disk cache of HTTP
		Bitmap bitmap = null;
		FileDescriptor fd = null;
		FileInputStream fin = null;
		synchronized (mHttpDiskCacheLock) {
			try {
				DiskLruCache.Snapshot snapshot = diskLruCache
						.get(hashKeyForDisk(task.key));
				if (snapshot != null) {
					fin = (FileInputStream) snapshot.getInputStream(0);
					// Only the descriptor is used for decoding, so the stream is closed early only
					// when no descriptor was obtained. Otherwise it must stay open until the
					// decode below finishes.
					fd = fin.getFD();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fd == null && fin != null) {
					try {
						fin.close();
					} catch (IOException e) {
					}
				}
			}
		}
		if (fd != null) {
			bitmap = BitmapFactory.decodeFileDescriptor(fd);
		}
		if (fin != null) {
			try {
				fin.close();
			} catch (IOException e1) {
			}
		}
		return bitmap;
	}

	/**保存下载图片
	 */
	private File saveFile(InputStream inputStream, AsyncImageLoader.Task task) {
		RandomAccessFile read = null;
		File file = new File(MyApplication.instance.getPicsCacheDir(),
				task.key.substring(task.key.lastIndexOf("/") + 1));
		try {
			read = new RandomAccessFile(file, "rw");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			int len = 0;
			// Copies one byte per read call until -1 marks the end of the stream. Both streams are
			// closed in finally, so the caller's stream is already closed on return.
			while ((len = inputStream.read()) != -1) {
				read.write(len);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (read != null) {
					read.close();
				}
				if (inputStream != null)
					inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}

	/**
	 * A hashing method that changes a string (like a URL) into a hash suitable
	 * for using as a disk filename.
	 * 
	 * @param key
	 *            The key used to store the file
	 * @return A {@link String} with a unique hash code
	 */
	public static String hashKeyForDisk(String key) {
		String cacheKey;
		try {
			final MessageDigest mDigest = MessageDigest.getInstance("MD5");
			mDigest.update(key.getBytes());
			cacheKey = bytesToHexString(mDigest.digest());
		} catch (NoSuchAlgorithmException e) {
			// Falls back to the decimal String.hashCode of the key when MD5 is unavailable;
			// distinct keys can share that value.
			cacheKey = String.valueOf(key.hashCode());
		}
		return cacheKey;
	}

	/**
	 * 字节数组转十六进制字符串
	 */
	private static String bytesToHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bytes.length; i++) {
			// Masking with 0xFF maps a negative byte to 0–255, so -1 becomes 255, giving "ff". A
			// value below 16, such as 10, gives "a" and gets a leading '0', so every byte takes
			// two characters and an MD5 digest becomes 32.
			String hex = Integer.toHexString(0xFF & bytes[i]);
			if (hex.length() == 1) {
				sb.append('0');
			}
			sb.append(hex);
		}
		return sb.toString();
	}

}

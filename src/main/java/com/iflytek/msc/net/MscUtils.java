/*
 * Static helpers for parameter strings, PCM data and memory files. They parse values out of
 * comma-separated "keyvalue" strings, clean a value for such a string, split audio into fixed-size
 * frames and copy a MemoryFile to disk.
 */
package com.iflytek.msc.net;

import android.os.MemoryFile;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MscUtils {
	public static DisplayMetrics displayMetrics = null;

	/**
	 * Returns the rest of the first comma-separated item that starts with strFind, so
	 * getValue("a=1,rate=16000", "rate=") gives "16000". The indexOf check returns null early when
	 * strFind does not occur at all.
	 */
	public static String getValue(String strResult, String strFind) {
		if (TextUtils.isEmpty(strResult) || TextUtils.isEmpty(strFind))
			return null;
		if (-1 == strResult.indexOf(strFind))
			return null;

		String[] lstResults = strResult.split(",");

		for (int i = 0; i < lstResults.length; i++) {
			if (lstResults[i].startsWith(strFind))
				return lstResults[i].substring(strFind.length());
		}

		return null;
	}

	/**
	 * Keeps nVal when the key is missing, empty or not an integer.
	 */
	public static int getIntValue(String strResult, String strFind, int nVal) {
		String strVal = getValue(strResult, strFind);

		try {
			if (!TextUtils.isEmpty(strVal))
				nVal = Integer.parseInt(strVal);
		} catch (Exception e) {
		}
		return nVal;
	}

	public static boolean getBoolValue(String strResult, String strFind,
			boolean nVal) {
		String strVal = getValue(strResult, strFind);

		if (!TextUtils.isEmpty(strVal)) {
			// Only exact "true"/"1" and "false"/"0" are recognised; any other text keeps the
			// default.
			if (strVal.equals("true") || strVal.equals("1")) {
				nVal = true;
			} else if (strVal.equals("false") || strVal.equals("0")) {
				nVal = false;
			}
		}
		return nVal;
	}

	public static String sanitizeParam(String param) {
		if (TextUtils.isEmpty(param))
			return "";
		// Commas and newlines would split the value into extra items for getValue, so they become
		// '|'; the result is capped at 63 characters.
		String ret = param.replaceAll("[,\n]", "|");
		if (ret.length() > 63)
			ret = ret.substring(0, 63);
		return ret;
	}

	public static ConcurrentLinkedQueue<byte[]> splitPcmFrames(byte[] audioData) {
		ConcurrentLinkedQueue<byte[]> frames = new ConcurrentLinkedQueue<byte[]>();
		ByteArrayInputStream byteArrayStream = null;
		try {
			byteArrayStream = new ByteArrayInputStream(audioData);
			int type = 0;

			long size = 0L;
			do {
				// Every frame is a full 4800-byte array, so the last one is zero-padded. 10000
				// bytes give three frames, the last holding 400 data bytes and 4400 zeros, while
				// size logs 10000.
				byte[] t = new byte[4800];
				type = byteArrayStream.read(t, 0, 4800);
				if (type > 0) {
					size += type;
					frames.add(t);
				}
			} while (type > 0);
			byteArrayStream.close();

			Logger.log("test.pcm size = " + size);

		} catch (Exception e) {
			if (byteArrayStream != null) {
				try {
					byteArrayStream.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		return frames;
	}
	
	public static boolean saveMemoryFile(MemoryFile filememory, long nSize, String file) {
		if (filememory == null || TextUtils.isEmpty(file)) {
			return false;
		}

		boolean ret = true;
		File f;
		FileOutputStream fos = null;

		try {
			f = new File(file);
			if (f.exists()) {
				f.delete();
			}
			
			File parentDir = f.getParentFile();
			if (!parentDir.exists()) {
				parentDir.mkdirs();
			}
			
			fos = new FileOutputStream(file);

			byte[] temp = new byte[1024 * 1];
			int nBytes = 1024 * 1;

			// Copies in 1024-byte chunks with the last chunk shortened, so nSize 2500 reads 1024,
			// 1024, then 452 bytes. Any exception, including a path with no parent directory,
			// returns false.
			for (int i = 0; i < nSize;) {
				int nOffset = 0;
				if (nSize - i < nBytes) {
					nOffset = (int) (nSize - i);
				} else {
					nOffset = nBytes;
				}
				filememory.readBytes(temp, i, 0, nOffset);
				fos.write(temp, 0, nOffset);
				i = i + nOffset;
			}
		} catch (Exception e) {
			ret = false;
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
				}
			}
		}

		return ret;
	}
}

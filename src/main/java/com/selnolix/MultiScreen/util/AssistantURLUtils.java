package com.selnolix.MultiScreen.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Addresses of the TV assistant's pictures: like the app icons the lists show, a picture lies at
 * the picture server's address (the "serveraddr" of the backend's reply), "/", then its path.
 */
public class AssistantURLUtils {

	public static String getDownImagURL(String serverAddr, String pic) {
		return serverAddr + "/" + pic;
	}

	/** Reads the stream to its end. */
	public static byte[] getContentBytes(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = is.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		is.close();
		return out.toByteArray();
	}
}

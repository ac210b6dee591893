package com.selnolix.MultiScreen.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Plain HTTP GET for the legacy screens (also named __.HttpClient2 / common.HttpClient2 in the
 * legacy sources). Each call blocks, so callers run it off the main thread.
 */
public class HttpUtil {

    private static final int TIMEOUT_MS = 10000;

    /** The response body as UTF-8 text, or null when the request fails or the status is not 200. */
    public static String httpGetData(String url) {
        InputStream in = null;
        try {
            in = httpGetDownload(url);
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /** The response body as a stream, or null when the request fails or the status is not 200. */
    public static InputStream httpGetDownload(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                conn.disconnect();
                return null;
            }
            return conn.getInputStream();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** The text URL-encoded as UTF-8, for use as one query value. */
    public static String encodeUrl(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}

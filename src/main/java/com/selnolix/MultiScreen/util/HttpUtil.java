package com.selnolix.MultiScreen.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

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
            HttpURLConnection conn = (HttpURLConnection) asciiUrl(url).openConnection();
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

    /** The address as a client sends it: each non-ASCII character percent-encoded as its UTF-8 bytes. */
    private static URL asciiUrl(String url) throws IOException {
        StringBuilder ascii = new StringBuilder();
        for (byte b : url.getBytes("UTF-8")) {
            ascii.append(b >= 0 ? String.valueOf((char) b) : String.format("%%%02X", b & 0xFF));
        }
        return new URL(ascii.toString());
    }

    /** The text URL-encoded as UTF-8, for use as one query value. */
    public static String encodeUrl(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
    /** The response body of a GET as text, or null when the request fails (the legacy name). */
    public static String HttpGetString(String url) {
        return httpGetData(url);
    }

    /**
     * Posts the pairs form-encoded as UTF-8; the response body as UTF-8 text, or an empty string
     * when the request fails or the status is not 200.
     */
    public static String httpPostString(String url, List<? extends NameValuePair> params) {
        StringBuilder form = new StringBuilder();
        for (NameValuePair pair : params) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(encodeUrl(pair.getName())).append('=').append(encodeUrl(pair.getValue()));
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) asciiUrl(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            conn.getOutputStream().write(form.toString().getBytes("UTF-8"));
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException | RuntimeException e) {
            return "";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}

/*
 * Gzip-compresses and decompresses whole byte arrays in memory. Both methods return null for null
 * or empty input and also when an `IOException` occurs, so callers must check for null rather than
 * catch.
 */
package com.pelvara.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipBytes {
    /**
     * compress
     * @param data  need to compress bytes
     * @return  byte array
     */
    public static byte[] compressToByte(byte[] data) {
        byte[] output = null;

        if (data == null || data.length == 0) {
            return null;
        }
        try {
        	ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(data);
            // Closing writes the gzip trailer, so it must come before `toByteArray`, or the result
            // would be a truncated stream.
            gzip.close();
            output = out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return output;
    }

    /**
     * uncompress
     * @param data  need to uncompress bytes
     * @return  byte array
     */
    public static byte[] uncompress(byte[] data) {
        byte[] output = null;

        if (data == null || data.length == 0) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ByteArrayInputStream in = new ByteArrayInputStream(data);
            try (GZIPInputStream gunzip = new GZIPInputStream(in)) {
            byte[] buffer = new byte[1024];  
            int n;  
            // `read` returns -1 at end of data; each pass copies at most 1024 decompressed bytes.
            while ((n = gunzip.read(buffer)) >= 0) {  
                out.write(buffer, 0, n);  
            }  
            }
            // Reached only after a full read; on a corrupt stream the caught exception leaves
            // `output` null, discarding partial data.
            output = out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return output;
    }
}

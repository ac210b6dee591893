/*
 * Computes MD5 digests of strings and renders them as hexadecimal text. MD5Encode builds lowercase
 * hex through byteArrayToHexString and byteToHexString and can take an optional charset. MD5
 * builds uppercase hex with nibble shifts. The three digest methods catch exceptions, so a null
 * input gives null instead of throwing.
 */
package com.elvatro.servicejar.video;

import java.security.MessageDigest;

/**
 * md5加签加密工具
 */
public class MD5Util {
    private static final String hexDigits[] = {"0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    private static String byteArrayToHexString(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            resultSb.append(byteToHexString(b[i]));
        }
        return resultSb.toString();
    }

    private static String byteToHexString(byte b) {
        // Maps the signed byte to 0..255. For example, -1 becomes 255, which splits into d1=15 and
        // d2=15, giving "ff".
        int n = b;
        if (n < 0)
            n += 256;
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

    public static String MD5Encode(String origin, String charsetname) {
        String resultString = null;
        try {
            resultString = new String(origin);
            MessageDigest md = MessageDigest.getInstance("MD5");
            // A null or empty charset name falls back to the platform default encoding, so digests
            // of non-ASCII text can differ between devices.
            if (charsetname == null || "".equals(charsetname))
                resultString = byteArrayToHexString(md.digest
                        (resultString.getBytes()));
            else
                resultString = byteArrayToHexString(md.digest
                        (resultString.getBytes(charsetname)));
        } catch (Exception exception) {
        }
        return resultString;
    }

    public static String MD5Encode(String origin) {
        String resultString = null;
        try {
            resultString = new String(origin);
            MessageDigest md = MessageDigest.getInstance("MD5");
            resultString = byteArrayToHexString(md.digest(resultString
                    .getBytes()));
        } catch (Exception ex) {
        }
        return resultString;
    }

    public static final String MD5(String s) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            byte[] strTemp = s.getBytes();
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char[] str = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte is sign-extended to int before the shift, but the 0xf mask keeps only
                // the high nibble. For example, byte -1 gives 15, which is 'F'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            return null;
        }
    }

    public static final String getStr(String key, String ak_secret_asc, String
            tss) {
        return null;
    }
}

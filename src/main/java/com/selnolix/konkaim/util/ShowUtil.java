package com.selnolix.konkaim.util;

/** Display width of text: a character outside ASCII counts twice. */
public class ShowUtil {
    public static int length(String s) {
        int n = 0;
        for (int i = 0; i < s.length(); i++) {
            n += s.charAt(i) < 128 ? 1 : 2;
        }
        return n;
    }

    /** The longest start of s whose width is at most max. */
    public static String getStrByLength(String s, int max) {
        int n = 0;
        for (int i = 0; i < s.length(); i++) {
            n += s.charAt(i) < 128 ? 1 : 2;
            if (n > max) {
                return s.substring(0, i);
            }
        }
        return s;
    }
}

// Stand-in for the NetEase nrtc media engine (not served; a device and a renderer), for CodecPolicy.
// The engine's settings: none are set here, so every read gives its default.
package com.netease.nrtc.config;

import java.util.HashMap;
import java.util.Map;

public final class ConfigReader {
    private static final Map<String, Object> values = new HashMap<>();

    public static boolean contains(ConfigKeys.Key<?> key) {
        return values.containsKey(key.name);
    }

    public static Object getValue(ConfigKeys.Key<?> key) {
        return values.get(key.name);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getOrDefault(ConfigKeys.Key<T> key, T defaultValue) {
        Object v = values.get(key.name);
        return v == null ? defaultValue : (T) v;
    }
}

/*
 * Loads SDK.properties from the classpath once, at class load, into a shared Properties object,
 * and exposes key lookups and a fixed SDK version string.
 */
package com.pelvara.ThriftClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class SDKConfig {
    public static final String configFile = "SDK.properties";
    public static final String SDKversion = "SDK_TV_M10";
    public static final Properties props = new Properties();

    static {
        try (InputStream in = SDKConfig.class.getClassLoader().getResourceAsStream(configFile)) {
            props.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for keys the file lacks.
     */
    public static String get(String key) {
        return props.getProperty(key);
    }

    public static String getSDKversion(){
        return SDKversion;
    }
}

package com.selnolix.main_server;

import java.net.InetAddress;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowService;

/**
 * The phone's ping: MainService runs the device's /system/bin/ping, which a test machine lacks.
 * Here the address is checked with the JVM's own reachability test, one second at most, as the
 * ping's deadline.
 */
@Implements(MainService.class)
public class ShadowPhonePing extends ShadowService {
    @Implementation
    public final boolean pingHost(String url) {
        try {
            return InetAddress.getByName(url).isReachable(1000);
        } catch (Exception e) {
            return false;
        }
    }
}

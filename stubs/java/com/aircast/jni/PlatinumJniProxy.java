// Stand-in for the AirPlay receiver's native library (not served, a renderer engine): no mirror stream
// ever arrives, so a read finds the end of the stream and a disconnect has nothing to close.
package com.aircast.jni;

public class PlatinumJniProxy {
    public static int read264Stream(long position, byte[] buffer, int offset, int size, int remoteIp) {
        return -1;
    }

    public static void disconnectAirplayBySocketFD(int remoteIp) {
    }
}

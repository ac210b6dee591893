/*
 * Delivers a fixed batch of packets to one PacketListener each time it is run, in array order.
 */
package com.hpplay.sdk.source.mdns.net;

import android.util.Log;

public class PacketRunner implements Runnable {
    private static final String TAG = "PacketRunner";
    private final PacketListener dispatcher;
    private long lastPacket = -1;
    private final Packet[] packets;

    public PacketRunner(PacketListener dispatcher, Packet... packets) {
        this.dispatcher = dispatcher;
        this.packets = packets;
        if (this.lastPacket <= 0) {
            this.lastPacket = System.currentTimeMillis();
        }
    }

    @Override // java.lang.Runnable
    public void run() {
        this.lastPacket = System.currentTimeMillis();
        PacketListener dispatcher = this.dispatcher;
        for (Packet p : this.packets) {
            // An exception from one packet is only logged, so the packets after it are still
            // delivered.
            try {
                dispatcher.packetReceived(p);
            } catch (Exception ex) {
                Log.w(TAG, ex);
            }
        }
    }
}

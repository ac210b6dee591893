// Stand-in for the Lelink SDK's mDNS packet listener (not served): what mdns/net/PacketRunner delivers packets to.
package com.hpplay.sdk.source.mdns.net;

public interface PacketListener {
    void packetReceived(Packet packet);
}

// Stand-in for the Lelink SDK's mDNS packet (not served; the SDK's browse is stood in by LelinkSourceSDK):
// the type that mdns/net/PacketRunner hands to its listener.
package com.hpplay.sdk.source.mdns.net;

public class Packet {
}

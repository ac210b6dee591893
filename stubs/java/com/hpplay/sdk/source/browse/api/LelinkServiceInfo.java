package com.hpplay.sdk.source.browse.api;

/**
 * Stand-in for the Lelink SDK's (not served) description of a receiver found on the LAN.
 * The project's code only passes it through its device-list interfaces and calls none of its members.
 */
public class LelinkServiceInfo {
}

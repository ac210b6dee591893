package com.hpplay.airplay;

/** Stand-in for the old hpplay cast SDK (not served), which the com/hpplay/link screens are written on: its photo cast session (a device link, not rebuilt). */
public class PhotoCast {
}

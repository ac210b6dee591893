package com.hpplay.bean;

/** Stand-in for the old hpplay cast SDK (not served), which the com/hpplay/link screens are written on: an item of a web push; HpplayLinkControl only hands it on. */
public class WebPushInfo {
}

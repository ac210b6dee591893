package com.hpplay.callback;

/** Stand-in for the old hpplay cast SDK (not served), which the com/hpplay/link screens are written on: a callback type the screens only hand on. */
public interface TransportCallBack {
}

package com.hpplay.sdk.source.browse.api;

import java.util.List;

/** Stand-in for the Lelink SDK's (not served) browse callback: the state and the receivers found. */
public interface IBrowseListener {
    void onBrowse(int state, List<LelinkServiceInfo> list);
}

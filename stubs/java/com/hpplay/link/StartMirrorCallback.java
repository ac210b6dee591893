package com.hpplay.link;

import com.hpplay.callback.MirrorStateCallback;

/** Stand-in for a helper of the old hpplay cast SDK (not served) that the com/hpplay/link screens use: the link screen's mirror-state callback. */
public class StartMirrorCallback implements MirrorStateCallback {
    public final HpplayLinkActivity activity;

    public StartMirrorCallback(HpplayLinkActivity activity) {
        this.activity = activity;
    }
}

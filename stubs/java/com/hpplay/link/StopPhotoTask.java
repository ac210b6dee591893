package com.hpplay.link;

import com.hpplay.callback.ExecuteResultCallBack;

/** Stand-in for a helper of the old hpplay cast SDK (not served) that the com/hpplay/link screens use: a photo cast step (a device link, not rebuilt: it reaches no TV). */
public class StopPhotoTask {
    public StopPhotoTask(HpplayLinkControl control, ExecuteResultCallBack callback, int what) {
    }
}

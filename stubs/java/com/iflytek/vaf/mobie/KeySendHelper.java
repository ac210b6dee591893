// Stand-in for the iFlytek voice SDK (not served): no key is sent as a broadcast intent, so
// RemoteVAF.sendKey sends each key's code.
package com.iflytek.vaf.mobie;

import android.content.Intent;

public class KeySendHelper {
    public static Intent getIntent(int key) {
        return null;
    }
}

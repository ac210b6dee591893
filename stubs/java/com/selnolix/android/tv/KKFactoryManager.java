// Stand-in for the TV platform's factory manager (part of the TV's system image, not a library
// that can be had). A phone has none: reading the serial number fails, as the big-data SDK
// expects on a device without it.
package com.selnolix.android.tv;

import android.content.Context;

public final class KKFactoryManager {
    private KKFactoryManager() {
    }

    public static KKFactoryManager getInstance(Context context) {
        return new KKFactoryManager();
    }

    public byte[] getSerialNumber() {
        throw new UnsupportedOperationException("no factory manager on this device");
    }
}

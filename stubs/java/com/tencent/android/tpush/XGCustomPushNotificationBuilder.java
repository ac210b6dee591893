package com.tencent.android.tpush;

import android.net.Uri;

/** Stand-in for Tencent XG push's notification style: keeps the values set on it. */
public class XGCustomPushNotificationBuilder {

    private int largeIcon;
    private int icon;
    private Uri sound;
    private int defaults;
    private int flags;

    public XGCustomPushNotificationBuilder setNotificationLargeIcon(int largeIcon) {
        this.largeIcon = largeIcon;
        return this;
    }

    public XGCustomPushNotificationBuilder setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public XGCustomPushNotificationBuilder setSound(Uri sound) {
        this.sound = sound;
        return this;
    }

    public XGCustomPushNotificationBuilder setDefaults(int defaults) {
        this.defaults = defaults;
        return this;
    }

    public XGCustomPushNotificationBuilder setFlags(int flags) {
        this.flags = flags;
        return this;
    }
}

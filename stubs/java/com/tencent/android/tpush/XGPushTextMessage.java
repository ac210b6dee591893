package com.tencent.android.tpush;

/** Stand-in for XG push's XGPushTextMessage: the receivers read nothing from it. */
public class XGPushTextMessage {
}

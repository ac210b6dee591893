package com.tencent.android.tpush;

/** Stand-in for Tencent XG push: a pass-through text message. */
public class XGPushTextMessage {
}

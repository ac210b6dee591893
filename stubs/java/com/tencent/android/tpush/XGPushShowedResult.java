package com.tencent.android.tpush;

/** Stand-in for Tencent XG push: a notification that was shown. */
public class XGPushShowedResult {
}

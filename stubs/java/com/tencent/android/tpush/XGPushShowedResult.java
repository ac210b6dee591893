package com.tencent.android.tpush;

/** Stand-in for XG push's XGPushShowedResult: the receivers read nothing from it. */
public class XGPushShowedResult {
}

package com.tencent.android.tpush;

/** Stand-in for XG push's XGPushRegisterResult: the receivers read nothing from it. */
public class XGPushRegisterResult {
}

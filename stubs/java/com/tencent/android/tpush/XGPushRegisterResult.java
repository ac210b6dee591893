package com.tencent.android.tpush;

/** Stand-in for Tencent XG push: the answer to a registration. */
public class XGPushRegisterResult {
}

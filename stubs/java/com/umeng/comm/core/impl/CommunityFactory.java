package com.umeng.comm.core.impl;

import android.content.Context;

import com.umeng.comm.core.CommunitySDK;

/** Stand-in for the Umeng community SDK: hands out the community session. */
public class CommunityFactory {
    private static final CommunitySDK SDK = new CommunitySDK();

    public static CommunitySDK getCommSDK(Context context) {
        return SDK;
    }
}

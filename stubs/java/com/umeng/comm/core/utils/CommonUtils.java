package com.umeng.comm.core.utils;

import android.content.Context;

import com.umeng.comm.core.CommunitySDK;

/** Stand-in for the Umeng community SDK: whether an account is signed in to the community. */
public class CommonUtils {
    public static boolean isLogin(Context context) {
        return CommunitySDK.loggedInUserId() != null;
    }
}

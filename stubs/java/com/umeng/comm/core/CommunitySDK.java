package com.umeng.comm.core;

import android.content.Context;

/**
 * Stand-in for the Umeng community SDK (a social sign-in service, not served by a registry and not rebuilt):
 * the community session of this app, holding the account the app signed in with.
 */
public class CommunitySDK {
    private static String userId;
    private static String userName;

    /** Signs the app's own account into the community (the SDK's login by the app's account). */
    public void loginBySelfAccount(Context context, String id, String name, String iconUrl) {
        userId = id;
        userName = name;
    }

    /** The id of the account signed in to the community, null if none. */
    public static String loggedInUserId() {
        return userId;
    }

    public static void logout() {
        userId = null;
        userName = null;
    }
}

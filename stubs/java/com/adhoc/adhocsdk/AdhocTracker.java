package com.adhoc.adhocsdk;

import android.content.Context;

/** Stand-in for the AdHoc A/B testing SDK (not served by a registry): no experiment runs. */
public class AdhocTracker {

    public static void initalize(Context context) {
    }
}

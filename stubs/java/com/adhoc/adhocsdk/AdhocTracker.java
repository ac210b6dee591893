package com.adhoc.adhocsdk;

import android.content.Context;

/** Stand-in for the AdHoc A/B testing SDK (not served by a registry): no experiment runs. */
public class AdhocTracker {

    public static void initalize(Context context) {
    }

    /** No experiment is running, so there are no flags. */
    public static ExperimentFlags getExperimentFlags(Context context) {
        return null;
    }

    public static void incrementStat(Context context, String key, int value) {
    }
}

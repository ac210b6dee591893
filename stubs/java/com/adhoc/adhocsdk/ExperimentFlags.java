package com.adhoc.adhocsdk;

/** Stand-in for the AdHoc A/B testing SDK (not served by a registry): an experiment's flags. */
public class ExperimentFlags {

    public boolean getBooleanFlag(String name, boolean defaultValue) {
        return defaultValue;
    }
}

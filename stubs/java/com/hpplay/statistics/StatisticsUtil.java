package com.hpplay.statistics;

import java.util.Map;

/** Stand-in for the old hpplay cast SDK (not served), which the com/hpplay/link screens are written on: its usage statistics (an analytics service, not rebuilt: nothing is sent). */
public class StatisticsUtil {
    public static void onEvent(String event, Map values) {
    }
}

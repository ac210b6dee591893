/*
 * Two-valued app status whose constants are NO_REPORT and REPORT.
 */
package com.selnolix.bigdata.init.config;

public enum AppStatus {
    NO_REPORT,
    REPORT
}

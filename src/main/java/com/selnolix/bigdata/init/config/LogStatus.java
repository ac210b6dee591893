/*
 * Two-valued log status, THROW or REPORT, with no fields or behavior.
 */
package com.selnolix.bigdata.init.config;

public enum LogStatus {
    THROW,
    REPORT
}

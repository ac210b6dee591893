/*
 * Log categories; UNKNOWN comes first, so its ordinal is zero.
 */
package com.selnolix.bigdata.init.config;

public enum LogType {
    UNKNOWN,
    /**
     * 实时日志
     */
    TIMELY,
    /**
     * 批处理日志
     */
    BATCH,
    /**
     * 重启日志
     */
    REBOOT
}

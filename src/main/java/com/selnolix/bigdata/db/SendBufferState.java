/*
 * Two states a send buffer can be in: not yet sent, or sending.
 */
package com.selnolix.bigdata.db;

/**
 * 发送缓存的状态
 */
public enum SendBufferState {
    UN_SEND,
    SENDING
}

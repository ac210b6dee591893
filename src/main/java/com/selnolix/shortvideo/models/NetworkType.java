package com.selnolix.shortvideo.models;

import kotlin.Metadata;

/**
 * Three-way connection state: Wi-Fi, mobile data, or none.
 */
@Metadata
public enum NetworkType
{
    // wifi 网络
    NETWORK_WIFI,
    // 数据流量
    NETWORK_PHONE,
    // 无网络
    NETWORK_NO;

}

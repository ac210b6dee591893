/*
 * Pairs a device id with a list of VideoHistory entries.
 */
package com.selnolix.shortvideo.models

data class UpdateHistoryRequestBean(
    val deviceId: String,
    val videoHistoryList: List<VideoHistory>
)

package com.selnolix.shortvideo.models

/**
 * Only TestPlayUrlBean uses this type; PlayUrlBean lists Media instead.
 */
data class MediaTest(
    val extra: List<Extra>,
    val mode: Int,
    val package_name: String,
    val status: Int
)

/*
 * Lists MediaTest entries and, unlike PlayUrlBean, has no url.
 */
package com.selnolix.shortvideo.models

data class TestPlayUrlBean(
    val media: List<MediaTest>
)

package com.selnolix.shortvideo.models

/**
 * Wraps TestBean2, so the media list sits one level down, under playUrl.
 */
data class TestBean(
    val playUrl: TestBean2
)

package com.selnolix.shortvideo.models

/**
 * Wraps TestPlayUrlBean, so the media list sits one level down, under playUrl.
 */
data class TestBean(
    val playUrl: TestPlayUrlBean
)

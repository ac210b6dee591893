/*
 * Pairs a url string with the Media entries listed for it.
 */
package com.selnolix.shortvideo.models

data class PlayUrlBean(
    val media: List<Media>,
    val url: String
)

/*
 * Immutable record of one video's id, duration, favorite type and playback progress.
 */
package com.selnolix.shortvideo.models

data class VideoHistory(
    val duration: Int,
    val favoriteType: Int,
    val progressPercent: Float,
    val videoId: String
)

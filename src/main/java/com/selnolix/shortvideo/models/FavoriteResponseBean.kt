/*
 * Response envelope holding a status code, a message and Data with the media id.
 */
package com.selnolix.shortvideo.models

data class FavoriteResponseBean(
    val code: Int,
    val data: Data,
    val msg: String
)

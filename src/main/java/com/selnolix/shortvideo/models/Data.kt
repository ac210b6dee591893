/*
 * Holds a single media id, the payload inside FavoriteResponseBean.
 */
package com.selnolix.shortvideo.models

data class Data(
    val mediaId: String
)

/*
 * Favorite request fields: favorite type, media id and type, signature, user id.
 */
package com.selnolix.shortvideo.models

data class FavoriteRequestBean(
    val favoriteType: Int,
    val mediaId: String,
    val mediaType: Int,
    val sign: String,
    val uid: String
)

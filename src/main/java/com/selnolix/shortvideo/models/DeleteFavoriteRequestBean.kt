/*
 * Parameters for deleting a favorite; toString renders them as a query string beginning with "?".
 */
package com.selnolix.shortvideo.models

data class DeleteFavoriteRequestBean(
    var uid: String = "",
    var mediaId: String = "",
    var mediaType: Int = -1,
    var sign: String = ""
) {
    override fun toString(): String {
        return "?uid=$uid&mediaId=$mediaId&mediaType=$mediaType&sign=$sign"
    }
}

/*
 * Immutable holders: a list of media entries, each carrying strings, two Long codes and a list of
 * actions.
 */
package com.selnolix.multiscreen.newmodel.bean

data class PlayOnTvData(
    val media: List<Media>
) {
    data class Media(
        val url: String,
        val package_name: String,
        val action: List<Action>,
        val data: String,
        val mode: Long,
        val status: Long
    )

    data class Action(
        val value: String
    )
}

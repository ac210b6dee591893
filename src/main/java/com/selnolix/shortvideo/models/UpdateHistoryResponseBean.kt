/*
 * Holds a numeric code, a data string and a message string.
 */
package com.selnolix.shortvideo.models

data class UpdateHistoryResponseBean(
    val code: Int,
    val data: String,
    val msg: String
)

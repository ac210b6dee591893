/*
 * Models the recall reply: a status code and a message with an integer data value.
 */
package com.selnolix.repository.entity

data class RecallMessageResponse(
    val code: Int,
    val data: Int,
    val msg: String
)

/*
 * Carries a message's content and its Int type, plus ids and a sign, with the timestamp kept as a
 * String.
 */
package com.selnolix.repository.entity

data class SendMessageRequest(
    val cid: String,
    val clientId: String,
    val content: String,
    val selnolixUserId: String,
    val sign: String,
    val timestamp: String,
    val type: Int,
    val userDeviceId: String
)

/*
 * Carries an sn, a list of message ids, and the clientId, sign and timestamp.
 */
package com.selnolix.repository.entity

data class QueryMessageStatusRequest(
    val clientId: String,
    val messageIdList: List<Int>,
    val sign: String,
    val sn: String,
    val timestamp: String
)

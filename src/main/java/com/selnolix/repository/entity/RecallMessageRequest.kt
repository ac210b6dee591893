/*
 * Bundles the identifiers and signature sent to recall one message by its id.
 */
package com.selnolix.repository.entity

data class RecallMessageRequest(
    val cid: String,
    val clientId: String,
    val id: Int,
    val selnolixUserId: String,
    val sign: String,
    val timestamp: String
)

package com.selnolix.repository.entity

import unnamed.KeepModel

/**
 * Timestamp is a String, not a number; every field must be supplied.
 */
@KeepModel
data class SensitiveRequest(
    val content: String,
    val sign: String,
    val timestamp: String
)

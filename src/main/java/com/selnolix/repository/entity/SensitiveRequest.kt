/*
 * Carries content with its sign and timestamp, both as strings.
 */
package com.selnolix.repository.entity

import androidx.annotation.Keep

@Keep
data class SensitiveRequest(
    val content: String,
    val sign: String,
    val timestamp: String
)

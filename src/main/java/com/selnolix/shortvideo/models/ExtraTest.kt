/*
 * Same key, type and value shape as Extra, as a separate type.
 */
package com.selnolix.shortvideo.models

data class ExtraTest(
    val key: String,
    val type: Int,
    val value: String
)

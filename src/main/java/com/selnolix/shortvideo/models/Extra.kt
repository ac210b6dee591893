/*
 * Key, integer type and string value triple with only data-class behaviour.
 */
package com.selnolix.shortvideo.models

data class Extra(
    val key: String,
    val type: Int,
    val value: String
)

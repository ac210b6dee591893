/*
 * Holds a reply's code, msg and nested Data, where isSensitive is an Int, not a Boolean.
 */
package com.selnolix.repository.entity

import androidx.annotation.Keep

@Keep
data class SensitiveResponse(
    val code: Int,
    val data: Data,
    val msg: String
){
    @Keep
    data class Data(
        val description: String,
        val isSensitive: Int,
        val reason: String
    )
}

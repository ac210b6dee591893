/*
 * Holds a reply's code, msg and nested Data, which @Keep preserves through code shrinking.
 */
package com.selnolix.repository.entity

import androidx.annotation.Keep

@Keep
data class SendMessageResponse(
    val code: Int,
    val data: Data,
    val msg: String
) {
    @Keep
    data class Data(
        val id: Long,
        val templateFreshTime: Int,
        val templateId: Int
    )
}

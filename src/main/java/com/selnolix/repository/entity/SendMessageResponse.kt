package com.selnolix.repository.entity

import unnamed.KeepModel

/**
 * All fields, data included, are non-null and have no defaults.
 */
@KeepModel
data class SendMessageResponse(
    val code: Int,
    val data: Data,
    val msg: String
) {
    @KeepModel
    data class Data(
        val id: Long,
        val templateFreshTime: Int,
        val templateId: Int
    )
}

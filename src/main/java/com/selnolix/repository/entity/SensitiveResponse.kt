package com.selnolix.repository.entity

import unnamed.KeepModel

@KeepModel
data class SensitiveResponse(
    val code: Int,
    val data: Data,
    val msg: String
){
    /**
     * isSensitive is an Int, not a Boolean, so callers compare numbers.
     */
    @KeepModel
    data class Data(
        val description: String,
        val isSensitive: Int,
        val reason: String
    )
}

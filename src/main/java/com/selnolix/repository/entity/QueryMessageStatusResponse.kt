/*
 * Reply with a code, a msg and a list holding one id and status pair per entry.
 */
package com.selnolix.repository.entity

data class QueryMessageStatusResponse(
        val code: Int,
        val data: List<Data>,
        val msg: String
) {
    data class Data(
            val id: Int,
            val status: Int
    )
}

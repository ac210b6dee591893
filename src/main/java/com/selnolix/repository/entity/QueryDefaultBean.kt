/*
 * Generic reply holding a code, a msg and a data string that may be null.
 */
package com.selnolix.repository.entity

data class QueryDefaultBean(
        val code: Int,
        val data: String?,
        val msg: String
)

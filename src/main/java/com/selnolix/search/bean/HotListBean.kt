/*
 * Wraps a code, a msg and a data list; data may be null, so callers must check it before
 * iterating.
 */
package com.selnolix.search.bean

data class HotListBean(
        val code: Int,
    val data: List<Data>?,
    val msg: String
)

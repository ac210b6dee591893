/*
 * Holds a search reply: status code, message and an AppData payload that may be null.
 */
package com.selnolix.search.bean

/**
 * Callers must null-check data before reading it, even when code looks successful.
 */
data class AppLibSearchResponseBean(val code: Int, val data: AppData?, val msg: String)

/*
 * Holds the template-list query credentials and renders them, via toString, as a URL query string.
 */
package com.selnolix.repository.entity

data class QueryTemplateListRequest(
    val clientId: String,
    val sign: String,
    val timestamp: String,
) {
    override fun toString(): String {
        return "?clientId=$clientId&sign=$sign&timestamp=$timestamp"
    }
}

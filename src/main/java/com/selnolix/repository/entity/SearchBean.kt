package com.selnolix.repository.entity

data class SearchBean(
    var clientId: String = "",
    var sign: String = "",
    var timestamp: Long = 0
) {
    /**
     * Renders a query string with a leading '?'. Values are inserted as-is, e.g. defaults give
     * "?clientId=&sign=&timestamp=0".
     */
    override fun toString(): String {
        return "?clientId=$clientId&sign=$sign&timestamp=$timestamp"
    }
}

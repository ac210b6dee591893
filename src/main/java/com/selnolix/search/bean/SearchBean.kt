package com.selnolix.search.bean

data class SearchBean(
    var clientId: String = "",
    var sign: String = "",
    var timestamp: Long = 0
) {
    /**
     * Output starts with "?" so it can follow a base path directly, for example
     * "?clientId=a&sign=b&timestamp=0".
     */
    override fun toString(): String {
        return "?clientId=$clientId&sign=$sign&timestamp=$timestamp"
    }
}

/*
 * Holds the fields of a device-list query, which toString renders as a query string.
 */
package com.selnolix.repository.entity

data class QueryDeviceListRequest(
    val clientId: String,
    val selnolixUserId: String,
    val sign: String,
    val timestamp: String
){
    /**
     * Output begins with '?' and inserts each value unescaped.
     */
    override fun toString(): String {
        return "?clientId=$clientId&selnolixUserId=$selnolixUserId&sign=$sign&timestamp=$timestamp"
    }
}

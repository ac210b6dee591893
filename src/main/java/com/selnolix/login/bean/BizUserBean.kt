/*
 * Holds a status-and-message response whose payload carries a token and a uid.
 */
package com.selnolix.login.bean

data class BizUserBean(
    val data: Data,
    val message: String,
    val status: Int,
    val time: String
) {
    data class Data(
        val token: String,
        val uid: String
    )
}

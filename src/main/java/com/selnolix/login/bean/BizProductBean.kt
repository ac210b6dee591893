/*
 * Holds a status-and-message response whose payload is a list of records with string fields that
 * default to empty.
 */
package com.selnolix.login.bean

data class BizProductBean(
    val data: List<Data>,
    val message: String,
    val status: Int,
    val time: String
) {
    class Data{
        var appid = ""
        var chargetype = ""
        var endtime = ""
        var ordertype = ""
        var ptype = ""
        var uid = ""
    }
}

package com.selnolix.repository.entity

data class QueryDeviceListResponse(
        val code: Int,
        val data: List<Data>,
        val msg: String
) {
    /**
     * selnolixUserId is an Int here, while QueryDeviceListRequest sends it as a String.
     */
    data class Data(
            val cid: String,
            val id: Int,
            val selnolixUserId: Int,
            val sn: String,
            val status: Int,
            val tel: String,
            val tvName: String,
            val updateTime: String,
            val userName: String
    )
}

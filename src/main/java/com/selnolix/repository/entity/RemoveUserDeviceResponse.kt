/*
 * Reply to a device removal: status code, integer data and message.
 */
package com.selnolix.repository.entity

data class RemoveUserDeviceResponse(
    val code: Int,
    val data: Int,
    val msg: String
)

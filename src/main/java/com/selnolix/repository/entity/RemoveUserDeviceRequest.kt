/*
 * Request fields for removing one user device, with sign and timestamp.
 */
package com.selnolix.repository.entity

data class RemoveUserDeviceRequest(
    val clientId: String,
    val selnolixUserId: String,
    val sign: String,
    val sn: String,
    val timestamp: String,
    val userDeviceId: Int
)

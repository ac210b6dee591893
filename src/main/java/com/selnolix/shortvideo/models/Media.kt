/*
 * Holds one media entry: its extras, mode, package name and status.
 */
package com.selnolix.shortvideo.models

data class Media(
    val extra: List<Extra>,
    val mode: Int,
    val package_name: String,
    val status: Int
)

/*
 * Holds one classify entry: its id, its name and a parentId.
 */
package com.selnolix.repository.entity

data class FirstClassify(
    val id: Int,
    val name: String,
    val parentId: Int
)

/*
 * Holds one classification entry: its id, its name and its parentId.
 */
package com.selnolix.repository.entity

data class SecondClassify(
    val id: Int,
    val name: String,
    val parentId: Int
)

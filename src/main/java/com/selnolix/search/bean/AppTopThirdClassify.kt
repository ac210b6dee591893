/*
 * Immutable value holding an id, a name and a parentId; equality compares all three.
 */
package com.selnolix.search.bean

data class   AppTopThirdClassify(
    val id: Int,
    val name: String,
    val parentId: Int
)

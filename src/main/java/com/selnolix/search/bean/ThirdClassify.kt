/*
 * Holds an id and name, tied to a parent through parentId.
 */
package com.selnolix.search.bean

data class ThirdClassify(
    val id: Int,
    val name: String,
    val parentId: Int
)

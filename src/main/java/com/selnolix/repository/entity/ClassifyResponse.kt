/*
 * Models a response carrying a flat list of entries, each naming its parentId.
 */
package com.selnolix.repository.entity

data class ClassifyResponse(val code: Int, val data: List<Data>, val msg: String) {
    data class Data(val id: Int, val name: String, val parentId: Int)
}

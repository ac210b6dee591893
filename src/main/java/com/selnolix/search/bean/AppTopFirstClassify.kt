/*
 * Holds the id, name and parentId of the category that AppTopData.firstClassify references.
 */
package com.selnolix.search.bean

data class AppTopFirstClassify(val id: Int, val name: String, val parentId: Int)

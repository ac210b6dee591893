package com.selnolix.repository.entity

import unnamed.KeepModel

/**
 * Equality covers all three fields, so same-id entries with different names differ.
 */
@KeepModel
data class ThirdClassify(
    val id: Int,
    val name: String,
    val parentId: Int
)

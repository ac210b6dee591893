/*
 * Holds an id, a name and a parentId, all read-only, compared by value.
 */
package com.selnolix.repository.entity

import androidx.annotation.Keep

@Keep
data class ThirdClassify(
    val id: Int,
    val name: String,
    val parentId: Int
)

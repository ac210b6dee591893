/*
 * Carries a list of hot search strings together with an integer type.
 */
package com.selnolix.search.bean

data class Data(
        val hotSearchList: List<String>,
        val type: Int
)

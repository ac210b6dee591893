/*
 * Models the template-list reply: a numeric code, a message and a list of entries.
 */
package com.selnolix.repository.entity

data class QueryTemplateListResponse(
    val code: Int,
    val data: List<Data>,
    val msg: String
) {
    /**
     * One entry of that list; every field is non-nullable.
     */
    data class Data(
        val id: Int,
        val keywords: String,
        val keywordsJson: String,
        val phoneImage: String,
        val screenTime: Int,
        val tvImage: String,
        val updateTime: Int,
        val weight: Int
    )
}

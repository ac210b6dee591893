/*
 * Holds name, cover, aid and package_name; strings default to empty but accept null.
 */
package com.selnolix.search.bean

data class VideoBean(
    var name: String? = "",
    var cover: String? = "",
    val aid: Long = 0,
    var package_name: String? = "",
)

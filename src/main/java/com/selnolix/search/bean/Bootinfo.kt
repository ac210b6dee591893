/*
 * Pairs two required, non-null strings: apkparam and bootparam.
 */
package com.selnolix.search.bean

data class Bootinfo(
        val apkparam: String,
        val bootparam: String
)

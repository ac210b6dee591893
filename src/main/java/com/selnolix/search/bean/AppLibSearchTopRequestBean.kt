/*
 * Holds the three values a top-list query sends, all non-null.
 */
package com.selnolix.search.bean

data class AppLibSearchTopRequestBean(val businessId: Int, val platformName: String, val type: String)

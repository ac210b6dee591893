/*
 * Wraps a top-list reply whose data list may be null, not only empty.
 */
package com.selnolix.search.bean

data class AppLibSearchTopResponseBean(val code: Int, val data: List<AppTopData>?, val msg: String)

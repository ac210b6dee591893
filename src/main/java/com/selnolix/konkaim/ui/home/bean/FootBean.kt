/*
 * Mutable data class holding a single Int count, defaulting to zero.
 */
package com.selnolix.konkaim.ui.home.bean

data class FootBean(
    var number: Int = 0
)

/*
 * Every field has a default, so VideoBean() needs no arguments; chargetype and isFavorite start at
 * -1, type at 1.
 */
package com.selnolix.shortvideo.models

data class VideoBean(
        var name:String?="",
        var time:String?="",
        var authparam:String="",
        var chargetype:Int=-1,
        var videoCover: String?="",
        var thirdfid: String="",
        var isFavorite: Int?=-1,
        var mid:String?="",
        var type:Int?=1,
        var boolean:Boolean=false
    )

/*
 * Holds one shared list-item binding and video, both null until set.
 */
package com.selnolix.shortvideo.models

import com.selnolix.shortvideo.databinding.LayoutVideoListItemBinding

class TargetBean private constructor() {
    companion object{
        /**
         * Built once, on first access, under a lock.
         */
        val instance: TargetBean by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { TargetBean() }
    }
    var targetBinding: LayoutVideoListItemBinding? = null
    var targetMovie: VideoBean? = null
}

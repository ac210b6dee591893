package com.selnolix.shortvideo

import androidx.fragment.app.Fragment
import com.selnolix.kplayer.ExoPlayerManager
import com.selnolix.shortvideo.fragment.ShortVideoFragment
import unnamed.ShortVideoHost

/** The short-video module as RouterServices.sShortVideoRouter hands it out: its feed page and a pause for its player. */
class ShortVideoRouterImpl : ShortVideoHost {
    override fun exoPlayerOnPause() {
        ExoPlayerManager.instance.onPause()
    }

    override fun getShortVideoFragment(): Fragment = ShortVideoFragment()
}

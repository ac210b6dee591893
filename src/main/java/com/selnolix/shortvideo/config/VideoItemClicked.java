/*
 * Five constants, PLAY_VIDEO through CONTINUE, with ordinals in declaration order.
 */
package com.selnolix.shortvideo.config;

public enum VideoItemClicked {
    PLAY_VIDEO,
    PLAY_ON_TV,
    LIKE,
    REPLAY,
    CONTINUE
}

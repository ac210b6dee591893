/*
 * Lists the command values: the navigation and menu keys, a heartbeat, connection control, and
 * accept, refuse or busy answers.
 */
package com.selnolix.toolbox.share.network;

public enum  Command{
    non,
    left_key,
    right_key,
    up_key,
    down_key,
    ok_key,
    menu_key,
    esc_key,
    heartbeat,

    error,
    connect,
    cancel,
    close,

    accept,
    refuse,
    busy
}

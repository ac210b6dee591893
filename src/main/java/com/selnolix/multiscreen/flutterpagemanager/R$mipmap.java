/*
 * Holds integer resource IDs for the package's mipmap images, one compile-time constant per name,
 * all sharing the 0x7f10 prefix, with low halves from 0 to 9 that skip 4 and 5.
 */
package com.selnolix.multiscreen.flutterpagemanager;

public final class R$mipmap {
    public static final int back = 0x7f100000;
    public static final int go_back = 0x7f100001;
    public static final int ic_launcher = 0x7f100002;
    public static final int ic_launcher_round = 0x7f100003;
    public static final int icon_qq_share = 0x7f100006;
    public static final int icon_sina_share = 0x7f100007;
    public static final int icon_wechat_moments_share = 0x7f100008;
    public static final int icon_wechat_share = 0x7f100009;
}

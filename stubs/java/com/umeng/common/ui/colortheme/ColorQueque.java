package com.umeng.common.ui.colortheme;

import com.umeng.comm.core.utils.ResFinder;

/** Stand-in for the Umeng community SDK (not served by a registry): only what SelectTopicAdapter uses. The theme's colours by name: here the app's colour resources. */
public class ColorQueque {
    public static int getColor(String name) {
        return ResFinder.getColor(name);
    }
}

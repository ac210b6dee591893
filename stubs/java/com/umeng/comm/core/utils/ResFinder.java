package com.umeng.comm.core.utils;

import android.content.Context;

/** Stand-in for the Umeng community SDK (not served by a registry): only what SelectTopicAdapter uses. Finds the app's resources by name; init sets the context it looks them up in. */
public class ResFinder {
    public enum ResType { DRAWABLE, STRING, COLOR, LAYOUT, ID }

    private static Context context;

    public static void initContext(Context c) {
        context = c.getApplicationContext();
    }

    public static int getResourceId(ResType type, String name) {
        return context == null ? 0 : context.getResources().getIdentifier(name, type.name().toLowerCase(), context.getPackageName());
    }

    public static String getString(String name) {
        int id = getResourceId(ResType.STRING, name);
        return id == 0 ? "" : context.getString(id);
    }

    public static int getColor(String name) {
        int id = getResourceId(ResType.COLOR, name);
        return id == 0 ? 0 : context.getResources().getColor(id);
    }
}

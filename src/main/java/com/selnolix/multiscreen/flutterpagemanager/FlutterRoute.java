/*
 * Enumerates three Flutter page routes, each carrying a fixed base path string that ends in a
 * slash.
 */
package com.selnolix.multiscreen.flutterpagemanager;

public enum FlutterRoute {
    LIVE_PAGE("live_page/"),
    ME_PAGE("me_page/"),
    TV_CONTROLLER_PAGE("tv_controller_page/");

    public final String baseRoute;
    FlutterRoute(String base){
        this.baseRoute=base;
    }

    public final String getBaseRoute() {
        return baseRoute;
    }
}

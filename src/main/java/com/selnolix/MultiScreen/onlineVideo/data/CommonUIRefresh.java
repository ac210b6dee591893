/*
 * Event carrying a single int type code, fixed at construction with no setter.
 */
package com.selnolix.MultiScreen.onlineVideo.data;

public class CommonUIRefresh {
    private int type;

    public CommonUIRefresh(int type) {
        this.type = type;
    }


    public int getType() {
        return type;
    }

}

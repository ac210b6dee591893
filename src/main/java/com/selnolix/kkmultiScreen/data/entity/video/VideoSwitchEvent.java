/*
 * Carries one info string, set by the constructor and read through getInfo.
 */
package com.selnolix.kkmultiScreen.data.entity.video;

public class VideoSwitchEvent {

    public String info;

    public VideoSwitchEvent(String info) {
        this.info = info;
    }

    public String getInfo() {
        return info;
    }

}

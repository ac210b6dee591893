/*
 * Maps an integer play-state code to a state index, choosing the mapping by the version of the
 * device RemoteDeviceManager reports as connected; the enums name media kinds and TV play states.
 */
package com.selnolix.main_server.video;

import unnamed.RemoteDeviceManager;

public class PlayerState {
    public enum MediaType {
        MEDIA_TYPE_MUSICORVIDEO,
        MEDIA_TYPE_IMAGE;
    }

    public enum TvPlayState {
        PLAY_STATE_ERROR,
        PLAY_STATE_PLAY,
        PLAY_STATE_PAUSE,
        PLAY_STATE_STOP,
        PLAY_STATE_EXIT,
        PLAY_STATE_EXIST;
    }

    public static int getPlayerStateIndex(MediaType type, int state){
        int statesel = 0;

        // With no connected device the result is -1.
        if(RemoteDeviceManager.getInstance().getConnectDevInfo() != null){
            if(RemoteDeviceManager.getInstance().getConnectDevInfo().getVersion() >= 6){
                // Version 6 and above: 1 stays 1, 2 becomes 3, 3 becomes 1 for images and 2
                // otherwise, and 4 becomes 5. Any other code gives 0.
                switch(state) {
                    case 1:
                        statesel = 1;
                        break;
                    case 2:
                        statesel = 3;
                        break;
                    case 3:
                        if (type == MediaType.MEDIA_TYPE_IMAGE)
                            statesel = 1;
                        else
                            statesel = 2;
                        break;
                    case 4:
                        statesel = 5;
                        break;
                }
            }else {
                // Below version 6 the code passes through unchanged, except that version 4 turns
                // code 4 into 1 for non-image media. Example: state 4 for video gives 1 on version
                // 4 and 4 on version 5.
                statesel = state;
                if(RemoteDeviceManager.getInstance().getConnectDevInfo().getVersion() == 4){
                    if(state == 4 && type != MediaType.MEDIA_TYPE_IMAGE){
                        statesel = 1;
                    }
                }
            }

        }else {
            statesel = -1;
        }

        return statesel;
    }
}

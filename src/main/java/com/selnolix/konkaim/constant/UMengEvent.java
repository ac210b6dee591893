/*
 * Reports named user actions to the MobclickAgent analytics SDK. Each string constant is an event
 * ID, and each static method fires exactly one of them using Application.INSTANCE as the context.
 * Callers therefore log an action with a single no-argument call and need no Context of their own.
 * The events cover account actions, friend edits, and the steps of audio and video calls.
 */
package com.selnolix.konkaim.constant;

import com.selnolix.konkaim.Application;
import com.umeng.analytics.MobclickAgent;

public class UMengEvent {
    /**
     * These strings are sent as-is as event IDs, so changing a value starts counting under a new
     * ID rather than renaming the old one.
     */
    public static final String USER_LOGIN="User_Login";
    public static final String USER_LOGOUT="User_Logout";
    public static final String USER_REGISTER="User_Register";
    public static final String USER_FORGET_PWD="User_Forget_PWD";
    public static final String USER_EDIT_NICKNAME="User_Edit_NickName";
    public static final String USER_EDIT_STATUS="User_Edit_Status";
    public static final String USER_ADD_FRIEND="User_Add_Friend";
    public static final String USER_DELETE_FRIEND="User_Delete_Friend";
    public static final String USER_EDIT_FRIEND="User_Edit_Friend";
    public static final String AUDIO_REQUEST="Audio_Request";
    public static final String AUDIO_NO_MICROPHONE="Audio_No_Microphone";
    public static final String AUDIO_REFUSED="Audio_Refused";
    public static final String AUDIO_CONNECTED="Audio_Connected";
    public static final String VIDEO_REQUEST="Video_Request";
    public static final String VIDEO_NO_CAMERA="Video_No_Camera";
    public static final String VIDEO_REFUSED="Video_Refused";
    public static final String VIDEO_CONNECTED="Video_Connected";
    public static final String VIDEO_CHANGE_CAMERA="Video_Change_Camera";
    public static final String VIDEO_EDIT_QUALITY="Video_Edit_Quality";

    /**
     * Each method pairs one-to-one with the constant of the matching name. None takes arguments or
     * returns a value, and all of them share the same global context.
     */
    public static void userLogin(){
        MobclickAgent.onEvent(Application.INSTANCE,USER_LOGIN);
    }

    public static void userLogout(){
        MobclickAgent.onEvent(Application.INSTANCE,USER_LOGOUT);
    }

    public static void userRegister(){
        MobclickAgent.onEvent(Application.INSTANCE,USER_REGISTER);
    }

    public static void userForgetPwd(){
        MobclickAgent.onEvent(Application.INSTANCE,USER_FORGET_PWD);
    }

    public static void userEditNickname(){
        MobclickAgent.onEvent(Application.INSTANCE,USER_EDIT_NICKNAME);
    }

    public static void userEditStatus(){
        MobclickAgent.onEvent(Application.INSTANCE,USER_EDIT_STATUS);
    }

    public static void userAddFriend(){
        MobclickAgent.onEvent(Application.INSTANCE,USER_ADD_FRIEND);
    }

    public static void userDeleteFriend(){
        MobclickAgent.onEvent(Application.INSTANCE,USER_DELETE_FRIEND);
    }

    public static void userEditFriend(){
        MobclickAgent.onEvent(Application.INSTANCE,USER_EDIT_FRIEND);
    }

    /**
     * The audio events split a call attempt into request, missing microphone, refusal and
     * connection, each counted separately. The video group below mirrors them with a camera check
     * and adds camera switching and quality edits.
     */
    public static void audioRequest(){
        MobclickAgent.onEvent(Application.INSTANCE,AUDIO_REQUEST);
    }

    public static void audioNoMicrophone(){
        MobclickAgent.onEvent(Application.INSTANCE,AUDIO_NO_MICROPHONE);
    }

    public static void audioRefused(){
        MobclickAgent.onEvent(Application.INSTANCE,AUDIO_REFUSED);
    }

    public static void audioConnected(){
        MobclickAgent.onEvent(Application.INSTANCE,AUDIO_CONNECTED);
    }

    public static void videoRequest(){
        MobclickAgent.onEvent(Application.INSTANCE,VIDEO_REQUEST);
    }

    public static void videoNoCamera(){
        MobclickAgent.onEvent(Application.INSTANCE,VIDEO_NO_CAMERA);
    }

    public static void videoRefused(){
        MobclickAgent.onEvent(Application.INSTANCE,VIDEO_REFUSED);
    }

    public static void videoConnected(){
        MobclickAgent.onEvent(Application.INSTANCE,VIDEO_CONNECTED);
    }

    public static void videoChangeCamera(){
        MobclickAgent.onEvent(Application.INSTANCE,VIDEO_CHANGE_CAMERA);
    }

    /**
     * This is the last event, so adding a new one needs both a constant above and a method like
     * these.
     */
    public static void videoEditQuality(){
        MobclickAgent.onEvent(Application.INSTANCE,VIDEO_EDIT_QUALITY);
    }
}

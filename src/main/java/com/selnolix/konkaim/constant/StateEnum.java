package com.selnolix.konkaim.constant;

/**
 * 当前账号状态枚举类
 */
public enum StateEnum {
    IDLE, // 空闲状态
    DIALING_OUT, // 正在拨号中
    DIALING_IN, // 正在接收拨号中
    IN_ROOM, // 通话中
    /**
     * In a chat, kept distinct from IN_ROOM, which marks an active call.
     */
    IN_CHAT
}

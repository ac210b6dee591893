package com.selnolix.konkaim.constant;

/**
 * Kinds of in-app update events; each value names the data or screen the receiver should refresh.
 */
public enum CustomEventType {
    NICKNAME, //用户新昵称
    STATUS,//用户忙碌状态更新
    VIDEO_QUALITY,//音视频通话画质改变
    REFRESH_LIST,//刷新用户列表
    REFRESH_RECORD_LIST,//刷新音视频通话记录列表
    REFRESH_CONTACT_LIST,
    ONLINE_DATA_REFRESH,//数据重置
    P2P_RECENT_CONTACT_TIME_DATA_INIT,//设置p2p表中最近联系人临时时间数据
    P2P_RECENT_CONTACT_TIME_DATA_REFRESH,//p2p表最近联系人临时时间数据更新
    TEAM_DATA_INIT,//团队信息表数据初始化
    FRIEND_REQUEST_REPLY,//同意或拒绝别人的添加好友请求后更新界面值
    HAS_SEND_FRIEND_REQUEST,//已发送添加好友请求，需要更新界面值
    ROOM_INVITE_REFUSE,//拒绝进入房间
    ROOM_MEMBER_ADD,//当前房间内新增用户
    ROOM_MEMBER_INVITE,//房间内邀请对方进入房间
    ROOM_INVALID,//房间关闭
    MODIFIED_TEAM_ALIAS;//修改群聊用户备注
}

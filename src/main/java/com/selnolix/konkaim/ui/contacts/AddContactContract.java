/*
 * Declares the view and presenter sides of the add-contact screen: the presenter searches a user
 * by mobile number and loads friend-request system messages.
 */
package com.selnolix.konkaim.ui.contacts;

import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;

public interface AddContactContract {

    interface View {

        /**
         * 显示请求添加联系人的消息列表
         *
         * @param mDataList
         */
        void showContactRequestList(ArrayList<SystemMessage> mDataList);

        /**
         * 搜索联系人的结果
         *
         * @param resultCode
         * @param info
         * @param mobile
         */
        void onSearchContactResult(int resultCode, NimUserInfo info, String mobile);

    }

    /**
     * The presenter answers asynchronously: searchContact ends in View.onSearchContactResult, and
     * showContactRequestList ends in the View method of the same name.
     */
    interface Presenter {

        /**
         * 初始化联系人请求添加好友的消息observer
         */
        void initFriendObserver();

        /**
         * 搜索联系人
         *
         * @param mobile
         */
        void searchContact(String mobile);

        /**
         * 显示好友请求信息列表
         */
        void showContactRequestList();
    }
}

package com.mirono.konkasdk.model.account;

import com.mirono.konkasdk.model.base.BaseInfo;

/**
 * Reply of the login calls: the user's ids and the token that the account calls send with uid.
 */
public class UserLoginInfo extends BaseInfo {
    private UserBean data;

    public UserBean getData() {
        return data;
    }

    public void setData(UserBean data) {
        this.data = data;
    }

    public static class UserBean {
        private String uid;
        private String userid;
        private String token;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}

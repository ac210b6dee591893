/*
 * Declares the user-account operations of the data layer: logging in through one of several login
 * media, logging out, and reading or changing profile, follow, fan, comment, favourite and history
 * data. The three login overloads return nothing and report their outcome through a Login callback
 * that carries a finishState and a map of strings. logout takes no callback, and every other
 * method returns an ApiCall typed by its result.
 */
package com.selnolix.kkmultiScreen.data.source.user;

import com.selnolix.kkmultiScreen.data.entity.video.UserInfo;
import com.selnolix.kkmultiScreen.data.entity.video.VideoDataOfUser;

import java.util.List;
import java.util.Map;

import unnamed.AddCommentResponse;
import unnamed.ApiCall;
import unnamed.CollectResponse;
import unnamed.DelDiscussResponse;
import unnamed.FirstCommentIdResponse;
import unnamed.LikeMePersonResponse;
import unnamed.MoreReplyResponse;
import unnamed.NewDiscussResponse;
import unnamed.UserCommentResponse;

public interface UserDataSource {
    enum LoginMedia {
        QQ, WEI_XIN, SINA, SELNOLIX_FORUM, SELNOLIX_PASSPORT, SELNOLIX_UNIFI
    }

    /**
     * Outcome codes for follow requests. attentionSB and unAttentionSB return these rather than a
     * Boolean, so a repeated follow or unfollow can be told apart from a success or a timeout.
     */
    enum ActionResult {
        HTTP_TIMEOUT,//网络超时
        HAVE_ATTENTION_THE_USER,//已经关注该用户
        HAVE_CANCEL_ATTENTION_THE_USER,//已经取消关注该用户
        ATTENTION_SUCCESS,//关注成功
        CANCEL_ATTENTION_SUCCESS;//取消关注成功
    }

    /**
     * Callback for the login overloads. Its only method, logfinish, receives one finishState and a
     * map of string values.
     */
    interface Login {
        void logfinish(finishState state, Map<String, String> map);

        enum finishState {
            SUCCESS, HTTP_TIMPOUT, LOGIN_SERVER_FAIL, AUTH_FAIL, SELNOLIX_PASSPORT_FAIL, SELNOLIX_FORUM_FAIL,
            UMENG_SUCCESE, UMENG_FAIL, UMENG_CANCEL, FORBIDDEN
        }
    }

    /**
     * Logs in with a user name and password for the chosen medium.
     */
    void login(LoginMedia loginMedia, String userName, String password, Login callback);

    /**
     * Logs in with key/value fields supplied by the caller instead of a fixed credential pair.
     */
    void login(LoginMedia loginMedia, Map<String, String> match, Login callback);

    /**
     * Logs in with only the medium and no credentials passed in.
     */
    void login(LoginMedia loginMedia, Login callback);

    void logout();

    ApiCall<LikeMePersonResponse> getLikeMePerson(String userId, int page, int pageSize);

    ApiCall<LikeMePersonResponse> delLikeMePerson(String userId);

    ApiCall<UserInfo> getUserInfo(String userId, String requestUserId);

    ApiCall<String> getUserPersonalInformation(String userId);

    ApiCall<UserCommentResponse> getUserComment(String userId, int page, int curSize);

    ApiCall<NewDiscussResponse> getNewDiscuss(String userId, int page, int pageSize);

    ApiCall<DelDiscussResponse> delDisscussByUserId(String discuss_id);

    ApiCall<CollectResponse> getCollect(String userId, int page, int pageSize);

    /**
     * Unlike the other paged queries, page and pageSize are passed as strings here, and the result
     * is a raw String.
     */
    ApiCall<String> getHistory(String userId, String page, String pageSize);

    ApiCall<Boolean> delHistory(String histroyId, String userId, boolean is_hot);

    ApiCall<Boolean> delLocalHistory(String userId, String videoId, boolean booleans);

    ApiCall<Boolean> delCollect(String collectId, String userId);

    ApiCall<Boolean> modifyNickName(String userId, String nikeName);

    ApiCall<Boolean> modifySex(String userId, String sex);

    ApiCall<Boolean> modifyIntroduction(String userId, String introduction);

    ApiCall<Boolean> modifyBirthday(String userId, String birthday);

    ApiCall<Boolean> modifyLocation(String userId, String location);

    ApiCall<Boolean> modifyAvatar(String userId, String avatarUrl, String sign);

    ApiCall<ActionResult> attentionSB(String userid, String otherid);

    ApiCall<ActionResult> unAttentionSB(String userid, String otherid);

    ApiCall<List<UserInfo>> getRecommendUser(String userId, int page, int pageSize);

    ApiCall<List<UserInfo>> getFollowers(String userId, String requestId, int page, int pageSize);

    ApiCall<List<UserInfo>> getFans(String userId, String requestId, int page, int pageSize);

    ApiCall<AddCommentResponse> addTwoLevelContent(String video_id, String userId, String contain, String video_user_id, String discuss_id);

    ApiCall<Integer> getCommentPosition(String userId, String curTime, int pageSize);

    /**
     * The discussion id is an int here, while delDisscussByUserId takes it as a String.
     */
    ApiCall<MoreReplyResponse> getMoreSecondComment(int discuss_id, int page, int size);

    ApiCall<Map<Integer, String>> getProvinces();

    /**
     * The key has the same type as the keys of the map that getProvinces returns.
     */
    ApiCall<Map<Integer, String>> getCities(int key);

    ApiCall<List<VideoDataOfUser>> getLocalHistory(String userId);

    ApiCall<FirstCommentIdResponse> getFirstCommentId(String userId);
}

package com.selnolix.MultiScreen.data.source.user;

import com.selnolix.MultiScreen.data.entity.video.UserInfo;
import com.selnolix.MultiScreen.data.entity.video.VideoDataOfUser;

import java.util.List;
import java.util.Map;

import unnamed.CollectResponse;
import unnamed.CommentIdResponse;
import unnamed.TwoLevelContentResponse;
import unnamed.UserCommentResponse;
import unnamed.DeleteDiscussResponse;
import unnamed.DetailObservable;
import unnamed.DiscussListResponse;
import unnamed.SecondCommentResponse;
import unnamed.LikeMeResponse;

public interface UserDataSource {
    enum LoginMedia {
        QQ,
        WEI_XIN,
        SINA,
        SELNOLIX_FORUM,
        SELNOLIX_PASSPORT,
        SELNOLIX_UNIFI,
    }

    enum ActionResult {
        HTTP_TIMEOUT,
        HAVE_ATTENTION_THE_USER,
        HAVE_CANCEL_ATTENTION_THE_USER,
        ATTENTION_SUCCESS,
        CANCEL_ATTENTION_SUCCESS,
    }

    void login(LoginMedia media, final Login loginCallback);

    void login(LoginMedia media, String userName, String password, Login loginCallback);

    void login(LoginMedia media, Map<String, String> userInfoMap, final Login loginCallback);


    void logout();

    DetailObservable<UserInfo> getUserInfo(String targetUserId, String currentUserId);

    DetailObservable<Integer> getCommentPosition(String commentId, String targetUserId,
        int currentUserId);

    DetailObservable<SecondCommentResponse> getMoreSecondComment(final int rrid,
                                                                 final int huiFuId, int pageSize);

    DetailObservable<DeleteDiscussResponse> delDisscussByUserId(String userId);

    DetailObservable<UserCommentResponse> getUserComment(String uid, int page, int pageSize);

    DetailObservable<LikeMeResponse> delLikeMePerson(String userId);

    DetailObservable<LikeMeResponse> getLikeMePerson(String userId, int page, int pageSize);

    DetailObservable<ActionResult> attentionSB( String otherUserId, String currentUserId);

    DetailObservable<ActionResult> unAttentionSB(String otherUserId, String currentUserId);

    DetailObservable<String> getHistory(String memberId, String token, String platform);

    DetailObservable<List<UserInfo>> getFans(String otherUserId, String currentUserId, int page,
        int pageSize);

    DetailObservable<List<UserInfo>> getFollowers(String otherUserId, String currentUserId,
        int page,
        int pageSize);

    DetailObservable<Boolean> delHistory(String token, String platform, boolean isOnLine);

    DetailObservable<Boolean> delLocalHistory(String selectTitle, String selectUrl,
        boolean videoFlag);

    DetailObservable<List<VideoDataOfUser>> getLocalHistory(String userType);

    DetailObservable<DiscussListResponse> getNewDiscuss(String userType, int page, int pageSize);

    DetailObservable<CommentIdResponse> getFirstCommentId(String commentId);

    DetailObservable<CollectResponse> getCollect(String userState, int page, int pageSize);

    DetailObservable<TwoLevelContentResponse> addTwoLevelContent(String commentList,
        String userName,
        String reviewContent, String targetUserId, String fabulousNum);

    DetailObservable<Map<Integer, String>> getCities(int provinceCode);

    DetailObservable<Map<Integer, String>> getProvinces();

    DetailObservable<Boolean> modifyAvatar(String x, String y, String signMD5);

    DetailObservable<Boolean> modifyNickName(String platform, String token);

    DetailObservable<Boolean> modifySex(String userInputNickName, String platform);

    DetailObservable<Boolean> modifyBirthday(String platform, String sex);

    DetailObservable<Boolean> modifyIntroduction(String userItroduction, String token);

    DetailObservable<Boolean> modifyLocation(String nickname, String token);

    DetailObservable<Boolean> delCollect(String deleteDataNum, String loginStatus);

    DetailObservable<String> getUserPersonalInformation(String otherUserID);

    DetailObservable<List<UserInfo>> getRecommendUser(String token, int page,
        int pageSize);

    interface Login {
        enum finishState {
            SUCCESS,
            HTTP_TIMPOUT,
            LOGIN_SERVER_FAIL,
            AUTH_FAIL,
            SELNOLIX_PASSPORT_FAIL,
            SELNOLIX_FORUM_FAIL,
            UMENG_SUCCESE,
            UMENG_FAIL,
            UMENG_CANCEL,
            FORBIDDEN
        }

        void logfinish(finishState state, Map<String, String> data);
    }
}

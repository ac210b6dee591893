/*
 * Declares the contract for user-account data: logging in through one of several sign-in channels,
 * logging out, and fetching or changing profile, follow, comment, favorite, history and region
 * data. Login reports through a callback, Login.logfinish, which receives a finishState and a
 * string map. Every method except logout and the login overloads returns an RxJava 1 Observable,
 * so its result reaches the caller through a subscription. ActionResult is the shared result type
 * of the two follow calls.
 */
package com.selnolix.MultiScreen.data.source.user;

import com.selnolix.MultiScreen.data.entity.video.UserInfo;
import com.selnolix.MultiScreen.data.entity.video.VideoDataOfUser;

import java.util.List;
import java.util.Map;

import rx.Observable;

import unnamed.CollectResponse;
import unnamed.CommentIdResponse;
import unnamed.TwoLevelContentResponse;
import unnamed.UserCommentResponse;
import unnamed.DeleteDiscussResponse;
import unnamed.DiscussListResponse;
import unnamed.SecondCommentResponse;
import unnamed.LikeMeResponse;

public interface UserDataSource {
    /**
     * Sign-in channels a caller picks; the same value is the first argument of every login
     * overload.
     */
    enum LoginMedia {
        QQ,
        WEI_XIN,
        SINA,
        SELNOLIX_FORUM,
        SELNOLIX_PASSPORT,
        SELNOLIX_UNIFI,
    }

    /**
     * Result values emitted by attentionSB and unAttentionSB, the only methods here that use this
     * type.
     */
    enum ActionResult {
        HTTP_TIMEOUT,
        HAVE_ATTENTION_THE_USER,
        HAVE_CANCEL_ATTENTION_THE_USER,
        ATTENTION_SUCCESS,
        CANCEL_ATTENTION_SUCCESS,
    }

    /**
     * The login overloads differ only in what goes along with the media: nothing, a user name and
     * password pair, or a prebuilt string map. Each reports through the Login callback rather than
     * an Observable.
     */
    void login(LoginMedia media, final Login loginCallback);

    void login(LoginMedia media, String userName, String password, Login loginCallback);

    void login(LoginMedia media, Map<String, String> userInfoMap, final Login loginCallback);


    void logout();

    /**
     * Both ids are strings here, while getCommentPosition takes the current user id as an int, so
     * callers must convert between the two forms.
     */
    Observable<UserInfo> getUserInfo(String targetUserId, String currentUserId);

    Observable<Integer> getCommentPosition(String commentId, String targetUserId,
        int currentUserId);

    /**
     * Paging here takes a page size only, with no page number, and rrid and huiFuId are ints,
     * unlike the string ids used elsewhere in this interface.
     */
    Observable<SecondCommentResponse> getMoreSecondComment(final int rrid,
                                                                 final int huiFuId, int pageSize);

    Observable<DeleteDiscussResponse> delDisscussByUserId(String userId);

    Observable<UserCommentResponse> getUserComment(String uid, int page, int pageSize);

    Observable<LikeMeResponse> delLikeMePerson(String userId);

    Observable<LikeMeResponse> getLikeMePerson(String userId, int page, int pageSize);

    Observable<ActionResult> attentionSB( String otherUserId, String currentUserId);

    Observable<ActionResult> unAttentionSB(String otherUserId, String currentUserId);

    Observable<String> getHistory(String memberId, String token, String platform);

    Observable<List<UserInfo>> getFans(String otherUserId, String currentUserId, int page,
        int pageSize);

    Observable<List<UserInfo>> getFollowers(String otherUserId, String currentUserId,
        int page,
        int pageSize);

    Observable<Boolean> delHistory(String token, String platform, boolean isOnLine);

    Observable<Boolean> delLocalHistory(String selectTitle, String selectUrl,
        boolean videoFlag);

    Observable<List<VideoDataOfUser>> getLocalHistory(String userType);

    Observable<DiscussListResponse> getNewDiscuss(String userType, int page, int pageSize);

    Observable<CommentIdResponse> getFirstCommentId(String commentId);

    Observable<CollectResponse> getCollect(String userState, int page, int pageSize);

    Observable<TwoLevelContentResponse> addTwoLevelContent(String commentList,
        String userName,
        String reviewContent, String targetUserId, String fabulousNum);

    /**
     * getCities takes a province code as an int, the same key type that getProvinces returns in
     * its map.
     */
    Observable<Map<Integer, String>> getCities(int provinceCode);

    Observable<Map<Integer, String>> getProvinces();

    Observable<Boolean> modifyAvatar(String x, String y, String signMD5);

    Observable<Boolean> modifyNickName(String platform, String token);

    Observable<Boolean> modifySex(String userInputNickName, String platform);

    Observable<Boolean> modifyBirthday(String platform, String sex);

    Observable<Boolean> modifyIntroduction(String userItroduction, String token);

    Observable<Boolean> modifyLocation(String nickname, String token);

    Observable<Boolean> delCollect(String deleteDataNum, String loginStatus);

    Observable<String> getUserPersonalInformation(String otherUserID);

    Observable<List<UserInfo>> getRecommendUser(String token, int page,
        int pageSize);

    /**
     * Callback shared by the three login overloads. logfinish carries the outcome and a string map
     * of data whose keys are left to the implementation.
     */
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

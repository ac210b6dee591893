package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.elvatro.servicejar.video.MD5Util;
import com.selnolix.MultiScreen.data.entity.video.UserInfo;
import com.selnolix.MultiScreen.data.entity.video.VideoDataOfUser;
import com.selnolix.MultiScreen.data.source.user.UserDataSource;
import com.selnolix.MultiScreen.microEyeshot.data.AttentionAndFans;
import com.selnolix.MultiScreen.microEyeshot.data.UserinfoXMLParser;
import com.selnolix.MultiScreen.microEyeshot.utils.HttpDataUtil;
import com.selnolix.MultiScreen.microEyeshot.utils.MicroVideoURLUtils;
import com.selnolix.MultiScreen.onlineVideo.data.MicroEyeshotDataManager;
import com.selnolix.MultiScreen.util.HttpUtil;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The personal pages' user data (written from its callers): each call asks the micro-video service
 * on a worker thread, through microEyeshot's HttpDataUtil and AttentionAndFans where they have the
 * request, and answers on the main thread. Requests that no page in the build makes answer with an
 * error.
 */
public class ActivityViewHelper implements UserDataSource {
    private final Context context;

    public ActivityViewHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    private static <T> Observable<T> ask(Callable<T> call) {
        return Observable.fromCallable(call).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static <T> Observable<T> notAsked() {
        return Observable.error(new UnsupportedOperationException("no page in the build asks for this"));
    }

    /** A micro-video service address: the path under /minitv with its parameters, signed as the others. */
    private static String url(String path, String params) {
        String sign = MD5Util.MD5Encode(params + "&key=" + MicroVideoURLUtils.micro_key);
        return MicroVideoURLUtils.getServerAddr() + MicroVideoURLUtils.MICROVIDEO_FLAG + path + "?" + params + "&sign=" + sign;
    }

    private static UserInfo toUserInfo(com.selnolix.MultiScreen.microEyeshot.data.UserInfo from) {
        UserInfo user = new UserInfo();
        user.setUserid(from.getUserid());
        user.setUserName(from.getUserName());
        user.setHeadUrl(from.getHeadUrl());
        user.setFansCount(from.getFansCount());
        user.setFollowersCount(from.getFollowersCount());
        user.setIsfollowers(from.isIsfollowers());
        user.setLoginUser(from.isLoginUser());
        user.setCoverid(from.getCoverid());
        return user;
    }

    private static List<UserInfo> toUserInfos(List<com.selnolix.MultiScreen.microEyeshot.data.UserInfo> from) {
        if (from == null) {
            throw new IllegalStateException("the micro-video service did not answer");
        }
        List<UserInfo> users = new ArrayList<>();
        for (com.selnolix.MultiScreen.microEyeshot.data.UserInfo user : from) {
            users.add(toUserInfo(user));
        }
        return users;
    }

    private static ActionResult toActionResult(AttentionAndFans.ActionResult result) {
        return ActionResult.valueOf(result.name());
    }

    @Override
    public Observable<UserInfo> getUserInfo(String targetUserId, String currentUserId) {
        return ask(() -> {
            com.selnolix.MultiScreen.microEyeshot.data.UserInfo user = AttentionAndFans.getUserInfo(targetUserId, currentUserId);
            if (user == null) {
                throw new IllegalStateException("the micro-video service did not answer");
            }
            UserInfo info = toUserInfo(user);
            info.setUserid(targetUserId);
            return info;
        });
    }

    @Override
    public Observable<ActionResult> attentionSB(String otherUserId, String currentUserId) {
        return ask(() -> toActionResult(AttentionAndFans.attentionUser(context, otherUserId, currentUserId)));
    }

    @Override
    public Observable<ActionResult> unAttentionSB(String otherUserId, String currentUserId) {
        return ask(() -> toActionResult(AttentionAndFans.cancelUser(otherUserId, currentUserId)));
    }

    @Override
    public Observable<List<UserInfo>> getFans(String otherUserId, String currentUserId, int page, int pageSize) {
        return ask(() -> toUserInfos(AttentionAndFans.getFans(otherUserId, currentUserId, page, pageSize)));
    }

    @Override
    public Observable<List<UserInfo>> getRecommendUser(String token, int page, int pageSize) {
        return ask(() -> {
            String xml = HttpDataUtil.hotUsersDetails(token, String.valueOf(page), String.valueOf(pageSize));
            if (TextUtils.isEmpty(xml)) {
                throw new IllegalStateException("the micro-video service did not answer");
            }
            UserinfoXMLParser parser = new UserinfoXMLParser();
            parser.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
            return toUserInfos(parser.getUserInfoList());
        });
    }

    /** Clears the user's new-fan notices. */
    @Override
    public Observable<LikeMeResponse> delLikeMePerson(String userId) {
        return ask(() -> new LikeMeResponse(HttpUtil.HttpGetString(url("/dellikemeperson", "userid=" + userId))));
    }

    /** The replies that others wrote to the user's comments and the user has not yet seen. */
    @Override
    public Observable<DiscussListResponse> getNewDiscuss(String userId, int page, int pageSize) {
        return ask(() -> {
            String xml = HttpUtil.HttpGetString(url("/getnewdiscuss", "userid=" + userId + "&pagenum=" + page + "&pagesize=" + pageSize));
            if (TextUtils.isEmpty(xml)) {
                throw new IllegalStateException("the micro-video service did not answer");
            }
            return parseDiscussList(xml);
        });
    }

    static DiscussListResponse parseDiscussList(String xml) throws Exception {
        DiscussListResponse response = new DiscussListResponse();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        DiscussItem item = null;
        for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
            if (type == XmlPullParser.START_TAG) {
                String tag = parser.getName();
                if ("data".equals(tag)) {
                    item = new DiscussItem();
                } else if ("count".equals(tag)) {
                    response.total = Integer.parseInt(parser.nextText().trim());
                } else if (item != null) {
                    item.set(tag, parser.nextText());
                }
            } else if (type == XmlPullParser.END_TAG && "data".equals(parser.getName()) && item != null) {
                response.list.add(item);
                item = null;
            }
        }
        return response;
    }

    /** Marks the user's new replies as seen. */
    @Override
    public Observable<DeleteDiscussResponse> delDisscussByUserId(String userId) {
        return ask(() -> new DeleteDiscussResponse(HttpUtil.HttpGetString(url("/delnewdiscuss", "userid=" + userId))));
    }

    /** Posts a reply to a comment (userid, videoid, content, commentid, atuserid). */
    @Override
    public Observable<TwoLevelContentResponse> addTwoLevelContent(String userId, String videoId, String content,
                                                                  String commentId, String atUserId) {
        return ask(() -> new TwoLevelContentResponse(HttpDataUtil.addTwoLevelContent(userId, videoId, content, commentId, atUserId)));
    }

    @Override
    public void logout() {
        MicroEyeshotDataManager.getInstance().cleanAllInfo(context);
    }

    @Override
    public void login(LoginMedia media, Login loginCallback) {
        throw new UnsupportedOperationException("no page in the build signs in here");
    }

    @Override
    public void login(LoginMedia media, String userName, String password, Login loginCallback) {
        throw new UnsupportedOperationException("no page in the build signs in here");
    }

    @Override
    public void login(LoginMedia media, Map<String, String> userInfoMap, Login loginCallback) {
        throw new UnsupportedOperationException("no page in the build signs in here");
    }

    @Override public Observable<Integer> getCommentPosition(String commentId, String targetUserId, int currentUserId) { return notAsked(); }
    @Override public Observable<SecondCommentResponse> getMoreSecondComment(int rrid, int huiFuId, int pageSize) { return notAsked(); }
    @Override public Observable<UserCommentResponse> getUserComment(String uid, int page, int pageSize) { return notAsked(); }
    @Override public Observable<LikeMeResponse> getLikeMePerson(String userId, int page, int pageSize) { return notAsked(); }
    @Override public Observable<String> getHistory(String memberId, String token, String platform) { return notAsked(); }
    @Override public Observable<List<UserInfo>> getFollowers(String otherUserId, String currentUserId, int page, int pageSize) { return notAsked(); }
    @Override public Observable<Boolean> delHistory(String token, String platform, boolean isOnLine) { return notAsked(); }
    @Override public Observable<Boolean> delLocalHistory(String selectTitle, String selectUrl, boolean videoFlag) { return notAsked(); }
    @Override public Observable<List<VideoDataOfUser>> getLocalHistory(String userType) { return notAsked(); }
    @Override public Observable<CommentIdResponse> getFirstCommentId(String commentId) { return notAsked(); }
    @Override public Observable<CollectResponse> getCollect(String userState, int page, int pageSize) { return notAsked(); }
    @Override public Observable<Map<Integer, String>> getCities(int provinceCode) { return notAsked(); }
    @Override public Observable<Map<Integer, String>> getProvinces() { return notAsked(); }
    @Override public Observable<Boolean> modifyAvatar(String x, String y, String signMD5) { return notAsked(); }
    @Override public Observable<Boolean> modifyNickName(String platform, String token) { return notAsked(); }
    @Override public Observable<Boolean> modifySex(String userInputNickName, String platform) { return notAsked(); }
    @Override public Observable<Boolean> modifyBirthday(String platform, String sex) { return notAsked(); }
    @Override public Observable<Boolean> modifyIntroduction(String userItroduction, String token) { return notAsked(); }
    @Override public Observable<Boolean> modifyLocation(String nickname, String token) { return notAsked(); }
    @Override public Observable<Boolean> delCollect(String deleteDataNum, String loginStatus) { return notAsked(); }
    @Override public Observable<String> getUserPersonalInformation(String otherUserID) { return notAsked(); }
}

package unnamed;

import android.util.Xml;

import com.elvatro.servicejar.video.XmlParser;
import com.selnolix.MultiScreen.onlineVideo.data.UserInfo;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a user list of the micro-video service: a <data> element per user (userid, nickname, user_photo,
 * fanscount, followercount, isfan), the asking user's usertype, and successful (no when refused).
 */
public class UserInfoParser extends XmlParser {
    private List<UserInfo> userInfoList;
    private String userType;

    public List<UserInfo> getUserInfoList() {
        return userInfoList;
    }

    public String getUserType() {
        return userType;
    }

    @Override
    public void parse(InputStream in) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        userInfoList = new ArrayList<UserInfo>();
        UserInfo user = null;
        for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
            if (type == XmlPullParser.END_TAG && "data".equals(parser.getName()) && user != null) {
                userInfoList.add(user);
                user = null;
            }
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if ("successful".equals(name)) {
                setSuccessful(!"no".equals(safeNextText(parser)));
            } else if ("usertype".equals(name)) {
                userType = safeNextText(parser);
            } else if ("data".equals(name)) {
                user = new UserInfo();
            } else if (user != null) {
                if ("userid".equals(name)) {
                    user.setUserid(safeNextText(parser));
                } else if ("nickname".equals(name)) {
                    user.setUserName(safeNextText(parser));
                } else if ("user_photo".equals(name)) {
                    user.setHeadUrl(safeNextText(parser));
                } else if ("fanscount".equals(name)) {
                    user.setFansCount(safeNextText(parser));
                } else if ("followercount".equals(name)) {
                    user.setFollowersCount(safeNextText(parser));
                } else if ("isfan".equals(name)) {
                    user.setIsfollowers("1".equals(safeNextText(parser)));
                }
            }
        }
    }
}

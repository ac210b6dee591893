// Replacement backend: the micro-video service's people, answering in the XML shape the
// microEyeshot parsers read: the users recommended to follow (by who follows whom, as LegacySocialEndpoints
// keeps it), the new-fan notices, and the new replies to a user's comments (from the comments
// MicroVideoEndpoints keeps) with their seen mark.
package stubs.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class PersonEndpoints implements BackendServer.Endpoints {
    /** The users the service knows: userid to nickname (LegacySocialEndpoints' users). */
    public static final Map<String, String> NICKNAMES = LegacySocialEndpoints.USERS;

    /** Who follows whom, as "fan>user". */
    private static final Set<String> FOLLOWS = LegacySocialEndpoints.FOLLOWS;

    /** Each user's count of fans that came since the notices were last cleared. */
    public static final Map<String, Integer> NEW_FANS = new ConcurrentHashMap<>();

    /** Each user's last reply seen: replies with a higher comment id are new. */
    public static final Map<String, Integer> REPLIES_SEEN = new ConcurrentHashMap<>();

    @Override
    public void register(BackendServer server) {
        server.on("/KKINTEF/KKMOBILE/minitv/gethotusersdetails", this::recommended);
        server.on("/KKINTEF/KKMOBILE/minitv/dellikemeperson", this::clearNewFans);
        server.on("/KKINTEF/KKMOBILE/minitv/getnewdiscuss", this::newReplies);
        server.on("/KKINTEF/KKMOBILE/minitv/delnewdiscuss", this::clearNewReplies);
    }

    private static int count(String user, boolean fans) {
        int n = 0;
        for (String pair : FOLLOWS) {
            String[] ends = pair.split(">");
            if (ends[fans ? 1 : 0].equals(user)) {
                n++;
            }
        }
        return n;
    }

    private static String user(String userid, String loginid) {
        return "<data><userid>" + userid + "</userid><nickname>" + NICKNAMES.getOrDefault(userid, userid)
                + "</nickname><user_photo></user_photo><fanscount>" + count(userid, true) + "</fanscount><followercount>"
                + count(userid, false) + "</followercount><isfan>" + (FOLLOWS.contains(loginid + ">" + userid) ? 1 : 0)
                + "</isfan></data>";
    }

    private static String page(String cmd, List<String> users, Map<String, String> query) {
        int size = Integer.parseInt(query.getOrDefault("pagesize", "15"));
        int from = (Integer.parseInt(query.getOrDefault("pagenum", "1")) - 1) * size;
        StringBuilder xml = new StringBuilder("<result><cmd>" + cmd + "</cmd><successful>yes</successful>");
        for (int i = from; i < Math.min(users.size(), from + size); i++) {
            xml.append(user(users.get(i), query.get("loginid")));
        }
        return xml.append("</result>").toString();
    }

    /** The users loginid does not follow yet, those with most fans first. */
    private String recommended(Map<String, String> query) {
        String login = query.get("loginid");
        List<String> users = new ArrayList<>();
        for (String userid : NICKNAMES.keySet()) {
            if (!userid.equals(login) && !FOLLOWS.contains(login + ">" + userid)) {
                users.add(userid);
            }
        }
        users.sort((a, b) -> count(b, true) != count(a, true) ? count(b, true) - count(a, true) : a.compareTo(b));
        return page("gethotusersdetails", users, query);
    }

    /** Clears a user's new-fan notices; a request without a userid is refused. */
    private String clearNewFans(Map<String, String> query) {
        String userid = query.get("userid");
        boolean known = userid != null && !userid.isEmpty() && !userid.equals("null");
        if (known) {
            NEW_FANS.remove(userid);
        }
        return "<result><cmd>dellikemeperson</cmd><successful>" + (known ? "yes" : "no") + "</successful></result>";
    }

    /** The replies of others to userid's comments that are newer than the last seen. */
    private List<MicroVideoEndpoints.Comment> replies(String userid) {
        List<MicroVideoEndpoints.Comment> replies = new ArrayList<>();
        int seen = REPLIES_SEEN.getOrDefault(userid, 0);
        synchronized (MicroVideoEndpoints.COMMENTS) {
            for (MicroVideoEndpoints.Comment reply : MicroVideoEndpoints.COMMENTS) {
                MicroVideoEndpoints.Comment answered = comment(reply.replyTo);
                if (reply.id > seen && answered != null && answered.userid.equals(userid) && !reply.userid.equals(userid)) {
                    replies.add(reply);
                }
            }
        }
        return replies;
    }

    private static MicroVideoEndpoints.Comment comment(int id) {
        synchronized (MicroVideoEndpoints.COMMENTS) {
            for (MicroVideoEndpoints.Comment comment : MicroVideoEndpoints.COMMENTS) {
                if (comment.id == id) {
                    return comment;
                }
            }
        }
        return null;
    }

    private String newReplies(Map<String, String> query) {
        List<MicroVideoEndpoints.Comment> replies = replies(query.get("userid"));
        int size = Integer.parseInt(query.getOrDefault("pagesize", "20"));
        int from = (Integer.parseInt(query.getOrDefault("pagenum", "1")) - 1) * size;
        StringBuilder xml = new StringBuilder("<result><cmd>getnewdiscuss</cmd><successful>yes</successful><count>"
                + replies.size() + "</count>");
        for (int i = from; i < Math.min(replies.size(), from + size); i++) {
            MicroVideoEndpoints.Comment reply = replies.get(i);
            xml.append("<data><userid>").append(reply.userid).append("</userid><nickname>")
                    .append(NICKNAMES.getOrDefault(reply.userid, reply.userid)).append("</nickname><content>")
                    .append(reply.content).append("</content><videoid>").append(reply.videoid)
                    .append("</videoid><f_commentid>").append(reply.replyTo).append("</f_commentid><f_content>")
                    .append(comment(reply.replyTo).content).append("</f_content></data>");
        }
        return xml.append("</result>").toString();
    }

    private String clearNewReplies(Map<String, String> query) {
        int last = 0;
        for (MicroVideoEndpoints.Comment reply : replies(query.get("userid"))) {
            last = Math.max(last, reply.id);
        }
        REPLIES_SEEN.merge(query.get("userid"), last, Math::max);
        return "<result><cmd>delnewdiscuss</cmd><successful>yes</successful></result>";
    }
}

package com.selnolix.MultiScreen.microEyeshot.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selnolix.kkmultiScreen.data.entity.video.DiscussLevelA;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Comments and likes of a micro video: the discussion reply read by the comment screens. */
@RunWith(RobolectricTestRunner.class)
public class DiscussXmlParserTest {

    private static DiscussXmlParser parse(String xml) throws Exception {
        DiscussXmlParser parser = new DiscussXmlParser();
        parser.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        return parser;
    }

    @Test
    public void readsCommentsWithTheirLikesAndReplies() throws Exception {
        DiscussXmlParser parser = parse("<result><successful>yes</successful><count>2</count><pagecount>1</pagecount>"
                + "<comment><firstcomment><commentid>11</commentid><userid>u1</userid><head_photo>h</head_photo>"
                + "<nickname>Ann</nickname><content>Nice</content><goodcount>5</goodcount><isgood>0</isgood>"
                + "</firstcomment><secondcomment><userid>u2</userid><nickname>Bob</nickname>"
                + "<atuserid>u1</atuserid><atnickname>Ann</atnickname><content>Yes</content></secondcomment></comment>"
                + "<comment><firstcomment><commentid>12</commentid><content>Meh</content><goodcount>0</goodcount>"
                + "<isgood>-1</isgood></firstcomment></comment></result>");
        assertTrue(parser.isSuccessful());
        assertEquals(2, parser.getCount());
        List<Comment> comments = parser.getCommentList();
        assertEquals(2, comments.size());
        DiscussLevelA first = comments.get(0).getDiscussLevelA();
        assertEquals(11, first.getCommentID());
        assertEquals("Ann", first.getPerson().getUserName());
        assertEquals(5, first.getPraiseCount());
        assertTrue(first.isPraise());
        DiscussLevelB reply = comments.get(0).getDiscussLevelBs().get(0);
        assertEquals("Yes", reply.getComment());
        assertEquals("Bob", reply.getPerson().getUserName());
        assertEquals("Ann", reply.getReplyPerson().getUserName());
        assertFalse(comments.get(1).getDiscussLevelA().isPraise());
        assertNull(comments.get(1).getDiscussLevelBs());
    }
}

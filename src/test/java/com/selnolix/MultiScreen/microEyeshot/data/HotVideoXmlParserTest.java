package com.selnolix.MultiScreen.microEyeshot.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The micro-video feed: HotFragment hands the hot-video reply to this parser. */
@RunWith(RobolectricTestRunner.class)
public class HotVideoXmlParserTest {

    private static HotVideoXmlParser parse(String xml) throws Exception {
        HotVideoXmlParser parser = new HotVideoXmlParser();
        parser.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        return parser;
    }

    @Test
    public void readsEachDataEntryOfTheFeed() throws Exception {
        HotVideoXmlParser parser = parse("<result><cmd>hotvideo</cmd><successful>yes</successful>"
                + "<data><numid>7</numid><video_name>Sea</video_name><heat_rate>90</heat_rate></data>"
                + "<data><numid>8</numid><video_name>Hill</video_name></data></result>");
        assertTrue(parser.isSuccessful());
        assertEquals("hotvideo", parser.getCmd());
        List<HotVideo> feed = parser.getmHotVideoList();
        assertEquals(2, feed.size());
        assertEquals(7, feed.get(0).getNumID());
        assertEquals("Sea", feed.get(0).getVideo_name());
        assertEquals(90, feed.get(0).getHeat_rate());
        assertEquals("Hill", feed.get(1).getVideo_name());
    }

    @Test
    public void aFailedReplyCarriesItsErrorAndNoList() throws Exception {
        HotVideoXmlParser parser = parse("<result><successful>no</successful><errorno>E1</errorno></result>");
        assertFalse(parser.isSuccessful());
        assertEquals("E1", parser.getErrorno());
        assertNull(parser.getmHotVideoList());
    }
}

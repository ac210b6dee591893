package com.selnolix.MultiScreen.microEyeshot.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The legacy "me" pages' favourites and watch history, as their replies are read. */
@RunWith(RobolectricTestRunner.class)
public class UserVideoListsParserTest {

    private static InputStream xml(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void readsTheFavourites() throws Exception {
        CollectXmlParsing parser = new CollectXmlParsing();
        parser.parse(xml("<result><successful>yes</successful><totalcount>2</totalcount>"
                + "<store><videoid>v1</videoid><video_name>Sea</video_name><store_date>2024-01-02</store_date></store>"
                + "<store><videoid>v2</videoid><video_name>Hill</video_name></store></result>"));
        assertTrue(parser.isSuccessful());
        assertEquals("2", parser.getmTotalCount());
        List<VideoDataOfUser> favourites = parser.getList();
        assertEquals(2, favourites.size());
        assertEquals("v1", favourites.get(0).getmId_video());
        assertEquals("2024-01-02", favourites.get(0).getmData_watch());
        assertEquals("Hill", favourites.get(1).getmName_video());
    }

    @Test
    public void readsTheWatchHistory() throws Exception {
        HistoryXMLParsing parser = new HistoryXMLParsing();
        parser.parse(xml("<result><successful>yes</successful><totalcount>1</totalcount>"
                + "<watchhistory><videoid>v9</videoid><watch_date>2024-03-04</watch_date>"
                + "<video_name>River</video_name></watchhistory></result>"));
        assertTrue(parser.isSuccessful());
        List<VideoDataOfUser> history = parser.getList();
        assertEquals(1, history.size());
        assertEquals("v9", history.get(0).getmId_video());
        assertEquals("2024-03-04", history.get(0).getmData_watch());
        assertEquals("River", history.get(0).getmName_video());
    }
}

package com.selnolix.MultiScreen.microEyeshot.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The micro-video feed's error path: a failed hot-video reply. */
@RunWith(RobolectricTestRunner.class)
public class HotVideoXmlParserTest {

    private static HotVideoXmlParser parse(String xml) throws Exception {
        HotVideoXmlParser parser = new HotVideoXmlParser();
        parser.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        return parser;
    }

    @Test
    public void aFailedReplyCarriesItsErrorAndNoList() throws Exception {
        HotVideoXmlParser parser = parse("<result><successful>no</successful><errorno>E1</errorno></result>");
        assertFalse(parser.isSuccessful());
        assertEquals("E1", parser.getErrorno());
        assertNull(parser.getmHotVideoList());
    }
}

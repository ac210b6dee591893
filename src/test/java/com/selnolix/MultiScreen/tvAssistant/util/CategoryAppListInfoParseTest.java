package com.selnolix.MultiScreen.tvAssistant.util;

import static org.junit.Assert.assertEquals;

import com.selnolix.MultiScreen.entity.APPInfo;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app store's category list reply, as the TV assistant's category page reads it. */
@RunWith(RobolectricTestRunner.class)
public class CategoryAppListInfoParseTest {

    private static final String REPLY = "<result><cmd>list</cmd><successful>yes</successful>"
            + "<serveraddr>http://store</serveraddr><total>3</total><current>1</current>"
            + "<record><appid>7</appid><appname>Chess</appname><orderid>1</orderid><filesize>2048</filesize>"
            + "<devicelist><device><id>3</id><name>TV-A</name></device></devicelist></record>"
            + "<record><appname>No id</appname><orderid>9</orderid></record>"
            + "<record><appid>8</appid><appname>Radio</appname><orderid>5</orderid></record></result>";

    @Test
    public void keepsRecordsWithAnIdOrderedByOrderIdWithTheirDevices() throws Exception {
        CategoryAppListInfoParse parser = new CategoryAppListInfoParse();
        parser.parse(new ByteArrayInputStream(REPLY.getBytes(StandardCharsets.UTF_8)));

        assertEquals("yes", parser.getSuccessful());
        assertEquals("http://store", parser.getServeraddr());
        List<APPInfo> apps = parser.getAppInfos();
        assertEquals(2, apps.size());
        assertEquals("Radio", apps.get(0).getName());
        assertEquals("Chess", apps.get(1).getName());
        assertEquals(2048L, apps.get(1).getByteSize());
        assertEquals("TV-A", apps.get(1).getDevicelist().get(0).getName());
    }
}

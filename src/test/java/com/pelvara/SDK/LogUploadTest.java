package com.pelvara.SDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelvara.ThriftClient.KKClient;
import com.pelvara.common.logservice.AppConf;
import com.pelvara.common.logservice.LogConf;
import com.pelvara.logserver.LogServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The log/config client: config download from the log service, then the rows kept in SQLite uploaded to it. */
@RunWith(RobolectricTestRunner.class)
public class LogUploadTest {
    private final LogServer server = new LogServer();
    private String path;

    @Before
    public void setUp() throws Exception {
        server.start();
        KKClient.kkClient = null;
        SwitchUpModel.SUM = null;
        path = Files.createTempDirectory("sdkconf").toString() + "/";
        Map<String, LogConf> logs = new HashMap<>();
        logs.put("play", new LogConf().setLogStatus(1).setThreshNum(5).setThreshTime(60).setLogDefine("0|video|tv"));
        server.confs.put("app-token", new AppConf().setAppStatus(1).setAppToken("app-token")
                .setThreshMAX(300).setLogConf(logs).setSVersion(7));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void configIsDownloadedOnceAndStoredForTheLog() {
        KKClient client = KKClient.getInstance();
        assertEquals(KKClient.EnumLoadConfig.LOAD_CONFIG_RESULT_DOWN, client.LoadConfig("app-token", "", path, 0));

        Map rule = ConfigRead.ReadProperties("play", path);
        assertEquals("0|video|tv", rule.get("Rule"));
        assertEquals("1", rule.get("SwitchStatus"));
        assertEquals("7", ConfigRead.ReadProperties("ComFields", path).get("cVersion"));
        // the same version again: nothing to fetch; an unknown app: refused
        assertEquals(KKClient.EnumLoadConfig.LOAD_CONFIG_RESULT_NONEED_DOWN, client.LoadConfig("app-token", "", path, 7));
        assertEquals(KKClient.EnumLoadConfig.LOAD_CONFIG_RESULT_FAIL, client.LoadConfig("other", "", path, 0));
    }

    @Test
    public void storedRowsReachTheLogServiceAndAreCleared() {
        MapParse parse = MapParse.getInstance();
        assertTrue(parse.setDBPath(new File(path, "main").getPath(), RuntimeEnvironment.getApplication()));
        parse.updateRule("play", new String[]{"0", "video", "tv"});
        Map<String, String> row = new HashMap<>();
        row.put("video", "news");
        row.put("tv", "living room");
        assertTrue(parse.addToSqlite(row, "play"));

        SwitchUpModel model = SwitchUpModel.getInstance();
        model.setSUM("app-token", Collections.singletonMap("sn", "A1"));
        model.sendAllData(Collections.singletonList("play"));

        assertEquals(1, server.received.size());
        assertEquals("play", server.received.get(0).getLogName());
        assertEquals("app-token", server.received.get(0).getAppName());
        assertTrue(server.received.get(0).getData(), server.received.get(0).getData().contains("news|living room"));
        assertEquals(0, MapParse.getM_tableCounts("play"));
    }
}

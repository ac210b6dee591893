package com.selnolix.MultiScreen.microEyeshot.utils;

import static org.junit.Assert.assertEquals;

import com.elvatro.servicejar.video.MD5Util;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The sign-in addresses of the micro-video service and the forum, as a server reads their query. */
@RunWith(RobolectricTestRunner.class)
public class MicroVideoURLUtilsTest {

    private static Map<String, String> query(String url) throws Exception {
        Map<String, String> params = new HashMap<>();
        for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
            int eq = pair.indexOf('=');
            params.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    @Test
    public void passportSignInSendsAPasswordWithAnAmpersandWhole() throws Exception {
        String sign = MD5Util.MD5Encode("passname=li lei&password=pass&word&key=" + MicroVideoURLUtils.micro_key);
        for (String url : new String[] {MicroVideoURLUtils.kkPassportLogin("li lei", "pass&word"),
                com.elvatro.servicejar.video.MicroVideoURLUtils.kkPassportLogin("li lei", "pass&word")}) {
            Map<String, String> params = query(url);
            assertEquals(url, "li lei", params.get("passname"));
            assertEquals(url, "pass&word", params.get("password"));
            assertEquals(url, sign, params.get("sign"));
            assertEquals(url, 3, params.size());
        }
    }

    @Test
    public void forumSignInSendsAPasswordWithAnAmpersandWhole() throws Exception {
        for (String url : new String[] {MicroVideoURLUtils.SelnolixForumLogin("li lei", "pass&word"),
                com.elvatro.servicejar.video.MicroVideoURLUtils.SelnolixForumLogin("li lei", "pass&word")}) {
            Map<String, String> params = query(url);
            assertEquals(url, "li lei", params.get("username"));
            assertEquals(url, "pass&word", params.get("password"));
            assertEquals(url, 2, params.size());
        }
    }
}

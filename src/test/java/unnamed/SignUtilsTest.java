package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Test;

/** The request signature StartActivity puts on the plate-list request (backend checks it with verify). */
public class SignUtilsTest {

    @Test
    public void signsSortedNonEmptyParamsWithSaltAndVerifiesOnlyTheSameParams() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("timestamp", "1700000000000");
        params.put("clientId", "abc");
        params.put("empty", "");
        String sign = SignUtils.sign(params, "salt", StandardCharsets.UTF_8);

        String expected = DigestUtils.md5Hex("clientId=abc&timestamp=1700000000000&salt=salt").toUpperCase();
        assertEquals(expected, sign);
        assertTrue(SignUtils.verify(params, "salt", sign, StandardCharsets.UTF_8));

        params.put("clientId", "abd");
        assertFalse(SignUtils.verify(params, "salt", sign, StandardCharsets.UTF_8));
        params.put("clientId", "abc");
        assertFalse(SignUtils.verify(params, "other", sign, StandardCharsets.UTF_8));
    }
}

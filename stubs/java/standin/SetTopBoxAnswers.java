package standin;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The TV stand-in's set-top-box settings (the set-top-box guide), as JSON packets (len(2)
 * cmd(2) then the JSON, as the app's JsonPacket writes them; "return" 0 for success):
 * <ul>
 * <li>0x6101 the settings: 0xE101 with those the TV keeps in {@link #settings};</li>
 * <li>0x6102 save: the body's settings replace those kept, and the TV answers 0xE102;</li>
 * <li>0x6103 the source list: 0xE103 with {@link #sources} in "list".</li>
 * </ul>
 * Install with {@code SetTopBoxAnswers.install(tv)}.
 */
public class SetTopBoxAnswers {
    /** The box the TV has been set up for (the guide service's ids) and its source. */
    public volatile JSONObject settings;
    public final JSONArray sources = new JSONArray().put("HDMI1").put("HDMI2").put("AV");

    private SetTopBoxAnswers() throws JSONException {
        settings = new JSONObject().put("return", 0).put("hasStudy", false)
                .put("province", "Guangdong").put("province_id", 11).put("city", "Shenzhen").put("city_id", 1101)
                .put("operator", "Tianwei Cable").put("operator_id", 501).put("box", "HD box S1").put("box_id", 9001)
                .put("ss", "HDMI1");
    }

    public static SetTopBoxAnswers install(TvStandIn tv) throws JSONException {
        SetTopBoxAnswers answers = new SetTopBoxAnswers();
        tv.answer(0x6101, body -> json(0xE101, answers.settings.toString()));
        tv.answer(0x6102, answers::save);
        tv.answer(0x6103, body -> json(0xE103, "{\"return\":0,\"list\":" + answers.sources + "}"));
        return answers;
    }

    private byte[] save(byte[] body) {
        try {
            // the guide's own "return" (whether it had the province list) is not kept: a read answers 0
            settings = new JSONObject(new String(body, StandardCharsets.UTF_8)).put("return", 0);
            return json(0xE102, "{\"return\":0}");
        } catch (JSONException e) {
            return json(0xE102, "{\"return\":1}");
        }
    }

    private static byte[] json(int type, String body) {
        return TvStandIn.packet(type, body.getBytes(StandardCharsets.UTF_8));
    }
}

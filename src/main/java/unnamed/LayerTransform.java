/*
 * Holds a named layer's position and size, built from a JSON object by Parser.
 */
package unnamed;

import android.graphics.PointF;

import org.json.JSONObject;

public class LayerTransform {

    public final String name;
    public final u5<PointF> position;
    public final p5 size;

    public LayerTransform(String name, u5<PointF> position, p5 size) {
        this.name = name;
        this.position = position;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public u5<PointF> getPosition() {
        return position;
    }

    public p5 getSize() {
        return size;
    }

    public static class Parser {
        /**
         * Reads the keys "nm", "p" and "s". A missing "nm" becomes an empty string through
         * optString, and a missing "p" or "s" passes null to o5.a or p5.b.a.
         */
        public static LayerTransform parse(JSONObject json, d7 composition) {
            return new LayerTransform(
                    json.optString("nm"),
                    o5.a(json.optJSONObject("p"), composition),
                    p5.b.a(json.optJSONObject("s"), composition));
        }
    }
}

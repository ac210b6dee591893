/*
 * Turns the "k" entry of a JSON object into a list of b7 keyframes and an initial value. The entry
 * counts as animated only when it is a JSONArray whose first element is an object with a "t" key;
 * then b7.a.b builds the list. parse gets the keyframes first, then takes the first keyframe's b
 * field as the initial value. When there are no keyframes, it passes the raw "k" entry to
 * valueFactory with defaultValue. Null data gives an empty list and a null value.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class KeyframeParser<T> {

    /**
     * For example, [{"t":0}] is true, while [1,2] and an empty array are false, because opt(0) on
     * an empty array gives null.
     */
    public static boolean isKeyframeArray(Object o) {
        if (!(o instanceof JSONArray)) {
            return false;
        }

        Object element = ((JSONArray) o).opt(0);
        return element instanceof JSONObject && ((JSONObject) element).has("t");
    }

    /**
     * Pairs the parsed keyframe list with the initial value derived from it.
     */
    public static class KeyframeResult<T> {
        public final List<b7<T>> keyframes;
        @Nullable
        public final T value;

        public KeyframeResult(List<b7<T>> keyframes, @Nullable T value) {
            this.keyframes = keyframes;
            this.value = value;
        }
    }


    public final float defaultValue;
    public final d7 converter;
    public final u5.a<T> valueFactory;
    @Nullable
    public final JSONObject data;

    public static <T> KeyframeParser<T> of(@Nullable JSONObject data, float defaultValue, d7 dummyComposition,
                                           u5.a<T> dummyValueFactory) {
        return new KeyframeParser<T>(data, defaultValue, dummyComposition, dummyValueFactory);
    }

    public KeyframeParser(@Nullable JSONObject data, float defaultValue, d7 converter,
                          u5.a<T> valueFactory) {
        this.data = data;
        this.defaultValue = defaultValue;
        this.converter = converter;
        this.valueFactory = valueFactory;
    }

    /**
     * Keyframes are parsed first because getInitialValue reads from that list.
     */
    public KeyframeResult<T> parse() {
        final List<b7<T>> keyframes = getKeyframes();
        final T initialValue = getInitialValue(keyframes);
        return new KeyframeResult<>(keyframes, initialValue);
    }

    public final List<b7<T>> getKeyframes() {
        if (data == null) {
            return Collections.emptyList();
        }

        // A missing "k" gives null from opt, which fails the array test and yields an empty list.
        Object keyframesJson = data.opt("k");
        if (isKeyframeArray(keyframesJson)) {
            return b7.a.b((JSONArray) keyframesJson, converter, defaultValue, valueFactory);
        } else {
            return Collections.emptyList();
        }
    }

    @Nullable
    public final T getInitialValue(List<b7<T>> keyframes) {
        if (data == null) {
            return null;
        }

        if (!keyframes.isEmpty()) {
            return keyframes.get(0).b;
        }

        // Reached for non-keyframe content such as "k": 5, or when "k" is absent, in which case
        // null is passed.
        return valueFactory.valueFromObject(data.opt("k"), defaultValue);
    }


}

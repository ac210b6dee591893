/*
 * Holds an immutable float width and height pair, defaulting to 1x1, and converts a two-element
 * JSON array of percentages into a scaled size for Animatable.
 */
package unnamed;

import org.json.JSONArray;

public class FloatSize {
    public final float width;
    public final float height;

    public FloatSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public FloatSize() {
        this(1, 1);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return getWidth()+"x"+getHeight();
    }

    public static class JsonSizeConverter implements Animatable.Converter<FloatSize> {
        public final static JsonSizeConverter instance = new JsonSizeConverter();
        @Override
        public FloatSize valueFromObject(Object obj, float scale) {
            JSONArray array = (JSONArray)obj;
            // A missing entry defaults to 1, and each entry is divided by 100 and then multiplied
            // by scale; for example, [50, 200] with scale 2 gives 1.0x4.0.
            return new FloatSize((float)array.optDouble(0,1)/100* scale,(float)array.optDouble(1,1)/100*scale);
        }
    }


}

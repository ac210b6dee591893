package unnamed;

import android.graphics.Color;

import org.json.JSONArray;

/**
 * Parses color arrays of length 4, which are assumed to be an opacity followed by rgb.
 * Arrays of any other length yield black.
 */
public class ColorArrayParser implements Animatable.Converter<Integer> {

  public static final ColorArrayParser INSTANCE = new ColorArrayParser();

  /**
   * Convert each component of the JSON array to a value between 0 and 255 what we can
   * pass in to Color.argb().
   */
  @Override public Integer valueFromObject(Object object, float scale) {
    JSONArray colorArray = (JSONArray) object;

    if (colorArray.length() == 4) {
      // If no component is above 1, all four are read as fractions in 0..1 and scaled by 255.
      // Otherwise they are taken as 0..255 already.
      boolean legacyColor = true;
      for (int i = 0; i < colorArray.length(); i++) {
        if (colorArray.optDouble(i) > 1) {
          legacyColor = false;
        }
      }

      int valueScale = legacyColor ? 255 : 1;

      // Alpha comes from index 3 and r, g, b from indexes 0-2. For [1, 0.5, 0, 1] this gives
      // argb(255, 255, 127, 0).
      return Color.argb((int) (colorArray.optDouble(3) * valueScale),
          (int) (colorArray.optDouble(0) * valueScale),
          (int) (colorArray.optDouble(1) * valueScale),
          (int) (colorArray.optDouble(2) * valueScale));
    }
    return Color.BLACK;
  }
}

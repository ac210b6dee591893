package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

/**
 * Resolves color values from theme attributes and composites colors.
 * */
public class ColorLayers {
  /**
   * Resolves a @ColorInt value from the specified theme attribute, throwing with the given
   * message if it can't be resolved.
   *
   * @param context Used to access resources
   * @param attr the color theme attribute
   * */
  @ColorInt
  public static int getColor(Context context, @AttrRes int attr,
      String msg) {
    // Throws with msg when the attribute cannot be resolved.
    return ThemeAttrs.resolveOrThrow(context, attr, msg);
  }

  /**
   * Resolves a @ColorInt value from the specified theme attribute of the view.
   *
   * @param view Used to access resources
   * @param attr the color theme attribute
   * */
  @ColorInt
  public static int getColor(@NonNull View view, @AttrRes int attr) {
    return ThemeAttrs.resolveOrThrow(view, attr);
  }

  /** Gets color from the view's context, or returns the default if the attr is missing. */
  @ColorInt
  public static int getColor(@NonNull View view, @AttrRes int attr, @ColorInt int defaultColor) {
    return getColor(view.getContext(), attr, defaultColor);
  }

  /** Gets color from specified context, or returns the default if the attr is missing. */
  @ColorInt
  public static int getColor(@NonNull Context context, @AttrRes int attr, @ColorInt int defaultColor) {
    TypedValue result = ThemeAttrs.resolve(context, attr);
    // A missing attribute yields defaultColor instead of throwing.
    return result != null ? result.data : defaultColor;
  }

  /**
   * Composites the colors of two theme attributes with the top layer at full alpha.
   *
   * @param view The view to use to access the resources
   * @param bottomLayer bottom layer (or background) attr
   * @param topLayer top layer (or overlay) attr
   * @return the composite color
   * */
  @ColorInt
  public static int layer(@NonNull View view, @AttrRes int bottomLayer, @AttrRes int topLayer) {
    // An alpha of 1 keeps the top color's own alpha unchanged.
    return layer(view, bottomLayer, topLayer, 1.f);
  }

  /**
   * Resolves both color attributes from the view and composites them, scaling the alpha of
   * the top color by topColorAlpha.
   *
   * @param view The view to use to access the resources
   * @param bottomColorAttr bottom color (or background) attr
   * @param topColorAttr top color (or overlay) attr
   * @param topColorAlpha the amount of alpha for the top color, range <code>[0, 1]</code>
   * @return the composite color
   * */
  @ColorInt
  public static int layer(@NonNull View view, @AttrRes int bottomColorAttr,
      @AttrRes int topColorAttr, @FloatRange(from = 0.0, to = 1.0) float topColorAlpha) {

    // Both lookups throw on a missing attribute instead of using a default.
    @ColorInt int bottomLayerColor = getColor(view, bottomColorAttr);
    @ColorInt int topLayerColor = getColor(view, topColorAttr);
    // The top color's alpha is scaled and rounded. Alpha 200 at 0.5 becomes round(100.0) = 100.
    return layer(bottomLayerColor, topLayerColor, topColorAlpha);
  }

  /**
   * Composites the colors after scaling the alpha of the top color by topColorAlpha.
   */
  @ColorInt
  public static int layer(@ColorInt int bottomColor, @ColorInt int topColor,
      @FloatRange(from = 0.0, to = 1.0) float topColorAlpha) {

    // Now that we've cut the topColor down, composite them together as before
    return layer(bottomColor, ColorUtils.setAlphaComponent(topColor, Math.round(topColorAlpha * Color.alpha(topColor))));
  }

  /**
   * Composites the top color over the bottom color
   * using {@link ColorUtils#compositeColors(int, int)}.
   *
   * @return the composed #ARGB int
   * */
  @ColorInt
  public static int layer(@ColorInt int bottomColor, @ColorInt int topColor) {
    // compositeColors takes the foreground first, so topColor must come before bottomColor.
    return ColorUtils.compositeColors(topColor, bottomColor);
  }


  /**
   * Returns the passed in ARGB color with its alpha component multiplied by alphaChannel / 255.
   *
   * @param thisColor the initial color
   * @param alphaChannel the alpha value to multiply into the color's own alpha component
   * */
  @ColorInt
  public static int compositeARGBWithAlpha(@ColorInt int thisColor,
      @IntRange(from = 0, to = 255) int alphaChannel) {
    // Integer division truncates. Alpha 200 with channel 128 gives 25600 / 255 = 100.
    return ColorUtils.setAlphaComponent(thisColor, (alphaChannel * Color.alpha(thisColor)) / 255);
  }
}

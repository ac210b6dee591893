/*
 * Contract for reading a radius and compat-padding flag, and for setting a background drawable and
 * four-sided shadow padding.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public interface CardDelegate {
    float getRadius();

    boolean isCompatPaddingEnabled();

    void setBackgroundDrawable(@Nullable Drawable background);

    void setShadowPadding(int left, int top, int right, int bottom);
}

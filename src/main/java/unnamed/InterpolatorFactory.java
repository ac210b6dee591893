/*
 * Static factory building an Interpolator from a Path, one coordinate pair or two coordinate
 * pairs, each passed straight to the matching CurveInterpolator constructor.
 */
package unnamed;

import android.graphics.Path;
import android.view.animation.Interpolator;

public class InterpolatorFactory {

    public static Interpolator create(Path path){
        return new CurveInterpolator(path);
    }

    public static Interpolator create(float x, float y){
        return new CurveInterpolator(x, y);
    }

    public static Interpolator create(float x1, float y1, float x2, float y2){
        return new CurveInterpolator(x1, y1, x2, y2);
    }
}

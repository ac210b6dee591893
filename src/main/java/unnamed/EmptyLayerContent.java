package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.airbnb.lottie.Layer;

public class EmptyLayerContent extends BaseLayer {
    public EmptyLayerContent(LottieDrawable lottieDrawable, Layer layerModel) {
        super(lottieDrawable, layerModel);
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix) {
        super.getBounds(outBounds, parentMatrix);
        // Overwrites whatever the base class computed, so this layer always reports zero-size
        // bounds.
        outBounds.set(0, 0, 0, 0);
    }

    @Override
    public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    }
}

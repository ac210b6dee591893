package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import java.util.List;

public interface DrawingContent extends ContentNode {
    @Override
    String getName();

    @Override
    void setContents(List<ContentNode> contentsBefore, List<ContentNode> contentsAfter);

    void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha);

    /**
     * Writes the result into outBounds rather than returning a new rectangle.
     */
    void getBounds(RectF outBounds, Matrix parentMatrix);

    /**
     * Any of the three arguments may be null.
     */
    void addColorFilter(@Nullable String layerName, @Nullable String contentName, @Nullable ColorFilter colorFilter);
}
